package com.dj.mc;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Chooses a free port for the backend stand-in and points the app's host settings at it before
 * Robolectric creates the Application; AppTestBase starts the server on that port.
 */
public class StubServerRunner extends RobolectricTestRunner {
    static {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("dj.test.port", String.valueOf(socket.getLocalPort()));
            String host = "http://127.0.0.1:" + socket.getLocalPort();
            System.setProperty("dj.api.host", host);
            System.setProperty("dj.image.host", host);
            System.setProperty("dj.ocr.url", host + "/ocr/id-card");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
