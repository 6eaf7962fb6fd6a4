// Stand-in for Tencent's SuperPlayer (not served): what the player is asked to play.
package com.tencent.liteav.demo.play;

import java.util.ArrayList;

public class SuperPlayerModel {
    public String videoURL;
    public String title;
    public ArrayList<SuperPlayerUrl> multiVideoURLs;
}
