/*
 * Extends the share sheet with an image preview: onCreateView inflates dlg_share_image, loads
 * mImageUrl into its image view via GlideUtils and then reuses the parent's bindAll() to wire the
 * share buttons.
 */
package com.dj.mc.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;

/**
 * Shows an image (setImageUrl) above the five share targets: WeChat, Moments, QQ, Weibo and save.
 */
public class ShareImageDialog extends ShareDialog {

    private String mImageUrl;

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_share_image, container, false);
        // mImageUrl is read only here, so setImageUrl must be called before the fragment's view is
        // created; the value is passed to GlideUtils unchecked.
        GlideUtils.load(getContext(), mImageUrl, view.findViewById(R.id.dlg_share_image));
        return bindAll(view);
    }
}
