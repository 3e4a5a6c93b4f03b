package com.dj.mc;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Starts the backend stand-in once per test JVM on a free port and points the app's host settings
 * at it before Robolectric creates the Application. The server and this runner stay outside the
 * Robolectric sandboxes, so every sandbox (one per configuration) reaches the same server.
 */
public class StubServerRunner extends RobolectricTestRunner {
    public static final StubServer SERVER = StubServer.start(0);

    static {
        System.setProperty("dj.api.host", SERVER.baseUrl());
        System.setProperty("dj.image.host", SERVER.baseUrl());
        System.setProperty("dj.ocr.url", SERVER.baseUrl() + "/ocr/id-card");
    }

    public StubServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquireClass(StubServerRunner.class)
                .build();
    }
}
