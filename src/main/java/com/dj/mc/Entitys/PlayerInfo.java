/*
 * Groups a TXVodPlayer with its URL, view, position and flags as public fields, with no accessors.
 */
package com.dj.mc.Entitys;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

public class PlayerInfo {
    public TXVodPlayer  txVodPlayer;
    public String       playURL;
    public boolean      isBegin;
    public int          pos;
    public View         playerView;
    public int          reviewstatus;
}
