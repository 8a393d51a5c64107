/*
 * Lets the user either take one photo with the camera or pick up to a given number of images in
 * ImageSelectActivity, then starts the chosen activity for a result on the wrapped Activity. No
 * results are handled here: they reach the host activity's onActivityResult under the request
 * codes imported from ImageSelectHelper, and the camera file path waits under the shared
 * CAMERA_PATCH key. Before the camera opens, write access to external storage is checked, and a
 * missing grant turns the call into a permission request, with an explanatory dialog when the
 * platform asks for one.
 */
package com.taldatec.wodel.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ImageSelectActivity;

import java.io.File;

import static com.taldatec.wodel.utils.ImageSelectHelper.CAMERA_PATCH;
import static com.taldatec.wodel.utils.ImageSelectHelper.CROP_PATCH;
import static com.taldatec.wodel.utils.ImageSelectHelper.PIC_CAREMA_CODE;
import static com.taldatec.wodel.utils.ImageSelectHelper.PIC_PHOTO_CODE;

public class ImageMultiSelectHelper {
    /**
     * Same relative directory as ImageSelectHelper's constant, so photos from both helpers land in
     * one folder under the external storage root.
     */
    public static final String ZFENGCHE_IMAGE_FILE = "/wodel/image/";
    private Activity mActivity;
    private AlertDialog mAlertDialog;

    public ImageMultiSelectHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }


    /**
     * count tells ImageSelectActivity the most images it may return; the camera branch ignores it
     * and takes a single photo.
     */
    public void showPicDialog(final int count) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mActivity).setCancelable(true);
        dialog.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both saved paths are cleared before either branch runs, so a later result cannot
                // pick up a file left from an earlier selection.
                SPUtils.remove(mActivity, CAMERA_PATCH);
                SPUtils.remove(mActivity, CROP_PATCH);

                switch (which) {
                    case 0:
                        carema();
                        break;
                    case 1:
                        photo(count);
                        break;
                }
            }
        });
        dialog.create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void carema() {
        // Without the grant this call only requests it under code 102 and returns without opening
        // the camera; the outcome arrives in the activity's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 没有权限
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍照时需要存储权限", 102);
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent getImageByCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                String out_file_path = Environment.getExternalStorageDirectory().getPath() + ZFENGCHE_IMAGE_FILE;
                File dir = new File(out_file_path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the current time in milliseconds plus ".jpg". It is saved under
                // CAMERA_PATCH before launch because the result is matched to this file only
                // through that stored value.
                String patch = out_file_path + System.currentTimeMillis() + ".jpg";
                SPUtils.put(mActivity,CAMERA_PATCH,patch);
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
                // Below API 24 a file Uri can be handed to the camera; from 24 on, passing a file
                // Uri out of the app raises FileUriExposedException, hence the content Uri.
                if (currentapiVersion < Build.VERSION_CODES.N) {
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(patch)));
                    mActivity.startActivityForResult(getImageByCamera, PIC_CAREMA_CODE);
                } else {
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover this directory, or getUriForFile throws IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile(mActivity, "com.taldatec.wodel.fileProvider", new File(patch));
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    mActivity.startActivityForResult(getImageByCamera, PIC_CAREMA_CODE);
                }

            } else {
                // Reached when external storage is not mounted; only a toast is shown.
                Toaster.showShort(mActivity, "请确认已经插入SD卡");
            }
        }
    }

    /**
     * Multi-select mode ("onlyOne" false), up to count images.
     */
    public void photo(int count) {
        Intent intent = new Intent(mActivity, ImageSelectActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("onlyOne", false);
        mActivity.startActivityForResult(intent, PIC_PHOTO_CODE);

    }

    /**
     * Single-image variant; it uses the same request code as the multi-select path, so the result
     * handler cannot tell them apart by code.
     */
    public void photo() {
        Intent intent = new Intent(mActivity, ImageSelectActivity.class);
        intent.putExtra("count", 1);
        intent.putExtra("onlyOne", true);
        mActivity.startActivityForResult(intent, PIC_PHOTO_CODE);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermission(final String permission, String rationale, final int requestCode) {
        // When a rationale is due, only the dialog's OK button issues the request; Cancel has a
        // null listener, so it just dismisses and nothing is requested.
        if (mActivity.shouldShowRequestPermissionRationale(permission)) {
            showAlertDialog(mActivity.getString(R.string.permission_title_rationale),
                    rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.requestPermissions(new String[]{permission}, requestCode);
                        }
                    }, mActivity.getString(R.string.label_ok),
                    null, mActivity.getString(R.string.label_cancel));
        } else {
            mActivity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // The dialog from show() is kept in mAlertDialog.
        mAlertDialog = builder.show();
    }
}
