// Stand-in for Tencent's SuperPlayer (not served): one quality of a video and its URL.
package com.tencent.liteav.demo.play;

public class SuperPlayerUrl {
    public String qualityName;
    public String url;

    public SuperPlayerUrl(String qualityName, String url) {
        this.qualityName = qualityName;
        this.url = url;
    }
}
