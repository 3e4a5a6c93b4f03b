package com.dj.mc.card;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.mc.AppTestBase;
import com.dj.mc.helper.OnClickUtils;


import java.time.Duration;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users of their own for the card, pay and coin tests, and helpers to read list rows. */
abstract class CardTestBase extends AppTestBase {
    /** A new user on the server (password 123456), with the given fund password ("" for none). */
    static Store.User newUser(String fundPassword) {
        synchronized (server.store) {
            String phone = freePhone();
            Store.User u = server.store.addUser(phone, "123456", "u" + phone.substring(7));
            u.moneyPassword = fundPassword;
            return u;
        }
    }

    /** A new user, signed in: the values LoginActivity keeps after a login, with a token from the server. */
    static Store.User loggedInUser(String fundPassword) {
        Store.User u = newUser(fundPassword);
        signIn(u);
        return u;
    }

    /** Lays the list out and returns the row view at this adapter position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

    /** Clicks a view that ignores a second tap within 2 s (OnClickUtils), 2 s after the last one. */
    static void clickLater(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        click(v);
    }

    /** Lays the list out in a short window and scrolls it to its end, as a user's swipe does. */
    static void scrollToEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 800);
        rv.scrollBy(0, 100000);
    }

    /** The title shown in the screen's title bar. */
    static String title(Activity a, int titleBarId) {
        return ((TextView) ((ViewGroup) a.findViewById(titleBarId)).getChildAt(1)).getText().toString();
    }

}
