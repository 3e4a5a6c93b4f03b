/*
 * onCreate fixes the setup order: orientation, layout, view binding, title bar listener, status
 * bar, optional EventBus registration, then initView() and initData(). The title bar and
 * ImmersionBar instances live in fields shared with setTitle and onDestroy. onDestroy undoes the
 * registration and the status bar setup. Back presses, key events and restarts are handed to
 * visible AppBaseFragment children first.
 */
package com.dj.mc.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dj.title_bar.OnTitleBarListener;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.message.MessageEvent;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: sets the layout, binds views, wires the title bar, sets up the
 * status bar and EventBus, then calls initView() and initData().
 */
public abstract class AppBaseActivty extends AppCompatActivity implements OnTitleBarListener {

    /**
     * Null when the layout has no TitleBar under getTitleBarId().
     */
    private TitleBar mTitleBar;
    /**
     * Created lazily by getStatusBarConfig() and released in onDestroy.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so an override must not touch views.
        initOrientation();
        setContentView(getLayoutId());
        // Must follow setContentView: binding looks up the views just set, so subclass fields are
        // filled before initView uses them.
        ButterKnife.bind(this);
        // An id of 0 or less skips the lookup. A view of another type under the id is ignored,
        // leaving mTitleBar null, so setTitle changes only the window title.
        if (getTitleBarId() > 0) {
            View view = findViewById(getTitleBarId());
            if (view instanceof TitleBar) {
                mTitleBar = (TitleBar) view;
                mTitleBar.setOnTitleBarListener(this);
            }
        }
        // Going through the getter lets a subclass override adjust the bar before init(), and
        // creates the instance onDestroy destroys.
        getStatusBarConfig().init();
        if (isEventBusSubscribe()) {
            // EventBus rejects a class with no subscriber method; the public onEventMainThread
            // below guarantees one exists.
            EventBus.getDefault().register(this);
        }
        // Last, after binding, title bar and EventBus setup, so loading data may set titles and
        // receive events.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Tests isRegistered rather than isEventBusSubscribe(), so it also undoes registrations a
        // subclass made itself.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mImmersionBar != null) {
            // The null check covers an onCreate that failed before the status bar step.
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * The id of the TitleBar in the layout; 0 or less means none.
     */
    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Locks the screen to portrait by default.
     */
    protected void initOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Return true to receive events in onEventMainThread.
     */
    protected boolean isEventBusSubscribe() {
        return false;
    }

    /**
     * Empty default so every subclass has a subscriber method; subclasses that opt in override it
     * to handle MessageEvent on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
    }

    protected ImmersionBar getStatusBarConfig() {
        // Lazy creation keeps one instance per activity, so calls before or after onCreate
        // configure the same bar.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        return mImmersionBar;
    }

    public Context getContext() {
        // Returns the activity itself, useful inside anonymous classes where this means the inner
        // class.
        return this;
    }

    @Override
    public void onLeftClick(View v) {
        // A left title bar click closes the screen unless a subclass overrides it.
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title first, then mirrors it into the TitleBar when one was wired.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Unlike the overload above, this accepts any class; a null bundle adds no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityFinish(Class<?> cls) {
        startActivityFinish(new Intent(this, cls));
    }

    public void startActivityFinish(Intent intent) {
        // Starts the next screen while this one is still alive, then finishes it.
        startActivity(intent);
        finish();
    }

    /**
     * Shows the hint in the given size (sp) without changing the text size.
     */
    public void setHintSize(EditText editText, String hint, int sizeSp) {
        SpannableString span = new SpannableString(hint);
        // The span covers 0 to length, so every hint character is sized; an empty hint gets a
        // zero-length span.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(span);
    }

    /**
     * Offers the back press to the visible fragments; true when one of them consumed it.
     */
    public boolean isBackPressConsumed() {
        // Asks only fragments added directly to this activity, in the manager's list order, and
        // stops at the first visible one that consumes.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppBaseFragment) {
                AppBaseFragment f = (AppBaseFragment) fragment;
                if (f.isFragmentVisible() && f.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppBaseFragment) {
                AppBaseFragment f = (AppBaseFragment) fragment;
                // The first visible AppBaseFragment returning true ends handling; otherwise the
                // activity's default key handling runs.
                if (f.isFragmentVisible() && f.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only visible fragments are told, so hidden tabs and off-screen pager pages are not
        // refreshed on return.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppBaseFragment && ((AppBaseFragment) fragment).isFragmentVisible()) {
                ((AppBaseFragment) fragment).onRestart();
            }
        }
    }
}
