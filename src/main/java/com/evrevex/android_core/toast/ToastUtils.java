/*
 * Shows short toasts from any thread: show moves the work to the main looper through a shared
 * Handler, and showOnMain then cancels the previous toast, builds a new one and picks its view. A
 * layout set with setView wins over the style, and gravity applies only after setGravity. init
 * must run before any show, because show(int) and showOnMain read the application context it
 * stores. Every setting is static and shared by all callers, and initStyle (which init also calls)
 * clears a layout or gravity set earlier.
 */
package com.evrevex.android_core.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrevex.android_core.toast.style.IToastStyle;
import com.evrevex.android_core.toast.style.ToastBlackStyle;

/**
 * App-wide toasts, callable from any thread. The look is either the layout set with setView (text
 * in @android:id/message) or the style (ToastBlackStyle after init). Null or empty text shows
 * nothing.
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the thread where the toast may be
     * touched.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Context sContext;
    private static IToastStyle sStyle;
    private static int sLayoutId;
    private static boolean sHasGravity;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;
    /**
     * The toast shown last; it is kept so the next show can cancel it first and only the newest
     * text stays on screen.
     */
    private static Toast sToast;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
        initStyle(new ToastBlackStyle());
    }

    /**
     * Sets the style and drops any custom view and gravity.
     */
    public static void initStyle(IToastStyle style) {
        sStyle = style;
        sLayoutId = 0;
        sHasGravity = false;
    }

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sHasGravity = true;
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(int resId) {
        show(sContext.getText(resId));
    }

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // On the main thread the toast is shown at once; from any other thread it is posted, so
        // worker threads can call show too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(text);
                }
            });
        }
    }

    private static void showOnMain(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        // A nonzero id means setView was called; if the layout has no view with
        // android.R.id.message, the layout is shown without the text.
        if (sLayoutId != 0) {
            View view = LayoutInflater.from(sContext).inflate(sLayoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            toast.setView(view);
        } else if (sStyle != null) {
            TextView view = sStyle.createView(sContext);
            view.setText(text);
            toast.setView(view);
        }
        // Without setGravity the toast keeps the platform's default position.
        if (sHasGravity) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast = toast;
        toast.show();
    }
}
