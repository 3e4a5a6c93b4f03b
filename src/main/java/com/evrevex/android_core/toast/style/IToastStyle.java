package com.evrevex.android_core.toast.style;

import android.content.Context;
import android.widget.TextView;

/**
 * A toast look: the view ToastUtils puts the text into.
 */
public interface IToastStyle {
    TextView createView(Context context);
}
