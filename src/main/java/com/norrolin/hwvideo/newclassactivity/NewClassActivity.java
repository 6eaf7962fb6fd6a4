/*
 * Shows one category's videos in a three-column grid. The category name arrives as the "classname"
 * extra and is used both as the top bar title and as the query key. The first page is requested on
 * the io scheduler and delivered on the main thread, where a new adapter replaces the grid's
 * contents. Failures are ignored, so a failed request leaves the grid without an adapter.
 */
package com.norrolin.hwvideo.newclassactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.alladapter.MyAdapterMvCannelCopy;
import com.norrolin.hwvideo.api.NewVideosApi;
import com.norrolin.hwvideo.api.VideoTypeApi;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The videos of one home page category, named by the "classname" extra.
 */
public class NewClassActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newclass);
        // May be null when the extra is absent; the constant-first equals below then chooses the
        // by-type request.
        String className=getIntent().getStringExtra("classname");
        QMUITopBar topBar=findViewById(R.id.tb_newclass);
        topBar.setTitle(className);
        // The back button only finishes this screen; no result is returned.
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        final RecyclerView videosView=findViewById(R.id.rc_newclass);
        videosView.setLayoutManager(new GridLayoutManager(this,3));

        // 最近更新 has its own listing; every other category is listed by type.
        Observable<ArrayList<VideoInfoModel>> videos="最近更新".equals(className)
                ?Const.api(Const.BASE_URL,NewVideosApi.class).listNewVideos("1")
                :Const.api(Const.BASE_URL,VideoTypeApi.class).listVideosByType("1",className);
        // Only page "1" is requested, and nothing here asks for later pages.
        videos.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<VideoInfoModel>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(ArrayList<VideoInfoModel> list)
                    {
                        // Each emission builds a fresh adapter; an empty list still sets one with
                        // zero items, which the unknown-category test relies on.
                        videosView.setAdapter(new MyAdapterMvCannelCopy(NewClassActivity.this,list));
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
}
