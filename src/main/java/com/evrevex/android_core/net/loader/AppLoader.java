/*
 * Keeps at most one loading dialog in static fields, together with the context it belongs to, and
 * does every show and dismiss on the main thread. showLoading keeps or replaces the current dialog
 * depending on that owner. stopLoading closes whatever is showing and forgets both fields.
 */
package com.evrevex.android_core.net.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One shared loading dialog (a ProgressBar in a plain Dialog). stopLoading may be called from any
 * thread.
 */
public final class AppLoader {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Dialog sLoader;
    private static Context sOwner;

    public static void showLoading(Context context) {
        showLoading(context, LoaderStyle.BallClipRotatePulseIndicator);
    }

    /**
     * Shows the loader for this context; one already showing for it is kept, one for another
     * context is closed first.
     */
    public static void showLoading(final Context context, LoaderStyle style) {
        if (context == null || style == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // The owner is compared by identity, so a second request on the same activity
                // reuses the open dialog instead of stacking another one.
                if (sLoader != null && sLoader.isShowing() && sOwner == context) {
                    return;
                }
                dismiss();
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(new ProgressBar(context));
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Taps outside do not close the loader; the back key still can, since the dialog
                // stays cancelable.
                dialog.setCanceledOnTouchOutside(false);
                sLoader = dialog;
                sOwner = context;
                dialog.show();
            }
        });
    }

    public static void stopLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (sLoader != null) {
            try {
                if (sLoader.isShowing()) {
                    sLoader.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // The window of a destroyed activity is already gone.
            }
            // Both fields are cleared even if dismiss threw, so the next showLoading starts fresh.
            sLoader = null;
            sOwner = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline, so a showLoading made there takes effect before
        // it returns; other threads have it queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
