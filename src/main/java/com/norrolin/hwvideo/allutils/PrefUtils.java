/*
 * Reads and writes strings in one private preferences file shared by all callers. putString uses
 * apply, so getString sees the value at once while the disk write happens in the background.
 */
package com.norrolin.hwvideo.allutils;

import android.content.Context;

/**
 * Small string values kept in the app's shared preferences.
 */
public class PrefUtils
{
    private static final String NAME="hwvideo";

    public static String getString(Context context,String key,String defValue)
    {
        return context.getSharedPreferences(NAME,Context.MODE_PRIVATE).getString(key,defValue);
    }

    public static void putString(Context context,String key,String value)
    {
        context.getSharedPreferences(NAME,Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }
}
