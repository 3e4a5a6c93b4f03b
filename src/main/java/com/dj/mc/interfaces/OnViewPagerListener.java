/*
 * Callbacks for a paged view: layout ready, page released, page selected.
 */
package com.dj.mc.interfaces;

public interface OnViewPagerListener {

    void onInitComplete();//布局初始化

    void onPageRelease(boolean isNext,int position);//view释放销毁回收

    void onPageSelected(int position,boolean isBottom);//页面滑动


}
