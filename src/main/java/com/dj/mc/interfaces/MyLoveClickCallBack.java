/*
 * Callback pair so a caller can handle single and double clicks separately.
 */
package com.dj.mc.interfaces;

public interface MyLoveClickCallBack {
    void doubleClick();
    void oneClick();
}
