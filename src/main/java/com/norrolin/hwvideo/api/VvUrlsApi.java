/*
 * Retrofit calls for one video's playback data, each keyed by the vid query parameter.
 * getVideoUrls returns the stream addresses for a type as VvUrls. getDanmu returns the danmu list
 * as a DmuModel. addDanmu sends the text, time and user as query strings on a GET and emits the
 * raw response body.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.DmuModel;
import com.norrolin.hwvideo.model.VvUrls;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VvUrlsApi
{
    @GET("/jsonvid/")
    Observable<VvUrls> getVideoUrls(@Query("vid")String vid, @Query("type")String type);

    @GET("/danmuget/")
    Observable<DmuModel> getDanmu(@Query("vid")String vid);

    @GET("/danmuadd/")
    Observable<ResponseBody> addDanmu(@Query("vid") String vid, @Query("dcontent") String dcontent, @Query("dtime") String dtime,
                   @Query("duser") String duser);
}
