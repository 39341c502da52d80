// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x MultiItemEntity: an item that tells
// BaseMultiItemQuickAdapter which row layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
