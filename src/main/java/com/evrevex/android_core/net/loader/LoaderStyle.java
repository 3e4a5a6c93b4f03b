/*
 * Lists the loader styles; AppLoader draws every style as the same ProgressBar.
 */
package com.evrevex.android_core.net.loader;

public enum LoaderStyle {
    BallClipRotatePulseIndicator
}
