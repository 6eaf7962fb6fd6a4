/*
 * Holds a mutable global ad flag and two base URLs read once from system properties when the class
 * loads. api builds a Retrofit client with Gson conversion and RxJava2 call adaptation.
 */
package com.norrolin.hwvideo.model;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * App-wide switches and server settings. The two base URLs default to the named servers; the system
 * properties hwvideo.api and hwvideo.parse point them at another server.
 */
public class Const
{
    /** Set from the ad switch endpoint when the app starts; ads are requested only while it is true. */
    public static boolean AD_SWITCH_TOTAL=false;
    public static final String BASE_URL=System.getProperty("hwvideo.api","http://video-api.example/");
    public static final String PARSE_URL=System.getProperty("hwvideo.parse","http://video2.f2fun.com/");

    /**
     * Builds a new Retrofit instance on every call, so callers share no client. baseUrl must end
     * in a slash, or Retrofit throws IllegalArgumentException.
     */
    public static <T> T api(String baseUrl,Class<T> service)
    {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(service);
    }
}
