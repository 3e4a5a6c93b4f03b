package com.dj.mc.helper;

import android.net.Uri;

/**
 * Small helpers for the urls that the H5 pages hand to the app.
 */
public class UrlUtils {

    /**
     * The decoded query parameter key of uri, or null when absent or when uri has no query part.
     */
    public static String getQueryParameter(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Everything after the first "key=" in url, undecoded and including any later query parts,
     * e.g. "a?params=hi%20there&y=2" gives "hi%20there&y=2"; "" when "key=" is absent.
     */
    public static String getParameterIgnoreAfter(String url, String key) {
        String mark = key + "=";
        int index = url.indexOf(mark);
        if (index == -1) {
            return "";
        }
        return url.substring(index + mark.length());
    }

    /**
     * True for the schemes "http" and "https" (already lowercased); false for null.
     */
    public static boolean isUrl(String scheme) {
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
