/*
 * Gson fills the private fields by name from the version-check answer; there are no setters, so
 * instances are only read.
 */
package com.norrolin.hwvideo.model;

/**
 * Answer of the version check: whether a newer version exists, its name and its download link.
 */
public class ApkNewVersion
{
    private boolean isnew;
    private String version;
    private String url;

    public boolean isIsnew()
    {
        return isnew;
    }

    public String getVersion()
    {
        return version;
    }

    public String getUrl()
    {
        return url;
    }
}
