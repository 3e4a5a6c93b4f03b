/*
 * Shared constants for the app: intent and bundle keys, state codes for pages, tasks and videos,
 * and share channel codes. Because this is an interface, any class that implements it can use the
 * names without qualification. All fields are compile-time constants, so their values are copied
 * into the classes that use them, and those classes must be recompiled after any value changes.
 */
package com.dj.mc;

/**
 * 常用字段定义
 */
public interface Constant {

    /**
     * URL_KEY
     */
    String URL_KEY = "url_key";

    /**
     * back icon
     */
    String BACK_ICON = "back_icon";

    /**
     * 加载成功后的回调函数 loading_call_back
     */
    String LOADING_CALL_BACK = "loading_call_back";

    /**
     * teleCardStatus
     */
    String TELE_CART_STATUS = "teleCardStatus";

    /**
     * URL
     */
    String URL = "url";

    /**
     * pageKey
     */
    String pageKey = "pageKey";

    /**
     * 其他Key
     */
    int UNOBSERVED = 0, OBSERVED = 1;

    /**
     * 高拍仪状态
     */
    String FRONT = "1", BACK = "2", COPY = "4", MASTER_CARD_CLICK_FLAG = "click=1";

    /**
     * h5页面状态
     */
    int TELE_STATUS_NULL = 0, TELE_STATUS_EDIT = 1, TELE_STATUS_DISPLAY = 2, TELE_STATUS_STOP = 3;

    /**
     * Position codes 1 to 4; their values are separate from other int groups here only by name, so
     * compare them only against this same group.
     */
    int URL_TOP = 1, URL_BOTTOM = 2, URL_LIKES = 3, URL_H5 = 4;

    String URL_DOWNLOAD = "";

    //分享途径
    String SHARE_WX = "0", SHARE_WX_MOMENTS = "1", SHARE_QQ = "2", SHARE_WB = "3";
    //丹丹电信数字卡 返回银行卡试图
    int MASTER_CARD_H5 = 3;
    //日常任务的状态
    int TASK_STATE_NON_ARRIVAL = 0, TASK_STATE_READY = 1, TASK_STATE_DONE = 2;

    //直播列表
    String TCLIVE_INFO_LIST = "txlive_info_list";
    //直播在列表中的位置
    String TCLIVE_INFO_POSITION = "txlive_info_position";

    //视频列表
    String VIDEO_LIST = "video_list";

    //视频普通启动
    int VIDEO_NORMAL = 0, VIDEO_STICKY = 1;

}
