/*
 * Shows one user's profile card from a layout inflated into this frame, with views and strings
 * injected by ButterKnife. refreshCard fills every field from a UserCenterEntity.DataBean and sets
 * the follow button label. Clicks on that button reach an optional listener set from outside, and
 * updateObserveState can change the label alone without a full refresh.
 */
package com.dj.mc.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dj.mc.Entitys.UserCenterEntity;
import com.dj.mc.R;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;

public class UserCardView extends FrameLayout {
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_review)
    TextView mTvReview;
    @BindView(R.id.tv_liked)
    TextView mTvLiked;
    @BindView(R.id.btn_observe)
    Button mBtnObserve;
    /**
     * Label text shown before the counts in the review and liked lines.
     */
    @BindString(R.string.reviews)
    String mReviews;
    @BindString(R.string.like_acquired)
    String mLikeAcquired;
    /**
     * Optional, and clicks are ignored while it is null.
     */
    private OnObserveClickListener mOnObserveClickListener;

    /**
     * Both shorter constructors pass through the three-argument one, so inflation and binding
     * happen exactly once.
     */
    public UserCardView(@NonNull Context context) {
        this(context, null);
    }

    public UserCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this frame;
        // ButterKnife.bind must come after this, or the ids it looks up would not exist yet.
        LayoutInflater.from(context).inflate(R.layout.view_user_card, this, true);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.btn_observe)
    public void onClick(View view) {
        // Only the follow button is wired to this method, but the id check keeps other views from
        // firing the callback.
        if (view.getId() == R.id.btn_observe) {
            if (mOnObserveClickListener != null) {
                mOnObserveClickListener.onObserveClick(view);
            }
        }
    }

    public void setOnObserveClickListener(OnObserveClickListener onObserveClickListener) {
        this.mOnObserveClickListener = onObserveClickListener;
    }

    /**
     * 刷新名片
     *
     * @param dataBean
     */
    public void refreshCard(UserCenterEntity.DataBean dataBean) {
        String id = String.valueOf(dataBean.getId());
        // The id is drawn white at 18dp, followed by a 5dp gap and a yellow 14dp title.
        mTvUser.setText(new SpanUtils()
                .append(id).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white)).setFontSize(18, true)
                .appendSpace(DimenUtil.dip2px(getContext(), 5))
                .append(getContext().getString(R.string.money_expert)).setForegroundColor(ContextCompat.getColor(getContext(), R.color.common_yellow_color)).setFontSize(14, true)
                .create());
        // Level 3, for example, is shown as "v3".
        mTvLevel.setText("v" + dataBean.getLevel());
        mTvNickName.setText(dataBean.getNickname());
        // Half-white label, a 2dp gap, then the count in full white; the liked line below uses the
        // same layout.
        mTvReview.setText(new SpanUtils()
                .append(mReviews).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white_50))
                .appendSpace(DimenUtil.dip2px(getContext(), 2))
                .append("" + dataBean.getFans_count()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .create());
        mTvLiked.setText(new SpanUtils()
                .append(mLikeAcquired).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white_50))
                .appendSpace(DimenUtil.dip2px(getContext(), 2))
                .append("" + dataBean.getGetlikes_Count()).setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .create());
        // The follow label is updated through the same method that outside callers use.
        updateObserveState(dataBean.getIs_concern());
    }

    public void updateObserveState(int observeState) {
        // Only 0 selects the not-following text; any other value shows the following text.
        mBtnObserve.setText(observeState == 0 ? R.string.unobserved : R.string.observed);
    }

    public interface OnObserveClickListener {
        void onObserveClick(View view);
    }
}
