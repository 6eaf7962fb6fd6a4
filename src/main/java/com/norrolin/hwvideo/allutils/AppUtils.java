/*
 * Static helpers: a random alphanumeric string builder and two steps around the
 * WRITE_EXTERNAL_STORAGE permission. handleDownloadError falls back to prepareDownload when the
 * permission is missing. As a result, the permission is always asked for before the download
 * provider's settings are opened.
 */
package com.norrolin.hwvideo.allutils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Random;

public class AppUtils
{
    /**
     * 62 characters: lowercase letters, uppercase letters and digits.
     */
    private static final String CHARS="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Letters and digits picked at random, e.g. the danmu user id.
     */
    public static String randomString(int length)
    {
        // Each character is drawn independently with nextInt(62), so length 8 gives one of 62^8
        // strings. A length of 0 or less returns an empty string, because the loop never runs.
        Random random=new Random();
        StringBuilder builder=new StringBuilder();
        for(int i=0;i<length;i++)
        {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Asks for the storage permission that saving a download under Movies needs.
     */
    public static void prepareDownload(Activity activity)
    {
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            // Returns at once; the user's answer arrives later through the activity's
            // onRequestPermissionsResult, with request code 1.
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }

    /**
     * A download that could not be enqueued: without the storage permission it is asked for again;
     * otherwise the system download manager is likely off, so its settings page is opened.
     */
    public static void handleDownloadError(Activity activity)
    {
        if(ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            prepareDownload(activity);
            return;
        }
        try
        {
            // Opens the app details settings page of the system download provider; any failure to
            // start it is ignored.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.android.providers.downloads")));
        }catch (Exception e)
        {

        }
    }
}
