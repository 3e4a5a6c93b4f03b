/*
 * Binds WxMomentsTaskActivity's two screenshot image buttons to its fields and attaches click
 * forwarding to four views: the two screenshot buttons, the example button and the submit button.
 * All four go to the single onClick, which switches on the view id. The activity has no fields for
 * the example and submit buttons, so the views stored here are the only handles unbind can use to
 * remove their listeners.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

/**
 * A {@link WxMomentsTaskActivity} view.
 * butterknife的实现
 */
public class WxMomentsTaskActivity_ViewBinding implements Unbinder {
    /**
     * Searches the whole window content by using the decor view as the root.
     */
    @UiThread
    public WxMomentsTaskActivity_ViewBinding(WxMomentsTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxMomentsTaskActivity_ViewBinding(final WxMomentsTaskActivity target, View source) {
        this.target = target;

        View view;
        // Field and listener share one lookup, and the cast checks that the view is an
        // ImageButton, the declared type of mBtnChooseMoments.
        view = Utils.findRequiredView(source, R.id.btn_moments_screenshot, "field 'mBtnChooseMoments' and method 'onClick'");
        target.mBtnChooseMoments = Utils.castView(view, R.id.btn_moments_screenshot, "field 'mBtnChooseMoments'", ImageButton.class);
        btnMomentsScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy_screenshot, "field 'mBtnChoosePrivacy' and method 'onClick'");
        target.mBtnChoosePrivacy = Utils.castView(view, R.id.btn_privacy_screenshot, "field 'mBtnChoosePrivacy'", ImageButton.class);
        btnPrivacyScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is bound here; this button's view is held only in btnViewExampleView.
        view = Utils.findRequiredView(source, R.id.btn_view_example, "method 'onClick'");
        btnViewExampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WxMomentsTaskActivity target = this.target;
        // Throws on a repeat call because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnChooseMoments = null;
        target.mBtnChoosePrivacy = null;

        // Listeners are removed from every stored view so none of them calls into the activity
        // after unbinding.
        btnMomentsScreenshotView.setOnClickListener(null);
        btnMomentsScreenshotView = null;
        btnPrivacyScreenshotView.setOnClickListener(null);
        btnPrivacyScreenshotView = null;
        btnViewExampleView.setOnClickListener(null);
        btnViewExampleView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }

    private WxMomentsTaskActivity target;
    private View btnMomentsScreenshotView;
    private View btnPrivacyScreenshotView;
    private View btnViewExampleView;
    private View btnSubmitView;
}
