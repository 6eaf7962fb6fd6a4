/*
 * Drives the playback screen's network work: it fetches a video's details from the BASE_URL
 * service and pushes them into a PlayView, resolves non-m3u8 links into per-quality URLs through
 * the PARSE_URL service for playback or download, queues downloads with the system DownloadManager
 * and posts timed comments. Every request builds its own Retrofit client, runs on the io scheduler
 * and delivers results on the main thread, so view updates and toasts happen on the UI thread. The
 * presenter holds only the context and the view, and no state is carried from one call to the
 * next.
 */
package com.norrolin.hwvideo.playactivity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.norrolin.hwvideo.R;
import com.norrolin.hwvideo.allutils.AppUtils;
import com.norrolin.hwvideo.allutils.PrefUtils;
import com.norrolin.hwvideo.api.PlayInfoApi;
import com.norrolin.hwvideo.api.VvUrlsApi;
import com.norrolin.hwvideo.model.Const;
import com.norrolin.hwvideo.model.PlayInfoModel;
import com.norrolin.hwvideo.model.VvUrls;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlayPresenter {
    /**
     * Used for toasts, preferences and the download system service.
     */
    private Context context;
    /**
     * The activity passed to the constructor, seen through the PlayView interface; enqueueDownload
     * casts it back to Activity for error handling.
     */
    private PlayView playView;

    public PlayPresenter(Context context, PlayActivity playActivity) {
        this.context = context;
        this.playView = playActivity;
    }

    /**
     * Loads details for videoId and fills the view; onLoadFinished is called on both completion
     * and error, so the view is told loading ended either way.
     */
    public void loadPlayInfo(String videoId) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Const.BASE_URL).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        PlayInfoApi infoApi = retrofit.create(PlayInfoApi.class);
        infoApi.getPlayInfo(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PlayInfoModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PlayInfoModel playInfoModel) {
                handleResponse(playInfoModel);
            }

            @Override
            public void onError(Throwable e) {
                playView.onLoadFinished();
                Toast.makeText(PlayPresenter.this.context, R.string.tips_load_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                playView.onLoadFinished();
            }

            // Takes the first info entry and the first description's content, then picks one
            // playlink group plus a flag telling the view whether it is m3u8, and finally passes
            // the related videos.
            public void handleResponse(PlayInfoModel playInfoModel) {
                playView.showInfo(playInfoModel.getInfo().get(0));
                playView.showDescription(playInfoModel.getDes().get(0).getContent());
                // Defaults are group 0, treated as m3u8. Example with three groups where only
                // index 1 comes from f2fun: maxIndex becomes 1 and isM3u8 false; with no f2fun
                // group at all the defaults stand.
                int maxIndex = 0;
                boolean isM3u8 = true;
                if (playInfoModel.getPlaylinks().size() > 1) {
                    // With several sources, the last f2fun source is used
                    for (int i = 0; i < playInfoModel.getPlaylinks().size(); i++) {
                        if (playInfoModel.getPlaylinks().get(i).getOrigin().contains("f2fun")) {
                            maxIndex = i;
                            isM3u8 = false;
                        }
                    }
                } else {
                    // A single group is judged by its first link's reallink, e.g. an address
                    // containing m3u8 yields true.
                    isM3u8 = playInfoModel.getPlaylinks().get(0).getLink().get(0).getReallink().contains("m3u8");
                }
                playView.showPlaylink(playInfoModel.getPlaylinks().get(maxIndex), isM3u8);
                playView.showAbout(playInfoModel.getAbout());
            }
        });
    }

    /**
     * m3u8 links go straight to playVideo; anything else is first resolved through the parse
     * service together with assistUrl, and the resulting VvUrls go to playUrls along with
     * videoName.
     */
    public void startPlayback(String videoUrl, final String videoName, String assistUrl, boolean isM3u8) {
        if (isM3u8) {
            this.playView.playVideo(videoUrl, videoName);
            return;
        }
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Const.PARSE_URL).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        retrofit.create(VvUrlsApi.class).getVideoUrls(videoUrl, assistUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VvUrls>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(VvUrls vvUrls) {
                handleVvUrls(vvUrls);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PlayPresenter.this.context, R.string.video_parse_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Runs after a successful onNext, so this toast follows the handoff to playUrls.
                Toast.makeText(PlayPresenter.this.context, R.string.video_parse_complete, Toast.LENGTH_SHORT).show();
            }

            public void handleVvUrls(VvUrls vvUrls) {
                PlayPresenter.this.playView.playUrls(vvUrls, videoName);
            }
        });
    }

    /**
     * Resolves videoUrl with the fixed "mp4" argument and downloads the URL matching quality; the
     * file is named title followed by episode, e.g. title "Show" and episode 3 give "Show3".
     */
    public void downloadByQuality(String videoUrl, final String quality, final int episode, final String title, final String picUrl) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Const.PARSE_URL).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        retrofit.create(VvUrlsApi.class).getVideoUrls(videoUrl, "mp4").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VvUrls>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(VvUrls vvUrls) {
                handleVvUrls(vvUrls);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PlayPresenter.this.context, R.string.video_parse_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Toast.makeText(PlayPresenter.this.context, R.string.video_parse_complete, Toast.LENGTH_SHORT).show();
            }

            public void handleVvUrls(VvUrls vvUrls) {
                // Only "360p", "540p" and "720p" map to getV3, getV5 and getV7; any other value
                // downloads nothing, though the completion toast still shows.
                switch (quality) {
                    case "360p":
                        PlayPresenter.this.enqueueDownload(vvUrls.getV3(), title + episode, picUrl);
                        return;
                    case "540p":
                        PlayPresenter.this.enqueueDownload(vvUrls.getV5(), title + episode, picUrl);
                        return;
                    case "720p":
                        PlayPresenter.this.enqueueDownload(vvUrls.getV7(), title + episode, picUrl);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Saves url into the public Movies directory as title plus ".mp4", with a notification that
     * stays after completion; any exception in these steps, such as a URL that Request rejects, is
     * reported through AppUtils.handleDownloadError and a failure toast.
     */
    public void enqueueDownload(String url, String title, String picUrl) {
        try {
            String fileName = title + ".mp4";
            DownloadManager manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(title);
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName);
            // A file already at that path is removed first, so the download replaces the earlier
            // copy.
            if (file.exists()) {
                file.delete();
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, fileName);
            request.setMimeType("video/mp4");
            manager.enqueue(request);
        } catch (Exception e) {
            AppUtils.handleDownloadError((Activity) this.playView);
            Toast.makeText(this.context, R.string.tipsdownloadfailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a comment tied to a playback position, identified by a per-install user id kept in
     * preferences.
     */
    public void postComment(String videoId, String videoContent, float commentTime, int episodeIndex) {
        // "123" is the default meaning no id has been stored yet; it is then replaced by
        // AppUtils.randomString(8) and saved, so later comments reuse the same id.
        String duser = PrefUtils.getString(this.context, "kkuser", "123");
        if (duser.equals("123")) {
            duser = AppUtils.randomString(8);
            PrefUtils.putString(this.context, "kkuser", duser);
        }
        // The cast truncates toward zero, so 12.9 seconds is sent as "12".
        int commentTimeInt = (int) commentTime;
        try {
            // Text longer than 30 characters is cut to its first 30.
            if (videoContent.length() > 30) {
                videoContent = videoContent.substring(0, 30);
            }
        } catch (Exception e) {
        }
        // Comments go to BASE_URL rather than PARSE_URL, even though VvUrlsApi is the interface
        // used.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Const.BASE_URL).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        VvUrlsApi vvUrlsApi = retrofit.create(VvUrlsApi.class);
        Log.i("hwappdebug", "id=" + videoId + ";content=" + videoContent + ";time=" + commentTimeInt + ";duser=" + duser);
        vvUrlsApi.addDanmu(videoId, videoContent, String.valueOf(commentTimeInt), duser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                onCommentSuccess(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(PlayPresenter.this.context, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }

            public void onCommentSuccess(ResponseBody responseBody) {
                Toast.makeText(PlayPresenter.this.context, "已发送", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
