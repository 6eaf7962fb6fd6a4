/*
 * Adds the v_spic picture field to the inherited video fields; Gson fills it by name.
 */
package com.norrolin.hwvideo.model;

/**
 * One home page banner: the video it opens and its wide picture.
 */
public class BannerModel extends VideoInfoModel
{
    private String v_spic;

    public String getV_spic()
    {
        return v_spic;
    }
}
