/*
 * Checks EncryptInterceptor in isolation. client builds an OkHttpClient in which the interceptor
 * runs first and a second interceptor stands in for the network, recording the outgoing request in
 * seen and answering with a fixed JSON body. Tests recompute EncryptUtils.sign over the same
 * fields in sorted key order and compare it with the sign that was sent. They also use the reply's
 * status to drive session handling: three statuses open the login screen and finish the open
 * screen, while others leave both alone.
 */
package com.dj.mc.intercepts;

import android.os.Looper;

import com.dj.mc.AppTestBase;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EncryptInterceptorTest extends AppTestBase {
    /**
     * Overwritten by every call; each test reads it straight after execute, before the next call.
     */
    private Request seen;

    /** A client whose network is replaced by a fixed reply, so the signed request can be read. */
    private OkHttpClient client(final String reply) {
        // Interceptors run in the order they are added, so the stub sees the request after
        // signing, and its reply passes back through EncryptInterceptor.
        return new OkHttpClient.Builder()
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(chain -> {
                    seen = chain.request();
                    return new Response.Builder().request(seen).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
                }).build();
    }

    @Test
    public void signsGetQueryAndFormWithTheTokenHeader() throws Exception {
        AppPreference.addToken("tok");
        // The query is given out of order (b before a); the TreeMap sorts the keys, and timeStamp
        // is copied from the sent URL because it is generated per request.
        client("{\"status\":\"200\"}").newCall(new Request.Builder().url("http://h/x?b=2&a=1").build()).execute();
        HttpUrl url = seen.url();
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("a", "1");
        signed.put("b", "2");
        signed.put("timeStamp", url.queryParameter("timeStamp"));
        assertEquals(EncryptUtils.sign(signed), url.queryParameter("sign"));
        assertEquals("tok", seen.header("access_token"));

        client("{\"status\":\"200\"}").newCall(new Request.Builder().url("http://h/y")
                .post(new FormBody.Builder().add("m", "9").build()).build()).execute();
        FormBody form = (FormBody) seen.body();
        TreeMap<String, String> fields = new TreeMap<>();
        for (int i = 0; i < form.size(); i++) fields.put(form.name(i), form.value(i));
        // The sign field is removed before recomputing because it cannot be part of its own input,
        // and the key field is left out of what the test signs.
        String sign = fields.remove("sign");
        fields.remove("key");
        assertEquals(EncryptUtils.sign(fields), sign);
    }

    @Test
    public void expiredTokenClosesTheScreensAndOpensLogin() throws Exception {
        // Each of the three statuses gets its own freshly opened screen, which must finish once
        // login is started.
        for (String status : new String[]{"20002", "20003", "10033"}) {
            MyCardActivity screen = open(MyCardActivity.class);
            client("{\"status\":\"" + status + "\",\"message\":\"登录已失效\"}").newCall(new Request.Builder().url("http://h/z").build()).execute();
            waitForStarted(LoginActivity.class);
            waitFor(screen::isFinishing);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void otherRefusalsKeepTheSession() throws Exception {
        MyCardActivity screen = open(MyCardActivity.class);
        // Neither 40001 nor 500 may end the session, even with a login-related message.
        client("{\"status\":\"40001\",\"message\":\"请先登录\"}").newCall(new Request.Builder().url("http://h/z").build()).execute();
        client("{\"status\":\"500\",\"message\":\"密码错误\"}").newCall(new Request.Builder().url("http://h/z").build()).execute();
        // Runs any work posted to the main looper before checking that nothing was finished or
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
