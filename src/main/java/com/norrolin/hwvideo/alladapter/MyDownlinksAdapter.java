/*
 * Shows each episode number as a toggle cell. The ticked episodes live in selected as
 * DownloadObModel entries keyed by list position. After every tap, that same list object is handed
 * to PlayActivity.setDownloadList. find is used both when binding and when tapping, so a cell's
 * selected state always matches the list.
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
import com.norrolin.hwvideo.model.DownloadObModel;
import com.norrolin.hwvideo.model.PlinkModel;
import com.norrolin.hwvideo.playactivity.PlayActivity;
import com.norrolin.hwvideo.playactivity.PlayPresenter;

import java.util.ArrayList;

/**
 * Episode grid of the download popup: a tap toggles an episode and hands the selection to
 * PlayActivity.
 */
public class MyDownlinksAdapter extends RecyclerView.Adapter
{
    private Context context;
    private PlayActivity playActivity;
    private ArrayList<PlinkModel> plinks;
    /**
     * Holds at most one entry per position, because a tap either removes the found entry or adds a
     * new one; it starts empty, so nothing is ticked until tapped.
     */
    private ArrayList<DownloadObModel> selected=new ArrayList<>();

    public MyDownlinksAdapter(Context context,int currentPosition,PlayActivity playActivity,
                              ArrayList<PlinkModel> plinks,PlayPresenter presenter)
    {
        this.context=context;
        this.playActivity=playActivity;
        this.plinks=plinks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new MainHold(LayoutInflater.from(context).inflate(R.layout.item_plink_grid_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        final TextView linkView=(TextView)holder.itemView;
        linkView.setText(plinks.get(position).getNum());
        // RecyclerView reuses views for other positions, so the tick is restored from selected
        // rather than kept on the view.
        linkView.setSelected(find(position)!=null);
        linkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggle: an existing entry for this position is removed, otherwise one is added
                // with the episode's link. For example, tapping position 2 twice adds and then
                // removes the entry for 2.
                DownloadObModel model=find(position);
                if(model!=null)
                {
                    selected.remove(model);
                }else
                {
                    selected.add(new DownloadObModel(plinks.get(position).getLink(),position));
                }
                // model is null exactly when an entry was just added, so the cell turns selected
                // only in that case.
                linkView.setSelected(model==null);
                playActivity.setDownloadList(selected);
            }
        });
    }

    /**
     * Linear search of selected by play position; returns null when the position is not ticked.
     */
    private DownloadObModel find(int position)
    {
        for(DownloadObModel model:selected)
        {
            if(model.getPlayPosition()==position)
            {
                return model;
            }
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        return plinks.size();
    }
}
