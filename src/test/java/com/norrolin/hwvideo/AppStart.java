/*
 * Robolectric test that renders the home screen to a PNG. It starts the stub server, builds
 * MainActivity through its full lifecycle, and waits until the home list has an adapter and more
 * than two rows. It then draws the decor view into an ARGB bitmap using native graphics and writes
 * the image to disk.
 */
package com.norrolin.hwvideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolin.hwvideo.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: runs MyApplication and the launcher against the stub server and leaves
 * the screen in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Passes false, unlike the other test classes, which pass true.
        StubHarness.startServer(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.rc_home);
        StubHarness.waitFor(() -> home.getAdapter() != null && home.getChildCount() > 2);
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out here, or a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file is written under the working directory, whose target folder
        // must exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports which API base the run used, taken from the hwvideo.api system property.
        System.out.println("Home page drawn to target/home.png from " + System.getProperty("hwvideo.api"));
    }
}
