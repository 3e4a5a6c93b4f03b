package com.evrevex.android_core.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog without title on a transparent window, so the content layout draws its own
 * background.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Sets the window animation; {@link AnimStyle#DEFAULT} keeps the system one.
     */
    public void setAnimStyle(int animStyle) {
        Window window = getWindow();
        if (window != null && animStyle != AnimStyle.DEFAULT) {
            window.setWindowAnimations(animStyle);
        }
    }

    /**
     * Window animation styles.
     */
    public interface AnimStyle {
        int DEFAULT = 0;
        int IOS = android.R.style.Animation_Dialog;
    }

    /**
     * Click on a view of the dialog content. The dialog stays open unless the listener dismisses it.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }
}
