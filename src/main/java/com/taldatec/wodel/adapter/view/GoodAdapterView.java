/*
 * Fills one row of a message list from a MessageListContentInfo.DataBean: a header avatar and
 * name, a timestamp, the message text, an optional picture and an optional blog excerpt. setData
 * stores the item, and the bolg_layout click handler reads it later, so setData must run before
 * that click. Each avatar is loaded through Glide into a BitmapImageViewTarget that wraps the
 * bitmap in a circular RoundedBitmapDrawable. Clicking the avatar or bolg_layout starts another
 * activity: a personal homepage, or BlogDetailActivity keyed by the blog id.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.MessageListContentInfo;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.utils.DateUtil;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 赞
 */
@EViewGroup(R.layout.view_good_adapter)
public class GoodAdapterView extends LinearLayout {
    /**
     * Context from the constructor. Used for Glide requests, resources, toasts and starting
     * activities.
     */
    Context context;
    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView user_name;
    @ViewById
    TextView time_text;
    @ViewById
    TextView content;
    @ViewById
    ImageView image_res;

    @ViewById
    TextView record_guide;
    @ViewById
    LinearLayout bolg_layout;
    @ViewById
    LinearLayout main_layout;
    /**
     * Row data saved by setData so that bolg_layout() can read it on click. It is null until
     * setData has run.
     */
    com.taldatec.wodel.entry.contentinfo.MessageListContentInfo.DataBean item;

    /**
     * Only stores the context. The child view fields stay null until the layout has been inflated
     * and bound, so setData cannot be called before that.
     */
    public GoodAdapterView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * category picks whose avatar and name head the row. "1" shows the item's publisher and hides
     * bolg_layout. Any other value shows the logged-in user from App.user. category must not be null,
     * because equals is called on it. Values other than "1", "2" and "3" leave the visibility of
     * bolg_layout unchanged.
     */
    public void setData(final com.taldatec.wodel.entry.contentinfo.MessageListContentInfo.DataBean item, String category) {
        this.item = item;
        if (category.equals("1")) {
            bolg_layout.setVisibility(View.GONE);
        } else if (category.equals("2")) {
            bolg_layout.setVisibility(View.VISIBLE);
        } else if (category.equals("3")) {
            bolg_layout.setVisibility(View.VISIBLE);
        }
        if (category.equals("1")) {
            // Loads the publisher avatar as a bitmap, first as a one-tenth-size thumbnail, with
            // the default user icon as placeholder. setResource is overridden so the loaded bitmap
            // is shown clipped to a circle.
            Glide.with(context).load(item.getPublisher().getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(user_icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    user_icon.setImageDrawable(circularBitmapDrawable);
                }
            });
            // The listener is replaced on every setData call, so a reused row opens the homepage
            // of the user it shows now, not that of an earlier item.
            user_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomepageActivity_.intent(context).userId(item.getPublisher().getId()).start();
                }
            });
            user_name.setText(item.getPublisher().getName());
        } else {
            // Same loading and circular crop as the publisher branch, but it reads App.user, so
            // App.user and its data must be non-null whenever category is not "1".
            Glide.with(context).load(App.user.getData().getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(user_icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    user_icon.setImageDrawable(circularBitmapDrawable);
                }
            });
            user_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomepageActivity_.intent(context).userId(App.user.getData().getId()).start();
                }
            });
            user_name.setText(App.user.getData().getName());
        }
        if (item.getMessageType() == 0) {
            time_text.setText(DateUtil.timestamp2Date(item.getGmtCreate()));
        } else {
            time_text.setText(DateUtil.timestamp2Date(item.getGmtCreate()));
        }

        content.setText(item.getContent());
        if (!StringUtil.isEmpty(item.getPublisher().getAvatar())) {
            image_res.setVisibility(View.VISIBLE);
            // All three checks come before get(0). A null blog, a null URL list or an empty list
            // each fall back to the loading placeholder.
            if (item.getBlog() != null && item.getBlog().getResourceUrls() != null && item.getBlog().getResourceUrls().size() > 0) {
                Glide.with(context).load(item.getBlog().getResourceUrls().get(0)).thumbnail(0.1f).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.hui_jiazai).into(image_res);
            } else {
                image_res.setImageResource(R.mipmap.hui_jiazai);
            }
        } else {
            image_res.setVisibility(View.GONE);
        }
        // record_guide is visible only when a blog exists and its text is non-empty. Every other
        // case hides it, so a reused row does not keep an earlier item's text.
        if (item.getBlog() != null) {
            if (!StringUtil.isEmpty(item.getBlog().getText())) {
                record_guide.setVisibility(View.VISIBLE);
                record_guide.setText(item.getBlog().getText());
            } else {
                record_guide.setVisibility(View.GONE);
            }
        } else {
            record_guide.setVisibility(View.GONE);
        }

    }


    @Click
    void bolg_layout() {
        if (item.getMessageType() == 0) {
            PersonalHomepageActivity_.intent(context).userId(item.getPublisherId()).start();
        } else {
            if (item.getBlog() == null) {
                Toaster.showCenter(context, "此动态已删除！");
                return;
            }
            Intent intent = new Intent(context, BlogDetailActivity.class);
            intent.putExtra("recordId", item.getBlog().getId());
            context.startActivity(intent);
        }
    }
}
