/*
 * Draws a faint full ring with a yellow arc on top that starts at the top and sweeps clockwise,
 * plus an optional bitmap inside the ring. updateProgress, setImageBitmap and setImageScale store
 * a value and call invalidate, and onDraw reads all of that state at draw time. updateProgress
 * also reports each new value to the IRoundProgressListener.
 */
package com.dj.mc.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coin ring of the player page: a ring whose arc sweeps progress / TOTAL_PROGRESS of a full
 * turn, with a bitmap in the middle scaled by setImageScale.
 */
public class GlodRoundProgressView extends View {

    public static final float TOTAL_PROGRESS = 100f;

    public interface IRoundProgressListener {
        /**
         * Called synchronously from updateProgress with the raw value and TOTAL_PROGRESS, after
         * the redraw has been requested.
         */
        void progress(float progress, float totalProgress);
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private float mImageScale = 1f;
    private Bitmap mBitmap;
    private IRoundProgressListener mListener;

    public GlodRoundProgressView(Context context) {
        super(context);
        init();
    }

    public GlodRoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The stroke is 3 dp, so on a screen with density 2 both the ring and the arc are 6 px
        // wide.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0x66FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#F8E71C"));
    }

    /**
     * Sets the progress (0..TOTAL_PROGRESS), redraws, then tells the listener.
     */
    public void updateProgress(float progress) {
        // The value is not clamped. From TOTAL_PROGRESS upward, the arc covers the whole ring.
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.progress(progress, TOTAL_PROGRESS);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * Size of the bitmap relative to the inside of the ring, e.g. 0.8f.
     */
    public void setImageScale(float scale) {
        mImageScale = scale;
        invalidate();
    }

    public void setIRoundProgressListener(IRoundProgressListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke because the stroke is centred on the path. For a
        // 100 x 60 view with a 6 px stroke: size is 60, left is 20, and the rect runs from 23,3 to
        // 77,57.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(mRect, mRingPaint);
        // -90 degrees is the top of the circle. A progress of 25 gives a 90 degree sweep,
        // clockwise to the right side.
        canvas.drawArc(mRect, -90, 360 * mProgress / TOTAL_PROGRESS, false, mProgressPaint);
        if (mBitmap != null) {
            // mRect is shrunk in place after the ring is drawn, and the next onDraw sets it again.
            // For example, a width of 54 with scale 0.8 insets 5.4 on each side. The bitmap is
            // stretched to that square without keeping its aspect ratio.
            float inset = mRect.width() * (1 - mImageScale) / 2;
            mRect.inset(inset, inset);
            canvas.drawBitmap(mBitmap, null, mRect, mBitmapPaint);
        }
    }
}
