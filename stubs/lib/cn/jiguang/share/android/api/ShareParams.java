// Stand-in for the JiGuang JShare SDK: what to share.
package cn.jiguang.share.android.api;

/**
 * The content of one share; the share type is one of the Platform.SHARE_* values.
 */
public class ShareParams {

    private int mShareType;
    private String mTitle;
    private String mText;
    private String mUrl;
    private String mImagePath;

    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    public int getShareType() {
        return mShareType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }
}
