package com.norrolin.hwvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server once per JVM on the catalogue named by hwvideo.catalogue and points the
 * app's settings at it; waits on the main looper for asynchronous answers.
 */
public final class StubHarness {
    public static synchronized void startServer() throws Exception {
        if (System.getProperty("hwvideo.api") == null) {
            String catalogue = System.getProperty("hwvideo.catalogue", "stubs/catalogue.json");
            String url = new StubServer(new File(catalogue)).start(0);
            System.setProperty("hwvideo.api", url);
            System.setProperty("hwvideo.parse", url);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }
}
