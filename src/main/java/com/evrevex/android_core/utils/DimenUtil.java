/*
 * Converts dp to pixels and reads the screen width.
 */
package com.evrevex.android_core.utils;

import android.content.Context;
import android.content.res.Resources;

public final class DimenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5, then 5.0,
        // then 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Uses the system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
