/*
 * One prize entry row. It shows a sequence number, an icon chosen by gift type, a circular avatar,
 * the user's name and signature. Tapping the avatar opens that user's homepage. GiftLayout_.build
 * inflates the layout and fills the view fields, so setData must run after build.
 */
package com.taldatec.wodel.fragment.venue;

import android.content.Context;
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
import com.taldatec.wodel.entry.contentinfo.VenuePrizeContentInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_gift_layout)
 class GiftLayout extends LinearLayout{

    /**
     * Used both for the Glide request and for starting the homepage activity from the avatar
     * click.
     */
    Context context;
    public GiftLayout(Context context) {
        super(context);
        this.context = context;
    }

    @ViewById
    TextView admission_num;

    @ViewById
    ImageView gift_image;

    @ViewById
    CircleImageView user_icon;

    @ViewById
    TextView user_name;

    @ViewById
    TextView autograph_text;

    public void setData(final VenuePrizeContentInfo.DataBean dataBean) {
        // A sequence of 3, for example, is shown as "NO.3".
        admission_num.setText("NO." + dataBean.getSequence());
        // Type 0 hides the gift image, and types 1 and 2 pick one of two drawables. Any other
        // value leaves the image view exactly as the layout defines it.
        switch (dataBean.getGiftType()){
            case 0:
                gift_image.setVisibility(GONE);
                break;
            case 1:
                gift_image.setImageResource(R.mipmap.gift1);
                break;
            case 2:
                gift_image.setImageResource(R.mipmap.gift2);
                break;
        }
        // The avatar is cached on disk in all forms and a 10% thumbnail appears first. The default
        // user icon stays until the real bitmap arrives.
        Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the bitmap in a circular RoundedBitmapDrawable is what makes
                        // the avatar round, instead of the plain bitmap the target would set.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        user_name.setText(dataBean.getName());
        autograph_text.setText(dataBean.getSignature());
        // dataBean is final and captured here, so each row's click opens the homepage of that
        // row's own user id.
        user_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageActivity_.intent(context).userId(dataBean.getUserId()).start();
            }
        });
    }

}
