/*
 * Robolectric tests that drive PlayActivity against the stub server. They check that a watch
 * record is stored on pause and offered for resuming, that an unusable record is ignored, that
 * favourites are saved, that downloads are enqueued, and that danmu are posted and replayed. Each
 * test opens the activity through PlayTest.open, reads local rows through dao(), moves playback
 * time on with play(), and reaches popup views through popup(). setUp must run before any activity
 * opens, so that the server's URL is already set when the app reads it.
 */
package com.norrolin.hwvideo;

import static com.norrolin.hwvideo.PlayTest.open;
import static com.norrolin.hwvideo.PlayTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.hwvideo.allutils.PrefUtils;
import com.norrolin.hwvideo.model.LocalVInfoModel;
import com.norrolin.hwvideo.model.LocalVInfoModelDao;
import com.norrolin.hwvideo.playactivity.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The resume record, favourite, download, danmu. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Before
    public void setUp() throws Exception {
        // Only the first call in the JVM chooses the catalogue. Any later call, with either flag,
        // reuses the server that is already running.
        StubHarness.startServer(true);
    }

    private static LocalVInfoModelDao dao() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getDaoSession().getLocalVInfoModelDao();
    }

    /**
     * Advances the paused main looper's clock and runs every task that falls due meanwhile. The
     * stub player's position and its ticks follow this clock, so play(30) means thirty seconds of
     * playback.
     */
    private static void play(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads from the content of the most recently shown PopupWindow, which is the quality and
     * episode picker that menu_xz opens.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void pauseStoresEpisodeAndTimeAndReopeningOffersToResume() throws Exception {
        ActivityController<PlayActivity> first = open("2");
        ((RecyclerView) first.get().findViewById(R.id.rc_play)).getChildAt(2).performClick();
        StubHarness.waitFor(() -> screen(first.get()).startsWith("长安夜雨 EP3"));
        play(30);
        first.pause();
        List<LocalVInfoModel> rows = dao().loadAll();
        assertEquals(1, rows.size());
        // Type 1 marks a resume record; the favourite test shows that favourites are type 0.
        assertEquals(1, rows.get(0).getType());
        assertEquals("3", rows.get(0).getVposition());
        // vtime is stored as a float string and truncated here. The range allows up to three
        // seconds beyond the thirty played, for the time that passed before the episode started.
        int seconds = (int) Float.parseFloat(rows.get(0).getVtime());
        assertTrue(seconds >= 30 && seconds < 33);

        // Reopening the same video should bring back EP3 and offer the stored second, worded with
        // the truncated value.
        PlayActivity again = open("2").get();
        StubHarness.waitFor(() -> screen(again).startsWith("长安夜雨 EP3"));
        assertTrue(((RecyclerView) again.findViewById(R.id.rc_play)).getChildAt(2).isSelected());
        TextView tip = again.findViewById(R.id.tv_seektime);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("上次看到 " + seconds + " 秒，点击续播", tip.getText().toString());
        // Accepting the offer seeks to the stored second and hides both the tip and its close
        // button.
        tip.performClick();
        assertEquals(seconds, (int) PlayTest.player(again).getCurrentTime());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_closetip).getVisibility());

        PlayActivity third = open("2").get();
        StubHarness.waitFor(() -> third.findViewById(R.id.tv_seektime).getVisibility() == View.VISIBLE);
        // Dismissing the offer instead hides the tip and leaves playback short of the recorded
        // time.
        third.findViewById(R.id.tv_closetip).performClick();
        assertEquals(View.GONE, third.findViewById(R.id.tv_seektime).getVisibility());
        assertTrue(PlayTest.player(third).getCurrentTime() < seconds);
    }

    @Test
    public void unreadableRecordStartsAtTheFirstEpisode() throws Exception {
        // A type-1 row whose values the activity cannot use as a resume point. The video must then
        // start at EP1 rather than fail.
        dao().insert(new LocalVInfoModel(null, 1, "海边的旅馆", "3", "", "2", "abc", ""));
        PlayActivity activity = open("3").get();
        play(1);
        assertTrue(screen(activity).startsWith("海边的旅馆 EP1"));
    }

    @Test
    public void favouriteStoresATypeZeroRow() throws Exception {
        open("1").get().findViewById(R.id.menu_sc).performClick();
        LocalVInfoModel row = dao().loadAll().get(0);
        assertEquals(0, row.getType());
        assertEquals("1", row.getVvid());
        assertEquals("春日来信", row.getVname());
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadEnqueuesEachSelectedEpisodeOrSaysWhyNot() throws Exception {
        // Video 1's source gives no downloadable links, so a toast explains why nothing is
        // offered.
        open("1").get().findViewById(R.id.menu_xz).performClick();
        assertEquals("该视频源不支持下载", ShadowToast.getTextOfLatestToast());

        PlayActivity activity = open("2").get();
        activity.findViewById(R.id.menu_xz).performClick();
        // Choosing a quality with no episode ticked is refused.
        popup(R.id.tv_360).performClick();
        assertEquals("请至少选择一集", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.menu_xz).performClick();
        RecyclerView grid = (RecyclerView) popup(R.id.rc_grid_dlink);
        StubHarness.waitFor(() -> grid.getChildCount() == 6);
        // Taps 1, 2 and 3 and then taps 2 again; the second tap on a cell clears it, which leaves
        // episodes 1 and 3.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        grid.getChildAt(1).performClick();
        assertFalse(grid.getChildAt(1).isSelected());
        popup(R.id.tv_540).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        StubHarness.waitFor(() -> downloads.getRequestCount() == 2);
        List<String> enqueued = new ArrayList<>();
        // Request ids are not known in advance, so the first hundred are scanned and the gaps are
        // skipped.
        for (long id = 0; id < 100; id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request != null) {
                String destination = shadowOf(request).getDestination().getPath();
                // Only the part from "Movies" on is kept, because the directory above it depends
                // on Robolectric's storage paths.
                enqueued.add(shadowOf(request).getUri() + " " + destination.substring(destination.indexOf("Movies")));
            }
        }
        // The URL is the episode link plus /540.mp4, built the way /jsonvid/ answers for type mp4.
        // The file name is the title followed by the one-based episode number.
        assertTrue(enqueued.contains("http://video2.f2fun.com/v/2/1/540.mp4 Movies/长安夜雨1.mp4"));
        assertTrue(enqueued.contains("http://video2.f2fun.com/v/2/3/540.mp4 Movies/长安夜雨3.mp4"));
    }

    @Test
    public void danmuIsPostedCutAndShownToTheNextViewer() throws Exception {
        PlayActivity activity = open("2").get();
        TextView input = activity.findViewById(R.id.et_circle_pl);
        // Input made only of spaces counts as empty.
        input.setText("   ");
        activity.findViewById(R.id.tv_bt_post_talk).performClick();
        assertEquals("请输入弹幕内容", ShadowToast.getTextOfLatestToast());

        play(5);
        // Thirty-six characters; the next viewer should see only the first thirty.
        String text = "0123456789abcdefghijklmnopqrstuvwxyz";
        input.setText(text);
        activity.findViewById(R.id.tv_bt_post_talk).performClick();
        StubHarness.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The first post creates an eight-character user id and saves it under kkuser.
        String user = PrefUtils.getString(activity, "kkuser", "");
        assertEquals(8, user.length());
        assertEquals("再发一条弹幕", input.getHint().toString());
        play(10);
        input.setText("again");
        activity.findViewById(R.id.tv_bt_post_talk).performClick();
        // A second post reuses the saved id instead of making a new one.
        assertEquals(user, PrefUtils.getString(activity, "kkuser", ""));

        PlayActivity next = open("2").get();
        // Child 2 of superview is the view that shows danmu.
        TextView danmu = (TextView) ((ViewGroup) next.findViewById(R.id.superview)).getChildAt(2);
        // The condition already holds, so this only idles the looper once to run what is already
        // queued.
        StubHarness.waitFor(() -> true);
        // The danmu was posted about five seconds in, so at four seconds nothing shows and by
        // seven it does.
        play(4);
        assertEquals("", danmu.getText().toString());
        play(3);
        assertEquals(text.substring(0, 30), danmu.getText().toString());
    }
}
