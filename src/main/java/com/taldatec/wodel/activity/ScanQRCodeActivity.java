/*
 * QR scanner built on ZXingView. onStart checks the camera permission and then the storage
 * permission, and starts the camera, scan box and recognition only when both are granted.
 * Otherwise it requests the missing one and waits for onRequestPermissionsResult. Each decoded
 * string goes to HttpUtils.productTake; the phone then vibrates and recognition restarts. The
 * camera stops in onStop and the view is destroyed in onDestroy.
 */
package com.taldatec.wodel.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scan_qr_code)
public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate{
    public static final String PERSON_TO_PERSON = "PERSON_TO_PERSON";
    public static final String PERSON_TO_AGENT_TO_PERSON = "PERSON_TO_AGENT_TO_PERSON";
    private static final String TAG = ScanQRCodeActivity.class.getSimpleName();
    @ViewById(R.id.zxingview)
    ZXingView mQRCodeView;

    @AfterViews
    void init() {
        setActivityTitle("扫码");
        // This activity then gets both the decoded results and camera-open errors.
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void onEvent(Object obj) {
        super.onEvent(obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 1 is the camera request and 102 the storage request made in onStart; the camera
            // starts only if it was granted.
            case 1:
            case 102:
                // Each request asks for one permission, so only the first result is checked; a
                // denial leaves the camera off.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mQRCodeView.startCamera();
                    mQRCodeView.showScanRect();
                    mQRCodeView.startSpot();
                }
                break;
            default:
                // Request codes other than 1 and 102 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // The raw decoded text is sent unchanged.
        HttpUtils.productTake(mActivity, result);
        vibrate();
        // Recognition is restarted so the next code can be read without leaving the screen.
        mQRCodeView.startSpot();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the checks run again after a
        // permission dialog or a return from the background.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toaster.showCenter(mActivity, "请授权Wodel使用相机！");
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            // The camera stays off until the permission result comes back.
            return;
        } else {
            // Below JELLY_BEAN storage is not checked and the camera starts right away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mQRCodeView.startCamera();
                mQRCodeView.showScanRect();
                mQRCodeView.startSpot();
            } else {
                // Request code 102 routes the answer back to onRequestPermissionsResult.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
            }
        }
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is hidden, and onStart reopens it.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }
}
