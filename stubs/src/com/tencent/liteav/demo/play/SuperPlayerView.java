// Stand-in for Tencent's SuperPlayer view (not served; a video renderer is not rebuilt here). It decodes
// nothing: it shows the title, qualities and URL it was given, keeps a play position that runs while
// playing, and a play mode (window or full screen). Its buttons send the back, next and close events.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperPlayerView extends FrameLayout {
    public static final int EVENT_BACK = 1, EVENT_START = 2, EVENT_CLOSE = 3, EVENT_STOP = 4, EVENT_NEXT = 5;
    public static final int MODE_WINDOW = 1, MODE_FULLSCREEN = 2;
    private static final long TICK_MS = 500;

    public interface OnPlayerEventListener {
        void onPlayerEvent(int event);
    }

    private final TextView screen;
    private OnPlayerEventListener listener;
    private SuperPlayerModel model;
    private float basePosition;
    private long startedAt = -1;
    private float lastTick;
    private int playMode = MODE_WINDOW;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            float now = getPosition();
            onTick(lastTick, now);
            lastTick = now;
            show();
            postDelayed(this, TICK_MS);
        }
    };

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        addView(screen);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.END));
        addButton(buttons, "返回", () -> {
            if (playMode == MODE_FULLSCREEN) requestPlayMode(MODE_WINDOW);
            else fire(EVENT_BACK);
        });
        addButton(buttons, "全屏", () -> requestPlayMode(playMode == MODE_FULLSCREEN ? MODE_WINDOW : MODE_FULLSCREEN));
        addButton(buttons, "下一集", () -> fire(EVENT_NEXT));
        addButton(buttons, "关闭", () -> fire(EVENT_CLOSE));
    }

    private void addButton(LinearLayout buttons, String text, Runnable action) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        buttons.addView(button);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the clock from zero at once without loading the URL, whereas Tencent's player first
     * fetches and decodes the stream.
     */
    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        basePosition = 0;
        start();
        fire(EVENT_START);
    }

    /** Play position in seconds. */
    public float getPosition() {
        // The position comes from SystemClock.uptimeMillis, not from decoded frames, so under
        // Robolectric it moves only as the looper clock is advanced. For example, basePosition 30
        // with 4000 ms since startedAt gives 34.0.
        return basePosition + (startedAt < 0 ? 0 : (SystemClock.uptimeMillis() - startedAt) / 1000f);
    }

    public void seekTo(float seconds) {
        basePosition = seconds;
        lastTick = seconds;
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis();
        show();
    }

    private boolean isPlaying() {
        return startedAt >= 0;
    }

    public void onPause() {
        basePosition = getPosition();
        startedAt = -1;
        removeCallbacks(ticker);
    }

    public void resetPlayer() {
        onPause();
        model = null;
        basePosition = 0;
        show();
        fire(EVENT_STOP);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void requestPlayMode(int mode) {
        playMode = mode;
        show();
    }

    /** Called while playing each time the position moves on, from one position to the next. */
    protected void onTick(float from, float to) {
    }

    private void start() {
        startedAt = SystemClock.uptimeMillis();
        lastTick = basePosition;
        removeCallbacks(ticker);
        postDelayed(ticker, TICK_MS);
        show();
    }

    private void show() {
        if (model == null) {
            screen.setText("");
            return;
        }
        StringBuilder text = new StringBuilder(model.title + (playMode == MODE_FULLSCREEN ? " [全屏]" : "") + "\n" + model.videoURL);
        if (model.multiVideoURLs != null) {
            for (SuperPlayerUrl url : model.multiVideoURLs) text.append("\n").append(url.qualityName).append(": ").append(url.url);
        }
        text.append(String.format("\n%s %.0fs", isPlaying() ? "▶" : "❚❚", getPosition()));
        screen.setText(text);
    }

    private void fire(int event) {
        if (listener != null) listener.onPlayerEvent(event);
    }
}
