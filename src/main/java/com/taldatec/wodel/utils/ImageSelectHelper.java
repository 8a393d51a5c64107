/*
 * Fills one ImageView with a camera photo or a single image from ImageSelectActivity, optionally
 * passing it through the system crop activity first. A dialog click stores the target view,
 * placeholder, crop flag and listener in fields, and the launched activities report back through
 * onActivityResult, which the host activity must forward. Camera and crop output paths are kept
 * via SPUtils under CAMERA_PATCH and CROP_PATCH rather than in fields. A camera or album result
 * with cropping on starts a crop, whose own result is then handled the same way. The final path is
 * loaded by Glide, stored as a view tag and passed to the listener.
 */
package com.taldatec.wodel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ImageSelectActivity;
import com.taldatec.wodel.widget.SquareFrameLayout;

import java.io.File;
import java.util.List;

public class ImageSelectHelper {
    /**
     * Distinct codes let onActivityResult tell which launched activity answered;
     * ImageMultiSelectHelper reuses them.
     */
    public static final int PIC_PHOTO_CODE = 5110;
    public static final int PIC_CAREMA_CODE = 5111;
    public static final int PIC_CROP_CODE = 5112;
    /**
     * Keys under which SPUtils keeps the pending camera and crop output paths between launching an
     * activity and handling its result.
     */
    public static final String CAMERA_PATCH = "cameraPatch";
    public static final String CROP_PATCH = "cropPatch";
    public static final String ZFENGCHE_IMAGE_FILE = "/wodel/image/";
    private Activity activity;
    private ImageView mImageView;
    private int mIconResId;
    private boolean mIsCrop;
    private OnSelectImageListener mOnSelectImageListener;

     /**
      * Optional pair; onActivityResult touches them only when both are set, showing image_layout
      * and hiding vidio_layout.
      */
     SquareFrameLayout image_layout;
     SquareFrameLayout vidio_layout;

    public void setImage_layout(SquareFrameLayout image_layout) {
        this.image_layout = image_layout;
    }

    public void setVidio_layout(SquareFrameLayout vidio_layout) {
        this.vidio_layout = vidio_layout;
    }

    public void setVidio_image(ImageView vidio_image) {
        this.vidio_image = vidio_image;
    }

    ImageView vidio_image;

    /**
     * Static, so shared by every instance; onActivityResult resets it to false whenever an image
     * is accepted.
     */
    public static boolean mIsShiPin = false;


    public ImageView getmImageView() {
        return mImageView;
    }

    public void setmImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public ImageSelectHelper(Activity activity) {
        this.activity = activity;
    }

    public void showPicDialog(final ImageView imageView, final int iconResId, final boolean isCrop) {
        showPicDialog(imageView, iconResId, isCrop, null);
    }

    public void showPicDialog(final ImageView imageView, final int iconResId, final boolean isCrop, final OnSelectImageListener onSelectImageListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setCancelable(true);
        dialog.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SPUtils.remove(activity, CAMERA_PATCH);
                SPUtils.remove(activity, CROP_PATCH);

                // Captured on click, overwriting any earlier call's targets, so a result is
                // applied to the view from the most recent click.
                mImageView = imageView;
                mIconResId = iconResId;
                mIsCrop = isCrop;
                mOnSelectImageListener = onSelectImageListener;

                switch (which) {
                    case 0:
                        carema();
                        break;
                    case 1:
                        photo();
                        break;
                }
            }
        });
        dialog.create().show();
    }

    public void carema() {
        // Without mounted external storage only a toast is shown and nothing starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            String out_file_path = Environment.getExternalStorageDirectory().getPath() + ZFENGCHE_IMAGE_FILE;
            File dir = new File(out_file_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A timestamped name keeps shots distinct; saving the path before launch lets
            // onActivityResult find the file under CAMERA_PATCH.
            String patch = out_file_path + System.currentTimeMillis() + ".jpg";
            SPUtils.put(activity,CAMERA_PATCH,patch);
            // A file Uri before API 24, where the camera can write to it; from 24 on a file Uri
            // may not leave the app, so the FileProvider's content Uri is handed over instead.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(patch)));
            } else {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.taldatec.wodel.fileProvider", new File(patch)));
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(getImageByCamera, PIC_CAREMA_CODE);
        } else {
            Toaster.showShort(activity, "请确认已经插入SD卡");
        }
    }

    public void photo() {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra("count", 1);
        intent.putExtra("onlyOne", true);
        activity.startActivityForResult(intent, PIC_PHOTO_CODE);
    }

    /**
     * Ignores anything but RESULT_OK with one of the three codes. Album results use the first
     * entry of "filePaths", and an empty or missing list shows a toast and changes nothing. Camera
     * results use the saved path. With cropping on, both start a crop and return early; the crop
     * result then reads CROP_PATCH and falls through to display.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PIC_CROP_CODE || requestCode == PIC_PHOTO_CODE || requestCode == PIC_CAREMA_CODE) {
                String filePath = null;
                if (requestCode == PIC_CROP_CODE) {
                    filePath = (String) SPUtils.get(activity, CROP_PATCH, "");
                } else if(requestCode == PIC_PHOTO_CODE){
                    List<String> photos = (List<String>) data.getSerializableExtra("filePaths");


                    if (photos != null && !photos.isEmpty()){
                        filePath = photos.get(0);
                        if (mIsCrop){
                            // A plain path such as /a/b.jpg parses to a Uri with no scheme, which
                            // getRealFilePath turns back into /a/b.jpg for the bounds decode.
                            cropImageUri(Uri.parse(filePath));
                            return;
                        }

                    }else{
                        Toaster.showShort(activity,"请选择图片");
                        return;
                    }
                } else {
                    filePath = (String) SPUtils.get(activity, CAMERA_PATCH, "");
                    if (mIsCrop){
                        cropImageUri(Uri.parse(filePath));
                        return;
                    }
                }
                // mIconResId shows while Glide loads; the tag under R.id.tag_image_select is what
                // isSelected checks.
                Glide.with(activity).load(filePath).placeholder(mIconResId).into(mImageView);
                mImageView.setTag(R.id.tag_image_select, filePath);

                if (image_layout != null && vidio_layout != null){
                    image_layout.setVisibility(View.VISIBLE);
                    vidio_layout.setVisibility(View.GONE);
                }
                mIsShiPin = false;
                if (mOnSelectImageListener != null) {
                    mOnSelectImageListener.onSelected(filePath);
                }
            }
        }
    }

    /**
     * Starts the system crop activity at a 1:1 ratio with scaling and JPEG output, writing to a
     * new file rather than returning image data.
     */
    private void cropImageUri(Uri uri) {
        BitmapFactory.Options options= new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(getRealFilePath(uri),options);
        int outWidth, outHeight;
        if (options.outHeight >= options.outWidth) {
            outWidth = options.outWidth;
            outHeight = outWidth;
        } else {
            outWidth = outHeight = options.outHeight;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        String out_file_path = Environment.getExternalStorageDirectory().getPath() + ZFENGCHE_IMAGE_FILE;
        File dir = new File(out_file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Saved under CROP_PATCH so the PIC_CROP_CODE branch of onActivityResult can find the
        // cropped file.
        String cropPatch = out_file_path + System.currentTimeMillis() + ".jpg";
        SPUtils.put(activity,CROP_PATCH,cropPatch);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPatch)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        activity.startActivityForResult(intent, PIC_CROP_CODE);
    }

    /**
     * No scheme or the file scheme gives the Uri's path; the content scheme reads the DATA column
     * of the first row. Any other scheme, a null Uri or cursor, an empty cursor or a missing
     * column yields null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed after any non-null query, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * True only once onActivityResult has tagged this view with a path.
     */
    public boolean isSelected(ImageView imageView) {
        return imageView.getTag(R.id.tag_image_select) != null;
    }

    public interface OnSelectImageListener {
        public void onSelected(String filePath);
    }
}
