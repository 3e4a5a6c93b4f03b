// Stand-in for the Tencent LiteAV video SDK: the on-demand player's settings.
package com.tencent.rtmp;

/**
 * Cache settings; the stand-in player keeps them but caches nothing.
 */
public class TXVodPlayConfig {

    private String mCacheFolderPath;
    private int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }
}
