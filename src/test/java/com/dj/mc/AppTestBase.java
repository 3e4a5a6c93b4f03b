package com.dj.mc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.helper.OnClickUtils;
import com.evrevex.android_core.net.RestCreator;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the backend stand-in that StubServerRunner started for the app;
 * helpers wait for the app's asynchronous requests on the main looper.
 */
@RunWith(StubServerRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = StubServerRunner.SERVER;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /**
     * Static state that outlives a test in one JVM: ButterKnife's click debouncer is re-armed by a
     * main-looper post that a test ending right after a click leaves undone; OnClickUtils keeps the
     * last tap time while the looper clock starts anew; FileUtil and FileProvider keep the storage
     * paths of the first test that used them.
     */
    @Before
    public void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = OnClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FileUtil.SDCARD_DIR));
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server.broken.clear();
    }

    /** Lets requests still in flight answer inside this test, not in the next one. */
    @After
    public void finishRequests() {
        settle();
    }

    /**
     * Waits until the app has no request of its RestClient in flight and the main looper has run
     * every reply (replies that start further requests are followed too).
     */
    protected static void settle() {
        final Dispatcher dispatcher;
        try {
            Field f = RestCreator.class.getDeclaredField("sRetrofit");
            f.setAccessible(true);
            Retrofit retrofit = (Retrofit) f.get(null);
            if (retrofit == null) return;
            dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Pulls to refresh while this path answers with the HTTP code (200: an unsuccessful reply);
     * whether the spinner still turns once the reply is in.
     */
    protected static boolean stillRefreshingWhenBroken(String path, int code, SwipeRefreshLayout refresh,
                                                       SwipeRefreshLayout.OnRefreshListener listener) {
        server.broken.put(path, code);
        refresh.setRefreshing(true);
        listener.onRefresh();
        settle();
        server.broken.clear();
        return refresh.isRefreshing();
    }

    /** Stores a fresh token and the user fields as the app does after logging in. */
    protected static String signIn(Store.User u) {
        String token;
        synchronized (server.store) {
            token = server.store.issueToken(u);
        }
        AppPreference.addToken(token);
        AppPreference.savePhone(u.phone);
        AppPreference.saveUserId(String.valueOf(u.id));
        AppPreference.savePayPassWordState(u.moneyPassword.isEmpty() ? 0 : 1);
        return token;
    }

    /** A phone number no user has. */
    protected static String freePhone() {
        synchronized (server.store) {
            String phone;
            do {
                phone = "147" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
            } while (server.store.userByPhone(phone) != null);
            return phone;
        }
    }

    /**
     * Clicks as a user does, a moment after the last click: the bound click listeners ignore a
     * second click until the main looper has run.
     */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.performClick()) throw new AssertionError("not clickable: " + v);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (F) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s; the looper's clock moves
     * along with real time, so delayed posts run as they would on a device.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Waits until a toast with this text is shown. */
    protected static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next Activity the app starts and returns its intent. */
    protected static Intent waitForStarted(final Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return found[0];
    }

    /** Logs in through LoginActivity, as a user does, and waits for MainActivity. */
    protected static void loginAs(String phone, String password) {
        Activity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitForStarted(MainActivity.class);
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
