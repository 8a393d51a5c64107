/*
 * Shows one marked user as a circular avatar in a row view. The subclass VenueOnlineUserView_
 * inflates the layout and fills image_view and user_name, so instances come from its build method.
 * setData must be called only after that. It loads the avatar through Glide, turns the decoded
 * bitmap into a circular drawable, and hides the name text.
 */
package com.taldatec.wodel.fragment.train;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.MarkedUsers;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.venue_online_user)
 class VenueOnlineUserView extends LinearLayout{

    /**
     * Kept so setData can pass it to Glide.with; the constructor is the only place it is set.
     */
    Context context;
    public VenueOnlineUserView(Context context) {
        super(context);
        this.context = context;
    }

    @ViewById
    CircleImageView image_view;

    @ViewById
    TextView user_name;

    /**
     * Precondition: image_view and user_name must already be bound by the subclass's
     * onFinishInflate, otherwise both are null here. The avatar is cached on disk in all forms, a
     * 10% thumbnail shows first, and the default user icon stays in place until a bitmap arrives.
     */
    public void setData(final MarkedUsers userListBean) {
        Glide.with(context).load(userListBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(image_view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the plain bitmap with a circular
                        // drawable, so the avatar is shown round.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        image_view.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // The name is hidden on every call, whatever the bean holds, so only the avatar shows.
        user_name.setVisibility(GONE);
    }

}
