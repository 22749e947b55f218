/*
 * Holds one entry of the user's comment list: the comment (comment_id, content, commentTimeDesc,
 * author, address, device) together with the fields of the item it was posted on, whose kind
 * obj_type names. Only getters exist, so nothing in this class changes a field once the bean is
 * built. file_urls starts as an empty list, so it is non-null unless something replaces it with
 * null.
 */
package com.pridenix.ningxia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论（list_myComments）；obj_type 为 video_two、video_hot 或 news
 */
public class MyCommentBean {
    private String comment_id;
    /**
     * A String, so compare with equals rather than ==; a null obj_type matches none of the kinds.
     */
    private String obj_type;
    private String id;
    private String title;
    private String video_url;
    private String file_url;
    private String video_pic;
    private String presenter;
    private String play_time;
    /**
     * Counts and durations here are text; parse before doing arithmetic.
     */
    private String view_count;
    private String intro;
    private String period;
    private String category_name;
    private String category_id;
    private String web_url;
    private String origin;
    private String user_portrait_file;
    private String user_nickname;
    private String address;
    private String device;
    private String commentTimeDesc;
    private String content;
    /**
     * Initialized so getFile_urls gives an empty list, not null, when no value is filled in.
     */
    private List<FileUrlsBean> file_urls = new ArrayList<>();

    public String getComment_id() {
        return comment_id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public String getId() {
        return id;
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

    public String getVideo_pic() {
        return video_pic;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getPlay_time() {
        return play_time;
    }

    public String getView_count() {
        return view_count;
    }

    public String getIntro() {
        return intro;
    }

    public String getPeriod() {
        return period;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getOrigin() {
        return origin;
    }

    public String getUser_portrait_file() {
        return user_portrait_file;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getDevice() {
        return device;
    }

    public String getCommentTimeDesc() {
        return commentTimeDesc;
    }

    public String getContent() {
        return content;
    }

    public List<FileUrlsBean> getFile_urls() {
        return file_urls;
    }

    /**
     * Same shape as HomeNewsBean.FileUrlsBean but a separate type, so a list of one cannot be
     * assigned to a list of the other.
     */
    public static class FileUrlsBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
