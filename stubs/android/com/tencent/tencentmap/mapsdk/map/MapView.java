// Stand-in for the Tencent raster map SDK's MapView: draws its map's markers as dots with their titles around the centre, no tiles.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends View {

    // About 11 metres per pixel until a camera box sets the zoom.
    private static final double DEFAULT_DEGREES_PER_PIXEL = 0.0001;
    // The smallest box side, so a box around a single point still gives a zoom.
    private static final double MIN_SPAN = 0.001;

    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * The host's onDestroy passes here; the stand-in holds nothing native to release.
     */
    public void onDestroy() {
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(232, 236, 240));
        LatLng center = map.getCenter();
        if (center == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double degreesPerPixel = DEFAULT_DEGREES_PER_PIXEL;
        LatLngBounds bounds = map.getCameraBounds();
        if (bounds != null) {
            int padding = map.getCameraPadding();
            double latSpan = Math.max(bounds.getNortheast().getLatitude() - bounds.getSouthwest().getLatitude(), MIN_SPAN);
            double lngSpan = Math.max(bounds.getNortheast().getLongitude() - bounds.getSouthwest().getLongitude(), MIN_SPAN);
            double usableWidth = Math.max(getWidth() - 2 * padding, 1);
            double usableHeight = Math.max(getHeight() - 2 * padding, 1);
            degreesPerPixel = Math.max(lngSpan / usableWidth, latSpan / usableHeight);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = dp(5);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : map.getMarkers()) {
            LatLng position = marker.getPosition();
            if (position == null) {
                continue;
            }
            // Latitude and longitude offsets become pixels at one linear scale, with no map
            // projection, unlike the SDK's Mercator map, so the shapes drawn here are not what the
            // SDK would show.
            float x = cx + (float) ((position.getLongitude() - center.getLongitude()) / degreesPerPixel);
            float y = cy - (float) ((position.getLatitude() - center.getLatitude()) / degreesPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(230, 50, 40));
            canvas.drawCircle(x, y, radius, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(marker.getTitle(), x, y - radius * 1.6f, paint);
            }
        }
    }
}
