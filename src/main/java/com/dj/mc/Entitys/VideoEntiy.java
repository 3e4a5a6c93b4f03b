/*
 * Describes one video: an id, URLs for the file, the cover image and a display page, a like count
 * and a status. It is Serializable so a whole video can be put into an Intent or Bundle. It is a
 * MultiItemEntity so multi-type adapters can place it.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.VideoAdapter;

import java.io.Serializable;

/**
 * One video of a list. likes is a String because callers parse it with Long.valueOf and write it
 * back as text. Every video reports item type 888.
 */
public class VideoEntiy implements MultiItemEntity, Serializable {

    private String video_id;
    private String video_url;
    private String img_url;
    private String likes;
    /**
     * Defaults to 0 until set; the class assigns no meaning to its values.
     */
    private int status;
    private String video_show_url;

    /**
     * The only constructor; every field starts null or 0 and is filled through the setters.
     */
    public VideoEntiy() {
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideo_show_url() {
        return video_show_url;
    }

    public void setVideo_show_url(String video_show_url) {
        this.video_show_url = video_show_url;
    }

    @Override
    public int getItemType() {
        // Ignores all fields, status included, so this call alone cannot send different videos to
        // different layouts.
        return VideoAdapter.TYPE_VIDEO_VP;
    }
}
