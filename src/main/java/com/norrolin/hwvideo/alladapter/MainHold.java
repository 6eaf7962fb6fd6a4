/*
 * Common ViewHolder base type that the adapters' createHolder and bindHolder methods return and
 * accept.
 */
package com.norrolin.hwvideo.alladapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainHold extends RecyclerView.ViewHolder
{
    public MainHold(View itemView)
    {
        super(itemView);
    }
}
