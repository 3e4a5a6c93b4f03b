/*
 * Wires BuyCardActivity's views and clicks. The constructor looks up five views by id under a root
 * view, stores the two merchant views into the activity's fields, and sends clicks on all five to
 * the activity's onViewClicked. unbind reverses this by detaching every listener and nulling both
 * sets of references. A null target marks a binding that is already cleared.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class BuyCardActivity_ViewBinding implements Unbinder {
    private BuyCardActivity target;

    private View tvGoToMerchantView;
    private View clGoToMerchantView;
    private View tvGoToOfficialView;
    private View clGoToOfficialView;
    private View tvToRecordView;

    @UiThread
    public BuyCardActivity_ViewBinding(BuyCardActivity target) {
        // Using the window's decor view as the root lets the lookups reach every view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyCardActivity_ViewBinding(final BuyCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error; castView then checks the view is of the stated class.
        view = Utils.findRequiredView(source, R.id.tv_go_to_merchant, "field 'tvGoToMerchant' and method 'onViewClicked'");
        target.tvGoToMerchant = Utils.castView(view, R.id.tv_go_to_merchant, "field 'tvGoToMerchant'", TextView.class);
        tvGoToMerchantView = view;
        // The debouncing listener suppresses a repeat tap that arrives before the previous one is
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_go_to_merchant, "field 'clGoToMerchant' and method 'onViewClicked'");
        target.clGoToMerchant = Utils.castView(view, R.id.cl_go_to_merchant, "field 'clGoToMerchant'", ConstraintLayout.class);
        clGoToMerchantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The official entries and the record link have no activity field, so they are kept here
        // only to allow the listener to be removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_go_to_official, "method 'onViewClicked'");
        tvGoToOfficialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_go_to_official, "method 'onViewClicked'");
        clGoToOfficialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_to_record, "method 'onViewClicked'");
        tvToRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyCardActivity target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoToMerchant = null;
        target.clGoToMerchant = null;

        // Detaching the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        tvGoToMerchantView.setOnClickListener(null);
        tvGoToMerchantView = null;
        clGoToMerchantView.setOnClickListener(null);
        clGoToMerchantView = null;
        tvGoToOfficialView.setOnClickListener(null);
        tvGoToOfficialView = null;
        clGoToOfficialView.setOnClickListener(null);
        clGoToOfficialView = null;
        tvToRecordView.setOnClickListener(null);
        tvToRecordView = null;
    }
}
