/*
 * A DialogFragment that inflates dlg_share, wires its six buttons through bindAll() and pins its
 * window to the bottom of the screen at full width in onStart(). Each button is bound with a
 * number that bind() later maps to one ShareListener method, with -1 for cancel. Every click
 * dismisses the fragment before the listener is consulted. Subclasses inflate another layout and
 * reuse bindAll(), which requires the same button ids to be present.
 */
package com.dj.mc.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dj.mc.R;

/**
 * Bottom sheet with five share targets: WeChat, Moments, QQ, Weibo and save.
 */
public class ShareDialog extends DialogFragment {

    public interface ShareListener {
        void shareWeixin();

        void shareFriends();

        void shareQQ();

        void shareSina();

        void shareDown();
    }

    /**
     * Read at click time, so setShareListener may be called before or after the dialog is shown;
     * when null, clicks only dismiss.
     */
    private ShareListener mShareListener;

    public void setShareListener(ShareListener shareListener) {
        mShareListener = shareListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return bindAll(inflater.inflate(R.layout.dlg_share, container, false));
    }

    /**
     * Protected so a subclass with a different layout can wire the same ids; findViewById returns
     * null for a missing id, so each id must exist in the inflated layout.
     */
    protected View bindAll(View view) {
        bind(view, R.id.dlg_share_wechat, 0);
        bind(view, R.id.dlg_share_moments, 1);
        bind(view, R.id.dlg_share_qq, 2);
        bind(view, R.id.dlg_share_weibo, 3);
        bind(view, R.id.dlg_share_save, 4);
        // -1 falls into the switch default, making cancel a plain dismiss.
        bind(view, R.id.dlg_share_cancel, -1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then no window is
        // adjusted.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Called in onStart because the dialog window exists only after the dialog is created;
            // this overrides the default width with full width and content height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Every button dismisses the dialog; which 0..4 picks the listener method, -1 none.
     */
    private void bind(View root, int id, final int which) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal runs before the null check, so every button closes the sheet even
                // without a listener.
                dismiss();
                if (mShareListener == null) {
                    return;
                }
                switch (which) {
                    case 0:
                        mShareListener.shareWeixin();
                        break;
                    case 1:
                        mShareListener.shareFriends();
                        break;
                    case 2:
                        mShareListener.shareQQ();
                        break;
                    case 3:
                        mShareListener.shareSina();
                        break;
                    case 4:
                        mShareListener.shareDown();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
