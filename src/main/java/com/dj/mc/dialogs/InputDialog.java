/*
 * Builds and shows an AlertDialog around the dlg_input layout. The Builder setters only store
 * values; show() inflates a fresh view, copies the title, hint and confirm label into it once,
 * wires both buttons and displays the dialog. Setters that change text must therefore run before
 * show(). mListener, however, is read when a button is clicked, so setListener still takes effect
 * after show(). Each click dismisses the dialog before the listener runs.
 */
package com.dj.mc.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.mc.R;

/**
 * A dialog with a title, one text field and cancel/confirm buttons. Either button dismisses it.
 */
public class InputDialog {

    /**
     * Callback for the two buttons; onCancel has an empty default body, so a caller that only
     * needs the typed text implements onConfirm alone.
     */
    public interface OnListener {
        /** content is the field's text as typed. */
        void onConfirm(Dialog dialog, String content);

        default void onCancel(Dialog dialog) {
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mHint;
        private CharSequence mConfirm;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            mHint = hint;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirm = confirm;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Dialog show() {
            // The view is inflated with a null parent because the AlertDialog hosts it; each
            // show() call builds a new view and dialog, so one Builder can show the dialog again.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_input, null);
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(view).create();
            TextView title = view.findViewById(R.id.dlg_input_title);
            final EditText edit = view.findViewById(R.id.dlg_input_edit);
            Button confirm = view.findViewById(R.id.dlg_input_confirm);
            Button cancel = view.findViewById(R.id.dlg_input_cancel);
            title.setText(mTitle);
            edit.setHint(mHint);
            // Only the confirm label is null-checked, so a null keeps the layout's own label; a
            // null title or hint simply leaves that text empty.
            if (mConfirm != null) {
                confirm.setText(mConfirm);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is already dismissed when onConfirm runs, so the listener never
                    // has to close it.
                    dialog.dismiss();
                    if (mListener != null) {
                        // The text is read at click time and passed as typed, neither trimmed nor
                        // checked, so it may be empty.
                        mListener.onConfirm(dialog, edit.getText().toString());
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
            // The shown dialog is returned so the caller can still dismiss it from outside.
            dialog.show();
            return dialog;
        }
    }
}
