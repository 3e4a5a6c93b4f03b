/*
 * Links ZFBFragment's four view fields to views in an inflated layout and clears them again. The
 * constructor finds each id in source and casts it to the field's type. unbind nulls those fields
 * and the stored target so the fragment keeps no references to old views.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class ZFBFragment_ViewBinding implements Unbinder {
    private ZFBFragment target;

    @UiThread
    public ZFBFragment_ViewBinding(ZFBFragment target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZFBFragment target = this.target;
        // Because the first call clears target, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.ivQcode = null;
        target.tvCode = null;
        target.tvName = null;
    }
}
