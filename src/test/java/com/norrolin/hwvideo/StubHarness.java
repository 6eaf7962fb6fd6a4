/*
 * Shared by the Robolectric tests. startServer publishes the server's URL as the hwvideo.api and
 * hwvideo.parse system properties, so it must run before an activity is opened. waitFor lets work
 * queued on the main looper and answers from the server's thread settle.
 */
package com.norrolin.hwvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server once per JVM on the catalogue named by hwvideo.catalogue (derived: with ads
 * on and a newer version) and points the app's settings at it; waits on the main looper for answers.
 */
public final class StubHarness {
    public static synchronized void startServer(boolean derived) throws Exception {
        // The property doubles as the started flag. Together with synchronized, this keeps it to
        // one server per JVM.
        if (System.getProperty("hwvideo.api") == null) {
            File catalogue = new File(System.getProperty("hwvideo.catalogue", "stubs/catalogue.json"));
            if (derived) {
                // The tests' catalogue: the given one with ads on and a newer version on offer.
                JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                json.addProperty("adswitch", true);
                // Version 99.0 is compared part by part, so /isnew/ offers an update to any app
                // version below 99.
                json.getAsJsonObject("version").addProperty("name", "99.0");
                catalogue = File.createTempFile("catalogue", ".json");
                Files.write(catalogue.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Port 0 takes a free port; the returned URL ends in a slash.
            String url = new StubServer(catalogue).start(0);
            System.setProperty("hwvideo.api", url);
            // One stub serves both the API and the link parser, so both properties get the same
            // URL.
            System.setProperty("hwvideo.parse", url);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds. The condition is tested before each idle, so a
        // condition that already holds costs nothing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check follow, so a condition that is met only on the final round still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }
}
