package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.PlayInfoModel;

import io.reactivex.m;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Details for one video, looked up by its "vid".
 */
public interface PlayInfoApi
{
    @GET("/hanjuvidinfo/")
    m<PlayInfoModel> getPlayInfo(@Query("vid")String vid);
}
