/*
 * Adapter for one row of filter labels in AllVideosFragment. The constructor's filterType chooses
 * the label set: 0 is years, 1 is types, 2 is genres and 3 is statuses. Index 0 of each set is the
 * "全部" entry. Tapping any other label toggles its selected state, records it in selectedLabels by
 * position, and reports the label text and the new state to fragment.onFilterChanged. Because the
 * state lives in the adapter and not in the view, rebinding a recycled holder restores the correct
 * highlight.
 */
package com.norrolin.hwvideo.alladapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.allvideofragment.AllVideosFragment;

public class MyAllVideoAdapter extends RecyclerView.Adapter
{
    private Context context;
    private String[] filterTitles;
    private String[] yearTitles ={"全部","2019","2018","2017","2016","2015","2014","2013","2012","2011","2010及以前"};
    private String[] typeTitles ={"全部","电视剧","电影","综艺","动漫"};
    private String[] genreTitles ={"全部","爱情","剧情","古装","青春","悬疑","犯罪","搞笑"};
    private String[] statusTitles ={"全部","完结","连载"};
    private int filterType;
    private AllVideosFragment fragment;
    /**
     * Maps position to selected. Positions that were never toggled read as false.
     */
    private SparseBooleanArray selectedLabels=new SparseBooleanArray();

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((MyViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType)
    {
        return createHolder(parent,viewType);
    }

    public MyAllVideoAdapter(AllVideosFragment fragment, int filterType, Context context)
    {
        this.context=context;
        this.filterType=filterType;
        this.fragment=fragment;
        // Only values 0 to 3 assign filterTitles. getItemCount and bindHolder read that array.
        switch (filterType)
        {
            case 0:
                filterTitles=yearTitles;
                break;
            case 1:
                filterTitles=typeTitles;
                break;
            case 2:
                filterTitles=genreTitles;
                break;
            case 3:
                filterTitles=statusTitles;
                break;
        }
    }

    @NonNull
    public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType)
    {
        View layout= LayoutInflater.from(context).inflate(R.layout.item_text_layout,parent,false);
        return new MyViewHolder(layout);
    }

    public void bindHolder(@NonNull final MyViewHolder holder, final int position)
    {
        // Position 0 is the "全部" label and is always shown as selected; the others show their
        // own toggled state, also in a reused holder.
        if(position==0)
        {
            holder.labelView.setSelected(true);
        }else
        {
            holder.labelView.setSelected(selectedLabels.get(position));
        }
        holder.labelView.setText(filterTitles[position]);
        holder.labelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps on position 0 do nothing, so the "全部" label cannot be turned off.
                if(position!=0)
                {
                    // The view's flipped selection is the source for both the map and the
                    // callback. For example, the first tap on "2018" (year position 2) calls
                    // onFilterChanged(0, "2018", true), and the second tap sends false.
                    holder.labelView.setSelected(!holder.labelView.isSelected());
                    selectedLabels.put(position,holder.labelView.isSelected());
                    if(holder.labelView.isSelected())
                    {
                        fragment.onFilterChanged(filterType,filterTitles[position],true);
                    }else
                    {
                        fragment.onFilterChanged(filterType,filterTitles[position],false);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return filterTitles.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView labelView;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            labelView=itemView.findViewById(R.id.tv_year_andmore);
        }
    }
}
