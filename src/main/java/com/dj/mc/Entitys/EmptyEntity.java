package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A placeholder row with no data; only its item type matters.
 */
public class EmptyEntity implements MultiItemEntity {

    private int itemType;

    public EmptyEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
