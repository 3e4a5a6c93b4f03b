package com.dj.mc.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AccountTestBase {

    /** The shown sign-in dialog's title, or null. */
    private static String signDialogTitle() {
        // Searches every dialog shown so far for the one holding the sign-in title view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.dlg_sign_title);
            if (title != null) return title.getText().toString();
        }
        return null;
    }

    @Test
    public void signInRewardsOnceADay() {
        Store.User u = newUser("123456", "");
        signIn(u);
        open(MainActivity.class);
        waitFor(() -> signDialogTitle() != null);
        // The first open of the day credits 1.00 coin on the server and names the amount in the
        // title.
        assertTrue(signDialogTitle(), signDialogTitle().contains("1.00金元"));
        assertEquals(1.0, u.coins, 0.001);

        // Clears the recorded dialogs, so the check below sees only dialogs from the second open.
        ShadowDialog.reset();
        open(MainActivity.class);
        // Waits for any replies. No new dialog may appear and the coin total must stay at 1.
        settle(1500);
        assertNull(signDialogTitle());
        assertEquals(1.0, u.coins, 0.001);
    }

    @Test
    public void newerVersionOffersTheUpgradeAndDownloadsIt() {
        DialogFragment upgrade;
        // A version above the restored default makes the app offer the upgrade.
        server.store.appVersion = new BigDecimal(2000000);
        try {
            MainActivity main = open(MainActivity.class);
            // The upgrade fragment is added only after the version reply arrives, so the test
            // waits for its tag.
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
            upgrade = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
        } finally {
            server.store.appVersion = new BigDecimal(1000000);
        }
        Dialog dialog = upgrade.getDialog();
        assertEquals(server.store.versionDescription,
                ((TextView) dialog.findViewById(R.id.dlg_upgrade_description)).getText().toString());
        // A non-mandatory upgrade can be dismissed.
        assertTrue(upgrade.isCancelable());

        dialog.findViewById(R.id.dlg_upgrade_button).performClick();
        // Skips other started Intents until the install Intent with ACTION_VIEW appears.
        Intent install = waitForIntent(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "DouJin/app-release.apk");
        assertEquals(server.store.placeholderPng.length, apk.length());
        // The finished bar keeps the bar colour over the white track.
        android.view.View bar = dialog.findViewById(R.id.dlg_upgrade_button);
        // Renders the button. The sampled point sits half the height in from the left edge, inside
        // the filled part of the bar.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        assertEquals(0xFFF8E71C, shot.getPixel(bar.getHeight() / 2, bar.getHeight() / 2));
    }

    @Test
    public void mandatoryUpgradeCannotBeClosed() {
        // Along with the raised version, mandatoryUpdate = 1 should lock the dialog.
        server.store.appVersion = new BigDecimal(2000000);
        server.store.mandatoryUpdate = 1;
        try {
            MainActivity main = open(MainActivity.class);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
            DialogFragment upgrade = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
            assertFalse(upgrade.isCancelable());
            // A mandatory upgrade hides its close control and cannot be cancelled.
            assertEquals(android.view.View.GONE, upgrade.getDialog().findViewById(R.id.dlg_upgrade_close).getVisibility());
        } finally {
            server.store.appVersion = new BigDecimal(1000000);
            server.store.mandatoryUpdate = 0;
        }
    }

    @Test
    public void tabsNeedLoginForLikedShareAndMine() {
        MainActivity main = open(MainActivity.class);
        BottomNavigationView nav = main.findViewById(R.id.bnv_home);
        ViewPager pager = main.findViewById(R.id.vp_home);
        // Page 1 belongs to this tab, and the signed-out checks below expect to stay there.
        nav.setSelectedItemId(R.id.home_dd);
        assertEquals(1, pager.getCurrentItem());
        // While signed out, each of these tabs starts LoginActivity and leaves both the selection
        // and the page unchanged.
        for (int id : new int[]{R.id.home_zan, R.id.home_zhuan, R.id.home_me}) {
            nav.setSelectedItemId(id);
            waitForStarted(LoginActivity.class);
            assertEquals(R.id.home_dd, nav.getSelectedItemId());
            assertEquals(1, pager.getCurrentItem());
        }

        // After sign-in, the same tabs map to pages 2, 3 and 4, and home_dou maps to page 0.
        signIn(newUser("123456", ""));
        nav.setSelectedItemId(R.id.home_zan);
        assertEquals(2, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.home_zhuan);
        assertEquals(3, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.home_me);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.id.home_me, nav.getSelectedItemId());
        nav.setSelectedItemId(R.id.home_dou);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backOnceHintsBackTwiceLeaves() {
        // the double-press window keeps its last press across tests: start well after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Three seconds later the earlier press no longer counts, so this press only hints again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This press comes 500 ms after the previous one, inside the window, so the screen
        // finishes once the looper runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(main.isFinishing());
    }
}
