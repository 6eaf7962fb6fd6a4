/*
 * Fetches one page of videos of a given type from /hanjutype/, with pageid and type as query
 * strings, and emits them as a list of VideoInfoModel.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.VideoInfoModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoTypeApi
{
    @GET("/hanjutype/")
    Observable<ArrayList<VideoInfoModel>> listVideosByType(@Query("pageid")String pageid,@Query("type")String type);
}
