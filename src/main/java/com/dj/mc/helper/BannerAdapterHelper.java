package com.dj.mc.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes carousel cards so one sits in the middle and parts of its neighbours show at the sides.
 */
public class BannerAdapterHelper {

    /** Gap on each side of a card, in dp. */
    private static final int PAGE_PADDING = 6;
    /** Visible width of each neighbouring card, in dp. */
    private static final int SHOW_SIDE = 30;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.width = parentWidth - 2 * dp(itemView, PAGE_PADDING + SHOW_SIDE);
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp(itemView, PAGE_PADDING);
        int side = dp(itemView, SHOW_SIDE);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int left = position == 0 ? padding + side : padding;
        int right = position == itemCount - 1 ? padding + side : padding;
        lp.setMargins(left, 0, right, 0);
        itemView.setLayoutParams(lp);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
