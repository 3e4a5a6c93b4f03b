/*
 * Draws a like icon that fills the frame and switches between an on and an off drawable. All three
 * constructors route through init, which adds the icon and shows the off state, since mLiked
 * starts false. onClick flips the state through setLiked and then reports the new state to the
 * listener.
 */
package com.dj.mc.views.like;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dj.mc.R;

/**
 * A like toggle. A tap flips the state and calls OnLikeListener.liked/unLiked; setLiked only
 * changes the state and the icon, without calling the listener.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private ImageView mIcon;
    private boolean mLiked;
    private OnLikeListener mOnLikeListener;

    public LikeButton(Context context) {
        super(context);
        init(context);
    }

    public LikeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mIcon must be created and added before updateIcon runs, because updateIcon sets its
     * drawable.
     */
    private void init(Context context) {
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        updateIcon();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        mOnLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        mLiked = liked;
        updateIcon();
    }

    public boolean isLiked() {
        return mLiked;
    }

    @Override
    public void onClick(View v) {
        // Flipping first means isLiked() already returns the new state inside liked or unLiked;
        // with no listener a tap only changes the icon.
        setLiked(!mLiked);
        if (mOnLikeListener != null) {
            if (mLiked) {
                mOnLikeListener.liked(this);
            } else {
                mOnLikeListener.unLiked(this);
            }
        }
    }

    private void updateIcon() {
        // Example: with mLiked false the icon is dlg_like_off.
        mIcon.setImageResource(mLiked ? R.drawable.dlg_like_on : R.drawable.dlg_like_off);
    }
}
