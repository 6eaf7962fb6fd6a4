/*
 * PagerAdapter that pages through prebuilt banner views. pageViews and banners are indexed in
 * parallel, and the page count comes from pageViews alone. instantiateItem adds the page view to
 * the container, fills in its caption, click handler and image, and returns the view itself as the
 * page key. isViewFromObject then matches by identity, and destroyItem removes the same view.
 */
package com.norrolin.hwvideo.alladapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.model.BannerModel;
import com.norrolin.hwvideo.playactivity.PlayActivity;

import java.util.ArrayList;

public class MyBannerAdapter extends PagerAdapter
{
    private ArrayList<View> pageViews;
    private Context context;
    private ArrayList<BannerModel> banners;
    /**
     * Shared across calls and overwritten on each instantiateItem before it is read.
     */
    private String stateText;

    public MyBannerAdapter(Context context, ArrayList<View> pageViews, ArrayList<BannerModel> banners)
    {
        this.context=context;
        this.pageViews=pageViews;
        this.banners=banners;
    }

    @Override
    public int getCount()
    {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o)
    {
        return view==o;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position)
    {
        container.addView(pageViews.get(position));

        TextView nameView=pageViews.get(position).findViewById(R.id.tv_banner);
        // State 0 uses the tips_state_ok text, and other states follow the tips_state prefix. The
        // caption is the name, then "·", then that text.
        if(banners.get(position).getV_state()!=0)
        {
            stateText=context.getResources().getString(R.string.tips_state)+
                    banners.get(position).getV_state();
        }else
        {
            stateText=context.getResources().getString(R.string.tips_state_ok);
        }
        nameView.setText (banners.get(position).getV_name()+"·"+stateText);

        pageViews.get(position).findViewById(R.id.rl_banner).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(context, PlayActivity.class);
                intent.putExtra("vid",""+banners.get(position).getV_id());
                context.startActivity(intent);
            }
        });

        ImageView bannerView=pageViews.get(position).findViewById(R.id.iv_banner);
        Glide.with(context).load(banners.get(position).getV_spic()).into(bannerView);
        // The page view itself is the key object, which is what the identity test in
        // isViewFromObject expects.
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView(pageViews.get(position));
    }
}
