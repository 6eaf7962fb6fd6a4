/*
 * Read-only holder for home page data; each getter returns the stored list itself, not a copy, and
 * nothing here assigns the fields.
 */
package com.norrolin.hwvideo.model;

import java.util.ArrayList;

/**
 * Home page data: the banners and one video list per category, in MyAdapterRc's title order.
 */
public class MainVideoModel
{
    private ArrayList<BannerModel> banner;
    private ArrayList<ArrayList<VideoInfoModel>> videos;

    public ArrayList<BannerModel> getBanner()
    {
        return banner;
    }

    public ArrayList<ArrayList<VideoInfoModel>> getVideos()
    {
        return videos;
    }
}
