package com.evrevex.android_core.utils;

import android.graphics.Bitmap;

/**
 * Receives a generated QR code bitmap.
 */
public interface IcreateQrCode {
    void create(Bitmap bitmap);
}
