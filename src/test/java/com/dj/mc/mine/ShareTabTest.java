/*
 * Exercises the share tab, whose web page asks the app for actions through links carrying share,
 * videoId or imageId in the query. openShareTab must run first: it opens the main screen on that
 * tab and sets fx and web, which tap and posterDialog then use. Each tap hands a link to the
 * page's WebViewClient and reports whether the app handled it instead of the page.
 */
package com.dj.mc.mine;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dj.mc.DjApp;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.dialogs.ShareImageDialog;
import com.dj.mc.fragments.FXFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTabTest extends MineTestBase {

    /**
     * Base of the links that tap builds; tap changes only the query after it.
     */
    private static final String PAGE = "https://m.promo-site.example/app";

    private FXFragment fx;
    private WebView web;

    /** Logs in, opens the share tab (tab 3) and returns its page's WebViewClient. */
    private WebViewClient openShareTab(Store.User u) {
        u.lastSignDay = server.store.today();
        login(u);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_zhuan);
        fx = fragment(main, FXFragment.class);
        web = fx.getView().findViewById(R.id.web_view);
        return shadowOf(web).getWebViewClient();
    }

    /** Follows a link of the page, as a tap on it does; true when the app took it over. */
    private boolean tap(WebViewClient client, String query) {
        // Clears the toasts shown so far, so the toast checks after a tap see only what that tap
        // caused.
        ShadowToast.reset();
        return client.shouldOverrideUrlLoading(web, PAGE + "?" + query);
    }

    private DialogFragment posterDialog() {
        // The poster dialog is added by tag to the fragment's child manager some time after the
        // tap, not at once. It is therefore waited for, and then settled.
        waitFor(() -> fx.getChildFragmentManager().findFragmentByTag("ShareImageDialog") != null);
        settle();
        return (DialogFragment) fx.getChildFragmentManager().findFragmentByTag("ShareImageDialog");
    }

    /** Job 12: share codes to WeChat, Moments, QQ, Weibo or the clipboard; the video link; the poster shared or saved. */
    @Test
    public void shareTab() {
        // Storage permission is granted so the poster can be saved. shareRules leaves it out to
        // get the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User u = newUser();
        WebViewClient client = openShareTab(u);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/#/promote?inviteCode=" + u.id + "&"));

        // Codes 0 to 3 are each handled by the app and answered with a success toast.
        for (String code : new String[]{"0", "1", "2", "3"}) {
            assertTrue(tap(client, "share=" + code + "&params=%E5%BF%AB%E6%9D%A5%E6%B3%A8%E5%86%8C"));
            waitForToast("分享成功");
        }
        // Code 4 copies params to the clipboard URL-decoded, as the clipboard check below shows.
        assertTrue(tap(client, "share=4&params=%E9%82%80%E8%AF%B7%E7%A0%81" + u.id));
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码" + u.id, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // The video is placed at position 1 of DjApp.bottomList, and PlayActivity is started at
        // that position.
        assertTrue(tap(client, "videoId=1002"));
        Intent play = waitForStarted(PlayActivity.class);
        assertEquals(1, play.getIntExtra("txlive_info_position", -1));
        assertEquals("1002", DjApp.bottomList.get(1).getVideo_id());

        assertTrue(tap(client, "imageId=3"));
        DialogFragment poster = posterDialog();
        assertTrue(poster instanceof ShareImageDialog);
        poster.getDialog().findViewById(R.id.dlg_share_wechat).performClick();
        waitForToast("分享成功");

        // A second tap shows the dialog anew, this time to save the poster.
        assertTrue(tap(client, "imageId=3"));
        posterDialog().getDialog().findViewById(R.id.dlg_share_save).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存 : "));
    }

    /** An unknown share code goes to the page; Weibo without text fails; no storage permission: nothing saved. */
    @Test
    public void shareRules() {
        WebViewClient client = openShareTab(newUser());
        // An unknown code is not handled, so the WebView loads the link itself.
        assertFalse(tap(client, "share=9"));
        // Code 3 without params is still handled, but ends in an error toast.
        assertTrue(tap(client, "share=3"));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败:"));

        assertTrue(tap(client, "imageId=4"));
        posterDialog().getDialog().findViewById(R.id.dlg_share_save).performClick();
        waitForToast("图片保存失败 : 没有存储权限");
    }
}
