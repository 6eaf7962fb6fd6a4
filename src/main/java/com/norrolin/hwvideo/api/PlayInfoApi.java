/*
 * Looks up a single video by its vid query parameter at /hanjuvidinfo/ and emits the reply as a
 * PlayInfoModel.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.PlayInfoModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlayInfoApi
{
    @GET("/hanjuvidinfo/")
    Observable<PlayInfoModel> getPlayInfo(@Query("vid")String vid);
}
