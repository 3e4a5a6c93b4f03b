/*
 * Shows the dlg_wx_example layout in an AlertDialog whose only button dismisses it.
 */
package com.dj.mc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dj.mc.R;

/**
 * Explains which screenshots the WeChat moments task needs.
 */
public class WxExampleDialog {

    public static class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Dialog show() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_wx_example, null);
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            // Reports nothing to the caller; the returned dialog is its only handle.
            view.findViewById(R.id.dlg_wx_example_confirm).setOnClickListener(new View.OnClickListener() {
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
