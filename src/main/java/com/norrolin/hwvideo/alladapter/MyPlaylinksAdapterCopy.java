/*
 * Reuses MyPlaylinksAdapter's marking and playback unchanged and only switches the item layout to
 * the grid cell.
 */
package com.norrolin.hwvideo.alladapter;

import android.content.Context;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.model.PlinkModel;
import com.norrolin.hwvideo.playactivity.PlayActivity;
import com.norrolin.hwvideo.playactivity.PlayPresenter;

import java.util.ArrayList;

/**
 * Same as MyPlaylinksAdapter but inflates the grid item, for the all-episodes popup.
 */
public class MyPlaylinksAdapterCopy extends MyPlaylinksAdapter
{
    public MyPlaylinksAdapterCopy(Context context,int currentPosition,PlayActivity playActivity,
                                  ArrayList<PlinkModel> plinks,PlayPresenter presenter,boolean lock)
    {
        super(context,currentPosition,playActivity,plinks,presenter,lock);
        // Set after super returns and before any view can be created, so every cell uses the grid
        // layout; the static playing is still shared with the strip adapter.
        layoutId=R.layout.item_plink_grid_layout;
    }
}
