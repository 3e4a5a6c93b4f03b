/*
 * Opens two screens directly, using hand-built intents with the extras they read. The H5 form page
 * gets an HTML string in its "from" extra, and the test checks that it loads that HTML unchanged,
 * refuses mixed content and shows the loading title, and that following its return link starts the
 * records screen and finishes the page. The pay-success page is only checked for its title.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dj.mc.R;
import com.dj.mc.activities.card.PlayFromH5Activity;
import com.dj.mc.activities.mines.PaySucessActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: screens nothing starts, opened with the extras they read. */
public class UnstartedScreensTest extends CardTestBase {

    @Test
    public void theH5FormPageLoadsItsHtmlAndItsEndLinkLeadsToTheRecords() {
        // The page embeds a link carrying click=1, and the same URL is later handed to the
        // WebViewClient.
        String html = "<html><body><form action=\"http://127.0.0.1/pay\"><a href=\"http://127.0.0.1/pay/return?orderNo=X&click=1\">完成</a></form></body></html>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayFromH5Activity.class);
        intent.putExtra("from", html);
        PlayFromH5Activity a = open(PlayFromH5Activity.class, intent);
        WebView view = a.findViewById(R.id.wv_web_view);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertEquals(html, shadowOf(view).getLastLoadData().data);
        assertEquals("加载中...", title(a, R.id.tb_web_title));
        // Simulates the WebView following the return link, which should start the records screen
        // in its BUY mode.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/pay/return?orderNo=X&click=1");
        assertEquals(WithdrawRecordActivity.BUY, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePaySuccessPageShowsItsTitle() {
        PaySucessActivity a = open(PaySucessActivity.class);
        assertEquals("支付成功", title(a, R.id.tb_title));
    }
}
