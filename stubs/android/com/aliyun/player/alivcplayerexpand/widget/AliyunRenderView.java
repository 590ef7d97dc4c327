// Stand-in for the Aliyun player demo module's AliyunRenderView: no decoder here, so it keeps its VidAuth source and its idle/prepared/started state and shows them as text.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.aliyun.player.source.VidAuth;

import java.util.Locale;

public class AliyunRenderView extends View {

    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    public enum State {
        IDLE, PREPARED, STARTED
    }

    public interface OnErrorListener {
        void onError(String message);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SurfaceType surfaceType = SurfaceType.SURFACE_VIEW;
    private OnErrorListener onErrorListener;
    private VidAuth dataSource;
    private State state = State.IDLE;

    public AliyunRenderView(Context context) {
        super(context);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSurfaceType(SurfaceType surfaceType) {
        this.surfaceType = surfaceType;
        invalidate();
    }

    public SurfaceType getSurfaceType() {
        return surfaceType;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    /**
     * A new source puts the view back to idle.
     */
    public void setDataSource(VidAuth vidAuth) {
        this.dataSource = vidAuth;
        this.state = State.IDLE;
        invalidate();
    }

    public VidAuth getDataSource() {
        return dataSource;
    }

    /**
     * Needs a source with both a vid and a play credential; otherwise the error listener is told
     * and the view stays idle.
     */
    public void prepare() {
        if (dataSource == null) {
            error("prepare without a data source");
        } else if (TextUtils.isEmpty(dataSource.getVid()) || TextUtils.isEmpty(dataSource.getPlayAuth())) {
            error("the data source lacks a vid or a play auth");
        } else {
            state = State.PREPARED;
            invalidate();
        }
    }

    /**
     * Starting an idle view is an error for the listener.
     */
    public void start() {
        if (state == State.IDLE) {
            error("start before prepare");
            return;
        }
        state = State.STARTED;
        invalidate();
    }

    public State getState() {
        return state;
    }

    /**
     * Stops and lets go of the player: the view is idle again, without a source.
     */
    public void release() {
        dataSource = null;
        state = State.IDLE;
        invalidate();
    }

    private void error(String message) {
        if (onErrorListener != null) {
            onErrorListener.onError(message);
        }
    }

    /**
     * The lines the view shows.
     */
    public String getInfoText() {
        StringBuilder text = new StringBuilder();
        if (dataSource != null) {
            text.append("vid: ").append(dataSource.getVid()).append('\n')
                .append("playAuth: ").append(dataSource.getPlayAuth()).append('\n')
                .append("region: ").append(dataSource.getRegion()).append('\n')
                .append("cover: ").append(dataSource.getCoverPath()).append('\n');
        } else {
            text.append("no source\n");
        }
        text.append("surface: ").append(surfaceType).append('\n')
            .append("state: ").append(state.name().toLowerCase(Locale.ROOT));
        return text.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawInfo(this, canvas, paint, getInfoText());
    }

    /**
     * Draws the given lines in white on black; the two player views show what they were given this way.
     */
    static void drawInfo(View view, Canvas canvas, Paint paint, String info) {
        canvas.drawColor(Color.BLACK);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, view.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        float y = view.getPaddingTop() + textSize * 1.5f;
        for (String line : info.split("\n")) {
            canvas.drawText(line, view.getPaddingLeft() + textSize, y, paint);
            y += textSize * 1.4f;
        }
    }
}
