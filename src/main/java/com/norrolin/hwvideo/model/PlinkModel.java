/*
 * Immutable pair of episode number and link, kept exactly as passed to the constructor with no
 * checks, so either may be null.
 */
package com.norrolin.hwvideo.model;

/**
 * One episode of the chosen source: its number and its link.
 */
public class PlinkModel
{
    private String num;
    private String link;

    public PlinkModel(String num,String link)
    {
        this.num=num;
        this.link=link;
    }

    public String getNum()
    {
        return num;
    }

    public String getLink()
    {
        return link;
    }
}
