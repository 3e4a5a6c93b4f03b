/*
 * Filters touch events before the pager sees them. isSwipeAllowed records where a gesture went
 * down and rejects moves in the forbidden direction, and both touch handling and interception
 * return false for a rejected event. The direction defaults to all and is read on every event, so
 * a change made mid-gesture applies from the next event.
 */
package com.evrevex.android_core.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that takes swipes only in the allowed direction; none blocks every swipe.
 * setCurrentItem from code always works.
 */
public class ExtendedViewPager extends ViewPager {

    private SwipeDirection mDirection = SwipeDirection.all;
    private float mInitialX;

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        mDirection = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A rejected event never reaches the pager, so its drag stops following the finger.
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (mDirection == SwipeDirection.all) {
            return true;
        }
        if (mDirection == SwipeDirection.none) {
            return false;
        }
        // ACTION_DOWN always passes so the pager sees the gesture start; its x becomes the
        // reference for later moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A positive diffX means the finger moved right: from x 100 to 160 gives 60, which
            // left-only blocks.
            float diffX = event.getX() - mInitialX;
            if (diffX > 0 && mDirection == SwipeDirection.left) {
                return false;
            }
            if (diffX < 0 && mDirection == SwipeDirection.right) {
                return false;
            }
        }
        return true;
    }
}
