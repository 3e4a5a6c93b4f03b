/*
 * Connects WxMomentAwardsActivity to its layout: the constructor finds the awards list, the
 * refresh layout, the bottom view and the two buttons in the source view and writes them into the
 * activity's fields. It also sends clicks on both buttons to the activity's onClick. The button
 * views are kept in this binder so unbind can remove their listeners later, and unbind works only
 * once.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

/**
 * A {@link WxMomentAwardsActivity} view.
 * butterknife的视图层类
 */
public class WxMomentAwardsActivity_ViewBinding implements Unbinder {
    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window content.
     */
    @UiThread
    public WxMomentAwardsActivity_ViewBinding(WxMomentAwardsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxMomentAwardsActivity_ViewBinding(final WxMomentAwardsActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the field name in its message if the id is absent from
        // the source view, so the layout and the fields must stay in step.
        target.mRvAwards = Utils.findRequiredViewAsType(source, R.id.rv_awards, "field 'mRvAwards'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mViewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onClick'");
        target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", Button.class);
        // Kept here because unbind nulls the activity's own field and still needs this view to
        // remove the listener.
        btnDownloadView = view;
        // The debouncing listener drops a click that comes right after another, then forwards to
        // onClick, which tells the two buttons apart by the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onClick'");
        target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
        btnUploadView = view;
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
        WxMomentAwardsActivity target = this.target;
        // A second call finds target already null and throws, so each binder can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvAwards = null;
        target.mRefreshLayout = null;
        target.mViewBottom = null;
        target.mBtnDownload = null;
        target.mBtnUpload = null;
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
    }

    private WxMomentAwardsActivity target;
    private View btnDownloadView;
    private View btnUploadView;
}
