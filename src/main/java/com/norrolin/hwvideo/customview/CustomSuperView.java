/*
 * Extends the player view with a centred yellow TextView overlay for danmu. playWithModel clears
 * the old danmu, starts playback, then fetches the video's danmu list in the background. onTick
 * receives a time span and shows the content of each danmu whose time falls inside it.
 * setPlayerViewCallback routes the player's start, stop and next events to their own callback
 * methods and forwards every other event code unchanged.
 */
package com.norrolin.hwvideo.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norrolin.hwvideo.api.VvUrlsApi;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.DmuModel;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The player of the play screen: relays the player's events to its SuperViewCallback and shows the
 * video's danmu as the play position passes their times.
 */
public class CustomSuperView extends SuperPlayerView
{
    public interface SuperViewCallback
    {
        void onPlayerEvent(int eventCode);

        void playNext();

        void setLoading(boolean on);

        void onPlayerStart();

        void onPlayerStop();
    }

    /**
     * Replaced whole by the fetched list; until that arrives it is empty, so no danmu show at the
     * start of playback.
     */
    private ArrayList<DmuModel.DanmuBean> danmus=new ArrayList<>();
    private TextView danmuView;

    public CustomSuperView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        danmuView=new TextView(context);
        danmuView.setTextColor(Color.YELLOW);
        // Added after super has built the player's own children, so the overlay draws above them.
        addView(danmuView,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.CENTER));
    }

    public void setPlayerViewCallback(final SuperViewCallback callback)
    {
        setOnPlayerEventListener(new OnPlayerEventListener()
        {
            @Override
            public void onPlayerEvent(int event)
            {
                if(event==EVENT_START)
                {
                    callback.onPlayerStart();
                }else if(event==EVENT_STOP)
                {
                    callback.onPlayerStop();
                }else if(event==EVENT_NEXT)
                {
                    callback.playNext();
                }else
                {
                    callback.onPlayerEvent(event);
                }
            }
        });
    }

    /**
     * Plays the model and loads the danmu of video vid.
     */
    public void playWithModel(SuperPlayerModel model,String vid)
    {
        // Clearing before playing drops the previous video's danmu and text, so none show over the
        // new video while its list loads.
        danmus.clear();
        danmuView.setText("");
        playWithModel(model);
        // Fetched after playback starts; on error the list stays empty and no danmu are shown.
        Const.api(Const.BASE_URL,VvUrlsApi.class).getDanmu(vid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DmuModel>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(DmuModel dmuModel)
                    {
                        danmus=dmuModel.getDanmu();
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

    @Override
    protected void onTick(float from, float to)
    {
        for(DmuModel.DanmuBean danmu:danmus)
        {
            // The span is half-open [from, to), so a danmu exactly at to waits for the next tick,
            // and ticks [1,2) and [2,3) show it once. When several fall in one span, the last in
            // list order stays shown. The text stays until another danmu replaces it.
            if(danmu.getDtime()>=from&&danmu.getDtime()<to)
            {
                danmuView.setText(danmu.getDcontent());
            }
        }
    }

    public void setSeekto(float seconds)
    {
        seekTo(seconds);
    }

    public float getCurrentTime()
    {
        return getPosition();
    }

    public void switchToWindow(boolean window)
    {
        requestPlayMode(MODE_WINDOW);
    }
}
