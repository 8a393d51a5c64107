/*
 * Renders one user from a venue's online-user list as a round avatar and a name, and opens that
 * user's personal homepage when tapped. The VenueOnlineUserView_ subclass inflates the layout and
 * fills image_view and user_name, so setData may only run after that binding; before it, both
 * fields are null.
 */
package com.taldatec.wodel.fragment.venue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.entry.contentinfo.VenueDetailContentInfo;
import com.taldatec.wodel.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.venue_online_user)
class VenueOnlineUserView extends LinearLayout {

    /**
     * Assigned in VenueOnlineUserView_.onViewChanged from the view ids of the same names.
     */
    @ViewById
    CircleImageView   image_view;
    @ViewById
    TextView  user_name;

    Context context;

    public VenueOnlineUserView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(final VenueDetailContentInfo.DataBean.UserListBean userListBean) {
        // The avatar is decoded as a bitmap so setResource can wrap it. A one-tenth-size thumbnail
        // shows first, and the default user icon stands in while loading.
        Glide.with(context)
                .load(userListBean.getAvatar())
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(image_view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The image view gets a circular drawable built from the bitmap, not the
                        // bitmap itself.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(VenueOnlineUserView.this.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        image_view.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // An empty name leaves the text view's current text in place.
        if (!StringUtil.isEmpty(userListBean.getName())) {
            user_name.setText(userListBean.getName());
        }

        // Each call replaces the click listener, so a tap opens the user from the latest setData
        // call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageActivity_.intent(context).userId(userListBean.getId()).start();
            }
        });
    }
}
