// Stand-in for the JiGuang JShare SDK: a share platform and the share-type and action constants.
package cn.jiguang.share.android.api;

/**
 * A platform, by name ("Wechat", "WechatMoments", "QQ", "SinaWeibo").
 */
public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;
    public static final int SHARE_VIDEO = 5;

    public static final int ACTION_SHARE = 9;

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
