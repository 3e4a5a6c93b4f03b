package com.dj.mc.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.mc.AppTestBase;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users made in the stand-in's store, logged in through the app. */
abstract class MineTestBase extends AppTestBase {
    /** A new user with the password 123456, no fund password, no bank card, no coins, no cards. */
    static Store.User newUser() {
        synchronized (server.store) {
            String phone = freePhone();
            return server.store.addUser(phone, "123456", "用户" + phone.substring(7));
        }
    }

    /** A new user with fund password 888888, a bank card, the coins and the active cards. */
    static Store.User richUser(double coins, int cards) {
        Store.User u = newUser();
        synchronized (server.store) {
            u.moneyPassword = "888888";
            u.cardHolder = "王五";
            u.bank = "中国银行";
            u.bankBranch = "北京海淀支行";
            u.province = "北京";
            u.city = "北京";
            u.cardNum = "6216610200016587010";
            if (coins > 0) server.store.credit(u, coins, "测试");
            server.store.grantCards(u, cards, 0);
        }
        return u;
    }

    static void login(Store.User u) {
        loginAs(u.phone, "123456");
    }

    /** A small PNG picture in a temp file. */
    static File png() {
        try {
            BufferedImage img = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillRect(0, 0, 64, 40);
            g.dispose();
            File f = File.createTempFile("pick", ".png");
            f.deleteOnExit();
            ImageIO.write(img, "png", f);
            return f;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the gallery pick the activity started last with a small PNG (toasts so far are dropped). */
    static void answerGallery(Activity a) {
        org.robolectric.shadows.ShadowToast.reset();
        ShadowActivity.IntentForResult pick = nextForResult(a, Intent.ACTION_PICK);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
    }

    /** The next activity started for a result with this action (earlier other starts are skipped). */
    static ShadowActivity.IntentForResult nextForResult(Activity a, String action) {
        ShadowActivity.IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
            if (r == null) throw new AssertionError("no " + action + " started");
        } while (!action.equals(r.intent.getAction()));
        return r;
    }

    /** Answers the camera capture the activity started last by writing a PNG to its EXTRA_OUTPUT. */
    static void answerCamera(Activity a) {
        org.robolectric.shadows.ShadowToast.reset();
        ShadowActivity.IntentForResult capture = nextForResult(a, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Uri out = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // content://com.dj.mc.fileprovider/external/<path under external storage>
        if (!"external".equals(out.getPathSegments().get(0))) throw new AssertionError(out);
        File file = new File(com.evrevex.android_core.utils.FileUtil.SDCARD_DIR,
                out.getPath().substring("/external/".length()));
        file.getParentFile().mkdirs();
        try {
            java.nio.file.Files.copy(png().toPath(), file.toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Clicks a button of the PhotoPickDialog just shown. */
    static void pick(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A vertical drag on the view by dy pixels (positive pulls down), as a finger does. */
    static void drag(View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = 50, y = 300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The texts of every TextView inside the view, in layout order, joined by "|". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** The texts of list row i as the adapter binds it (rows off screen included). */
    @SuppressWarnings("unchecked")
    static String row(android.support.v7.widget.RecyclerView rv, int i) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> ad = rv.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
        ad.bindViewHolder(h, i);
        return texts(h.itemView);
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

}
