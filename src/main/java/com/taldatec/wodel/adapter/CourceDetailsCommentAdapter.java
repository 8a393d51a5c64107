/*
 * Lists comments under a course's details, each with avatar, user name, creation time and text.
 * bindData replaces the backing list that getCount, getItem and getView read. getView reuses rows
 * through a tag-held ViewHolder, loads the avatar into a circular drawable with Glide, and formats
 * the creation timestamp, which the comment holds as a string.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.Comment;
import com.taldatec.wodel.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourceDetailsCommentAdapter extends BaseAdapter {

    private Context context = null;
    private List<Comment> commentList = new ArrayList<>();

    public CourceDetailsCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据
     *
     * @param list
     */
    public void bindData(List<Comment> list) {
        // Only swaps the reference; call notifyDataSetChanged after it for the list to redraw.
        // Passing null makes getCount throw.
        this.commentList = list;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        return commentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cource_details_comment, null);
            viewHoder.new_record_iv_user_avatar = (RoundedImageView) convertView.findViewById(R.id.new_record_iv_user_avatar);
            viewHoder.new_record_tv_user_name = (TextView) convertView.findViewById(R.id.new_record_tv_user_name);
            viewHoder.new_record_tv_create_time = (TextView) convertView.findViewById(R.id.new_record_tv_create_time);
            viewHoder.new_record_tv_record_text = (TextView) convertView.findViewById(R.id.new_record_tv_record_text);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHolder) convertView.getTag();
        }

        // The name and avatar are set only when the comment has a user; without one those views
        // are left as they were.
        if (commentList.get(i).getUser() != null) {
            viewHoder.new_record_tv_user_name.setText(commentList.get(i).getUser().getName());
            final ViewHolder avatarHolder = viewHoder;
            // Glide center-crops the avatar, caches it on disk, shows a tenth-size thumbnail and
            // the default icon meanwhile, then hands the bitmap to setResource for rounding.
            Glide.with(context).load(commentList.get(i).getUser().getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(
                    new BitmapImageViewTarget(viewHoder.new_record_iv_user_avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatarHolder.new_record_iv_user_avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        viewHoder.new_record_tv_record_text.setText(commentList.get(i).getText());
        // gmtCreate is a string of epoch milliseconds and is parsed to a long before formatting; a
        // null or non-numeric value throws NumberFormatException.
        viewHoder.new_record_tv_create_time.setText(DateUtil.getTodayDateTime(Long.parseLong(commentList.get(i).getGmtCreate())));

        return convertView;
    }

    /**
     * Caches the row's four views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private RoundedImageView new_record_iv_user_avatar;
        private TextView new_record_tv_user_name;
        private TextView new_record_tv_create_time;
        private TextView new_record_tv_record_text;
    }
}
