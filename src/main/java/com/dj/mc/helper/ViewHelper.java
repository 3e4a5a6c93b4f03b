package com.dj.mc.helper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

/**
 * Small view helpers.
 */
public class ViewHelper {

    /**
     * The trimmed text of editText.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Sets the refreshing state on the layout's next frame, so it also works before layout.
     */
    public static void postRefresh(final SwipeRefreshLayout refreshLayout, final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
