/*
 * RecyclerView adapter for a row of video cards, inflated from the item_video_thumllayout_copy
 * layout. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder. Each
 * card shows the thumbnail, name, state text and actors of one VideoInfoModel from the shared
 * list. Tapping a card starts PlayActivity with that video's id as the "vid" extra. A second
 * constructor also stores a PlayActivity reference next to the context and the list.
 */
package com.norrolin.hwvideo.alladapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.norrolin.hwvideo.playactivity.PlayActivity;

import java.util.ArrayList;

public class MyAdapterMvCannelCopy extends RecyclerView.Adapter
{
    private Context context;
    private PlayActivity playActivity;
    private ArrayList<VideoInfoModel> videos;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createHolder returns only VideoHolder instances.
        bindHolder((MainHold) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType)
    {
        return createHolder(parent,viewType);
    }

    public MyAdapterMvCannelCopy(Context context, ArrayList<VideoInfoModel> videos)
    {
        this.context=context;
        this.videos=videos;
    }

    public MyAdapterMvCannelCopy(Context context, ArrayList<VideoInfoModel> videos,PlayActivity playActivity)
    {
        this.context=context;
        this.videos=videos;
        // Only this constructor sets playActivity, so the field stays null after the two-argument
        // constructor.
        this.playActivity=playActivity;
    }

    @NonNull
    public MainHold createHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The same layout is used for every view type, and RecyclerView attaches the view, hence
        // attachToRoot false.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video_thumllayout_copy,parent,false));
    }

    public void bindHolder(@NonNull MainHold hold, final int position)
    {
        if(hold instanceof VideoHolder)
        {
            Glide.with(context).load(videos.get(position).getV_pic()).into(((VideoHolder) hold).thumbView);
            ((VideoHolder) hold).nameView.setText(videos.get(position).getV_name());

            String stateText;
            // State 0 shows the tips_state_ok text. Any other value is appended after the
            // tips_state prefix, for example state 5 gives the prefix followed by "5".
            if(videos.get(position).getV_state()!=0)
            {
                stateText=context.getString(R.string.tips_state)+videos.get(position).getV_state();
            }else
            {
                stateText=context.getString(R.string.tips_state_ok);
            }
            ((VideoHolder) hold).stateView.setText(stateText);
            ((VideoHolder) hold).actorsView.setText(videos.get(position).getV_actor());

            ((VideoHolder) hold).itemLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(context, PlayActivity.class);
                    // The id goes into the Intent as a String built by concatenation, using the
                    // position captured when the card was bound.
                    intent.putExtra("vid",""+videos.get(position).getV_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With the view type equal to the position, holders are reused only at their own position.
        // createHolder does not read the type.
        return position;
    }

    /**
     * Holds the card views, looked up once from the inflated item layout.
     */
    private class VideoHolder extends MainHold
    {
        private TextView  nameView;
        private TextView  actorsView;
        private TextView  stateView;
        private ImageView thumbView;
        private LinearLayout itemLayout;
        public VideoHolder(View itemView)
        {
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_videoname);
            actorsView=itemView.findViewById(R.id.tv_actors);
            stateView=itemView.findViewById(R.id.tv_state);
            thumbView=itemView.findViewById(R.id.iv_thuml);
            itemLayout=itemView.findViewById(R.id.ll_thumbli);
        }
    }
}
