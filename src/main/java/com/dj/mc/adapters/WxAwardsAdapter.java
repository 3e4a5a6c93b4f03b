/*
 * Shows a task summary row, per-day task rows and an optional trailing empty row in one list of
 * MultiItemEntity. convert casts each item by its view type and hands it to a setup method;
 * TYPE_EMPTY rows bind nothing. setExpandPosition keeps at most one task expanded by tracking its
 * data index in mExpandedPosition and flipping the entity's expanded flag through populateExpand,
 * which rebinds that row. notifyEmpty appends or removes the EmptyEntity at the end of the data
 * list and notifies the matching position.
 */
package com.dj.mc.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.Entitys.AwardDetailsEntity;
import com.dj.mc.Entitys.EmptyEntity;
import com.dj.mc.Entitys.WxTaskEntity;
import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.CollectionUtils;

import java.util.List;

public class WxAwardsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_AWARD_DETAILS = 315;
    public static final int TYPE_TASK = 325;
    public static final int TYPE_EMPTY = 327;
    /**
     * These are the status codes read from WxTaskEntity.getStatus; any other value falls through
     * to the unknown label.
     */
    private static final int UNCHECKED = 0; //待审核或未完成
    private static final int CHECKED = 1;   // 已通过
    private static final int REFUSED = 2;   // 已驳回
    /**
     * Data index of the single expanded task. NO_POSITION means none.
     */
    private int mExpandedPosition = RecyclerView.NO_POSITION;

    public WxAwardsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_AWARD_DETAILS, R.layout.item_award_details);
        addItemType(TYPE_TASK, R.layout.item_wx_awards);
        addItemType(TYPE_EMPTY, R.layout.item_empty);
    }

    public WxAwardsAdapter() {
        this(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_AWARD_DETAILS:
                AwardDetailsEntity awardDetailsEntity = (AwardDetailsEntity) item;
                setupAwardDetails(helper, awardDetailsEntity);
                break;
            case TYPE_TASK:
                WxTaskEntity wxTaskEntity = (WxTaskEntity) item;
                setupTasks(helper, wxTaskEntity);
                break;
        }
    }

    private void setupAwardDetails(BaseViewHolder helper, AwardDetailsEntity item) {
        // Appending "" turns each value into a String, so the text overload of setText is used
        // whatever the value type.
        helper.setText(R.id.tv_published, item.getShares() + "")
                .setText(R.id.tv_checked, item.getOks() + "")
                .setText(R.id.tv_awards, item.getBonus() + "")
                .setText(R.id.tv_task_tips, item.getTips());
        String s = item.getNextTime();
        // The label reads as prefix, space, next time, space, suffix; a null time shows as the
        // text null.
        helper.setText(R.id.tv_next_time, mContext.getString(R.string.next_task_time_prefix) + " " + s + " " + mContext.getString(R.string.next_task_time_suffix));
    }

    private void setupTasks(BaseViewHolder helper, WxTaskEntity item) {
        String state;
        int color;
        TextView tvState = helper.getView(R.id.tv_state);
        boolean isExpanded = item.isExpanded();
        int status = item.getStatus();
        // Only CHECKED shows green; unchecked, refused and unknown statuses all show red.
        switch (status) {
            case UNCHECKED:
                color = R.color.color_ed1c40;
                state = mContext.getString(R.string.task_unchecked);
                break;
            case CHECKED:
                color = R.color.color_29cd17;
                state = mContext.getString(R.string.task_checked);
                break;
            case REFUSED:
                color = R.color.color_ed1c40;
                state = mContext.getString(R.string.task_refused);
                break;
            default:
                color = R.color.color_ed1c40;
                state = mContext.getString(R.string.task_unknown);
                break;
        }
        // The trailing arrow points up when the task is expanded and down when it is collapsed.
        tvState.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down, 0);
        // Rows alternate backgrounds by layout position: even positions such as 0 and 2 get
        // colorPrimaryDark, odd ones get bar_transparent.
        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, helper.getLayoutPosition() % 2 == 0 ? R.color.colorPrimaryDark : R.color.bar_transparent));
        // The two titles, the spacer and both images appear only while the task is expanded.
        helper.setGone(R.id.tv_moments_title, isExpanded)
                .setGone(R.id.space, isExpanded)
                .setGone(R.id.tv_privacy_title, isExpanded)
                .setGone(R.id.iv_moments, isExpanded)
                .setGone(R.id.iv_privacy, isExpanded)
                .setText(R.id.tv_daily_task, item.getDate_time() + mContext.getString(R.string.task))
                .setText(R.id.tv_state, state)
                .setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, color))
                .addOnClickListener(R.id.constraint_task);
        GlideUtils.load(mContext, item.getContent_url(), helper.getView(R.id.iv_moments), 0);
        GlideUtils.load(mContext, item.getLook_url(), helper.getView(R.id.iv_privacy), 0);
    }

    /**
     * Works as a toggle. Example: with 3 open, passing 5 collapses 3 and expands 5, and passing 5
     * again collapses it and leaves NO_POSITION.
     */
    public void setExpandPosition(int position) {
        // The old row is collapsed first because populateExpand reads mExpandedPosition, which
        // must still hold the old index here.
        if (mExpandedPosition != RecyclerView.NO_POSITION) {
            populateExpand(false);
        }
        // position is a data index and must point at a WxTaskEntity, or the cast in populateExpand
        // fails.
        if (mExpandedPosition != position) {
            mExpandedPosition = position;
            populateExpand(true);
        } else {
            mExpandedPosition = RecyclerView.NO_POSITION;
        }
    }

    private void populateExpand(boolean expand) {
        List<MultiItemEntity> data = getData();
        WxTaskEntity entity = (WxTaskEntity) data.get(mExpandedPosition);
        // Skips the rebind when the flag already matches.
        if (entity.isExpanded() != expand) {
            entity.setExpanded(expand);
            notifyItemChanged(mExpandedPosition);
        }
    }

    public void notifyEmpty(boolean isEmpty) {
        List<MultiItemEntity> data = getData();
        if (isEmpty) {
            // Adds the empty row only when the list holds at most one item, such as the summary
            // row alone.
            if (data.size() > 1) return;
            EmptyEntity emptyEntity = new EmptyEntity(TYPE_EMPTY);
            int position = data.size();
            data.add(emptyEntity);
            notifyItemRangeInserted(position, 1);
        } else {
            if (CollectionUtils.isEmpty(data)) return;
            // Only a trailing EmptyEntity is removed; after removal the new size equals its former
            // index, which is the position that gets notified.
            MultiItemEntity multiItemEntity = data.get(data.size() - 1);
            if (multiItemEntity instanceof EmptyEntity) {
                data.remove(multiItemEntity);
                notifyItemRemoved(data.size());
            }
        }
    }
}
