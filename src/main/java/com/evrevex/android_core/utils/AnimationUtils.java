package com.evrevex.android_core.utils;

import android.os.Handler;
import android.view.View;

/**
 * Slide-in of a bar that rests off-screen at translationX = -width.
 */
public final class AnimationUtils {

    private static final long DURATION = 500;

    /**
     * Slides the view in from the left, keeps it for the given seconds, then slides it back out.
     * Clearing the handler's callbacks cancels the slide out.
     */
    public static void translate(final View view, Handler handler, int seconds) {
        view.animate().cancel();
        view.setTranslationX(-view.getWidth());
        view.animate().translationX(0).setDuration(DURATION).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.animate().translationX(-view.getWidth()).setDuration(DURATION).start();
            }
        }, seconds * 1000L);
    }

    public static void translateReset(View view) {
        view.animate().cancel();
        view.setTranslationX(-view.getWidth());
    }
}
