/*
 * Binds promotion-award rows of two kinds: header rows carrying a TitleHead and content rows
 * carrying a bonus record, both drawn into layouts with time, user, card count and money fields.
 * The mode passed at construction decides whether the card count column is shown, and rows
 * alternate backgrounds by position.
 */
package com.dj.mc.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.BonusLog;
import com.dj.mc.Entitys.PromotionAward;
import com.dj.mc.R;
import com.dj.mc.fragments.PromotionAwardFragment;
import com.evrevex.android_core.utils.StringUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Function: 推广奖励
 */
public class PromotionAwardAdapter extends BaseMultiItemQuickAdapter<PromotionAward, BaseViewHolder> {

    /**
     * Compared against PromotionAwardFragment.TUIGUANG and ME; any other value leaves the card
     * count column's visibility unchanged.
     */
    private int type = 0;

    public PromotionAwardAdapter(List<PromotionAward> data, int type) {
        super(data);
        this.type = type;
        // TITLE_HEAD rows bind the header from getHead, CONTENT rows bind the award record from
        // getAward. Items must report the matching type.
        addItemType(PromotionAward.TITLE_HEAD, R.layout.award_head_item);
        addItemType(PromotionAward.CONTENT, R.layout.award_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionAward item) {

        // Layout positions 0, 2 and 4 use the double-row drawable and odd positions the other one;
        // setting both keeps recycled rows correct.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.getView(R.id.lin_rex_item_bg).setBackgroundResource(R.drawable.promotion_award_item_bg_double_shape);
        } else {
            helper.getView(R.id.lin_rex_item_bg).setBackgroundResource(R.drawable.open_card_shape);
        }
        if (type == PromotionAwardFragment.TUIGUANG) {
            helper.getView(R.id.tv_rex_number).setVisibility(View.VISIBLE);
        } else if (type == PromotionAwardFragment.ME) {
            helper.getView(R.id.tv_rex_number).setVisibility(View.GONE);
        }
        switch (helper.getItemViewType()) {
            case PromotionAward.TITLE_HEAD:
                // The header row reads all four fields from getHead, so a header item must carry a
                // TitleHead.
                PromotionAward.TitleHead titleHead = item.getHead();
                helper.setText(R.id.tv_time, titleHead.getRegistrationTime())
                        .setText(R.id.tv_user_id, titleHead.getMobile())
                        .setText(R.id.tv_rex_number, titleHead.getCardNumber())
                        .setText(R.id.tv_money, titleHead.getContribute());
                break;
            case PromotionAward.CONTENT:
                BonusLog.DataBean.RecordsBean award = item.getAward();
                double bonus = award.getBonus();
                // The bonus is turned into text, parsed back with numberFormat2 and formatted with
                // it again. If parsing throws, the stack trace is printed and the money field
                // keeps its earlier text, while the time and user ID are already set.
                try {
                    helper.setText(R.id.tv_time, award.getReg_time())
                            .setText(R.id.tv_user_id, award.getMobile() + "")
                            .setText(R.id.tv_money, String.valueOf(StringUtils.
                                    numberFormat2().format(StringUtils.numberFormat2().
                                            parse(String.valueOf(bonus)).doubleValue())) + "");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (type == PromotionAwardFragment.TUIGUANG) {
                    helper.getView(R.id.tv_rex_number).setVisibility(View.VISIBLE);
                    // In TUIGUANG mode the column shows the record's opened card count, e.g. 3
                    // becomes "3".
                    helper.setText(R.id.tv_rex_number, award.getOpen_cards() + "");
                } else if (type == PromotionAwardFragment.ME) {
                    helper.getView(R.id.tv_rex_number).setVisibility(View.GONE);
                }
                break;
        }
    }
}
