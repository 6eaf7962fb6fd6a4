/*
 * Listing entry with getters only; nothing here assigns the fields, so the ints default to 0 and
 * the Strings to null until set from outside.
 */
package com.norrolin.hwvideo.model;

/**
 * One video in a listing.
 */
public class VideoInfoModel
{
    private int v_id;
    private String v_name;
    private String v_pic;
    /**
     * Because the default is 0, a state that was never filled reads the same as a finished video.
     */
    private int v_state;
    private String v_actor;

    public int getV_id()
    {
        return v_id;
    }

    public String getV_name()
    {
        return v_name;
    }

    public String getV_pic()
    {
        return v_pic;
    }

    /** 0 when finished, otherwise the number of the newest episode. */
    public int getV_state()
    {
        return v_state;
    }

    public String getV_actor()
    {
        return v_actor;
    }
}
