/*
 * Shows one gift record row with the giver's avatar and name, a message built from the gift name,
 * and the creation time formatted by DateUtil. The child named view is visible only in the first
 * row. ComeInGiftAdapterView_ binds the fields, so rows must come from its build method before
 * setData is called.
 */
package com.taldatec.wodel.adapter.view;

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
import com.taldatec.wodel.entry.contentinfo.ComeInGiftContentInfo;
import com.taldatec.wodel.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_come_in_gift_adapter)
public class ComeInGiftAdapterView extends LinearLayout {

    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView user_name;
    @ViewById
    TextView content_text;
    @ViewById
    TextView time_text;

    @ViewById
    View view;

    Context context;

    public ComeInGiftAdapterView(Context context) {
        super(context);
        this.context = context;
    }


    public void setData(ComeInGiftContentInfo.DataBean dataBean, int position,
                        int operationType) {
        // Visibility is set in both branches, so a reused row moved away from position 0 hides the
        // view again.
        if (position == 0) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
        // The avatar and the name both come from the nested user object, so getUser() must return
        // a non-null value. The image is disk-cached, shown first as a tenth-size thumbnail, and
        // clipped to a circle in setResource.
        Glide.with(context).load(dataBean.getUser().getAvatar()).asBitmap().centerCrop().diskCacheStrategy
                (DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        user_name.setText(dataBean.getUser().getName());
        // operationType 0 uses the "送给您" wording, and every other value uses the "收到您赠送的" wording,
        // both followed by the gift name.
        if(operationType == 0){
            content_text.setText("送给您 " + dataBean.getName());
        } else {
            content_text.setText("收到您赠送的 " + dataBean.getName());
        }

        time_text.setText(DateUtil.timestamp2Date2m(dataBean.getGmtCreate()));
    }


}
