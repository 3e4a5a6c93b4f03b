package com.dj.mc.account;

import android.content.Intent;
import android.view.View;

import com.dj.mc.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users in the stand-in's store, so each test starts from its own account. */
public abstract class AccountTestBase extends AppTestBase {
    /** A new user with this login password and fund password ("" for none). */
    protected static Store.User newUser(String password, String fundPassword) {
        synchronized (server.store) {
            Store.User u = server.store.addUser(freePhone(), password, "u");
            u.moneyPassword = fundPassword;
            return u;
        }
    }

    /** Waits for the next started intent that matches, e.g. one with no component. */
    protected static Intent waitForIntent(Predicate<Intent> match) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets the app run for this long, for replies that should change nothing on screen. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Clicks the view and waits for a new toast with this text. */
    protected static void clickForToast(View view, String text) {
        int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
