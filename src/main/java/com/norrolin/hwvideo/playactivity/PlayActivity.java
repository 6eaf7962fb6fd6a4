/*
 * Shows a video's details and plays its episodes for the id passed in the "vid" extra, and lets
 * the user download chosen episodes, with ads shown along the way. The activity implements
 * PlayView and hands itself to PlayPresenter, and its PlayView overrides fill the screen with
 * info, description, episode links and related videos, then start the player. The episode list
 * lives in plinkList, and currentIndex points into it. The saved episode and time are read back
 * from the local history table when links arrive and written again in onPause. Downloads go from a
 * selection popup through requestDownload, which either starts downloadSelected at once or lets an
 * ad's callbacks start it later, reading the shared currentQuality and downloadList fields.
 */
package com.norrolin.hwvideo.playactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerUrl;
import com.norrolin.hwvideo.MyApplication;
import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.allutils.AppUtils;
import com.norrolin.hwvideo.alladapter.MyAdapterMvCannelCopy;
import com.norrolin.hwvideo.alladapter.MyDownlinksAdapter;
import com.norrolin.hwvideo.alladapter.MyPlaylinksAdapter;
import com.norrolin.hwvideo.alladapter.MyPlaylinksAdapterCopy;
import com.norrolin.hwvideo.customview.CustomSuperView;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.DownloadObModel;
import com.norrolin.hwvideo.model.LocalVInfoModel;
import com.norrolin.hwvideo.model.LocalVInfoModelDao;
import com.norrolin.hwvideo.model.PlayInfoModel;
import com.norrolin.hwvideo.model.PlinkModel;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.norrolin.hwvideo.model.VvUrls;
import com.norrolin.hwvideo.webactivity.WebActivity;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.Random;

/**
 * Each implemented interface routes one kind of event here: refresh gestures, view clicks through
 * the single onClick switch, rewarded-ad callbacks, player events and next-episode requests from
 * the player view, and PlayView results for the presenter.
 */
public class PlayActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RewardedVideoAdListener, CustomSuperView.SuperViewCallback, PlayView {


    /**
     * Embedded player; it also reports close/back events and requests for the next episode back to
     * this activity, because findViews registers the activity as its callback.
     */
    private CustomSuperView superView;
    private ProgressBar progressBar;
    private TextView nameView, doubanView, descView, moreView, allLinksView, postTalkView;
    private LinearLayout menuOrigin, menuFeedback, menuFavorite, menuDownload;
    private RecyclerView playlinksView, aboutVideoView;
    private String videoId;
    private PlayPresenter presenter;
    private EasyPopup popup;
    /**
     * Stays null until showInfo runs; the title built in playUrls and playVideo, the history rows,
     * favorites and downloads all read the video's name, id or picture from it.
     */
    private PlayInfoModel.InfoBean infoBean;
    private String description;
    /**
     * Both adapters wrap the same plinkList: the first feeds the inline horizontal row, the copy
     * feeds the all-episodes popup, and every selection change is applied to both so they show the
     * same episode.
     */
    private MyPlaylinksAdapter playlinksAdapter;
    private MyPlaylinksAdapterCopy playlinksAdapterCopy;
    /**
     * Held zero-based here but stored one-based in the history table, so syncPlayRecord adds or
     * subtracts 1 when crossing between them.
     */
    private int currentIndex = 0;//当前播放集数，默认第一集，下标是0；
    private ArrayList<PlinkModel> plinkList = new ArrayList<>();//视频源列表；

    /**
     * Set from the history row by syncPlayRecord(1), offered to the user as a resume tip in
     * playUrls, and reset to 0 after syncPlayRecord(0) saves.
     */
    private float seekPosition = 0;//播放进度；
    private TextView seekTipView, closeTipView;
    private EditText danmuInput;
    private RelativeLayout loadingLayout;
    private ProgressBar loadingBar;
    private AdView popupAdView, adView;


    /**
     * setDownloadList replaces this reference with the list it is given, and opening the download
     * popup clears it, so each popup starts with nothing selected.
     */
    private ArrayList<DownloadObModel> downloadList = new ArrayList<>();//选中数据；
    private InterstitialAd interstitialAd;
    /**
     * Records the last quality button pressed; ad callbacks read it because they receive no
     * quality argument of their own.
     */
    private String currentQuality = "360p";
    /**
     * Empty until playUrls or playVideo runs; the open-in-other-player menu uses it and shows a
     * tip while it is empty.
     */
    private String originUrl = "";
    /**
     * Copied from the flag passed to showPlaylink; when true, the download menu only shows a toast
     * and never opens its popup.
     */
    private boolean lockedLinks = false;
    private RewardedVideoAd rewardAd;
    /**
     * Counts ad reload attempts across both ad kinds, so after 10 failures in total neither
     * listener asks again.
     */
    private int adRetryCount = 0;
    /**
     * useRewardAd is chosen once per loadAds call and decides which ad requestDownload checks;
     * rewardGranted records whether onRewarded ran for the ad now on screen.
     */
    private boolean rewardGranted = false, useRewardAd;
    /**
     * Lets only the first interstitial that loads be shown on its own, without a download request.
     */
    private boolean firstInterstitial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setBrightnessAuto();//设置屏幕亮度自动调节；
        findViews();
        // May be null if the extra is absent; it is passed on to the presenter and player
        // unchanged.
        videoId = getIntent().getStringExtra("vid");

        presenter = new PlayPresenter(this, this);
        presenter.loadPlayInfo(videoId);//请求数据；
        bindClickListeners();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() on the next lines would still return the intent that first
        // created the activity and would load the old vid.
        this.setIntent(intent);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);//这里需要手动设置
        videoId = getIntent().getStringExtra("vid");
        // showPlaylink appends to plinkList instead of replacing it, so the old episodes must be
        // removed first or the new video's links would follow them.
        if (plinkList.size() > 0) plinkList.clear();
        if (downloadList.size() > 0) downloadList.clear();
        presenter = new PlayPresenter(this, this);
        presenter.loadPlayInfo(videoId);//请求数据；
        bindClickListeners();
    }

    /**
     * Every view here reports to the shared onClick switch; calling it again from onNewIntent only
     * sets the same listener once more.
     */
    private void bindClickListeners() {
        moreView.setOnClickListener(this);
        menuFeedback.setOnClickListener(this);
        menuFavorite.setOnClickListener(this);
        menuDownload.setOnClickListener(this);
        allLinksView.setOnClickListener(this);
    }

    /**
     * Besides looking up views, sets up the player callback, the resume-tip close button, and all
     * three ad objects, so it must run before any ad or player method is used.
     */
    private void findViews() {
        superView = findViewById(R.id.superview);
        progressBar = findViewById(R.id.pr_play);
        nameView = findViewById(R.id.tv_v_name);
        doubanView = findViewById(R.id.tv_v_jq_douban_more);
        descView = findViewById(R.id.tv_v_des);
        moreView = findViewById(R.id.tv_v_more);
        allLinksView = findViewById(R.id.tv_plinks_all);
        menuFeedback = findViewById(R.id.menu_fk);
        menuFavorite = findViewById(R.id.menu_sc);
        menuDownload = findViewById(R.id.menu_xz);

        playlinksView = findViewById(R.id.rc_play);
        postTalkView = findViewById(R.id.tv_bt_post_talk);
        danmuInput = findViewById(R.id.et_circle_pl);
        postTalkView.setOnClickListener(this);

        aboutVideoView = findViewById(R.id.rc_about_video);
        loadingLayout = findViewById(R.id.rl_loading);
        loadingBar = findViewById(R.id.pb_play_loading);
        superView.setPlayerViewCallback(this);
        menuOrigin = findViewById(R.id.menu_play_orgin);
        menuOrigin.setOnClickListener(this);

        seekTipView = findViewById(R.id.tv_seektime);
        closeTipView = findViewById(R.id.tv_closetip);
        // Dismissing the resume tip hides both the tip text and its close button, leaving the
        // playback position where it is.
        closeTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTipView.setVisibility(View.GONE);
                seekTipView.setVisibility(View.GONE);
            }
        });

        // The activity registers itself as the reward listener, so the RewardedVideoAdListener
        // overrides below receive its events.
        rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardAd.setRewardedVideoAdListener(this);

        // Both ad objects must exist before loadAds, which sets the interstitial's unit id and
        // listener and loads one of the two kinds.
        interstitialAd = new InterstitialAd(this);
        loadAds();//加载下载广告；
        adView = findViewById(R.id.adView_x);//页内广告；

        // Ads are requested only when the global switch is on. The banner is made visible only
        // from its listener's onAdLoaded() callback.
        if (Const.AD_SWITCH_TOTAL) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }


    }

    /**
     * nextInt(10) gives 0 to 9, so values 0 to 3 (4 chances in 10) pick the rewarded ad and 4 to 9
     * pick the interstitial; a coin flip then picks one of two unit ids. For example, 3 leads to a
     * rewarded load and 7 to an interstitial load.
     */
    private void loadAds() {
        if (Const.AD_SWITCH_TOTAL) {
            Random random = new Random();
            int randomInt = random.nextInt(10);
            if (randomInt < 4) {
                useRewardAd = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                if (random.nextBoolean()) {
                    rewardAd.loadAd("REWARDED_AD_UNIT_ID_1", adRequest);
                } else {
                    rewardAd.loadAd("REWARDED_AD_UNIT_ID_2", adRequest);
                }

            } else {
                useRewardAd = false;
                AdRequest adRequest = new AdRequest.Builder().build();
                String id = random.nextBoolean() ? "INTERSTITIAL_AD_UNIT_ID_1" : "INTERSTITIAL_AD_UNIT_ID_2";
                interstitialAd.setAdUnitId(id);
                interstitialAd.loadAd(adRequest);
                // The interstitial listener carries the download logic for the interstitial path,
                // since requestDownload hands control to this ad instead of downloading itself.
                interstitialAd.setAdListener(new AdListener() {
                    // Marks that the user left the app through the current interstitial, which
                    // already started the download.
                    boolean clicked = false;

                    @Override
                    public void onAdClosed() {
                        // A fresh interstitial is requested straight away, so isLoaded() can be
                        // true for the next download or next-episode request.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        if (!clicked) {
                            // nextInt(100) gives 0 to 99, so values 4 to 99 (96 in 100) download
                            // the selection and 0 to 3 show a tip instead.
                            if (random.nextInt(100) > 3) {
                                downloadSelected(currentQuality);
                            } else {
                                Toast.makeText(PlayActivity.this, R.string.tipsdown, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The next interstitial starts unclicked.
                        clicked = false;
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        // Downloading here and setting clicked stops the later onAdClosed()
                        // callback from downloading a second time.
                        downloadSelected(currentQuality);
                        clicked = true;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // firstInterstitial is set false on the first onAdLoaded() callback, so
                        // interstitialAd.show() is called from here at most once for the life of the
                        // activity.
                        if (firstInterstitial) {
                            interstitialAd.show();
                            firstInterstitial = false;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // adRetryCount is shared with onRewardedVideoAdFailedToLoad. Together they
                        // allow at most 10 reloads.
                        if (adRetryCount < 10) {
                            adRetryCount += 1;
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                });

            }
        }
    }

    @Override
    public void playUrls(VvUrls urls, String num) {
        try {
            String videoName;

            // An empty name leaves the episode number as the whole title; for example, name "Show"
            // and num "3" give "Show EP3", and an empty name gives "3".
            if (!infoBean.getV_name().equals("")) {
                videoName = infoBean.getV_name() + " EP" + num;
            } else {
                videoName = num;
            }
            originUrl = urls.getVm3u8();
            SuperPlayerModel model = new SuperPlayerModel();
            model.videoURL = urls.getV3();
            model.title = videoName;

            model.multiVideoURLs = new ArrayList<>();
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_360), urls.getV3()));
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_540), urls.getV5()));
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_720), urls.getV7()));


            superView.playWithModel(model, videoId);

            // seekPosition is non-zero only after syncPlayRecord(1) found a saved time; the cast
            // drops the fraction, so a saved 125.7 appears as 125 in the tip.
            if (seekPosition != 0) {
                seekTipView.setVisibility(View.VISIBLE);
                closeTipView.setVisibility(View.VISIBLE);
                seekTipView.setText(getString(R.string.seektips, ((int) seekPosition)));
                seekTipView.setVisibility(View.VISIBLE);
                seekTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is read when the tip is tapped, not when it was shown, so a
                        // save in between changes the target.
                        superView.setSeekto(seekPosition);
                        seekTipView.setVisibility(View.GONE);
                        closeTipView.setVisibility(View.GONE);
                    }
                });
            }


        } catch (Exception e) {
            Log.e("hwappdebug", "e=" + e.getMessage());
        }

    }


    @Override
    public void playVideo(String plink, String num) {
        try {

            Log.i("hwappdebug", "plink=" + plink);
            String videoName;
            if (!infoBean.getV_name().equals("")) {
                videoName = infoBean.getV_name() + " EP" + num;
            } else {
                videoName = num;
            }
            originUrl = plink;

            SuperPlayerModel model = new SuperPlayerModel();
            model.videoURL = plink;
            model.title = videoName;

            model.multiVideoURLs = new ArrayList<>();
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_360), plink));
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_540), plink));
            model.multiVideoURLs.add(new SuperPlayerUrl(getString(R.string.video_720), plink));


            superView.playWithModel(model, videoId);

        } catch (Exception e) {

        }
    }

    @Override
    public void showInfo(PlayInfoModel.InfoBean bean) {
        infoBean = bean;
        nameView.setText(bean.getV_name());
        doubanView.setText(bean.getV_publishyear() + " · " + "豆瓣" + bean.getV_douban()
                + " · " + bean.getV_actor());
    }

    @Override
    public void showDescription(String text) {
        // The trimmed text is also kept for the "more" popup, which shows it in full.
        descView.setText(text.trim());
        description = text.trim();
    }

    @Override
    public void showPlaylink(PlayInfoModel.PlaylinksBean bean, boolean lock) {

        lockedLinks = lock;

        for (PlayInfoModel.PlaylinksBean.LinkBean linkBean : bean.getLink()) {
            plinkList.add(new PlinkModel(linkBean.getNum().replace("第", "").replace("集", ""), linkBean.getReallink()));
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(PlayActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Both adapters receive the presenter and the lock flag, as well as this activity, so
        // selections made in either list come back through it.
        playlinksAdapter = new MyPlaylinksAdapter(PlayActivity.this, 0, this, plinkList, presenter, lock);
        playlinksAdapterCopy = new MyPlaylinksAdapterCopy(PlayActivity.this, 0, this, plinkList, presenter, lock);

        playlinksView.setLayoutManager(mLayoutManager);
        playlinksView.setAdapter(playlinksAdapter);

        // Returns the saved zero-based episode and sets seekPosition, or 0 with no saved record; a
        // stored position "5" selects index 4.
        currentIndex = syncPlayRecord(1);
        playlinksAdapter.selectPosition(currentIndex);
        playlinksAdapterCopy.selectPosition(currentIndex);

    }


    public void showAd(View view) {

    }

    @Override
    public void showAbout(ArrayList<VideoInfoModel> list) {

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(PlayActivity.this, 3);
        MyAdapterMvCannelCopy aboutAdapter = new MyAdapterMvCannelCopy(this, list, this);
        aboutVideoView.setAdapter(aboutAdapter);
        aboutVideoView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onLoadFinished() {
        // Hides both indicators that onNewIntent turns back on for a reloaded video.
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        rewardAd.pause(this);
        try {
            syncPlayRecord(0);//同步播放时间
        } catch (Exception e) {

        }


    }

    /**
     * With isinit 1 it reads the history row and returns the saved zero-based episode; with 0 it
     * writes the current one. It returns 0 whenever there is no row, after a write, or when
     * parsing fails. A failed read leaves seekPosition as it was, unless the time parsed before
     * the position failed.
     */
    private int syncPlayRecord(int isinit) {

        MyApplication application = (MyApplication) this.getApplication();
        LocalVInfoModelDao localVInfoModelDao = application.getDaoSession().getLocalVInfoModelDao();

        // Only the first type 1 row matching vvid is read or updated, so a favorite row is left
        // alone. A null infoBean throws here, which is why the onPause call is wrapped in try.
        ArrayList<LocalVInfoModel> vsBeans = (ArrayList<LocalVInfoModel>) localVInfoModelDao.queryRaw("where vvid=? and type=?", infoBean.getV_id() + "", "1");

        if (vsBeans.size() == 0) {
            if (isinit == 0) {
                // The first save for a video inserts a type 1 row with the one-based episode and
                // player time; for example, currentIndex 2 is stored as "3".
                localVInfoModelDao.insert(new LocalVInfoModel(null, 1, infoBean.getV_name(), infoBean.getV_id() + "", infoBean.getV_pic(), (currentIndex + 1) + "", superView.getCurrentTime() + "", ""));
            }
            return 0;
        } else {
            try {
                if (isinit == 0) {
                    LocalVInfoModel model = vsBeans.get(0);
                    model.setVposition((currentIndex + 1) + "");
                    model.setVtime(superView.getCurrentTime() + "");
                    localVInfoModelDao.update(model);
                    // Cleared after saving, so a later playUrls call on this instance shows no
                    // resume tip until syncPlayRecord(1) runs again.
                    seekPosition = 0;
                    return 0;
                } else {
                    seekPosition = Float.parseFloat(vsBeans.get(0).getVtime());
                    // Stored positions are one-based, so subtracting 1 gives the list index.
                    return Integer.parseInt(vsBeans.get(0).getVposition()) - 1;
                }

            } catch (Exception e) {

            }
            return 0;
        }


    }

    @Override
    protected void onDestroy() {
        // The player is released and its reference cleared, then the rewarded ad is destroyed; any
        // exception during teardown is ignored.
        super.onDestroy();
        try {
            if (superView != null) {
                superView.resetPlayer();
                superView = null;
            }
            rewardAd.destroy(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu_fk:
                // Opens the in-app browser on a fixed support page passed through the "weburl"
                // extra.
                Intent intent = new Intent(PlayActivity.this, WebActivity.class);
                intent.putExtra("weburl", "https://support.qq.com/products/PRODUCT_ID");
                startActivity(intent);
                break;
            case R.id.menu_play_orgin:

                try {
                    if (superView != null) {
                        superView.onPause();
                    }
                    if (!originUrl.equals("")) {
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(originUrl);
                        viewIntent.setDataAndType(uri, "video/*");
                        startActivity(viewIntent);
                    } else {
                        Toast.makeText(this, R.string.tips_change_player, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
                break;
            case R.id.menu_sc:
                // Adds a favorite as a type 0 row with empty position and time, so syncPlayRecord,
                // which reads only type 1, never picks it up. A null infoBean throws into the
                // empty catch.
                try {

                    MyApplication application = (MyApplication) this.getApplication();
                    LocalVInfoModelDao localVInfoModelDao = application.getDaoSession().getLocalVInfoModelDao();
                    localVInfoModelDao.insert(new LocalVInfoModel(null, 0, infoBean.getV_name(), infoBean.getV_id() + "", infoBean.getV_pic(), "", "", ""));
                    Toast.makeText(application, R.string.tips_fav, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
                break;
            case R.id.menu_xz:
//            个别被锁定的链接无法下载；
                if (lockedLinks) {
                    Toast.makeText(this, R.string.tips_download, Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtils.prepareDownload(this);
                downloadList.clear();
                // The popup's grid uses six columns over the same episode list. Its quality
                // buttons report back to this onClick, and the selection reaches downloadList
                // through setDownloadList.
                MyDownlinksAdapter downloadAdapter = new MyDownlinksAdapter(PlayActivity.this, 0, this, plinkList, presenter);
                popup = EasyPopup.create()
                        .setContentView(this, R.layout.item_grid_dlinklayout)
                        .setAnimationStyle(R.style.RightTopPopAnim)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.3f)    //设置背景昏暗度
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View contentView, EasyPopup popup) {
                                showAd(contentView);
                                RecyclerView recyclerView = contentView.findViewById(R.id.rc_grid_dlink);
                                recyclerView.setLayoutManager(new GridLayoutManager(PlayActivity.this, 6));
                                recyclerView.setAdapter(downloadAdapter);
                                TextView v360 = contentView.findViewById(R.id.tv_360);
                                TextView v540 = contentView.findViewById(R.id.tv_540);
                                TextView v720 = contentView.findViewById(R.id.tv_720);

                                v360.setOnClickListener(PlayActivity.this);
                                v540.setOnClickListener(PlayActivity.this);
                                v720.setOnClickListener(PlayActivity.this);
                            }

                        })
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .apply();

                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_360:
                // The 360p case closes the popup before checking the selection, while 540p and
                // 720p leave it open when nothing is selected. All three store the quality before
                // the check.
                popup.dismiss();
                currentQuality = "360p";
                if (downloadList.size() <= 0) {
                    Toast.makeText(this, R.string.tips_select_oneitem, Toast.LENGTH_SHORT).show();
                    return;
                }

                popup.dismiss();
                requestDownload("360p");

                break;
            case R.id.tv_540:
                currentQuality = "540p";
                if (downloadList.size() <= 0) {
                    Toast.makeText(this, R.string.tips_select_oneitem, Toast.LENGTH_SHORT).show();
                    return;
                }

                popup.dismiss();
                requestDownload("540p");
                break;
            case R.id.tv_720:
                currentQuality = "720p";
                if (downloadList.size() <= 0) {
                    Toast.makeText(this, R.string.tips_select_oneitem, Toast.LENGTH_SHORT).show();
                    return;
                }

                popup.dismiss();
                requestDownload("720p");

                break;
            case R.id.tv_plinks_all:
                // Shows every episode in a six-column grid through the copy adapter, so the
                // current selection matches the inline row. A banner in the popup appears only
                // once it loads.
                popup = EasyPopup.create()
                        .setContentView(this, R.layout.item_grid_plinklayout)
                        .setAnimationStyle(R.style.RightTopPopAnim)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.3f)    //设置背景昏暗度
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View contentView, EasyPopup popup) {
                                RecyclerView recyclerView = contentView.findViewById(R.id.rc_grid_plink);
                                recyclerView.setLayoutManager(new GridLayoutManager(PlayActivity.this, 6));
                                recyclerView.setAdapter(playlinksAdapterCopy);
                                popupAdView = contentView.findViewById(R.id.adView);
                                if (Const.AD_SWITCH_TOTAL) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    popupAdView.loadAd(adRequest);
                                    popupAdView.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();
                                            popupAdView.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                            }

                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        })
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .apply();

                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_v_more:
                // Shows the full trimmed description kept by showDescription.
                popup = EasyPopup.create()
                        .setContentView(this, R.layout.item_des_txt_layout)
                        .setAnimationStyle(R.style.RightTopPopAnim)
                        .setFocusAndOutsideEnable(true)
                        .setBackgroundDimEnable(true)
                        .setDimValue(0.3f)    //设置背景昏暗度
                        .setOnViewListener(new EasyPopup.OnViewListener() {
                            @Override
                            public void initViews(View contentView, EasyPopup popup) {
                                TextView txt = contentView.findViewById(R.id.tv_des_more);
                                txt.setText(description);
                            }

                        })
                        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .apply();
                popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_bt_post_talk:
                // The emptiness check trims the text, but the untrimmed text is sent along with
                // the player's current time and episode index; a successful post clears the input
                // and changes its hint.
                String danmu = danmuInput.getText().toString();
                if (danmu.trim().length() > 0) {
                    presenter.postComment(videoId, danmu, superView.getCurrentTime(), currentIndex);
                    danmuInput.setText("");
                    danmuInput.setHint(R.string.tipsdanmuagain);
                } else {
                    Toast.makeText(this, R.string.tipsdanmuinput, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * If the chosen ad's isLoaded() returns true, the ad dialog comes first and its callbacks start the
     * download. Otherwise, or on any exception, the download starts straight away.
     */
    private void requestDownload(String quality) {
        try {
            if (useRewardAd) {
                if (rewardAd.isLoaded()) {
                    // Type 0 routes through the rewarded dialog, where only onRewarded starts the
                    // download.
                    showRewardDialog(this, 0);
                } else {
                    downloadSelected(quality);
                }
            } else {
                if (interstitialAd.isLoaded()) {
                    // Type 1 routes through the interstitial, whose listener starts the download
                    // when it closes or the user leaves through it.
                    showRewardDialog(this, 1);
                } else {
                    downloadSelected(quality);
                }
            }
        } catch (Exception e) {
            downloadSelected(quality);
        }


    }

    /**
     * Pauses the player, then shows the rewarded ad only after the user confirms. For the
     * interstitial it shows the ad at once 4 times in 10 (nextInt(10) below 4) and asks first
     * otherwise. Cancelling either dialog starts no download.
     */
    private void showRewardDialog(Context context, final int adtype) {

        if (superView != null) {
            superView.onPause();
        }
        if (adtype == 0) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.title_rewardad))
                    .setMessage(getString(R.string.content_rewardad))
                    .addAction(getString(R.string.tips_cancal), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.tipsok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            rewardAd.show();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else {

            Random random = new Random();

            if (random.nextInt(10) < 4) {

                interstitialAd.show();

            } else {
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.title_rewardad))
                        .setMessage(getString(R.string.content_rewardad))
                        .addAction(getString(R.string.tips_cancal), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.tipsok), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                interstitialAd.show();
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
            }


        }


    }


    /**
     * Starts one download per selected item at the given quality, passing a one-based episode
     * number, so playPosition 0 becomes episode 1. An empty list shows no toast and starts
     * nothing.
     */
    private void downloadSelected(String quality) {
        if (downloadList.size() > 0) {
            Toast.makeText(PlayActivity.this, R.string.startdownload, Toast.LENGTH_SHORT).show();
        }
        for (DownloadObModel downloadObModel : downloadList) {

            presenter.downloadByQuality(downloadObModel.getPlink(), quality, (downloadObModel.getPlayPosition() + 1), infoBean.getV_name(), infoBean.getV_pic());
        }
    }

    /**
     * The index and both adapters' current positions are updated together, keeping the inline row
     * and the popup grid in step.
     */
    public void setCurrentIndex(int position) {
        currentIndex = position;
        playlinksAdapter.setCurrentPosition(currentIndex);
        playlinksAdapterCopy.setCurrentPosition(currentIndex);
    }

    public void setDownloadList(ArrayList<DownloadObModel> list) {
        // The field now refers to the list passed in, so later changes to that list show up here,
        // and clearing downloadList when the download popup opens also empties it.
        downloadList = list;
    }


    @Override
    public void onPlayerEvent(int eventCode) {

        // The close and back events both release the player and close the screen.
        if (eventCode == CustomSuperView.EVENT_CLOSE) {
            superView.resetPlayer();

            finish();
        } else if (eventCode == CustomSuperView.EVENT_BACK) {
            superView.resetPlayer();
            finish();
        }
    }

    @Override
    public void playNext() {
        try {
            if (currentIndex < plinkList.size() - 1) {
                Toast.makeText(this, R.string.tips_play_next, Toast.LENGTH_SHORT).show();
                playlinksAdapter.selectPosition(currentIndex + 1);
                playlinksAdapterCopy.selectPosition(currentIndex + 1);
                currentIndex++;
            } else {
                if (Const.AD_SWITCH_TOTAL) {
                    if (interstitialAd.isLoaded()) {
                        showRewardDialog(this, 1);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setLoading(boolean on) {
        // Controls only the small loading bar; the full loading overlay is hidden separately by
        // onLoadFinished.
        if (on) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In full-screen mode, back returns the player to window mode instead of leaving. The
            // back key is always consumed.
            if (superView.getPlayMode() == CustomSuperView.MODE_FULLSCREEN) {
                superView.switchToWindow(true);
            } else {
                this.finish();
            }
            return result;
        } else {
            // Keys other than back go to the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        if (useRewardAd) {
            if (Const.AD_SWITCH_TOTAL) {
                rewardAd.loadAd("REWARDED_AD_UNIT_ID_1", new AdRequest.Builder().build());
            }
        }
        // rewardGranted is set only in onRewarded, so the toast shows when that callback has
        // not run for this ad; it is cleared for the next one.
        if (!rewardGranted) {
            Toast.makeText(this, R.string.tipnoreward, Toast.LENGTH_SHORT).show();
        }
        rewardGranted = false;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The flag stops the no-reward toast in onRewardedVideoAdClosed, and the download uses the
        // quality last chosen in the popup.
        rewardGranted = true;
        downloadSelected(currentQuality);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Shares its counter with the interstitial retries, up to 10 in total. A reload is
        // requested only when the reward path is in use, the only path that loads this ad.
        if (adRetryCount < 10) {
            adRetryCount += 1;
            if (useRewardAd) {
                if (Const.AD_SWITCH_TOTAL) {
                    rewardAd.loadAd("REWARDED_AD_UNIT_ID_2", new AdRequest.Builder().build());
                }
            }
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void setBrightnessAuto() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes any window-level brightness override, so the screen
        // follows the system brightness setting.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        this.getWindow().setAttributes(lp);
    }

}
