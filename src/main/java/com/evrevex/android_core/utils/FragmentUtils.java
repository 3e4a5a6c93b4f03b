/*
 * Adds a fragment to the activity's container in a new transaction; commit only schedules it, so
 * the fragment is not yet attached when the call returns.
 */
package com.evrevex.android_core.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public final class FragmentUtils {

    public static void addFragmentToActivity(FragmentActivity activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
