/*
 * Holds one row of award details for a multi-type list. The constructor sets bonus, shares, oks,
 * nextTime and isCanAdd; tips is left null and changes only through setTips. getItemType returns
 * the fixed WxAwardsAdapter.TYPE_AWARD_DETAILS, so an adapter that switches on item type puts
 * every instance in the same view type.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.WxAwardsAdapter;

public class AwardDetailsEntity implements MultiItemEntity {
    /**
     * Not a constructor argument, so getTips returns null until setTips runs.
     */
    private String tips;
    private float bonus;
    private int shares;
    private int oks;
    private String nextTime;
    /**
     * An int, not a boolean; nothing here limits or reads its value.
     */
    private int isCanAdd;

    public AwardDetailsEntity(float bonus, int shares, int oks, String nextTime, int isCanAdd) {
        this.bonus = bonus;
        this.shares = shares;
        this.oks = oks;
        this.nextTime = nextTime;
        this.isCanAdd = isCanAdd;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public float getBonus() {
        return bonus;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getOks() {
        return oks;
    }

    public void setOks(int oks) {
        this.oks = oks;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public int getIsCanAdd() {
        return isCanAdd;
    }

    public void setIsCanAdd(int isCanAdd) {
        this.isCanAdd = isCanAdd;
    }

    /**
     * Every instance reports item type TYPE_AWARD_DETAILS, so an adapter shows all of them with
     * one layout.
     */
    @Override
    public int getItemType() {
        return WxAwardsAdapter.TYPE_AWARD_DETAILS;
    }
}
