/*
 * Spaces the items of a horizontal RecyclerView so the first and last items get a wide outer
 * margin and every inner edge a 15dp gap, with the outer width worked out once from the screen
 * width in dp.
 */
package com.dj.mc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 实现画廊效果的ItemDecoration
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    //左右页面可见宽度(单位：dp)
    int mLeftPageVisibleWidth;
    //页面间隔(单位：dp)
    int mPageMargin = 15;

    /**
     * The context must be an Activity, since it is cast to one to read the display metrics.
     */
    public GalleryItemDecoration(Context context) {
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float deviceWidth = displayMetrics.widthPixels / Resources.getSystem().getDisplayMetrics().density;
        // Example: a 360dp-wide screen gives (360 - 200 - 15) / 2 = 72.5, truncated to 72dp.
        mLeftPageVisibleWidth = (int) ((deviceWidth - 200 - mPageMargin) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int leftMargin = position == 0 ? (dpToPx(mLeftPageVisibleWidth)) : (dpToPx(mPageMargin));
        int rightMargin = position == itemCount - 1 ? (dpToPx(mLeftPageVisibleWidth)) : (dpToPx(mPageMargin));
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Spacing is applied through the child's layout params, with fixed top and bottom margins
        // of 80 and 60 pixels; outRect is left to the superclass.
        lp.setMargins(leftMargin, 80, rightMargin, 60);
        view.setLayoutParams(lp);
        super.getItemOffsets(outRect, view, parent, state);
    }

    private int dpToPx(int dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest, e.g. 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, cast
        // to 41px.
        return (int) (dp * scale + 0.5f);
    }
}
