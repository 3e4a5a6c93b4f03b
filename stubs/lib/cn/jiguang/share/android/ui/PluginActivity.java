// Stand-in for the JiGuang JShare SDK: the base of the SDK's own screens.
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Shows createContentView() as the content, and routes the back key to onBackPress().
 */
public class PluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = createContentView();
        if (content != null) {
            setContentView(content);
        }
    }

    protected View createContentView() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        onBackPress();
    }

    public void onBackPress() {
        finish();
    }
}
