/*
 * Holds one episode of a programme as four strings that are exposed only through getters. The
 * class declares no setters and no constructor, so nothing in this class assigns the fields.
 */
package com.pridenix.ningxia.bean;

/**
 * 节目的一集（list_items）
 */
public class VideoThreeBean {
    private String period;
    private String title;
    private String video_url;
    private String file_url;

    public String getPeriod() {
        return period;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getFile_url() {
        return file_url;
    }
}
