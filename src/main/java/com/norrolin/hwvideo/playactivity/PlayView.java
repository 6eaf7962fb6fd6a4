/*
 * Callbacks through which PlayPresenter hands loaded details, playlinks and resolved URLs to the
 * screen.
 */
package com.norrolin.hwvideo.playactivity;

import com.norrolin.hwvideo.model.PlayInfoModel;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.norrolin.hwvideo.model.VvUrls;

import java.util.ArrayList;

public interface PlayView {
    void onLoadFinished();

    /**
     * num receives the video name given to startPlayback.
     */
    void playUrls(VvUrls urls, String num);

    void playVideo(String plink, String num);

    void showAbout(ArrayList<VideoInfoModel> list);

    void showDescription(String text);

    void showInfo(PlayInfoModel.InfoBean bean);

    /**
     * lock receives the presenter's isM3u8 flag.
     */
    void showPlaylink(PlayInfoModel.PlaylinksBean bean, boolean lock);
}
