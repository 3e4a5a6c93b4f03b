/*
 * Builds a row of five TextViews (hour, colon, minute, colon, second) in init and updates them
 * from a CountDownTimer. setCountTime stores the start value in seconds and shows it at once.
 * startCountDown reads that stored value, so it must come after setCountTime, and it cancels any
 * running timer first. showTime does all the formatting, and onDetachedFromWindow cancels the
 * timer so it no longer writes to a view that has left the window.
 */
package com.dj.mc.views;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a countdown as hour : minute : second TextViews, in white for the dark pay screen. Margins
 * and paddings are in pixels.
 */
public class CountDownView extends LinearLayout {

    private TextView mHourTv;
    private TextView mHourColonTv;
    private TextView mMinuteTv;
    private TextView mMinuteColonTv;
    private TextView mSecondTv;
    private long mCountTime;
    private CountDownTimer mTimer;

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHourTv = addText(context, "00");
        mHourColonTv = addText(context, ":");
        mMinuteTv = addText(context, "00");
        mMinuteColonTv = addText(context, ":");
        mSecondTv = addText(context, "00");
    }

    /**
     * Each part wraps its content and starts out white with its first text. The view is returned
     * so the fields can keep it for the setters and showTime.
     */
    private TextView addText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Seconds to count down from.
     */
    public CountDownView setCountTime(long seconds) {
        // Only stores and shows the value. A timer that is already running keeps its old length
        // until startCountDown is called again.
        mCountTime = seconds;
        showTime(seconds);
        return this;
    }

    /**
     * The cast works because addText gave every child LinearLayout.LayoutParams. requestLayout is
     * needed because changing margins alone does not start a new layout pass.
     */
    public CountDownView setHourColonTvMargins(int left, int top, int right, int bottom) {
        ((LayoutParams) mHourColonTv.getLayoutParams()).setMargins(left, top, right, bottom);
        mHourColonTv.requestLayout();
        return this;
    }

    public CountDownView setMinuteColonTvMargins(int left, int top, int right, int bottom) {
        ((LayoutParams) mMinuteColonTv.getLayoutParams()).setMargins(left, top, right, bottom);
        mMinuteColonTv.requestLayout();
        return this;
    }

    public CountDownView setHourTvPadding(int left, int top, int right, int bottom) {
        mHourTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownView setMinuteTvPadding(int left, int top, int right, int bottom) {
        mMinuteTv.setPadding(left, top, right, bottom);
        return this;
    }

    public CountDownView setSecondTvPadding(int left, int top, int right, int bottom) {
        mSecondTv.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Starts (or restarts) counting down from the count time, one step per second, until 00:00:00.
     */
    public void startCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        showTime(mCountTime);
        // Runs for mCountTime seconds in 1000 ms steps. With a count time of 0 or less,
        // CountDownTimer finishes at once and onFinish shows 00:00:00.
        mTimer = new CountDownTimer(mCountTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display never shows less time than remains. With 4999 ms left,
                // (4999 + 999) / 1000 = 5, while plain division would give 4.
                showTime((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // The last tick can come just before the end, so 00:00:00 is set here explicitly.
                showTime(0);
            }
        };
        mTimer.start();
    }

    private void showTime(long seconds) {
        // Hours are not wrapped at 24. For example, 90061 seconds shows 25:01:01, and from 360000
        // seconds on the hour field has three digits.
        mHourTv.setText(String.format(Locale.US, "%02d", seconds / 3600));
        mMinuteTv.setText(String.format(Locale.US, "%02d", seconds % 3600 / 60));
        mSecondTv.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
