/*
 * Builds and shows an AlertDialog around the dlg_message layout. The Builder setters only store
 * values; show() copies the title, message and both button labels into a freshly inflated view
 * once, then wires the buttons and displays the dialog. Text setters must therefore run before
 * show(), while mListener is read at click time. Each button dismisses the dialog first and then
 * calls the matching listener method if a listener is set.
 */
package com.dj.mc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.mc.R;

/**
 * A dialog with a title, a message and cancel/confirm buttons. Either button dismisses it.
 */
public class MessageDialog {

    /**
     * Button callback; onCancel has an empty default body, so callers that react only to confirm
     * implement onConfirm alone.
     */
    public interface OnListener {
        void onConfirm(Dialog dialog);

        default void onCancel(Dialog dialog) {
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mConfirm;
        private CharSequence mCancel;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            mCancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Dialog show() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_message, null);
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            TextView title = view.findViewById(R.id.dlg_message_title);
            TextView message = view.findViewById(R.id.dlg_message_text);
            Button confirm = view.findViewById(R.id.dlg_message_confirm);
            Button cancel = view.findViewById(R.id.dlg_message_cancel);
            title.setText(mTitle);
            message.setText(mMessage);
            // A null confirm or cancel label keeps the text from the layout, whereas a null title
            // or message is passed to setText and leaves that view empty.
            if (mConfirm != null) {
                confirm.setText(mConfirm);
            }
            if (mCancel != null) {
                cancel.setText(mCancel);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal comes before the callback, so onConfirm receives a dialog that is
                    // already closed.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onConfirm(dialog);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button calls onCancel even when the caller never overrode it;
                    // with the default body this only closes the dialog.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
            // The same dialog is returned so callers can close it programmatically.
            dialog.show();
            return dialog;
        }
    }
}
