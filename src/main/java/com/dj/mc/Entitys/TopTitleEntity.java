/*
 * Carries the home header values: amount as text, the count of expiring cards, a level and a
 * status. It reports a fixed item type so a multi-type list adapter can choose the header layout
 * for it.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.IndexAdapter;

/**
 * The home header row (item type 999), built in code from the card prompt reply.
 */
public class TopTitleEntity implements MultiItemEntity {

    private String amount;
    private int expire_card_nums;
    private int level;
    private int status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getExpire_card_nums() {
        return expire_card_nums;
    }

    public void setExpire_card_nums(int expire_card_nums) {
        this.expire_card_nums = expire_card_nums;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getItemType() {
        // The type is fixed for the class, so every instance returns IndexAdapter.TYPE_TOP_TITLE
        // whatever its fields hold.
        return IndexAdapter.TYPE_TOP_TITLE;
    }
}
