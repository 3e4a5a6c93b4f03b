/*
 * Describes one moments task row: a status, a date string, and URLs for the content and for
 * viewing it. It also carries an expanded flag that belongs to the list and not to the reply.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.WxAwardsAdapter;

/**
 * One WeChat moments task row (item type 325). expanded is list UI state, not part of the reply.
 */
public class WxTaskEntity implements MultiItemEntity {

    private int status;
    private String date_time;
    private String content_url;
    private String look_url;
    /**
     * Starts false on every new instance, so rows rebuilt from a fresh reply lose any expansion
     * set on the old ones.
     */
    private boolean expanded;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getLook_url() {
        return look_url;
    }

    public void setLook_url(String look_url) {
        this.look_url = look_url;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return WxAwardsAdapter.TYPE_TASK;
    }
}
