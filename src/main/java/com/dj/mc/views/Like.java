/*
 * Turns taps on this layout into single- or double-click callbacks and, on a double click, shows a
 * heart that pops in at the finger and floats away. Every touch-down is inspected in
 * dispatchTouchEvent before normal dispatch continues, so child views still receive it. The only
 * state kept between touches is the time of the previous down, and a down within one second of it
 * counts as a double click. The static helpers build linear ObjectAnimators with a duration and
 * start delay, which the heart animation combines into one AnimatorSet that removes the heart when
 * it ends.
 */
package com.dj.mc.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.mc.R;
import com.dj.mc.interfaces.MyLoveClickCallBack;

import java.util.Random;

/**
 * 点赞动画处理
 */
public class Like extends RelativeLayout {
    private Context mContext;
    /**
     * Candidate tilt angles in degrees; one is picked at random for each heart.
     */
    float[] angles = {-30, -20, 0, 20, 30};

    /**
     * Time of the previous touch-down in milliseconds; starting at 0 makes the first tap a single
     * click, because the gap to the current clock time is huge.
     */
    private long lastClickTime = 0;
    /**
     * Largest gap in milliseconds between two downs for the second to count as a double click.
     */
    private long INTERVAL = 1000;
    private boolean isDoubleClick;

    public Like(Context context) {
        super(context);
        initView(context);
    }

    public Like(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Like(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined; moves and ups go straight to the normal dispatch at the
        // end.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDoubleClick = false;
                long currentTime = System.currentTimeMillis();
                long spaceTime = currentTime - lastClickTime;
                // The timestamp is updated on every down, so taps at 0, 600 and 1200 ms give one
                // single click followed by two double clicks, each compared only with the tap just
                // before it.
                lastClickTime = currentTime;
                if (spaceTime < INTERVAL) {
                    //是双击
                    isDoubleClick = true;
                    final ImageView imageView = new ImageView(mContext);
                    // The heart is 300x300 px with its bottom edge centered on the finger: a touch
                    // at (500, 800) gives margins 350 and 500, so it spans x 350–650 and y
                    // 500–800.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
                    layoutParams.leftMargin = (int) ev.getX() - 150;
                    layoutParams.topMargin = (int) ev.getY() - 300;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.love_red));
                    imageView.setLayoutParams(layoutParams);
                    this.addView(imageView);

                    // All animators start together and their start delays stagger them: 0–100 ms
                    // shrink from 2x to 0.9x while fading in, 150–200 ms settle to 1x, then
                    // 400–1200 ms rise 600 px, fading out by 700 ms and growing to 3x by 1100 ms.
                    // The rotation has zero duration, so the random tilt is applied at once.
                    AnimatorSet animatorSet = new AnimatorSet();
                    //心的缩小
                    animatorSet.play(scale(imageView, "scaleX", 2f, 0.9f, 100, 0))
                            .with(scale(imageView, "scaleY", 2f, 0.9f, 100, 0))
                            //心旋转
                            .with(rotation(imageView, 0, 0, angles[new Random().nextInt(angles.length)]))
                            //渐显放大动画
                            .with(alpha(imageView, 0f, 1f, 100, 0))
                            .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                            .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                            //移动消失动画
                            .with(translationY(imageView, 0, -600, 800, 400))
                            .with(alpha(imageView, 1f, 0f, 300, 400))
                            .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                            .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));
                    //开始
                    animatorSet.start();
                    // When the whole set ends the heart is taken out of this layout, so repeated
                    // double clicks do not pile up child views; the listener is attached before
                    // the set can finish.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            removeViewInLayout(imageView);
                        }
                    });
                }
                // The callback is called without a null check, so setMyLoveClickCallBack must be
                // given a listener before any touch-down reaches this view.
                if (isDoubleClick) {
                    myLoveClickCallBack.doubleClick();
                } else {
                    myLoveClickCallBack.oneClick();
                }
            default:
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 缩放动画
     *
     * @param view       执行动画的View对象
     * @param type       动画类型
     * @param start      开始缩放程度
     * @param end        结束缩放程度
     * @param duration   动画时长
     * @param startDelay 延迟开始时间
     */
    public static ObjectAnimator scale(View view, String type, float start, float
            end, long duration, long startDelay) {
        // Each helper wraps ObjectAnimator.ofFloat on a named float property; the name must match
        // a View setter such as setScaleX for the animator to have anything to drive.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, type,
                start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 移动动画
     *
     * @param view       执行动画的View对象
     * @param start      移动的起始位置
     * @param to         移动的结束位置
     * @param duration   动画时长
     * @param startDelay 延迟开始时间
     */
    public static ObjectAnimator translationX(View view, float start, float
            to, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                start, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 移动动画
     *
     * @param view       执行动画的View对象
     * @param start      移动的起始位置
     * @param to         移动的结束位置
     * @param duration   动画时长
     * @param startDelay 延迟开始时间
     */
    public static ObjectAnimator translationY(View view, float start, float
            to, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                start, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 透明变化动画
     *
     * @param view       执行动画的View对象
     * @param start      透明的起始位置
     * @param to         透明的结束位置
     * @param duration   动画时长
     * @param startDelay 延迟开始时间
     */
    public static ObjectAnimator alpha(View view, float start, float
            to, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                start, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 旋转动画
     *
     * @param view       执行动画的View对象
     * @param duration   动画时长
     * @param startDelay 延迟开始时间
     * @param value      旋转角度
     */
    public static ObjectAnimator rotation(View view, long duration, long
            startDelay, float... value) {
        // With a single value, ofFloat animates from the view's current rotation to that angle;
        // the anonymous interpolator returns its input unchanged, which is linear timing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", value);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }

    private MyLoveClickCallBack myLoveClickCallBack;

    public MyLoveClickCallBack getMyLoveClickCallBack() {
        return myLoveClickCallBack;
    }

    public void setMyLoveClickCallBack(MyLoveClickCallBack myLoveClickCallBack) {
        this.myLoveClickCallBack = myLoveClickCallBack;
    }
}
