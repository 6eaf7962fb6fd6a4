/*
 * Lists episode numbers as cells and marks the one at currentPosition as selected. A tap and
 * selectPosition both mark an episode and start it through play. play asks the presenter to start
 * the episode's link as m3u8 only when that episode differs from the static playing. Because
 * playing is static, repeat requests for the episode already started are dropped across every
 * instance of this class and its subclass. lock is passed unchanged to each startPlayback call.
 */
package com.norrolin.hwvideo.alladapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.model.PlinkModel;
import com.norrolin.hwvideo.playactivity.PlayActivity;
import com.norrolin.hwvideo.playactivity.PlayPresenter;

import java.util.ArrayList;

/**
 * Inline episode strip of the play screen: the current episode is marked, a tap plays that episode.
 */
public class MyPlaylinksAdapter extends RecyclerView.Adapter
{
    /**
     * The episode whose playback was started last. PlayActivity selects on the strip and on the
     * popup grid; both share this, so one selection starts one playback.
     */
    private static PlinkModel playing;
    /**
     * The item layout inflated in onCreateViewHolder; it is protected so a subclass can swap it in
     * its constructor before any view is created.
     */
    protected int layoutId=R.layout.item_plink_layout;
    private Context context;
    private int currentPosition;
    private PlayActivity playActivity;
    private ArrayList<PlinkModel> plinks;
    private PlayPresenter presenter;
    private boolean lock;

    public MyPlaylinksAdapter(Context context,int currentPosition,PlayActivity playActivity,
                              ArrayList<PlinkModel> plinks,PlayPresenter presenter,boolean lock)
    {
        this.context=context;
        this.currentPosition=currentPosition;
        this.playActivity=playActivity;
        this.plinks=plinks;
        this.presenter=presenter;
        this.lock=lock;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new MainHold(LayoutInflater.from(context).inflate(layoutId,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        TextView linkView=(TextView)holder.itemView;
        linkView.setText(plinks.get(position).getNum());
        // Only the cell at currentPosition is marked; setCurrentPosition rebinds every cell so the
        // old mark clears.
        linkView.setSelected(position==currentPosition);
        linkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Marks the episode in both lists, then plays it.
                playActivity.setCurrentIndex(position);
                play(position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return plinks.size();
    }

    /**
     * Marks position in this list and plays it, without calling back into PlayActivity as a tap
     * does.
     */
    public void selectPosition(int position)
    {
        setCurrentPosition(position);
        play(position);
    }

    public void setCurrentPosition(int position)
    {
        currentPosition=position;
        // Both the previously marked cell and the newly marked one change, so all cells are
        // rebound.
        notifyDataSetChanged();
    }

    private void play(int position)
    {
        // The size check drops positions past the end, such as 5 in a list of 5. The comparison is
        // by reference, so only the very PlinkModel object last started is skipped.
        if(position<plinks.size()&&plinks.get(position)!=playing)
        {
            playing=plinks.get(position);
            presenter.startPlayback(playing.getLink(),playing.getNum(),"m3u8",lock);
        }
    }
}
