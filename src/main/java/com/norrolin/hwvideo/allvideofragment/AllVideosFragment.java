/*
 * Builds four horizontal label rows, each backed by a MyAllVideoAdapter given its row index, and a
 * three-column result grid. Label toggles arrive through onFilterChanged, which updates filters
 * and reloads. The search button instead sends the trimmed text to the search endpoint. Both paths
 * end in showVideos, which disposes the previous request before subscribing, so only the latest
 * answer replaces the grid's adapter. The first filter query runs when the view is created, with
 * every filter empty.
 */
package com.norrolin.hwvideo.allvideofragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.alladapter.MyAdapterMvCannelCopy;
import com.norrolin.hwvideo.alladapter.MyAllVideoAdapter;
import com.norrolin.hwvideo.api.VideoFilterApi;
import com.norrolin.hwvideo.api.VideoSearchApi;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.VideoInfoModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * All videos: four label rows (year, type, genre, status) filter the result grid; the search field
 * lists the matches of a name in the same grid.
 */
public class AllVideosFragment extends Fragment
{
    /** The chosen label of each row by filterType; empty means 全部. */
    private String[] filters={"","","",""};
    private RecyclerView videosView;
    /** The request whose answer the grid waits for; a newer one replaces it. */
    private Disposable request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view=inflater.inflate(R.layout.fragment_allvideos,container,false);
        // A row's index i here is its filterType, so this order must match the order of filters
        // and of the selectVideos arguments.
        int[] rows={R.id.rc_year,R.id.rc_type,R.id.rc_genre,R.id.rc_state};
        for(int i=0;i<rows.length;i++)
        {
            RecyclerView rowView=view.findViewById(rows[i]);
            rowView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            rowView.setAdapter(new MyAllVideoAdapter(this,i,getContext()));
        }
        videosView=view.findViewById(R.id.rc_allvideos);
        videosView.setLayoutManager(new GridLayoutManager(getContext(),3));
        final EditText searchInput=view.findViewById(R.id.et_search);
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Search ignores filters, and an empty field still sends an empty name; the next
                // label toggle goes back to the filter query.
                showVideos(Const.api(Const.BASE_URL,VideoSearchApi.class).searchVideos(searchInput.getText().toString().trim()));
            }
        });
        loadVideos();
        return view;
    }

    /**
     * A label of row filterType was toggled: a selected label becomes that row's filter, and
     * deselecting the current filter clears it.
     */
    public void onFilterChanged(int filterType,String title,boolean selected)
    {
        // Example: row 1 holds A. Selecting B sets B; deselecting A then leaves B, since A is no
        // longer the filter; deselecting B clears the row. Every call reloads, even when nothing
        // changed.
        if(selected)
        {
            filters[filterType]=title;
        }else if(filters[filterType].equals(title))
        {
            filters[filterType]="";
        }
        loadVideos();
    }

    private void loadVideos()
    {
        // Arguments follow the order of filters, and an empty string is sent for each unset row.
        showVideos(Const.api(Const.BASE_URL,VideoFilterApi.class).selectVideos("1",filters[0],filters[1],filters[2],filters[3]));
    }

    private void showVideos(Observable<ArrayList<VideoInfoModel>> videos)
    {
        // Disposing the older subscription stops its answer from reaching onNext, so a slow
        // earlier query cannot overwrite a newer grid.
        if(request!=null)
        {
            request.dispose();
        }
        videos.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<VideoInfoModel>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        // Stored on subscribe, before any answer arrives, so the next showVideos
                        // can cancel it.
                        request=d;
                    }

                    @Override
                    public void onNext(ArrayList<VideoInfoModel> list)
                    {
                        // Each answer gets a new adapter that replaces the grid; errors leave the
                        // previous grid as it was.
                        videosView.setAdapter(new MyAdapterMvCannelCopy(getContext(),list));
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
}
