package com.norrolin.hwvideo.model;

/**
 * One home page banner: the video it opens and its wide picture.
 */
public class BannerModel
{
    private int v_id;
    private String v_name;
    private String v_spic;
    private int v_state;

    public int getV_id()
    {
        return v_id;
    }

    public String getV_name()
    {
        return v_name;
    }

    public String getV_spic()
    {
        return v_spic;
    }

    public int getV_state()
    {
        return v_state;
    }
}
