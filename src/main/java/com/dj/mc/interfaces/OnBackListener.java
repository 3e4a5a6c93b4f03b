/*
 * Single void callback for handling a back-press action.
 */
package com.dj.mc.interfaces;

public interface OnBackListener {
    void onBackPressed();
}
