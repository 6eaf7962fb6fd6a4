/*
 * Robolectric tests for the home flow, each starting the stub server first, on a screen tall
 * enough that more rows get laid out. launch() builds MainActivity and waits until the home list
 * has more than four rows, the ad switch flag is set and a dialog exists. grid() waits until a
 * list's adapter reaches an exact item count. Most tests check navigation by reading the next
 * started Intent and its extras instead of running the target screen.
 */
package com.norrolin.hwvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrolin.hwvideo.alladapter.MyBannerAdapter;
import com.norrolin.hwvideo.mainactivity.MainActivity;
import com.norrolin.hwvideo.model.BannerModel;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.newclassactivity.NewClassActivity;
import com.norrolin.hwvideo.playactivity.PlayActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The launcher, home page, category screen, all-videos screen, banner pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        StubHarness.startServer(true);
    }

    private MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.rc_home);
        // All three conditions must hold at once, so the version dialog and the ad flag are ready
        // before any test touches them.
        StubHarness.waitFor(() -> home.getChildCount() > 4 && Const.AD_SWITCH_TOTAL && ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /**
     * count must match exactly; for zero the child check is skipped, because an empty list lays
     * out no children.
     */
    private static RecyclerView grid(Activity activity, int id, int count) throws Exception {
        StubHarness.waitFor(() -> {
            RecyclerView grid = activity.findViewById(id);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count && (count == 0 || grid.getChildCount() > 0);
        });
        // Looked up again, since the lambda's local is not visible here.
        return activity.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherAsksAdSwitchOffersNewVersionAndShowsBanners() throws Exception {
        MainActivity activity = launch();
        QMUIDialog dialog = (QMUIDialog) ShadowDialog.getLatestDialog();
        // The dialog is walked by child index; the clicked view must start the download, which the
        // apk Intent below confirms.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));

        BGABanner banner = activity.findViewById(R.id.bgn_home_car);
        // Each tip joins name and state with a middle dot: "完结" for a finished video, the episode
        // number otherwise.
        assertEquals(Arrays.asList("长安夜雨·6", "追光者·完结", "星之子·5"), banner.getTips());
        // Page 1 is selected before its item view is clicked; that banner opens vid 4.
        banner.setCurrentItem(1);
        banner.getItemView(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("4", play.getStringExtra("vid"));
    }

    @Test
    public void firstUseTipIsShownOnlyOnce() throws Exception {
        // Two launches in one test: the tip shows the first time and is gone the second, so the
        // seen state must outlive the activity.
        View tip = launch().findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, launch().findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void categoryRowsOpenPlayAndMoreOpensCategoryScreen() throws Exception {
        MainActivity activity = launch();
        RecyclerView home = activity.findViewById(R.id.rc_home);
        // Position 4 is expected to be the 电影 row; any row added above it shifts this index.
        View movies = home.getChildAt(4);
        assertEquals("电影", text(movies, R.id.tv_title));
        RecyclerView row = movies.findViewById(R.id.rc_movies);
        assertEquals(3, row.getAdapter().getItemCount());
        // A state of 0 renders as 已完结.
        assertEquals("已完结", text(row.getChildAt(0), R.id.tv_state));
        movies.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("电影", more.getStringExtra("classname"));

        // The captured Intent starts a real NewClassActivity, so the extra is tested all the way
        // to the grid.
        NewClassActivity category = Robolectric.buildActivity(NewClassActivity.class, more).setup().get();
        RecyclerView videos = grid(category, R.id.rc_newclass, 3);
        videos.getChildAt(0).performClick();
        assertEquals("4", shadowOf(category).getNextStartedActivity().getStringExtra("vid"));
    }

    @Test
    public void newestCategoryListsEveryVideoAndUnknownCategoryIsEmpty() throws Exception {
        Intent newest = new Intent().putExtra("classname", "最近更新");
        NewClassActivity category = Robolectric.buildActivity(NewClassActivity.class, newest).setup().get();
        // The newest listing holds all 10 stub videos, with 长安夜雨 first.
        assertEquals("长安夜雨", text(grid(category, R.id.rc_newclass, 10).getChildAt(0), R.id.tv_videoname));
        Intent unknown = new Intent().putExtra("classname", "纪录片");
        // An unknown type must still produce an adapter, with zero items.
        grid(Robolectric.buildActivity(NewClassActivity.class, unknown).setup().get(), R.id.rc_newclass, 0);
    }

    @Test
    public void allVideosFiltersByLabelsAndSearches() throws Exception {
        MainActivity activity = launch();
        // The all-videos tab starts unfiltered, with 10 results.
        activity.findViewById(R.id.tv_tab_all).performClick();
        grid(activity, R.id.rc_allvideos, 10);
        RecyclerView types = activity.findViewById(R.id.rc_type);
        // Five type labels: index 0 is "all" and index 2 filters to the same 3 videos as the 电影
        // row.
        StubHarness.waitFor(() -> types.getChildCount() == 5);
        View all = types.getChildAt(0), film = types.getChildAt(2);
        all.performClick();
        assertTrue(all.isSelected());
        film.performClick();
        assertTrue(film.isSelected());
        grid(activity, R.id.rc_allvideos, 3);
        RecyclerView states = activity.findViewById(R.id.rc_state);
        // Adding the third state label on top of the film filter leaves no match; a second click
        // clears it again.
        states.getChildAt(2).performClick();
        grid(activity, R.id.rc_allvideos, 0);
        states.getChildAt(2).performClick();
        // Clicking a selected label deselects it, so the full 10 return.
        film.performClick();
        assertFalse(film.isSelected());
        grid(activity, R.id.rc_allvideos, 10);

        // A holder rebound to another label shows that label's own state.
        RecyclerView years = activity.findViewById(R.id.rc_year);
        // A hand-built holder checks recycling: selection follows the bound position, not the
        // reused view.
        RecyclerView.ViewHolder holder = years.getAdapter().onCreateViewHolder(years, 0);
        years.getAdapter().onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        years.getAdapter().onBindViewHolder(holder, 2);
        assertFalse(holder.itemView.isSelected());
        years.getAdapter().onBindViewHolder(holder, 1);
        assertTrue(holder.itemView.isSelected());

        ((TextView) activity.findViewById(R.id.et_search)).setText("长安");
        activity.findViewById(R.id.tv_search).performClick();
        // A search for 长安 returns exactly one video.
        assertEquals("长安夜雨", text(grid(activity, R.id.rc_allvideos, 1).getChildAt(0), R.id.tv_videoname));
    }

    @Test
    public void bannerPagerShowsStateTextAndOpensPlay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < 2; i++) pages.add(LayoutInflater.from(activity).inflate(R.layout.item_banner_layout, null));
        ArrayList<BannerModel> banners = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{v_id:7,v_name:'A',v_state:0},{v_id:8,v_name:'B',v_state:12}]", BannerModel[].class)));
        MyBannerAdapter adapter = new MyBannerAdapter(activity, pages, banners);
        FrameLayout container = new FrameLayout(activity);
        assertEquals(2, adapter.getCount());
        // Both pages are instantiated so their text and click handler are bound before anything is
        // read.
        adapter.instantiateItem(container, 0);
        adapter.instantiateItem(container, 1);
        assertEquals("A·已完结", text(pages.get(0), R.id.tv_banner));
        // A non-zero state reads as "更新至" followed by the episode number.
        assertEquals("B·更新至12", text(pages.get(1), R.id.tv_banner));
        pages.get(1).findViewById(R.id.rl_banner).performClick();
        // The vid extra is the banner's v_id as a string.
        assertEquals("8", shadowOf(activity).getNextStartedActivity().getStringExtra("vid"));
    }
}
