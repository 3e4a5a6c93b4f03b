/*
 * Builds the default toast view, a centred white 14sp TextView on a translucent black rounded
 * background, with its sizes scaled by display density.
 */
package com.evrevex.android_core.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * White text on a black rounded background.
 */
public class ToastBlackStyle implements IToastStyle {

    @Override
    public TextView createView(Context context) {
        // Density converts dp to pixels: at density 2 the corner radius is 16 px and the padding
        // is 48 px by 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // ARGB colour with alpha 0xCC, so the black is partly see-through.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);

        TextView textView = new TextView(context);
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int horizontal = (int) (24 * density);
        int vertical = (int) (12 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        return textView;
    }
}
