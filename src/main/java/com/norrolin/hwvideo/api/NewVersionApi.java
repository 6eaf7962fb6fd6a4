/*
 * Sends the app version as the version query parameter to /isnew/ and emits the reply parsed as an
 * ApkNewVersion.
 */
package com.norrolin.hwvideo.api;

import com.norrolin.hwvideo.model.ApkNewVersion;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewVersionApi
{
    @GET("/isnew/")
    Observable<ApkNewVersion> checkVersion(@Query("version")String version);
}
