package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.IndexAdapter;

/**
 * Has no fields; only its fixed item type TYPE_TITLE matters.
 */
public class IndexTitleEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return IndexAdapter.TYPE_TITLE;
    }
}
