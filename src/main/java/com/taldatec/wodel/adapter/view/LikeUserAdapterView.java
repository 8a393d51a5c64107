/*
 * Shows one user in a user list: a round avatar, the name and a follow toggle that calls the
 * server. setData binds a LikeUserContentInfo.DataBean and sets a click listener on the relation
 * label. That listener either confirms through an AlertDialog or calls follow directly. follow
 * changes the bean and the label before the request and restores both on error. The bean is shared
 * between the row and the listener, so a second click sees the type set by the first.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.LikeUserContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_adapter_like_user)
public class LikeUserAdapterView extends LinearLayout {
    /**
     * Context from the constructor. Used for Glide, the dialog, toasts and the HTTP request.
     */
    Context context;
    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView username;
    @ViewById
    View view;
    @ViewById
    TextView new_record_tv_user_relation_type;

    public LikeUserAdapterView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * position 0 shows view and any other value hides it. Relation types 0 and 1 both read as
     * followed, and 2 reads as not followed. Any other type keeps the previous label.
     */
    public void setData(final LikeUserContentInfo.DataBean dataBean, int position) {
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The avatar is cached with DiskCacheStrategy.SOURCE, and setResource turns the loaded
        // bitmap into a circular drawable.
        Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(user_icon) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                user_icon.setImageDrawable(circularBitmapDrawable);
            }
        });
        username.setText(dataBean.getName());

        // Hides the label on the logged-in user's own row. dataBean.getId() must be non-null
        // because equals is called on it, and App.user must be set.
        if (dataBean.getId().equals(App.user.getData().getId())) {
            new_record_tv_user_relation_type.setVisibility(View.GONE);
        } else {
            new_record_tv_user_relation_type.setVisibility(View.VISIBLE);
        }
        if (dataBean.getUserRelationType() == 0) {
            new_record_tv_user_relation_type.setText("已关注");
        } else if (dataBean.getUserRelationType() == 2) {
            new_record_tv_user_relation_type.setText("＋关注");
        } else if (dataBean.getUserRelationType() == 1) {
            new_record_tv_user_relation_type.setText("已关注");
        }
        // Any type other than 2 asks for confirmation before unfollowing, while type 2 follows
        // with no dialog. The type is read when the click happens, so it reflects any earlier
        // change made by follow.
        new_record_tv_user_relation_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getUserRelationType() != 2) {
                    new AlertDialog.Builder(context).setMessage("确定不再关注此人?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            follow(dataBean, new_record_tv_user_relation_type);
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    follow(dataBean, new_record_tv_user_relation_type);
                }

            }
        });
    }


    /**
     * Flips the relation type and the label before the request is sent. Type 2 becomes 0 with a
     * follow call, and anything else becomes 2 with a cancelFollow call. For example, id 42 at
     * type 2 requests "/userRelation/follow/42". A failed request flips them back.
     */
    private void follow(final LikeUserContentInfo.DataBean user, final TextView tvUserRelationType) {
        // Saved before the flip so that onError can put back the exact earlier value, including
        // type 1.
        final int relationType = user.getUserRelationType();
        String requestMothed;
        if (user.getUserRelationType() == 2) {
            requestMothed = "/userRelation/follow/" + user.getId();
            user.setUserRelationType(0);
            tvUserRelationType.setText("已关注");
        } else {
            requestMothed = "/userRelation/cancelFollow/" + user.getId();
            user.setUserRelationType(2);
            tvUserRelationType.setText("+关注");
        }

        WodelOkHttp.getClient().request(context, requestMothed, null,
                new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
                    @Override
                    public void onSuccess(BaseContentInfo result) {
                        // A reply code other than 200 only shows a toast, and code 403 also goes
                        // to the login screen. The bean and label keep the flipped state in these
                        // cases.
                        if (result.getCode() != 200) {
                            if (result.getCode() == 403) {
                                HttpUtils.toLoginActivity();
                                Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
                            } else {
                                Toaster.showCenter(context, context.getString(R.string.not_network));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(String strMsg) {
                        super.onError(strMsg);
                        user.setUserRelationType(relationType);
                        tvUserRelationType.setText(relationType == 2 ? "＋关注" : "已关注");
                    }
                });
    }


}
