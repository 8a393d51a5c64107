/*
 * Shows one followed-user row with an avatar, a name, a signature and a follow-state label. The
 * view fields are bound by the AttentionAdapterView_ subclass after inflation, so setData needs an
 * instance from that class's build method. Glide loads the avatar as a bitmap and wraps it in a
 * circular drawable before it reaches the image view.
 */
package com.taldatec.wodel.adapter.view;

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
import com.taldatec.wodel.entry.contentinfo.AttentionContentInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_adapter_attention)
public class AttentionAdapterView extends LinearLayout {

    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView username;
    @ViewById
    TextView qianming;
    @ViewById
    TextView guanzhu;

    Context context;

    public AttentionAdapterView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(AttentionContentInfo.DataBean dataBean) {

        // Caches every version on disk, shows a tenth-size thumbnail first and shows the default
        // user icon until the bitmap arrives.
        Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy
                (DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into
                (new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        username.setText(dataBean.getName());
        qianming.setText(dataBean.getSignature());
        // Relation types 0 and 1 produce the same label and type 2 produces the follow prompt. Any
        // other value leaves the label's text unchanged.
        if (dataBean.getUserRelationType() == 0) {
            guanzhu.setText("已关注");
        } else if (dataBean.getUserRelationType() == 2) {
            guanzhu.setText("＋关注");
        } else if (dataBean.getUserRelationType() == 1) {
            guanzhu.setText("已关注");
        }
    }

}
