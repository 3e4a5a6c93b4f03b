/*
 * A 45dp white title bar for an authorization screen: a clickable cancel label on the left and a
 * single-line title centered in the bar. Callers set the title and the helper before
 * createContentView runs, because the title is copied into the view only once at creation. Tapping
 * cancel and pressing back both go through cancelAuthorize, which tells the helper the user
 * cancelled only while mAuthorized is false and a helper exists. The label texts and colors come
 * from the STRINGS table, which the static initializer fills before any instance exists.
 */
package cn.jiguang.share.weibo.a;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthorizeHelper;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.AndroidUtils;

public class AuthorizeActivity extends PluginActivity{
    /**
     * Filled once in the static block; index 0 and 1 are the cancel label's two state colors,
     * index 2 is the title color and index 3 is the cancel label text.
     */
    private final static String[] STRINGS;

    protected TextView mCancelView;
    protected TextView mTitleView;
    protected String mTitle;
    protected AuthorizeHelper mAuthorizeHelper;
    /**
     * Guards cancelAuthorize so a finished authorization is not reported as cancelled.
     */
    private boolean mAuthorized;

    /**
     * Skips the callback when there is no helper, so the screen can close without one having been
     * set.
     */
    private void cancelAuthorize() {
        if(!mAuthorized && mAuthorizeHelper != null) {
            mAuthorizeHelper.onAuthCancle();
        }
    }

    /**
     * Builds the bar with the cancel label added before the title, then attaches the click handler
     * last, once both views exist.
     */
    protected View createContentView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(getContext(), 45)));

        relativeLayout.setBackgroundColor(Color.WHITE);

        mCancelView = new TextView(getContext());
        mCancelView.setClickable(true);
        mCancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // The label's color depends on its state, using the two colors from STRINGS[1] and
        // STRINGS[0].
        mCancelView.setTextColor(AndroidUtils.createColorStateList(Color.parseColor(STRINGS[1]), Color.parseColor(STRINGS[0])));
        mCancelView.setText(STRINGS[3]);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = AndroidUtils.dp2px(getContext(), 10);
        layoutParams.rightMargin = AndroidUtils.dp2px(getContext(), 10);
        mCancelView.setLayoutParams(layoutParams);
        relativeLayout.addView(mCancelView);

        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.parseColor(STRINGS[2]));
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        // Caps the title at 160dp; with single-line and END ellipsize, longer titles are cut off
        // with a trailing ellipsis rather than running under the cancel label.
        mTitleView.setMaxWidth(AndroidUtils.dp2px(getContext(), 160));

        RelativeLayout.LayoutParams layoutTitleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTitleView.setLayoutParams(layoutTitleParams);
        relativeLayout.addView(mTitleView);

        // Reads mTitle as it is now; calling setTitle after this point does not update the view.
        mTitleView.setText(mTitle);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is reported before finish() so the helper is told while the activity is
                // still alive.
                cancelAuthorize();
                finish();
            }
        });
        return relativeLayout;
    }

    public void setAuthorizeHelper(AuthorizeHelper authorizeHelper) {
        mAuthorizeHelper = authorizeHelper;
    }

    /**
     * Only stores the text; it takes effect when createContentView next builds the bar.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

	@Override
	public void onBackPress() {
		super.onBackPress();
		// Runs after the base back handling, so a back press always reports the cancel through the
		// same guard as the cancel label.
		cancelAuthorize();
	}

	// XOR-decodes an obfuscated string with a key repeating every 5 characters
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position modulo 5; for example index 7 gives 7 % 5 = 2,
			// so key 28. Applying the same XOR twice gives back the input.
			switch (i % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 32;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern() returns the canonical pooled instance, so equal results share one String
		// object.
		return new String(chars).intern();
	}

	static {
		String arr[] = new String[4];

		arr[0] = decode("");
		arr[1] = decode("");
		arr[2] = decode("");
		arr[3] = decode("");
		// The array is assigned to the final field only after all four slots are filled.
		STRINGS = arr;
	}
}
