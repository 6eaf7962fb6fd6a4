/*
 * Read-only holder for the play screen's data, with one list per section. Each getter returns the
 * stored list itself, not a copy, and no field is assigned in this class, so any of them may be
 * null. InfoBean reuses every VideoInfoModel field and adds a year and a rating string.
 * PlaylinksBean groups its episode LinkBeans under one origin.
 */
package com.norrolin.hwvideo.model;

import java.util.ArrayList;

/**
 * Details of one video for the play screen: info, description, sources with their episodes, and
 * related videos.
 */
public class PlayInfoModel
{
    private ArrayList<InfoBean> info;
    private ArrayList<DesBean> des;
    private ArrayList<PlaylinksBean> playlinks;
    private ArrayList<VideoInfoModel> about;

    public ArrayList<InfoBean> getInfo()
    {
        return info;
    }

    public ArrayList<DesBean> getDes()
    {
        return des;
    }

    public ArrayList<PlaylinksBean> getPlaylinks()
    {
        return playlinks;
    }

    public ArrayList<VideoInfoModel> getAbout()
    {
        return about;
    }

    /**
     * Being a VideoInfoModel, an InfoBean carries id, name, picture, state and actors alongside
     * its own two fields.
     */
    public static class InfoBean extends VideoInfoModel
    {
        private String v_publishyear;
        private String v_douban;

        public String getV_publishyear()
        {
            return v_publishyear;
        }

        public String getV_douban()
        {
            return v_douban;
        }
    }

    public static class DesBean
    {
        private String content;

        public String getContent()
        {
            return content;
        }
    }

    /**
     * One source (origin) with its episode links.
     */
    public static class PlaylinksBean
    {
        private String origin;
        private ArrayList<LinkBean> link;

        public String getOrigin()
        {
            return origin;
        }

        public ArrayList<LinkBean> getLink()
        {
            return link;
        }

        /**
         * num is a String, so an episode label need not be numeric.
         */
        public static class LinkBean
        {
            private String num;
            /**
             * The link for this one episode, kept apart from origin, which belongs to the
             * enclosing source.
             */
            private String reallink;

            public String getNum()
            {
                return num;
            }

            public String getReallink()
            {
                return reallink;
            }
        }
    }
}
