/*
 * Grid adapter for picking local images, either several up to a limit or exactly one. The
 * constructor sizes each cell from the screen width, the column count and the grid's horizontal
 * spacing. getView reflects the selection in each cell's checkbox and overlay. A tap toggles
 * membership in mFilePaths in multi mode; in single mode it returns the chosen path to the calling
 * Activity and finishes it. Items are shown in reverse order through the overridden getItem.
 */
package com.taldatec.wodel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.utils.ScreenUtil;
import com.taldatec.wodel.utils.Toaster;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的adapter
 */
@SuppressLint("NewApi")
public class ImageSelectAdapter extends AdapterBase<String> {

    Context context;
    /**
     * mCount is the most paths that may be selected at once; mWH is the computed cell height in
     * pixels.
     */
    private int mCount, mWH;
    private boolean mOnlyOne;
    /**
     * Selected paths in the order they were chosen; the picker reads them back through
     * getFilePaths.
     */
    private List<String> mFilePaths;
    private GridView mGridView;

    public ImageSelectAdapter(Context pContext, GridView gridView, List<String> data, int count, boolean onlyOne) {
        super(pContext, data);
        context = pContext;
        mFilePaths = new ArrayList<>();
        mGridView = gridView;
        mCount = count;
        mOnlyOne = onlyOne;
        // 适配4.1以下和以上的不同
        mGridView.setHorizontalSpacing(12);
        // margin becomes the grid's horizontal spacing in pixels. The cell size is then (screen
        // width − (columns − 1) × margin) / columns; for example 1080 px with 3 columns and margin
        // 12 gives (1080 − 24) / 3 = 352.
        int margin;
        // GridView has no public spacing getter before API 16, so on older devices the field is
        // read by reflection; if that fails, 2 dp converted to pixels is used instead. The context
        // must be an Activity, because it is cast to one to get the screen width.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // 反射
                Field field = gridView.getClass().getDeclaredField("mHorizontalSpacing");
                field.setAccessible(true);
                margin = field.getInt(gridView);
            } catch (Exception e) {
                e.printStackTrace();
                margin = ScreenUtil.getPxByDp(getContext(), 2);
            }
        } else {
            margin = mGridView.getHorizontalSpacing();
        }
        // 获取显示image的imageview的宽高
        mWH = (ScreenUtil.getScreenWidth((Activity) getContext()) - (mGridView.getNumColumns() - 1) * margin) / mGridView.getNumColumns();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_image_select, parent, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.image_select_iv_image);
            viewHolder.ivFilter = (ImageView) convertView.findViewById(R.id.image_select_iv_filter);
            viewHolder.cbCheck = (CheckBox) convertView.findViewById(R.id.image_select_cb_check);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.ivImage.getLayoutParams();
            // Only the height is set, from the computed cell size, so each cell's image area
            // matches the column width.
            params.height = mWH;
            // In single mode there is nothing to tick, because the first tap returns the result.
            if (mOnlyOne) {
                viewHolder.cbCheck.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        Glide.with(context).load(path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.hui_jiazai).crossFade().into(viewHolder.ivImage);
        // The checkbox and overlay are set in both branches so a recycled cell never shows another
        // image's selection.
        if (mFilePaths.contains(path)) {
            viewHolder.cbCheck.setChecked(true);
            viewHolder.ivFilter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cbCheck.setChecked(false);
            viewHolder.ivFilter.setVisibility(View.GONE);
        }
        // The listener reads the item again by position and finds the views through v, so it acts
        // on whichever cell was tapped.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String filePath = getItem(position);
                if(!mOnlyOne) {//多选
                    ImageView ivFilter = (ImageView) v.findViewById(R.id.image_select_iv_filter);
                    CheckBox cbCheck = (CheckBox) v.findViewById(R.id.image_select_cb_check);
                    if (mFilePaths.contains(filePath)) {
                        cbCheck.setChecked(false);
                        ivFilter.setVisibility(View.GONE);
                        mFilePaths.remove(filePath);
                    } else {
                        // A path is added only while fewer than mCount are selected; at the limit,
                        // the tap only shows a message and the selection does not change.
                        if (mFilePaths.size() < mCount) {
                            cbCheck.setChecked(true);
                            ivFilter.setVisibility(View.VISIBLE);
                            mFilePaths.add(filePath);
                        } else {
                            Toaster.showShort(getContext(), "最多选择9张图片");
                        }
                    }
                }else{//单选  传递数据
                    // Single mode replaces any earlier choice with the tapped path and returns it
                    // as a one-element list under "filePaths" with RESULT_OK, then closes the
                    // Activity.
                    mFilePaths.clear();
                    mFilePaths.add(filePath);
                    Intent intent = new Intent();
                    intent.putExtra("filePaths", (Serializable)mFilePaths);
                    ((Activity)getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity)getContext()).finish();
                }
            }
        });
        return convertView;
    }

    @Override
    public String getItem(int pPosition) {
        // Maps positions in reverse: with 5 items, position 0 shows index 4 and position 4 shows
        // index 0.
        return super.getItem(getCount() - 1 - pPosition);
    }

    public List<String> getFilePaths() {
        // Returns the live selection list itself, so changes the caller makes also change what the
        // grid shows as selected.
        return mFilePaths;
    }

    private class ViewHolder {
        private ImageView ivImage;
        private ImageView ivFilter;
        private CheckBox cbCheck;
    }
}
