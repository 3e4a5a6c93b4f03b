/*
 * Connects MFragment's annotated fields and its click handler to views in the inflated layout. The
 * constructor looks up each id in source, casting where a field needs it, and for the twelve
 * clickable ids installs a DebouncingOnClickListener that forwards the tapped view to
 * target.onViewClicked. Each clickable view is also kept in its own field so that unbind can
 * detach its listener. unbind nulls every bound field on the fragment and then every listener, and
 * can succeed only once per binding.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.mc.views.MasterCardView;
import com.dj.title_bar.TitleBar;

/**
 * One instance per bind of an MFragment; it holds the fragment until unbind.
 */
public class MFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MFragment target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View clCardView;
  private View withdrawView;
  private View registerEarningView;
  private View publicNumView;
  private View ddRecordView;
  private View returnView;
  private View recordView;
  private View transferView;
  private View logOutView;
  private View promotionDateView;
  private View safetyView;
  private View sendCardView;

  /**
   * Must run on the UI thread; source is the root view that every id is looked up under.
   */
  @UiThread
  public MFragment_ViewBinding(final MFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable lookup and overwritten by the next one.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // the message string names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvHeadTxt = Utils.findRequiredViewAsType(source, R.id.tv_head_txt, "field 'tvHeadTxt'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_level_title, "field 'tvLevelTitle'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTeamCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_code_title, "field 'tvTeamCodeTitle'", TextView.class);
    target.tvTeamCode = Utils.findRequiredViewAsType(source, R.id.tv_team_code, "field 'tvTeamCode'", TextView.class);
    target.tvTitleBrowse = Utils.findRequiredViewAsType(source, R.id.tv_title_browse, "field 'tvTitleBrowse'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvTitleZan = Utils.findRequiredViewAsType(source, R.id.tv_title_zan, "field 'tvTitleZan'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRegisterEarning = Utils.findRequiredViewAsType(source, R.id.tv_register_earning, "field 'tvRegisterEarning'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    // For ids that are both a field and a click target, the view is found once, then cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cl_card, "field 'clCard' and method 'onViewClicked'");
    target.clCard = Utils.castView(view, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    clCardView = view;
    // The debouncing listener filters out rapid repeated taps before doClick forwards the view, so
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to ConstraintLayout, matching the declared type of llPromotionDate.
    view = Utils.findRequiredView(source, R.id.ll_promotion_date, "field 'llPromotionDate' and method 'onViewClicked'");
    target.llPromotionDate = Utils.castView(view, R.id.ll_promotion_date, "field 'llPromotionDate'", ConstraintLayout.class);
    promotionDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPublicNum = Utils.findRequiredViewAsType(source, R.id.tv_public_num, "field 'tvPublicNum'", TextView.class);
    target.tvDdRecord = Utils.findRequiredViewAsType(source, R.id.tv_dd_record, "field 'tvDdRecord'", TextView.class);
    target.tvSafety = Utils.findRequiredViewAsType(source, R.id.tv_safety, "field 'tvSafety'", TextView.class);
    // The safety row, like the card and promotion rows, is both stored on the fragment and wired
    // to the click handler.
    view = Utils.findRequiredView(source, R.id.ll_safety, "field 'llSafety' and method 'onViewClicked'");
    target.llSafety = Utils.castView(view, R.id.ll_safety, "field 'llSafety'", LinearLayout.class);
    safetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvPromotionDate = Utils.findRequiredViewAsType(source, R.id.tv_promotion_date, "field 'tvPromotionDate'", TextView.class);
    // Also the send-card row whose visibility MFragment toggles from the telecom card status.
    view = Utils.findRequiredView(source, R.id.ll_send_card, "field 'llSendCard' and method 'onViewClicked'");
    target.llSendCard = Utils.castView(view, R.id.ll_send_card, "field 'llSendCard'", LinearLayout.class);
    sendCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend_share, "field 'ivFriend'", ImageView.class);
    target.mMasterCardView = Utils.findRequiredViewAsType(source, R.id.master_card, "field 'mMasterCardView'", MasterCardView.class);
    // From here on the ids have no field on the fragment; only the listener is bound and the view
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'onViewClicked'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_earning, "method 'onViewClicked'");
    registerEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public_num, "method 'onViewClicked'");
    publicNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dd_record, "method 'onViewClicked'");
    ddRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button opens MFragment's confirmation dialog through the same click handler.
    view = Utils.findRequiredView(source, R.id.btn_log_out, "method 'onViewClicked'");
    logOutView = view;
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
    // The local copy keeps the fragment reachable while this.target is cleared; a second call
    // finds null and throws IllegalStateException.
    MFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's bound fields stay null until a new binding is made.
    target.tbTitle = null;
    target.tvHeadTxt = null;
    target.tvId = null;
    target.tvLevelTitle = null;
    target.tvLevel = null;
    target.tvTeamCodeTitle = null;
    target.tvTeamCode = null;
    target.tvTitleBrowse = null;
    target.tvBrowse = null;
    target.tvTitleZan = null;
    target.tvZanNum = null;
    target.tvBalance = null;
    target.tvRegisterEarning = null;
    target.tvCard = null;
    target.tvActive = null;
    target.clCard = null;
    target.llPromotionDate = null;
    target.tvPublicNum = null;
    target.tvDdRecord = null;
    target.tvSafety = null;
    target.llSafety = null;
    target.tvReturn = null;
    target.tvService = null;
    target.refreshLayout = null;
    target.tvPromotionDate = null;
    target.llSendCard = null;
    target.ivFriend = null;
    target.mMasterCardView = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // fragment.
    clCardView.setOnClickListener(null);
    clCardView = null;
    promotionDateView.setOnClickListener(null);
    promotionDateView = null;
    safetyView.setOnClickListener(null);
    safetyView = null;
    sendCardView.setOnClickListener(null);
    sendCardView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    registerEarningView.setOnClickListener(null);
    registerEarningView = null;
    publicNumView.setOnClickListener(null);
    publicNumView = null;
    ddRecordView.setOnClickListener(null);
    ddRecordView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
