package com.dj.mc.helper;

import android.os.SystemClock;

/**
 * One shared click window: isOnDoubleClick() is true when it is called again within
 * CLICK_WINDOW ms of the last call that returned false (second back press, repeated tap).
 */
public class OnClickUtils {

    private static final long CLICK_WINDOW = 2000;
    private static long sLastClickTime = -1;

    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime >= 0 && now - sLastClickTime < CLICK_WINDOW) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
