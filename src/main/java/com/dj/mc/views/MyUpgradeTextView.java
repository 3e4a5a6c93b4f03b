/*
 * Draws a pill-shaped progress button over the normal text view drawing: a white rounded
 * background, a colored rounded bar whose width follows a 0–100 progress value, and a centered
 * bold label. setProgress stores the value and invalidates, so onDraw reads it on the next frame;
 * the label text changes once progress leaves zero.
 */
package com.dj.mc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dj.mc.R;

public class MyUpgradeTextView extends AppCompatTextView {
    /**
     * Reused for the progress bar and then the label, so its color is reset before the text is
     * drawn.
     */
    Paint paint = new Paint();
    Paint commonPoint = new Paint();

    RectF rect;
    RectF rectPro;
    //percent
    int x;

    public MyUpgradeTextView(Context context) {
        super(context);
        initView();
    }

    public MyUpgradeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyUpgradeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        rect = new RectF();
        rectPro = new RectF();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        commonPoint.setStyle(Paint.Style.FILL);
        // The background covers the full measured size and is redrawn each frame with a fixed 80px
        // corner radius.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        paint.setColor(getResources().getColor(R.color.upgrade_color));
        commonPoint.setColor(getResources().getColor(R.color.white));

        canvas.drawRoundRect(rect, 80, 80, commonPoint);
        if (x != 100) {
            // Multiplying before dividing keeps integer precision, e.g. width 300 and x 40 give
            // 12000 / 100 = 120px.
            rectPro.set(0, 0, getMeasuredWidth() * x / 100, getMeasuredHeight());
            canvas.drawRoundRect(rectPro, 80, 80, paint);
        } else {
            canvas.drawRoundRect(rect, 80, 80, paint);
        }

        paint.setColor(getResources().getColor(R.color.upgrade_txt_color));
        paint.setTextSize(40f);
        paint.setFakeBoldText(true);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

        paint.setTextAlign(Paint.Align.CENTER);
        // Integer font metrics, e.g. ascent -30 and descent 8, give 38 / 2 - 8 = 11, so the
        // baseline lands 11px below the vertical middle and the glyphs look centered.
        float baseY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        float y = getMeasuredHeight() / 2 + baseY;
        // Exactly zero shows the idle label; any other value, including 100, shows the in-progress
        // label.
        if (x == 0)
            canvas.drawText(getResources().getString(R.string.upgrade_txt_string), getMeasuredWidth() / 2, y, paint);
        else
            canvas.drawText(getResources().getString(R.string.upgradeing_txt_string), getMeasuredWidth() / 2, y, paint);
    }

    //0~100
    public void setProgress(int x) {
        // Values are not clamped; invalidate schedules the redraw that uses the new width.
        this.x = x;
        invalidate();
    }

}
