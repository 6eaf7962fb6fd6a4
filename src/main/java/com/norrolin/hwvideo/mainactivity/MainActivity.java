/*
 * On create, wires the two tabs and fires three independent requests. The ad switch fills
 * Const.AD_SWITCH_TOTAL, the version check may show an update dialog, and the home page data fills
 * the home list. None waits for another, so answers can arrive in any order, and each failure is
 * ignored, leaving the default state. The all-videos fragment is created only on the first tap of
 * its tab and kept afterwards. Switching tabs only toggles which of the two containers is visible.
 */
package com.norrolin.hwvideo.mainactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.alladapter.MyAdapterRc;
import com.norrolin.hwvideo.allvideofragment.AllVideosFragment;
import com.norrolin.hwvideo.api.AdSwitchApi;
import com.norrolin.hwvideo.api.MainVideoApi;
import com.norrolin.hwvideo.api.NewVersionApi;
import com.norrolin.hwvideo.model.ApkNewVersion;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.MainVideoModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Launcher: asks the ad switch, checks for a newer version and shows the home page; its second tab
 * holds the all-videos screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    private RecyclerView homeView;
    private View allLayout, homeTab, allTab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeView=findViewById(R.id.rc_home);
        allLayout=findViewById(R.id.fl_all);
        homeTab=findViewById(R.id.tv_tab_home);
        allTab=findViewById(R.id.tv_tab_all);
        homeTab.setOnClickListener(this);
        allTab.setOnClickListener(this);
        // Home is the initial tab; onClick keeps exactly one tab selected after that.
        homeTab.setSelected(true);
        homeView.setLayoutManager(new LinearLayoutManager(this));

        // The answer is plain text. Only a trimmed "1" turns ads on; any other text sets the flag
        // false, and a read failure or network error leaves it unchanged.
        Const.api(Const.BASE_URL,AdSwitchApi.class).getAdSwitch().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(ResponseBody body)
                    {
                        try
                        {
                            Const.AD_SWITCH_TOTAL=body.string().trim().equals("1");
                        }catch (Exception e)
                        {

                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
        try
        {
            // The installed versionName is sent to the check. The try is needed because
            // getPackageInfo declares the checked NameNotFoundException, and a failure skips the
            // check.
            String version=getPackageManager().getPackageInfo(getPackageName(),0).versionName;
            Const.api(Const.BASE_URL,NewVersionApi.class).checkVersion(version).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApkNewVersion>()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                        }

                        @Override
                        public void onNext(ApkNewVersion apk)
                        {
                            if(apk.isIsnew())
                            {
                                showNewVersion(apk);
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                        }

                        @Override
                        public void onComplete()
                        {
                        }
                    });
        }catch (Exception e)
        {

        }
        Const.api(Const.BASE_URL,MainVideoApi.class).getMainVideos("1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MainVideoModel>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(MainVideoModel model)
                    {
                        // Built from the answer's banner and videos; if the request fails, the
                        // home list stays without an adapter.
                        homeView.setAdapter(new MyAdapterRc(MainActivity.this,model.getBanner(),model.getVideos()));
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

    /**
     * Two-button dialog. Cancel only dismisses it; OK dismisses it and hands the download link to
     * whatever app handles ACTION_VIEW.
     */
    private void showNewVersion(final ApkNewVersion apk)
    {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.title_newversion))
                .setMessage(getString(R.string.content_newversion,apk.getVersion()))
                .addAction(getString(R.string.tips_cancal), new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.tipsok), new QMUIDialogAction.ActionListener()
                {
                    @Override
                    public void onClick(QMUIDialog dialog, int index)
                    {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(apk.getUrl())));
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onClick(View view)
    {
        // Any click not on allTab, that is on homeTab, counts as home.
        boolean all=view==allTab;
        // findFragmentById keeps later taps from adding a second fragment. commit runs
        // asynchronously, so the fragment's view appears after this click returns.
        if(all&&getSupportFragmentManager().findFragmentById(R.id.fl_all)==null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_all,new AllVideosFragment()).commit();
        }
        // The containers are only shown and hidden, so both the fragment and the home list keep
        // their state across tab switches.
        allLayout.setVisibility(all?View.VISIBLE:View.GONE);
        homeView.setVisibility(all?View.GONE:View.VISIBLE);
        allTab.setSelected(all);
        homeTab.setSelected(!all);
    }
}
