/*
 * Sends one GET per outcome through RestClient and checks which of the success, error and failure
 * handlers fired.
 */
package com.evrevex.android_core.net;

import com.dj.mc.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** RestClient routes a 2xx body to success, an HTTP error to error(code, msg), a dead host to failure. */
public class RestClientTest extends AppTestBase {
    private String body;
    private int errorCode;
    private boolean failed;

    /**
     * Resets all three fields first, so a value left from the previous request cannot satisfy this
     * wait.
     */
    private void send(String url) {
        body = null;
        errorCode = 0;
        failed = false;
        RestClient.builder().url(url)
                .success(response -> body = response)
                .error((code, msg) -> errorCode = code)
                .failure(() -> failed = true)
                .build().get();
        waitFor(() -> body != null || errorCode != 0 || failed);
    }

    @Test
    public void routesSuccessHttpErrorAndTransportFailure() {
        send("/dyy/help/captcha?return_json=1");
        assertTrue(body, body.contains("\"snow_id\""));

        send("/no/such/path");
        assertEquals(404, errorCode);

        // Nothing is expected to answer on loopback port 1, so this request must end in failure.
        send("http://127.0.0.1:1/dyy/help/captcha");
        assertTrue(failed);
    }
}
