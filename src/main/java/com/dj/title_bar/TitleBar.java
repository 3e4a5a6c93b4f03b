/*
 * Builds a bar in code with a 48 dp back icon pinned to the start, a single-line white title
 * centred with 56 dp side margins, and a single-line white text pinned to the end. The constructor
 * reads the title and right text from XML and then gives all three views one click listener.
 * onClick tells the views apart by identity and forwards to the OnTitleBarListener, dropping
 * clicks while none is set.
 */
package com.dj.title_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a back icon on the left, a centred title and a text on the right.
 * XML attributes: app:title, app:rightTitle.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        // Null attrs means no XML values, so the bar starts with no title and with the right text
        // hidden.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of padding on each side of the 48 dp icon box leaves 24 dp for the icon, which
        // CENTER_INSIDE scales down to fit but never up.
        int padding = dp(12);

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftView.setPadding(padding, padding, padding, padding);
        mLeftView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.title_bar_back));
        addView(mLeftView, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Equal 56 dp margins keep the centred title clear of the 48 dp back icon, so it stays
        // centred on the whole bar rather than in the space that remains.
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(mTitleView, titleParams);

        mRightView = new TextView(context);
        mRightView.setTextColor(Color.WHITE);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setSingleLine(true);
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setPadding(padding, 0, padding, 0);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getText(R.styleable.TitleBar_title));
        setRightTitle(a.getText(R.styleable.TitleBar_rightTitle));
        // The TypedArray is recycled once both texts are read and must not be used after this.
        a.recycle();

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private int dp(float value) {
        // Converts dp to pixels for the current density and truncates: dp(12) at density 1.5 gives
        // 18, and dp(17) at 1.5 gives 25 (from 25.5).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * The right text is hidden while empty.
     */
    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
        mRightView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * A null drawable hides the left icon.
     */
    public void setLeftIcon(Drawable drawable) {
        mLeftView.setImageDrawable(drawable);
        mLeftView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }
}
