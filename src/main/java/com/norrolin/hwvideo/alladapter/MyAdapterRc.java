/*
 * Adapter for the home screen list, where the position decides the kind of row. getItemViewType
 * returns the position, and createHolder maps it to a row type: 0 is the banner carousel, 1 is the
 * ad and first-run tip, and 2 onward are category rows. Category rows index categoryTitles and
 * categoryVideos with position - 2, and each one hosts a horizontal MyAdapterMvCannel. Banner taps
 * open PlayActivity, and the "more" link opens NewClassActivity with the category title.
 */
package com.norrolin.hwvideo.alladapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.allutils.PrefUtils;
import com.norrolin.hwvideo.model.BannerModel;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.VideoInfoModel;
import com.norrolin.hwvideo.newclassactivity.NewClassActivity;
import com.norrolin.hwvideo.playactivity.PlayActivity;

import java.util.ArrayList;

public class MyAdapterRc extends RecyclerView.Adapter
{
    private Context context;
    private ArrayList<BannerModel> banners;
    private ArrayList<ArrayList<VideoInfoModel>> categoryVideos;
    /**
     * Titles line up with categoryVideos by index: position 2 uses index 0, and so on up to
     * position 6 with index 4.
     */
    private String[] categoryTitles={"最近更新","电视剧","电影","综艺","动漫"};

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((MainHold) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return createHolder(parent,viewType);
    }

    public MyAdapterRc(Context context, ArrayList<BannerModel> banners,
                       ArrayList<ArrayList<VideoInfoModel>> categoryVideos)
    {
        this.context=context;
        this.banners=banners;
        this.categoryVideos=categoryVideos;
    }

    @NonNull
    public MainHold createHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The viewType equals the adapter position, so each position gets exactly one holder kind.
        if(viewType==0)
        {
            return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_viewpager_banner,parent,false));
        }else if(viewType==1)
        {
            return new AdHolder(LayoutInflater.from(context).inflate(R.layout.item_main_ad_layout,parent,false)
                    ,viewType);
        }else
        {
            return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_new_main_layout,parent,false)
                    ,viewType);
        }
    }

    public void bindHolder(@NonNull final MainHold hold, final int position)
    {
        if(hold instanceof BannerHolder)
        {
            ((BannerHolder) hold).bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>()
            {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position)
                {
                    RequestOptions options=new RequestOptions().centerCrop();
                    Glide.with(context).load(model).apply(options).into(itemView);
                }
            });

            // Image URLs and captions are built as parallel lists, one entry per banner. The catch
            // also adds exactly one pair, which keeps both lists aligned with the banners indexes
            // used by the click delegate.
            ArrayList bannerImgs=new ArrayList();
            ArrayList<String> bannerTexts=new ArrayList<>();
            for(BannerModel banner:banners)
            {
                try
                {
                    bannerImgs.add(banner.getV_spic());
                    // State 0 gets the fixed "完结" suffix after the name, and any other state shows
                    // its number after the "·" separator.
                    if(banner.getV_state()==0)
                    {
                        bannerTexts.add(banner.getV_name()+"·"+"完结");
                    }else
                    {
                        bannerTexts.add(banner.getV_name()+"·"+banner.getV_state());
                    }
                }catch (Exception e)
                {
                    bannerImgs.add("https://ws3.sinaimg.cn/large/005BYqpgly1g1hcus5kw2j30hs0aowep.jpg");
                    bannerTexts.add("感谢使用");
                }
            }
            ((BannerHolder) hold).bannerView.setData(bannerImgs,bannerTexts);

            ((BannerHolder) hold).bannerView.setDelegate(new BGABanner.Delegate<ImageView, String>()
            {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position)
                {
                    Intent intent=new Intent(context, PlayActivity.class);
                    // The banner position indexes banners directly, which works because setData
                    // received exactly one item per banner in the same order.
                    intent.putExtra("vid",""+banners.get(position).getV_id());
                    context.startActivity(intent);
                }
            });
        }else if(hold instanceof CategoryHolder)
        {
            //设置主页分类电影标题
            ((CategoryHolder) hold).titleView.setText(categoryTitles[position-2]);
            //设置主页每个分类电影视图
            MyAdapterMvCannel cannelAda=new MyAdapterMvCannel(context,categoryVideos.get(position-2));
            // A new adapter and layout manager are attached on every bind, so a rebound row shows
            // the list now held at that index.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((CategoryHolder) hold).moviesView.setNestedScrollingEnabled(false);
            ((CategoryHolder) hold).moviesView.setLayoutManager(linearLayoutManager);
            ((CategoryHolder) hold).moviesView.setAdapter(cannelAda);
            //更多按钮
            ((CategoryHolder) hold).moreView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(context, NewClassActivity.class);
                    intent.putExtra("classname",categoryTitles[position-2]);
                    context.startActivity(intent);
                }
            });
        }else if(hold instanceof AdHolder)
        {
            //第一次进入提示
            if(PrefUtils.getString(context,"firstpen","tips").equals("tips"))
            {
                ((AdHolder) hold).titleView.setVisibility(View.VISIBLE);
                // Writing "tipsed" means the tip shows only while the stored value is still the
                // default "tips", that is, on the first bind that finds it unset.
                PrefUtils.putString(context,"firstpen","tipsed");
            }
            //广告
            if(Const.AD_SWITCH_TOTAL)
            {
                // The ad is requested only when Const.AD_SWITCH_TOTAL is true. The view is made
                // visible only from onAdLoaded, so it stays as the layout leaves it if loading
                // fails.
                AdRequest adRequest=new AdRequest.Builder().build();
                ((AdHolder) hold).adView.loadAd(adRequest);
                ((AdHolder) hold).adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        super.onAdLoaded();
                        ((AdHolder) hold).adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Adds the banner row and the ad row to one row per category list. With five lists that is
        // 7 rows, positions 0 to 6.
        return categoryVideos.size()+1+1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    private class BannerHolder extends MainHold
    {
        private BGABanner bannerView;
        public BannerHolder(View itemView)
        {
            super(itemView);
            bannerView=itemView.findViewById(R.id.bgn_home_car);
        }
    }

    private class AdHolder extends MainHold
    {
        private AdView adView;
        private TextView titleView;
        /**
         * Stores the viewType passed at creation, which here equals the adapter position.
         */
        private int position;
        public AdHolder(View itemView,int position)
        {
            super(itemView);
            adView=itemView.findViewById(R.id.adView_home);
            titleView=itemView.findViewById(R.id.tv_title);
            this.position=position;
        }
    }

    private class CategoryHolder extends MainHold
    {
        private TextView  titleView;
        private TextView  moreView;
        private RecyclerView moviesView;
        /**
         * Set from the viewType at creation, which equals the adapter position.
         */
        private int position;
        public CategoryHolder(View itemView,int position)
        {
            super(itemView);
            titleView=itemView.findViewById(R.id.tv_title);
            moreView=itemView.findViewById(R.id.tv_more);
            moviesView=itemView.findViewById(R.id.rc_movies);
            this.position=position;
        }
    }
}
