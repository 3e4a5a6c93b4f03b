package com.dj.mc.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dj.mc.activities.account.LoginActivity;
import com.dj.title_bar.OnTitleBarListener;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.utils.AppPreference;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds views, wires the title bar when the
 * fragment listens to it, then calls initView() and initData(). The host activity forwards
 * restarts, back presses and key events.
 */
public abstract class AppBaseFragment extends Fragment {

    protected FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        if (getTitleBarId() > 0 && this instanceof OnTitleBarListener) {
            View titleBar = view.findViewById(getTitleBarId());
            if (titleBar instanceof TitleBar) {
                ((TitleBar) titleBar).setOnTitleBarListener((OnTitleBarListener) this);
            }
        }
        initView();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    /**
     * The id of the TitleBar in the layout; 0 or less means none.
     */
    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    public FragmentActivity getFragmentActivity() {
        return mActivity;
    }

    /**
     * True while the fragment is added, not hidden and, inside a ViewPager, the current page.
     */
    public boolean isFragmentVisible() {
        return isAdded() && !isHidden() && getUserVisibleHint();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * Finishes the host activity.
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Called when the host activity restarts while this fragment is visible.
     */
    protected void onRestart() {
    }

    /**
     * Return true to consume the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Return true to consume the key event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * For the session-end codes 20002, 20003 and 10033, clears the token and opens login.
     */
    protected void tokenPast(int code) {
        if (code == 20002 || code == 20003 || code == 10033) {
            AppPreference.clearToken();
            startActivity(LoginActivity.class);
        }
    }
}
