/*
 * Lets the user pick JPEG or PNG images from external storage and return the chosen paths to the
 * activity that started it. initData reads the single-pick flag and the maximum count, initView
 * binds the grid, and getData starts the scan. A worker thread queries MediaStore, fills pathList
 * and groups the paths by parent folder in fileMap, then posts to mHandler, which builds the grid
 * adapter on the main thread. The confirm menu action hands the adapter's selected paths back
 * through setResult; in single-pick mode that action is hidden.
 */
package com.taldatec.wodel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.ImageSelectAdapter;
import com.taldatec.wodel.fragment.discovery.BlogAddActivity;
import com.taldatec.wodel.utils.Toaster;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    public static final String FILE = "";
    /**
     * Key used both for the launching intent's extra and for the saved-state bundle.
     */
    public static final String ONLY_ONE = "onlyOne";
    /**
     * Result extra key; its value is the adapter's selected path list, sent as a Serializable.
     */
    public static final String FILE_PATHS = "filePaths";
    /**
     * Intent extra for the maximum number of images that can be picked; initData defaults it to 9.
     */
    public static final String COUNT = "count";

    private ImageSelectAdapter mAdapter;

    private TextView tvFolder;
    private GridView gvImage;

    private int mCount;
    private boolean mOnlyOne;

    /**
     * Every scanned image path, in ascending DATE_MODIFIED order. The worker thread writes it, and
     * the adapter built in mHandler is handed this same list.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Absolute parent-folder path mapped to its images, each list in the same order as pathList.
     */
    private Map<String, List<String>> fileMap = new HashMap<>();


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        setContentView(R.layout.activity_image_select);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_select, menu);
        menu.findItem(R.id.action_confirm);
        // Single-pick mode has no confirm step, so the confirm item is hidden.
        if (mOnlyOne) {
            menu.findItem(R.id.action_confirm).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                confire();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the single-pick flag is saved; the count is read again from the intent, which is
        // kept when the activity is recreated.
        outState.putBoolean(ONLY_ONE, mOnlyOne);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null bundle means a first launch, so the flag comes from the intent; after recreation
        // it comes from the saved state.
        if (savedInstanceState == null) {
            mOnlyOne = getIntent().getBooleanExtra(ONLY_ONE, false);
        } else {
            mOnlyOne = savedInstanceState.getBoolean(ONLY_ONE, false);
        }
        mCount = getIntent().getIntExtra(COUNT, 9);
    }

    @Override
    public void initView() {
        super.initView();
        gvImage = (GridView) findViewById(R.id.image_select_gv_image);
        tvFolder = (TextView) findViewById(R.id.image_select_tv_folder);

        gvImage.setOnItemClickListener(this);
    }

    @Override
    public void getData() {
        super.getData();
        getImages();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Without mounted external storage it shows a toast and returns. No adapter is then created,
     * so confirm leaves the screen open.
     */
    private void getImages() {
        // 判断SD卡是否正常
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.showShort(mActivity, "请确认已经插入SD卡");
            return;
        }

        // 开始耗时操作
        new Thread(new Runnable() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // 一个内容解析器
                ContentResolver mContentResolver = getContentResolver();
                mContentResolver.query(
                        mImageUri, null, null, null,
                        MediaStore.Images.Media.DATE_MODIFIED).close();

                // 只查询jpeg和png类型的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                Log.e("TAG", mCursor.getCount() + "");

                // 遍历结果集
                while (mCursor.moveToNext()) {
                    // 获得图片的绝对路径
                    String path = "" + mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // 拿到文件的父路径
                    File mParentFile = new File(path).getParentFile();

                    // Paths with no parent folder go into neither pathList nor fileMap, so the two
                    // stay consistent.
                    if (mParentFile != null) {
                        String dirPath = mParentFile.getAbsolutePath();
                        pathList.add(path);

                        // The first image seen in a folder creates that folder's list; later
                        // images in the same folder append to it.
                        if (!fileMap.containsKey(dirPath)) {
                            List<String> childList = new ArrayList<>();
                            fileMap.put(dirPath, childList);
                        }
                        fileMap.get(dirPath).add(path);
                    }
                }
                mCursor.close();

                // The message carries no data; handleMessage reads pathList directly once the
                // cursor has been fully read.
                mHandler.sendEmptyMessage(0);
                System.out.println("timeddd=" + (System.currentTimeMillis() - startTime));
            }
        }).start();

    }

    /**
     * Created in a field initializer while the activity is being constructed on the main thread,
     * so it is bound to the main Looper and handleMessage may touch gvImage.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mAdapter = new ImageSelectAdapter(mActivity, gvImage, pathList, mCount, mOnlyOne);
            gvImage.setAdapter(mAdapter);
        }
    };

    /**
     * Returns the adapter's selected paths under FILE_PATHS with RESULT_OK, then finishes.
     * setResult delivers to whichever activity started this one for a result. Before the images
     * are listed (still loading, or no card) there is no adapter and the screen stays open.
     */
    private void confire() {
        if (mAdapter == null) {
            return;
        }
        Intent intent = new Intent(mActivity, BlogAddActivity.class);
        intent.putExtra(FILE_PATHS, (Serializable) mAdapter.getFilePaths());
        setResult(RESULT_OK, intent);
        finish();
    }

}
