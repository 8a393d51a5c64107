/*
 * Shows courses as item_train rows, each with a cover image that Glide loads and a title. Each
 * row's two views are kept in a ViewHolder stored as its tag. Unlike AdapterBase, bindData does
 * not notify, so callers call notifyDataSetChanged after binding.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Course list: cover and title.
 */
public class TrainAdapter extends BaseAdapter {

    private Context context;
    private List<Course> courseList = new ArrayList<>();

    public TrainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the list by reference; callers refresh the view themselves.
     */
    public void bindData(List<Course> courses) {
        // A null list becomes an empty one; the given list is kept as is, not copied.
        this.courseList = courses == null ? new ArrayList<Course>() : courses;
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int i) {
        return courseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and attachToRoot false keeps the row's layout params
            // without adding the row to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train, viewGroup, false);
            viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.train_iv_cover);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.train_tv_title);
            // Stored so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Course course = courseList.get(i);
        // Each bind starts a new load into the reused ImageView, and the placeholder shows until
        // it finishes. DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
        Glide.with(context).load(course.getCover()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.def_user_icon).crossFade().into(viewHolder.iv_cover);
        viewHolder.tv_title.setText(course.getTitle());
        return convertView;
    }

    /**
     * Filled once per inflated row, then reached through the row's tag.
     */
    class ViewHolder {
        private ImageView iv_cover;
        private TextView tv_title;
    }
}
