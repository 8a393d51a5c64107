package com.taldatec.wodel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.bean.User;

public class WodelHelper {

    /**
     * Loads the user's avatar into target as a circle, with the default icon until it arrives.
     * Glide sizes the image to the target, so width is not applied.
     */
    public static void showAvatar(final Context context, User user, ZfengcheUtil.ImageWith width, final ImageView target) {
        Glide.with(context).load(user.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(
                new BitmapImageViewTarget(target) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        target.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
