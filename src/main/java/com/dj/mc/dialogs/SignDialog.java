/*
 * Shows the dlg_sign layout in an AlertDialog. show() copies the stored title and content into the
 * view, loads the banner or hides it, and makes the confirm button dismiss the dialog. Setters
 * must run before show(), because their values are read only there.
 */
package com.dj.mc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;

/**
 * Shows the daily sign-in reward: a title, a banner image and a text, closed by its button.
 */
public class SignDialog {

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private String mContent;
        private String mBannerUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setBannerImg(String url) {
            mBannerUrl = url;
            return this;
        }

        public Dialog show() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_sign, null);
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            ((TextView) view.findViewById(R.id.dlg_sign_title)).setText(mTitle);
            ((TextView) view.findViewById(R.id.dlg_sign_content)).setText(mContent);
            ImageView banner = view.findViewById(R.id.dlg_sign_banner);
            // A missing or empty URL hides the banner with GONE, so the layout closes the gap
            // instead of leaving an empty image area.
            if (mBannerUrl == null || mBannerUrl.isEmpty()) {
                banner.setVisibility(View.GONE);
            } else {
                GlideUtils.load(mContext, mBannerUrl, banner);
            }
            // The only button just dismisses; the dialog reports nothing back to the caller.
            view.findViewById(R.id.dlg_sign_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
