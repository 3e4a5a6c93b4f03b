/*
 * Collects a dialog description in a builder and builds it only in show. show inflates the layout,
 * pushes stored texts into matching TextViews, attaches stored listeners to matching views, and
 * places the result in a new BaseDialog that is shown at once. Each show call builds a fresh
 * dialog from the same stored settings.
 */
package com.evrevex.android_core.base;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the dialog {@link Builder}: a layout, texts and click listeners by view id, shown in a
 * {@link BaseDialog}.
 */
public class BaseDialogFragment {

    /**
     * B is the builder's own subtype, so a subclass declared as Foo extends Builder<Foo> keeps its
     * type through chained setters; the casts to B rely on that.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final FragmentActivity mActivity;
        private int mLayoutId;
        private int mAnimStyle = BaseDialog.AnimStyle.DEFAULT;
        /**
         * Keyed by view id; a second setText or setOnClickListener for the same id replaces the
         * first.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<BaseDialog.OnClickListener> mListeners = new SparseArray<>();

        public Builder(FragmentActivity activity) {
            mActivity = activity;
        }

        public B setContentView(int layoutId) {
            mLayoutId = layoutId;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return (B) this;
        }

        /**
         * A click does not dismiss the dialog; the listener may.
         */
        public B setOnClickListener(int viewId, BaseDialog.OnClickListener listener) {
            mListeners.put(viewId, listener);
            return (B) this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(mActivity);
            View content = LayoutInflater.from(mActivity).inflate(mLayoutId, null);
            for (int i = 0; i < mTexts.size(); i++) {
                View view = content.findViewById(mTexts.keyAt(i));
                // Any TextView subclass, such as Button, gets the text; ids that are missing or
                // that name another kind of view are skipped.
                if (view instanceof TextView) {
                    ((TextView) view).setText(mTexts.valueAt(i));
                }
            }
            for (int i = 0; i < mListeners.size(); i++) {
                View view = content.findViewById(mListeners.keyAt(i));
                final BaseDialog.OnClickListener listener = mListeners.valueAt(i);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(dialog, v);
                        }
                    });
                }
            }
            dialog.setContentView(content);
            dialog.setAnimStyle(mAnimStyle);
            dialog.show();
            return dialog;
        }
    }
}
