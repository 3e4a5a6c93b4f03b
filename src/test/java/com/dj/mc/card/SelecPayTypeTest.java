/*
 * Covers the pay-channel chooser and the screens it leads to. openSelect starts the chooser with a
 * card count and amount and waits for its tip; clicking a channel starts the next screen, whose
 * intent the test reads and, for the H5 and QR pages, opens itself. Two store flags,
 * officialPayByPath and officialPayByWechat, change the stub server's billing reply and are reset
 * in finally blocks because the store outlives each test. lastOrder finds the user's newest order,
 * while decode and countdownText read back what the QR page renders.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.card.BankCardPayActivity;
import com.dj.mc.activities.card.PayH5WebActivity;
import com.dj.mc.activities.card.SelecPayTypeActivity;
import com.dj.mc.activities.mines.WechatPlayActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: choosing the official pay channel, the H5 pay page and the WeChat QR page. */
public class SelecPayTypeTest extends CardTestBase {

    /**
     * The activate count is always 0 here, so only the buy count and amount vary between tests.
     */
    private static SelecPayTypeActivity openSelect(int buy, double amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelecPayTypeActivity.class);
        intent.putExtra("buyCardNum", buy);
        intent.putExtra("activateCardNum", 0);
        intent.putExtra("amount", amount);
        SelecPayTypeActivity a = open(SelecPayTypeActivity.class, intent);
        waitFor(() -> text(a, R.id.tv_tip).length() > 0);
        return a;
    }

    /**
     * Walks the store's orders from the end under its lock, so the most recently added order of
     * this user is returned; returns null if the user has none, which the first test asserts
     * against.
     */
    private static Store.Order lastOrder(Store.User u) {
        synchronized (server.store) {
            for (int i = server.store.orders.size() - 1; i >= 0; i--) {
                if (server.store.orders.get(i).userId == u.id) return server.store.orders.get(i);
            }
        }
        return null;
    }

    @Test
    public void alipayOpensTheBillingPageWhoseReturnLinkEndsAtTheRecords() {
        Store.User u = loggedInUser("");
        SelecPayTypeActivity a = openSelect(1, 299.0);
        clickLater(a.findViewById(R.id.cl_ali_pay));
        Intent page = waitForStarted(PayH5WebActivity.class);
        Store.Order o = lastOrder(u);
        assertNotNull(o);
        assertEquals(3, o.status);
        assertEquals(0, o.payType);
        assertEquals(299.0, o.price, 0.001);
        assertEquals(1, page.getIntExtra("type", -1));
        // The billing page's HTML must embed the new order's number, which ties the page to the
        // order just created.
        assertTrue(page.getStringExtra("html").contains(o.orderNo));

        PayH5WebActivity web = open(PayH5WebActivity.class, page);
        WebView view = web.findViewById(R.id.wv_web_view);
        // Mixed content must be refused on the billing WebView.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        String html = shadowOf(view).getLastLoadData().data;
        // Takes the first href in the loaded HTML and hands it to the page's WebViewClient as if
        // the user had followed it.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1));
        assertEquals(WithdrawRecordActivity.BUY, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
        assertTrue(web.isFinishing());
        // Following the return link only changes screens; the order status stays at the value set
        // when it was placed.
        assertEquals(3, o.status);
    }

    @Test
    public void aBillingUrlWithoutAQueryIsPostedWhole() {
        Store.User u = loggedInUser("");
        // Switches the stub server to a billing URL without a query; the finally block puts it
        // back even if an assertion fails.
        server.store.officialPayByPath = true;
        try {
            SelecPayTypeActivity a = openSelect(1, 299.0);
            clickLater(a.findViewById(R.id.cl_ali_pay));
            Intent page = waitForStarted(PayH5WebActivity.class);
            // Even with that URL form, the generated page must still show the order number label.
            assertTrue(page.getStringExtra("html").contains("订单号：" + lastOrder(u).orderNo));
        } finally {
            server.store.officialPayByPath = false;
        }
    }

    @Test
    public void bankCardOpensTheTransferFormAndWechatShowsItsNotice() {
        loggedInUser("");
        SelecPayTypeActivity a = openSelect(2, 598.0);
        clickLater(a.findViewById(R.id.cl_wechat_pay));
        // The WeChat entry only raises a notice toast, checked at once without waiting.
        assertEquals("此功能正在升级中。。。", ShadowToast.getTextOfLatestToast());
        clickLater(a.findViewById(R.id.cl_union_pay));
        Bundle extras = waitForStarted(BankCardPayActivity.class).getExtras();
        assertEquals(2, extras.getInt("buyCardNum"));
        assertEquals(598.0, extras.getDouble("amount"), 0.001);
        // Card count, amount and a platform id of PAY2 are passed on to the bank-card form.
        assertEquals("PAY2", extras.getString("platformId"));
    }

    @Test
    public void aWechatPayUrlIsShownAsAQrCodeWithATwoHourCountdown() throws Exception {
        Store.User u = loggedInUser("");
        // The flag is reset in finally before the remaining assertions run, so a later failure
        // cannot leave other tests on the WeChat reply.
        server.store.officialPayByWechat = true;
        Intent started;
        try {
            SelecPayTypeActivity a = openSelect(1, 299.0);
            clickLater(a.findViewById(R.id.cl_ali_pay));
            started = waitForStarted(WechatPlayActivity.class);
        } finally {
            server.store.officialPayByWechat = false;
        }
        String url = started.getStringExtra("html");
        assertTrue(url.contains("/pay/weixin?orderNo=" + lastOrder(u).orderNo));
        assertEquals(299.0, started.getDoubleExtra("amount", 0), 0.001);

        WechatPlayActivity w = open(WechatPlayActivity.class, started);
        assertTrue(text(w, R.id.tv_amount).endsWith("¥ 299.0"));
        ImageView qr = w.findViewById(R.id.img_wechat_pay);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Decoding the rendered QR bitmap must give back exactly the URL extra, which proves the
        // image encodes the pay link.
        assertEquals(url, decode(bitmap));
        LinearLayout countdown = w.findViewById(R.id.tv_effective);
        assertEquals("02:00:00", countdownText(countdown));
        // Readable on the screen's dark background: at least the 4.5:1 contrast of body text.
        ViewGroup content = w.findViewById(android.R.id.content);
        int background = ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
        for (int i = 0; i < countdown.getChildCount(); i++) {
            int color = ((TextView) countdown.getChildAt(i)).getCurrentTextColor();
            assertTrue(ColorUtils.calculateContrast(color, background) >= 4.5);
        }
        // Advancing the main looper 61 seconds must take the countdown from 02:00:00 to 01:58:59,
        // so the countdown ticks on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("01:58:59", countdownText(countdown));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equal to the width), wraps them as a
     * luminance source, binarizes them with HybridBinarizer and reads them with zxing's
     * QRCodeReader, which throws if no code is found.
     */
    private static String decode(Bitmap b) throws Exception {
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Joins the texts of all child views with no separator, so the expected "02:00:00" relies on
     * the digits and colons being separate TextViews in order.
     */
    private static String countdownText(LinearLayout v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.getChildCount(); i++) sb.append(((TextView) v.getChildAt(i)).getText());
        return sb.toString();
    }
}
