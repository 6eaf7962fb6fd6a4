/*
 * Retrofit GET of /adswitch/ whose body is emitted unparsed, as a raw ResponseBody, through an
 * RxJava Observable.
 */
package com.norrolin.hwvideo.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface AdSwitchApi
{
    @GET("/adswitch/")
    Observable<ResponseBody> getAdSwitch();
}
