/*
 * Lists the icon shapes a like button can use.
 */
package com.dj.mc.views.like;

/**
 * 描述:icon的类型
 */
public enum IconType {
  Heart, Thumb, Star
}
