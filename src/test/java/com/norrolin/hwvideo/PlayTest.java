/*
 * Robolectric tests for the play screen, each starting the stub server first. open() starts
 * PlayActivity with a vid extra and waits until playback has begun. screen() reads the player's
 * first child and playerButton() presses the buttons in its second child by label. Assertions
 * compare exact strings for titles, URLs and quality lines, and follow started Intents, popups and
 * toasts to see what each action triggers.
 */
package com.norrolin.hwvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.norrolin.hwvideo.customview.CustomSuperView;
import com.norrolin.hwvideo.playactivity.PlayActivity;
import com.norrolin.hwvideo.webactivity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The play screen, playback, feedback page, open original, next and events. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Before
    public void setUp() throws Exception {
        StubHarness.startServer(true);
    }

    static ActivityController<PlayActivity> open(String vid) throws Exception {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("vid", vid)).setup();
        // Waits for " EP", as in "长安夜雨 EP1", which appears in the player text once an episode is
        // playing.
        StubHarness.waitFor(() -> screen(controller.get()).contains(" EP"));
        return controller;
    }

    /** What the player shows: title, URL, the qualities and the position. */
    static String screen(PlayActivity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.superview)).getChildAt(0)).getText().toString();
    }

    static CustomSuperView player(PlayActivity activity) {
        return activity.findViewById(R.id.superview);
    }

    static String text(PlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void playerButton(PlayActivity activity, String label) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.superview)).getChildAt(1);
        // Every button with a matching label is clicked, so a duplicated label would fire twice.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().equals(label)) buttons.getChildAt(i).performClick();
        }
    }

    @Test
    public void showsDetailsEpisodesAndRelatedVideosWhichReloadTheScreen() throws Exception {
        ActivityController<PlayActivity> controller = open("2");
        PlayActivity activity = controller.get();
        assertEquals("长安夜雨", text(activity, R.id.tv_v_name));
        // Year, the rating after 豆瓣, and the actors, joined by middle dots.
        assertEquals("2018 · 豆瓣7.6 · 王一舟 / 陈晓", text(activity, R.id.tv_v_jq_douban_more));
        String description = text(activity, R.id.tv_v_des);
        assertTrue(description.startsWith("《长安夜雨》") && description.endsWith("故事。"));
        activity.findViewById(R.id.tv_v_more).performClick();
        TextView more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_des_more);
        // The full-description popup must show exactly the inline text.
        assertEquals(description, more.getText().toString());
        RecyclerView episodes = activity.findViewById(R.id.rc_play);
        // vid 2 has six episodes.
        assertEquals(6, episodes.getAdapter().getItemCount());

        RecyclerView related = activity.findViewById(R.id.rc_about_video);
        assertEquals(2, related.getAdapter().getItemCount());
        related.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("vid"));
        // newIntent reuses this activity, which must reload for vid 1, with its own four episodes.
        controller.newIntent(next);
        StubHarness.waitFor(() -> screen(activity).contains("春日来信 EP1"));
        assertEquals("春日来信", text(activity, R.id.tv_v_name));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rc_play)).getAdapter().getItemCount());
    }

    @Test
    public void parsedSourceGivesThreeQualitiesAndM3u8SourcePlaysDirectly() throws Exception {
        String parsed = screen(open("2").get());
        assertTrue(parsed.startsWith("长安夜雨 EP1\n"));
        // For vid 2, each quality gets its own URL, ending in 360, 540 and 720.
        assertTrue(parsed.contains("流畅: http://video2.f2fun.com/v/2/1/360.m3u8\n高清: http://video2.f2fun.com/v/2/1/540.m3u8\n超清: http://video2.f2fun.com/v/2/1/720.m3u8"));
        String direct = screen(open("1").get());
        String link = "http://media.video-api.example/1/1/index.m3u8";
        // An m3u8 source is used as is: one link fills the URL line and all three qualities.
        assertTrue(direct.startsWith("春日来信 EP1\n" + link + "\n流畅: " + link + "\n高清: " + link + "\n超清: " + link));
    }

    @Test
    public void tappingAnEpisodePlaysItOnceAndMarksBothLists() throws Exception {
        PlayActivity activity = open("2").get();
        RecyclerView strip = activity.findViewById(R.id.rc_play);
        // A baseline count, so exactly one new toast can be checked after the click.
        int toasts = ShadowToast.shownToastCount();
        strip.getChildAt(2).performClick();
        StubHarness.waitFor(() -> screen(activity).startsWith("长安夜雨 EP3"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Selection follows position: the tapped third item is marked and the first is no longer
        // marked.
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());
        activity.findViewById(R.id.tv_plinks_all).performClick();
        // The all-episodes popup shares the selection, and a pick made there also marks the strip.
        RecyclerView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rc_grid_plink);
        StubHarness.waitFor(() -> grid.getChildCount() == 6);
        assertTrue(grid.getChildAt(2).isSelected());
        grid.getChildAt(4).performClick();
        StubHarness.waitFor(() -> screen(activity).startsWith("长安夜雨 EP5"));
        assertTrue(strip.getChildAt(4).isSelected());
    }

    @Test
    public void feedbackOpensTheWebPageWithItsTitleAndHistory() throws Exception {
        PlayActivity play = open("1").get();
        play.findViewById(R.id.menu_fk).performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.wv_web);
        // The page loads exactly the weburl extra.
        assertEquals(intent.getStringExtra("weburl"), shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, " 意见反馈 ");
        ViewGroup topBar = web.findViewById(R.id.web_tb);
        // The received title is shown without its surrounding spaces.
        assertEquals("意见反馈", ((TextView) topBar.getChildAt(1)).getText().toString());
        shadowOf(webView).setCanGoBack(true);
        // With history, back goes back one page and is consumed, so the screen stays open.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The top bar's first child finishes the page.
        topBar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void failedLoadEndsLoadingAndOpenOriginalHandsTheSourceOnOrAsksToPlayFirst() throws Exception {
        // vid 999 is unknown to the stub server, so loading fails and the spinner is hidden.
        PlayActivity unknown = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("vid", "999")).setup().get();
        StubHarness.waitFor(() -> unknown.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());
        unknown.findViewById(R.id.menu_play_orgin).performClick();
        // Nothing has played, so only a toast appears and no Intent is started.
        assertEquals("请先播放视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());

        PlayActivity play = open("2").get();
        play.findViewById(R.id.menu_play_orgin).performClick();
        Intent view = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("http://video2.f2fun.com/v/2/1/index.m3u8", view.getDataString());
    }

    @Test
    public void nextEpisodeUntilTheLastAndPlayerEvents() throws Exception {
        PlayActivity activity = open("3").get();
        // The first press toasts and moves from EP1 to EP2.
        playerButton(activity, "下一集");
        assertEquals("即将播放下一集", ShadowToast.getTextOfLatestToast());
        StubHarness.waitFor(() -> screen(activity).startsWith("海边的旅馆 EP2"));
        // The second press reaches EP3, the last; the third must neither toast nor move past it.
        playerButton(activity, "下一集");
        int toasts = ShadowToast.shownToastCount();
        playerButton(activity, "下一集");
        StubHarness.waitFor(() -> screen(activity).startsWith("海边的旅馆 EP3"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        CustomSuperView player = player(activity);
        playerButton(activity, "全屏");
        // Full screen is mode 2; back drops to mode 1 and is consumed without finishing the
        // activity.
        assertEquals(2, player.getPlayMode());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, player.getPlayMode());
        assertFalse(activity.isFinishing());
        // 返回 in normal mode finishes the activity and clears the episode text.
        playerButton(activity, "返回");
        assertTrue(activity.isFinishing());
        assertFalse(screen(activity).contains("EP"));

        PlayActivity closed = open("3").get();
        // 关闭 finishes straight away, without going through full screen.
        playerButton(closed, "关闭");
        assertTrue(closed.isFinishing());
    }

    @Test
    public void landscapeIsFullScreen() throws Exception {
        PlayActivity activity = open("1").get();
        RuntimeEnvironment.setQualifiers("+land");
        // The change is delivered by hand after the qualifiers are switched.
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        // Landscape must set FLAG_FULLSCREEN, and portrait must clear it again.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RuntimeEnvironment.setQualifiers("+port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
