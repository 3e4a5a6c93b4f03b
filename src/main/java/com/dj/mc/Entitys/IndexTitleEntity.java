package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Has no fields; only its fixed item type 0x3E9 (1001) matters.
 */
public class IndexTitleEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0x3E9;
    }
}
