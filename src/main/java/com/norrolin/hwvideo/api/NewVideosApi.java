/*
 * Fetches one page of /hanjunewinfo/, chosen by the pageid query string, and emits the result as a
 * list of VideoInfoModel through an RxJava Observable.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.VideoInfoModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewVideosApi
{
    @GET("/hanjunewinfo/")
    Observable<ArrayList<VideoInfoModel>> listNewVideos(@Query("pageid")String pageid);
}
