/*
 * Retrofit GET of /hanjutypeall/ that sends the page as the pageid query parameter and converts
 * the reply to a MainVideoModel.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.MainVideoModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainVideoApi
{
    @GET("/hanjutypeall/")
    Observable<MainVideoModel> getMainVideos(@Query("pageid")String pageid);
}
