/*
 * GETs /hanjuselect/ with a page number and four filter values, year, type, jqtype and state, each
 * sent as its own query parameter. It emits the matching videos as a VideoInfoModel list. Retrofit
 * leaves out any query parameter whose argument is null.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.VideoInfoModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoFilterApi
{
    @GET("/hanjuselect/")
    Observable<ArrayList<VideoInfoModel>> selectVideos(@Query("pageid")String pageid, @Query("year")String year
            , @Query("type")String type,@Query("jqtype")String jqtype,@Query("state")String state);
}
