// Stand-in for AMap's map view (the map SDK needs native libraries and its tile servers): a plain
// background with a pin and the title of each visible marker, placed around the camera centre.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#e8eedf"));
    }

    public AMap getMap() {
        return map;
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    public final void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        CameraPosition camera = map.getCameraPosition();
        // Pixels per degree at this zoom (256-pixel tiles, no projection).
        double scale = 256 * Math.pow(2, camera.zoom) / 360 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (!marker.isVisible()) {
                continue;
            }
            float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - camera.target.longitude) * scale);
            float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - camera.target.latitude) * scale);
            paint.setColor(Color.parseColor("#d32f2f"));
            canvas.drawCircle(x, y - 12 * density, 8 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.parseColor("#212121"));
                canvas.drawText(marker.getTitle(), x, y + 8 * density, paint);
            }
        }
    }
}
