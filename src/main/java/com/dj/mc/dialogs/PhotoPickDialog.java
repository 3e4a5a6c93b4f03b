/*
 * Shows the dlg_photo_pick layout in an AlertDialog with camera, gallery and cancel buttons.
 * show() wires the three buttons on a freshly inflated view and displays the dialog. Each button
 * dismisses the dialog first; the camera and gallery buttons then call the listener, which is read
 * at click time.
 */
package com.dj.mc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dj.mc.R;

/**
 * Offers camera or gallery. Every button dismisses the dialog.
 */
public class PhotoPickDialog {

    /**
     * Both methods receive the clicked button's view rather than the dialog, since the dialog is
     * already dismissed by then.
     */
    public interface OnPickListener {
        void onOpenCamera(View view);

        void onOpenGallery(View view);
    }

    public static class Builder {
        private final Context mContext;
        private OnPickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnPickListener(OnPickListener listener) {
            mListener = listener;
            return this;
        }

        public Dialog show() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_photo_pick, null);
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            view.findViewById(R.id.dlg_photo_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onOpenCamera(v);
                    }
                }
            });
            view.findViewById(R.id.dlg_photo_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onOpenGallery(v);
                    }
                }
            });
            // Cancel only closes the dialog; no listener method exists for it.
            view.findViewById(R.id.dlg_photo_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Returned so the caller can dismiss the dialog itself.
            dialog.show();
            return dialog;
        }
    }
}
