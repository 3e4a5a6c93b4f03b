/*
 * A card overlay that inflates its own layout and hides itself with a scale-out animation on any
 * tap. The close button, the card image and the root view share one click listener; a tap on the
 * image also passes that image view to the OnCreateCardListener, if one is set. The card picture
 * is loaded on demand through setMasterCardPicUrl, and setVisible pairs each show or hide with its
 * animation.
 */
package com.dj.mc.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 生成名片
 */
public class MasterCardView extends FrameLayout {

    private OnCreateCardListener mOnCreateCardListener;

    public interface OnCreateCardListener {
        void onCreateCard(View view);
    }

    /**
     * Every branch hides the view first; only the image branch notifies the listener, and taps on
     * the root fall to the default branch.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_close:
                    setVisible(false);
                    break;
                case R.id.iv_master_card:
                    setVisible(false);
                    if (mOnCreateCardListener != null) {
                        mOnCreateCardListener.onCreateCard(view);
                    }
                    break;
                default:
                    setVisible(false);
            }
        }
    };
    private String masterCardPicUrl;

    public void setMasterCardPicUrl(String masterCardPicUrl, Context context) {
        // URLs without text are ignored, leaving the current image in place; ivMaster is assigned
        // during construction, so it is present once the view exists.
        if (StringUtils.hasText(masterCardPicUrl)) {
            if (ivMaster != null) {
                GlideUtils.load(context, masterCardPicUrl, ivMaster);
            }
        }
    }

    public MasterCardView(@NonNull Context context) {
        this(context, null);
    }

    public MasterCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MasterCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.dialog_master_card, this, true);
        findViewById(R.id.btn_close).setOnClickListener(mOnClickListener);
        ivMaster = findViewById(R.id.iv_master_card);
        Logger.e("我的页面的图片链接：" + masterCardPicUrl);
        ivMaster.setOnClickListener(mOnClickListener);
        this.setOnClickListener(mOnClickListener);
    }

    private ImageView ivMaster;

    public void setOnCreateCardListener(OnCreateCardListener onCreateCardListener) {
        mOnCreateCardListener=onCreateCardListener;
    }

    public void setVisible(boolean isVisible) {
        int resId;
        if (isVisible) {
            resId = R.anim.dialog_scale_in;
        } else {
            resId = R.anim.dialog_scale_out;
        }
        // The animation is attached before the visibility change so the scale-in or scale-out
        // plays as the view is shown or set to GONE.
        Animation anim = AnimationUtils.loadAnimation(getContext(), resId);
        setAnimation(anim);
        setVisibility(isVisible ? VISIBLE : GONE);
    }
}
