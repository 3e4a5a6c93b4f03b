/*
 * Checks the app's web-page screens: the banner's activity page in WebViewActivity, the course
 * page, the share page in its two hosts, and WxTaskFragment attached by hand. Each page has a
 * title bar whose first child is the back icon and whose second is the title text; title and
 * backIcon read them by position. Loading is checked through Robolectric's ShadowWebView, which
 * records the last URL, the back history and the clients. Links and titles are therefore fed to
 * those clients directly.
 */
package com.dj.mc.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.h5.CourseActivity;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.fragments.FXFragment;
import com.dj.mc.fragments.GiveIponeFragment;
import com.dj.mc.fragments.WxTaskFragment;
import com.evrevex.android_core.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends MineTestBase {

    /**
     * Text of the title bar's second child; it reads 加载中... until the page reports its title.
     */
    private static String title(View page) {
        return ((android.widget.TextView) ((ViewGroup) page.findViewById(R.id.tb_title)).getChildAt(1)).getText().toString();
    }

    private static View backIcon(View page) {
        return ((ViewGroup) page.findViewById(R.id.tb_title)).getChildAt(0);
    }

    /** Job 13: the home banner's page in WebViewActivity + GiveIponeFragment: URL, title, links, back. */
    @Test
    public void giveIphonePage() {
        // No login is done here; the banner image on the main screen starts the page.
        MainActivity main = open(MainActivity.class);
        settle();
        click(main, R.id.iv_iPhone);
        Intent intent = waitForStarted(WebViewActivity.class);
        assertEquals(GiveIponeFragment.class.getName(), intent.getStringExtra("fragment"));
        // The started intent itself is opened, so the activity gets the same fragment name and
        // extras.
        WebViewActivity a = open(WebViewActivity.class, intent);
        WebView web = a.findViewById(R.id.web_view);
        ShadowWebView sw = shadowOf(web);
        assertEquals("https://m.videoapp.example/#/activity", sw.getLastLoadedUrl());
        View page = a.findViewById(R.id.fl_content);
        assertEquals("加载中...", title(page));
        sw.getWebChromeClient().onReceivedTitle(web, "送iPhone活动");
        assertEquals("送iPhone活动", title(page));

        String link = "https://m.videoapp.example/#/activity/rules";
        // An http link is taken over and loaded in the same WebView, so it becomes the last loaded
        // URL.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, sw.getLastLoadedUrl());
        // A weixin: link is also claimed, but it is not loaded, so the last URL stays the rules
        // link.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals(link, sw.getLastLoadedUrl());

        // Two history entries give the back icon a page to return to. The first click calls goBack
        // and keeps the activity open; the second click finishes it.
        sw.pushEntryToHistory("https://m.videoapp.example/#/activity");
        sw.pushEntryToHistory(link);
        click(backIcon(page));
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        click(backIcon(page));
        assertTrue(a.isFinishing());
    }

    /** CourseActivity shows the course page; FXFragment in WebViewActivity has a back icon, on the tab none. */
    @Test
    public void courseAndSharePages() {
        // Opened without extras, CourseActivity loads Api.URL.COURSE_H5.
        CourseActivity course = open(CourseActivity.class);
        WebView web = course.findViewById(R.id.web_view);
        assertEquals(Api.URL.COURSE_H5, shadowOf(web).getLastLoadedUrl());
        View page = course.findViewById(R.id.fl_content);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新手教程");
        assertEquals("新手教程", title(page));
        click(backIcon(page));
        assertTrue(course.isFinishing());

        // Same shape as the rules intent the promotion screen starts: FXFragment plus a URL, which
        // is loaded as given.
        String url = "https://m.promo-site.example/#/promote?inviteCode=1&guild_id=0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("fragment", FXFragment.class.getName()).putExtra("url", url);
        WebViewActivity rules = open(WebViewActivity.class, intent);
        assertEquals(url, shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, backIcon(rules.findViewById(R.id.fl_content)).getVisibility());
        click(backIcon(rules.findViewById(R.id.fl_content)));
        assertTrue(rules.isFinishing());

        MainActivity main = open(MainActivity.class);
        // On the main screen's tab, the same fragment hides its back icon.
        assertEquals(View.GONE, backIcon(fragment(main, FXFragment.class).getView()).getVisibility());
    }

    /** WxTaskFragment, which nothing starts, works when created: its page, a share code, the copy code, a plain link and a video link. */
    @Test
    public void wxTaskFragmentWorksWhenCreated() {
        login(newUser());
        // The fragment is added to a bare FragmentActivity with commitNow, so its view and WebView
        // exist by the next line.
        WxTaskFragment f = WxTaskFragment.newInstance();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        WebView web = f.getView().findViewById(R.id.web_view);
        ShadowWebView sw = shadowOf(web);
        // The user logged in above is the one whose invite code the page is loaded with.
        assertTrue(sw.getLastLoadedUrl(), sw.getLastLoadedUrl().contains("#/promote?inviteCode="));
        assertEquals(View.GONE, backIcon(f.getView()).getVisibility());

        // share=1 without params succeeds here, unlike share=3 without params on the share tab.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/x?share=1"));
        waitForToast("分享成功");
        ShadowToast.reset();
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/x?share=4&params=%E6%8A%96%E9%87%91"));
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("抖金", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The return value is not checked; the link ends up loaded in the WebView.
        sw.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/next");
        assertEquals("https://h5.example/next", sw.getLastLoadedUrl());
        // Where videoId 1002 on the share tab gave position 1, this video gives position 2.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.example/x?videoId=1004"));
        assertEquals(2, waitForStarted(PlayActivity.class).getIntExtra("txlive_info_position", -1));
    }
}
