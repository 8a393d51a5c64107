/*
 * Shows a list of clock records, each with an avatar, a name, a signature and the marked time
 * split into date and time. bindData swaps in the list that getCount, getItem and getView all read
 * from. getView reuses rows through a tag-held ViewHolder, fills the text views, and has Glide
 * load the avatar into a circular drawable.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.Clock;
import com.taldatec.wodel.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClockListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so the adapter reports zero rows before bindData is called.
     */
    private List<Clock> clockList = new ArrayList<>();

    public ClockListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据
     *
     * @param clocks
     */
    public void bindData(List<Clock> clocks) {
        // Replaces the list reference but does not notify the list view, so callers must call
        // notifyDataSetChanged afterwards. A null argument makes getCount throw.
        this.clockList = clocks;
    }

    @Override
    public int getCount() {
        return clockList.size();
    }

    @Override
    public Object getItem(int i) {
        return clockList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clock_list, null);
            viewHolder.image_view = (CircleImageView) convertView.findViewById(R.id.image_view);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(clockList.get(i).getName());
        viewHolder.tv_signature.setText(clockList.get(i).getSignature());
        // The formatted marked time is split on spaces, e.g. "2024-01-02 08:30" gives date
        // "2024-01-02" and time "08:30". Only when there are at least two parts are the date and
        // time views set; otherwise both are left as they were.
        String[] timeBuff = DateUtil.getTodayDateTime(clockList.get(i).getGmtMarked()).split(" ");
        if (timeBuff.length > 1) {
            viewHolder.tv_time.setText(timeBuff[1]);
            viewHolder.tv_date.setText(timeBuff[0]);
        }

        final ViewHolder avatarHolder = viewHolder;
        // Loads the avatar as a bitmap, center-cropped and cached on disk, with a tenth-size
        // thumbnail first and the default user icon until it arrives.
        Glide.with(context).load(clockList.get(i).getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(
                new BitmapImageViewTarget(viewHolder.image_view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the decoded bitmap so it draws as a circle instead of a square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatarHolder.image_view.setImageDrawable(circularBitmapDrawable);
                    }
                });
        return convertView;
    }

    class ViewHolder {
        private CircleImageView image_view;
        private TextView tv_name;
        private TextView tv_signature;
        private TextView tv_time;
        private TextView tv_date;
    }
}
