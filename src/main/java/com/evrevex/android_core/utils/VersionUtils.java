/*
 * Reads the installed app's versionCode from the package manager and returns 0 when the app's own
 * package is not found.
 */
package com.evrevex.android_core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils {

    /**
     * The installed versionCode, 0 if it cannot be read.
     */
    public static int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
