package com.evrevex.android_core.ui;

/**
 * Swipes an ExtendedViewPager accepts: left is a finger moving left (to the next page), right a
 * finger moving right (to the previous page).
 */
public enum SwipeDirection {
    all, left, right, none
}
