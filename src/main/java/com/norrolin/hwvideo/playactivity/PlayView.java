package com.norrolin.hwvideo.playactivity;

import com.norrolin.hwvideo.model.PlayInfoModel;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.norrolin.hwvideo.model.VvUrls;

import java.util.ArrayList;

public interface PlayView {
    void onLoadFinished();

    void playUrls(VvUrls vvUrls, String str);

    void playVideo(String str, String str2);

    void showAbout(ArrayList<VideoInfoModel> arrayList);

    void showDescription(String str);

    void showInfo(PlayInfoModel.InfoBean infoBean);

    void showPlaylink(PlayInfoModel.PlaylinksBean playlinksBean, boolean z);
}
