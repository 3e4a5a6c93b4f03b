// Stand-in for the BaseRecyclerViewAdapterHelper list adapter library: the entity of a multi-type list.
package com.chad.library.adapter.base.entity;

/**
 * A list entry that names its own view type, for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
