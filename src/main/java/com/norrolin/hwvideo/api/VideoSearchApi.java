/*
 * Searches by video name, sent as the vname query parameter to /hanjusearch/, and emits the
 * matches as a list of VideoInfoModel through an Observable.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.VideoInfoModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoSearchApi
{
    @GET("/hanjusearch/")
    Observable<ArrayList<VideoInfoModel>> searchVideos(@Query("vname")String vname);
}
