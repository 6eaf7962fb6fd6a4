/*
 * RecyclerView adapter for one row of video cards. The cards come from a list of VideoInfoModel
 * that is held by reference, not copied. onCreateViewHolder and onBindViewHolder forward to
 * createHolder and bindHolder, which work on the shared MainHold type. Each card shows the
 * thumbnail, name, state text and actors. Tapping a card starts PlayActivity with the video's id
 * as the "vid" extra. MyAdapterRc creates one of these for every category row on the home list.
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

public class MyAdapterMvCannel extends RecyclerView.Adapter
{
    private Context context;
    private ArrayList<VideoInfoModel> videos;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createHolder returns only VideoHolder, which is a MainHold.
        bindHolder((MainHold) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType)
    {
        return createHolder(parent,viewType);
    }

    public MyAdapterMvCannel(Context context,ArrayList<VideoInfoModel> videos)
    {
        this.context=context;
        this.videos=videos;
    }

    @NonNull
    public MainHold createHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Every view type gets the same layout, and attachToRoot is false because RecyclerView
        // attaches the item view itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video_thumllayout,parent,false));
    }

    public void bindHolder(@NonNull MainHold hold, final int position)
    {
        if(hold instanceof VideoHolder)
        {
            Glide.with(context).load(videos.get(position).getV_pic()).into(((VideoHolder) hold).thumbView);
            ((VideoHolder) hold).nameView.setText(videos.get(position).getV_name());
            String stateText;
            // A nonzero state is appended to the tips_state prefix, so state 12 shows that prefix
            // followed by "12". State 0 shows only the tips_state_ok text.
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
                    // Concatenating with an empty string stores the id extra as a String, and the
                    // position captured at bind time picks the video.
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
        // Returning the position gives each row its own view type, so the pool reuses a holder
        // only at the same position. createHolder ignores the value.
        return position;
    }

    /**
     * Caches the card's child views, looked up once when the holder is inflated.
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
