// Stand-in for bingoogolapple's scanner view (a camera): no camera here, so a test hands it the text
// of a decoded frame through onFrameDecoded; while it is spotting, the delegate gets that text once
// and spotting stops until startSpot() is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRectShown;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#263238"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#4caf50"));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * A camera frame whose QR code decoded to this text.
     */
    public void onFrameDecoded(String result) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scanRectShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
