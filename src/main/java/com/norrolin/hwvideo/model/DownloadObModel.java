/*
 * Built by MyDownlinksAdapter when a cell is tapped. The position, not the link, identifies an
 * entry when it is looked up, and the fields cannot change after construction.
 */
package com.norrolin.hwvideo.model;

/**
 * An episode picked for download: its link and its zero-based position in the episode list.
 */
public class DownloadObModel
{
    private String plink;
    private int playPosition;

    public DownloadObModel(String plink,int playPosition)
    {
        this.plink=plink;
        this.playPosition=playPosition;
    }

    public String getPlink()
    {
        return plink;
    }

    public int getPlayPosition()
    {
        return playPosition;
    }
}
