/*
 * Exercises ApiHelper's request builder against the stub server and checks which callback each
 * outcome reaches. A typed request gets the envelope's data converted to the callback's type, and
 * a server refusal passes on the server's message. A dead host, or an envelope with no data, gives
 * the shared network-error text instead. Each test waits for finished before it reads data and
 * error.
 */
package com.evrevex.android_core.net;

import com.dj.mc.AppTestBase;
import com.dj.mc.response.ImgCodeResponse;
import com.evrevex.android_core.net.callback.Callback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ApiHelperTest extends AppTestBase {

    /**
     * The tests create it as an anonymous subclass, {}, so its type argument stays in the
     * subclass's generic superclass, where reflection can read it.
     */
    private static class Recorder<T> extends Callback<T> {
        T data;
        String error;
        boolean finished;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void onRequestFinished() {
            finished = true;
        }
    }

    @Test
    public void typedRequestGetsTheEnvelopeDataAsTheCallbackType() {
        final Recorder<ImgCodeResponse.DataBean> cb = new Recorder<ImgCodeResponse.DataBean>() {};
        ApiHelper.url("/dyy/help/captcha").get().params("return_json", "1").loader(RuntimeEnvironment.getApplication(), null).execute(cb);
        waitFor(() -> cb.finished);
        assertNull(cb.error);
        // The snow id the client parsed must match a captcha the server really issued.
        assertNotNull(server.captchaCode(cb.data.getSnow_id()));
    }

    @Test
    public void refusalGivesTheServerMessageAndTransportErrorTheNetworkText() {
        final Recorder<Object> refused = new Recorder<Object>() {};
        ApiHelper.url("/dyy/user/login").post().params("mobile", "13800000001").params("password", "wrong!")
                .loader(RuntimeEnvironment.getApplication(), null).execute(refused);
        waitFor(() -> refused.finished);
        // A wrong password is refused, and the server's own message arrives as the error.
        assertEquals("密码错误", refused.error);

        final Recorder<Object> down = new Recorder<Object>() {};
        // An absolute URL to port 1 on loopback, where the test expects the connection to fail.
        ApiHelper.url("http://127.0.0.1:1/dyy/help/captcha").get().execute(down);
        waitFor(() -> down.finished);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.evrevex.android_core.R.string.toast_net_error), down.error);
    }

    @Test
    public void emptyDataWithoutMessageGivesTheNetworkText() {
        Store.Upload body = new Store.Upload();
        body.contentType = "application/json";
        // An envelope with a status but no data field; checkDataNotNull(true) makes this an error.
        body.bytes = "{\"status\":\"200\"}".getBytes();
        synchronized (server.store) {
            server.store.uploads.put("empty.json", body);
        }
        final Recorder<Object> empty = new Recorder<Object>() {};
        ApiHelper.url("/uploads/empty.json").get().checkDataNotNull(true).execute(empty);
        waitFor(() -> empty.finished);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.evrevex.android_core.R.string.toast_net_error), empty.error);
    }
}
