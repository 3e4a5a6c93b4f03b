/*
 * Turns a horizontal RecyclerView into a one-item-at-a-time carousel. attachToRecyclerView() adds
 * a PagerSnapHelper for snapping and a scroll listener that rescales visible items. It then jumps
 * to mFirstItemPos and, after layout, nudges the snap view exactly to the centre and scales once.
 * setFirstItemPos must be called before attaching, because the position is used only there.
 */
package com.dj.mc.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView scroll one item at a time, centres the item, and shrinks the
 * items beside the centre one.
 */
public class BannerScaleHelper {

    /** Scale of an item one full item width away from the centre. */
    private static final float SIDE_SCALE = 0.9f;

    /**
     * Adapter position shown first; read once in attachToRecyclerView.
     */
    private int mFirstItemPos;
    private RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public void setFirstItemPos(int firstItemPos) {
        mFirstItemPos = firstItemPos;
    }

    public int getFirstItemPos() {
        return mFirstItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleItems();
            }
        });
        // Jumps without animation, but the item may not be centred yet; the posted runnable fixes
        // that.
        recyclerView.scrollToPosition(mFirstItemPos);
        // Posted so that it runs after the layout pass, when children have positions and widths
        // the snap helper and scaling can use.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centreSnapView();
                scaleItems();
            }
        });
    }

    private void centreSnapView() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(lm);
        if (snapView == null) {
            return;
        }
        // Remaining offset from the snap view to its snapped position; a non-zero offset is
        // scrolled away, which also fires onScrolled.
        int[] distance = mSnapHelper.calculateDistanceToFinalSnap(lm, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            mRecyclerView.scrollBy(distance[0], distance[1]);
        }
    }

    private void scaleItems() {
        // Example: child 300 px wide whose centre is 150 px from the list centre gives fraction
        // 0.5 and scale 1 - 0.1 * 0.5 = 0.95; at 300 px or more the fraction caps at 1 and the
        // scale stays 0.9.
        float centre = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Unmeasured children are skipped, since their width would be a divisor of zero.
            if (child.getWidth() == 0) {
                continue;
            }
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float fraction = Math.min(1f, Math.abs(childCentre - centre) / child.getWidth());
            float scale = 1f - (1f - SIDE_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
