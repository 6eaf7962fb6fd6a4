/*
 * One source's four play URLs behind getters only; each stays null unless set from outside, and
 * none is derived from another.
 */
package com.norrolin.hwvideo.model;

/**
 * Parsed play URLs of one source: 360p, 540p, 720p and the original m3u8.
 */
public class VvUrls
{
    private String v3;
    private String v5;
    private String v7;
    private String vm3u8;

    public String getV3()
    {
        return v3;
    }

    public String getV5()
    {
        return v5;
    }

    public String getV7()
    {
        return v7;
    }

    public String getVm3u8()
    {
        return vm3u8;
    }
}
