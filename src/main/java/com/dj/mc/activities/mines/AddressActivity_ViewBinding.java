/*
 * Binds the address and identity form views of AddressActivity into its fields and sends clicks
 * from four buttons (next, card front, card back, real photo) to the activity's single
 * onClick(View). The constructor looks up every view under one root view and fails fast if any id
 * is missing or has the wrong type. unbind() clears the activity's fields and detaches the button
 * listeners. It must run at most once, after the activity's content view is set.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null here marks the bindings as cleared, and a second unbind() then
   * throws.
   */
  private AddressActivity target;

  /**
   * The four button views are kept here as well as on the activity so unbind() can still detach
   * their listeners after the activity's fields are nulled.
   */
  private View mBtnNextView;
  private View mBtnCardFrontView;
  private View mBtnCardBackView;
  private View mBtnRealView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
    // quoted text only names the field in that error.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'mTvAddress'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    // Fetched as a plain View first so the same reference carries the click listener, while
    // castView separately checks that it is a Button.
    mBtnNextView = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(mBtnNextView, R.id.btn_next, "field 'mBtnNext'", Button.class);
    // ButterKnife's debouncing listener ignores a quick repeat click. All four buttons call the
    // same onClick, which must tell them apart by the view it receives.
    mBtnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvIdCardFront = Utils.findRequiredViewAsType(source, R.id.tv_id_card_front, "field 'mTvIdCardFront'", TextView.class);
    mBtnCardFrontView = Utils.findRequiredView(source, R.id.btn_card_front, "field 'mBtnCardFront' and method 'onClick'");
    target.mBtnCardFront = Utils.castView(mBtnCardFrontView, R.id.btn_card_front, "field 'mBtnCardFront'", ImageButton.class);
    mBtnCardFrontView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvIdCardBack = Utils.findRequiredViewAsType(source, R.id.tv_id_card_back, "field 'mTvIdCardBack'", TextView.class);
    mBtnCardBackView = Utils.findRequiredView(source, R.id.btn_card_back, "field 'mBtnCardBack' and method 'onClick'");
    target.mBtnCardBack = Utils.castView(mBtnCardBackView, R.id.btn_card_back, "field 'mBtnCardBack'", ImageButton.class);
    mBtnCardBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    mBtnRealView = Utils.findRequiredView(source, R.id.btn_real_photo, "field 'mBtnReal' and method 'onClick'");
    target.mBtnReal = Utils.castView(mBtnRealView, R.id.btn_real_photo, "field 'mBtnReal'", ImageButton.class);
    mBtnRealView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtAuthName = Utils.findRequiredViewAsType(source, R.id.et_auth_name, "field 'mEtAuthName'", EditText.class);
    target.mEtAuthId = Utils.findRequiredViewAsType(source, R.id.et_auth_id, "field 'mEtAuthId'", EditText.class);
    target.mTvPostHint = Utils.findRequiredViewAsType(source, R.id.tv_post_hint, "field 'mTvPostHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so an exception partway through still leaves the binder
    // marked as unbound.
    this.target = null;

    target.mTvAddress = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtAddress = null;
    target.mBtnNext = null;
    target.mTvIdCard = null;
    target.mTvTips = null;
    target.mTvIdCardFront = null;
    target.mBtnCardFront = null;
    target.mTvIdCardBack = null;
    target.mBtnCardBack = null;
    target.mBtnReal = null;
    target.mEtAuthName = null;
    target.mEtAuthId = null;
    target.mTvPostHint = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from the
    // button views.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
    mBtnCardFrontView.setOnClickListener(null);
    mBtnCardFrontView = null;
    mBtnCardBackView.setOnClickListener(null);
    mBtnCardBackView = null;
    mBtnRealView.setOnClickListener(null);
    mBtnRealView = null;
  }
}
