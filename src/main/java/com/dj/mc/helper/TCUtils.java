package com.dj.mc.helper;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a video cover into the background ImageView of a player page.
 */
public class TCUtils {

    /**
     * Loads url into imageView with placeholderRes shown while loading and on error (not blurred).
     */
    public static void blurBgPic(Context context, ImageView imageView, String url, int placeholderRes) {
        GlideUtils.load(context, url, imageView, placeholderRes);
    }
}
