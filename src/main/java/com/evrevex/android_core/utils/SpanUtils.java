/*
 * Builds styled text by chaining calls on one SpannableStringBuilder: append marks where the new
 * segment starts, and each setter then spans from that mark to the current end. appendSpace adds
 * one space and replaces it with a blank of fixed pixel width. create returns the live builder,
 * not a copy, so later appends change text already handed out.
 */
package com.evrevex.android_core.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

/**
 * Builds styled text segment by segment: each setter styles the segment appended last.
 */
public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start of the segment appended last; setters style from here to the end.
     */
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return setSpan(new AbsoluteSizeSpan(size, isDp));
    }

    /**
     * Appends a blank of the given width in pixels.
     */
    public SpanUtils appendSpace(int px) {
        append(" ");
        return setSpan(new SpaceSpan(px));
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private SpanUtils setSpan(Object span) {
        // Skips an empty segment; a setter called before any append styles nothing, since both the
        // start and the length are 0.
        if (mBuilder.length() > mStart) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Reports a fixed width and draws nothing, so the space it covers shows as a gap of mWidth
     * pixels.
     */
    private static final class SpaceSpan extends ReplacementSpan {
        private final int mWidth;

        SpaceSpan(int width) {
            mWidth = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }
}
