// Stand-in for the Aliyun player demo module's AliyunVodPlayerView: no decoder here, so it keeps its VidAuth and cover, counts played time while started and shows them as text.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.aliyun.player.source.VidAuth;

public class AliyunVodPlayerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VidAuth authInfo;
    private String coverUri;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new source stops playing and rewinds to 0.
     */
    public void setAuthInfo(VidAuth authInfo) {
        this.authInfo = authInfo;
        this.playing = false;
        this.playedMs = 0;
        invalidate();
    }

    public VidAuth getAuthInfo() {
        return authInfo;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
        invalidate();
    }

    public String getCoverUri() {
        return coverUri;
    }

    /**
     * Does nothing without a source or while already playing.
     */
    public void start() {
        if (authInfo == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        invalidate();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playedMs += SystemClock.elapsedRealtime() - startedAt;
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Milliseconds played: the time spent started, summed over every start and pause.
     */
    public int getCurrentPosition() {
        long position = playedMs;
        if (playing) {
            position += SystemClock.elapsedRealtime() - startedAt;
        }
        return (int) position;
    }

    /**
     * The lines the view shows.
     */
    public String getInfoText() {
        StringBuilder text = new StringBuilder();
        if (authInfo != null) {
            text.append("vid: ").append(authInfo.getVid()).append('\n')
                .append("playAuth: ").append(authInfo.getPlayAuth()).append('\n');
        } else {
            text.append("no source\n");
        }
        text.append("cover: ").append(coverUri).append('\n')
            .append(playing ? "playing " : "paused ").append(getCurrentPosition() / 1000).append(" s");
        return text.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AliyunRenderView.drawInfo(this, canvas, paint, getInfoText());
    }
}
