/*
 * Gson fills danmu and each DanmuBean's text and time by field name; an answer without a danmu
 * field leaves getDanmu null.
 */
package com.norrolin.hwvideo.model;

import java.util.ArrayList;

/**
 * The danmu of one video, each with the play time in seconds it belongs to.
 */
public class DmuModel
{
    private ArrayList<DanmuBean> danmu;

    public ArrayList<DanmuBean> getDanmu()
    {
        return danmu;
    }

    public static class DanmuBean
    {
        private String dcontent;
        private float dtime;

        public String getDcontent()
        {
            return dcontent;
        }

        public float getDtime()
        {
            return dtime;
        }
    }
}
