/*
 * Profile header for the personal homepage, laid out from personal_homepage_header_view.
 * ListViewHeader_ fills the @ViewById fields and routes clicks to the @Click methods. setData
 * fills the views from a UserPageContentInfo and shows the edit button on the signed-in user's own
 * page, or the chat, gift and follow controls on anyone else's. Following and unfollowing update
 * the label and follower count before the server answers, and roll back on error. The gift
 * handlers cast the context to PersonalHomepageActivity, so the header must be shown there.
 */
package com.taldatec.wodel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hyphenate.easeui.domain.EaseUser;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.DaShangDialog;
import com.taldatec.wodel.easeui.db.DemoDBManager;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserInfo;
import com.taldatec.wodel.entry.contentinfo.UserPageContentInfo;
import com.taldatec.wodel.fragment.my.AttentionAndFansActivity;
import com.taldatec.wodel.fragment.my.ModifyUserDataActivity_;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Instances are made with ListViewHeader_.build; the views are null until that subclass has
 * inflated the layout.
 */
@EViewGroup(R.layout.personal_homepage_header_view)
class ListViewHeader extends LinearLayout {
    @ViewById
    ImageView back_image;
    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView username;
    @ViewById
    TextView guanzhu;
    @ViewById
    TextView fans;
    @ViewById
    TextView city_text;
    @ViewById
    TextView qianming_text;
    @ViewById
    TextView shangqiang_text;
    @ViewById
    TextView xinzong;
    @ViewById
    TextView renqi;
    @ViewById
    TextView new_record_tv_user_relation_type;

    @ViewById
    RelativeLayout xiugaiziliao;
    @ViewById
    RelativeLayout sixin;
    @ViewById
    RelativeLayout dashang;
    @ViewById
    RelativeLayout shangqiang;
    @ViewById
    RelativeLayout guanzhu_layout;

    /**
     * Avatar URL kept from the last setData call; user_icon opens it in the picture viewer.
     */
    String user_icon_string;

    Context context;
    String userId;
    String name;
    /**
     * Looked up in the constructor; showProgressDialog and hideLoadingView do nothing while it is
     * null.
     */
    protected View loadingView;
    /**
     * Set only when dashang opens a dialog; reLoadDaShang, zengSong and setDialogData do nothing
     * until then.
     */
    DaShangDialog daShangDialog;

    public ListViewHeader(Context context) {
        super(context);
        this.context = context;
        loadingView = findViewById(R.id.loading_view_loading);
    }

    /**
     * setData must run before any click handler that uses userId, and App.user must already be
     * loaded for the own-page check.
     */
    public void setData(UserPageContentInfo result, String userId) {
        this.userId= userId;
        user_icon_string = result.getData().getAvatar();
        // On the signed-in user's own page only the edit row shows; on anyone else's page the
        // chat, gift and follow rows show instead.
        if (userId.equals(App.user.getData().getId())) {//自己的ID
            xiugaiziliao.setVisibility(View.VISIBLE);
            sixin.setVisibility(View.GONE);
            dashang.setVisibility(View.GONE);
            guanzhu_layout.setVisibility(View.GONE);
        } else {
            xiugaiziliao.setVisibility(View.GONE);
            sixin.setVisibility(View.VISIBLE);
            dashang.setVisibility(View.VISIBLE);
            guanzhu_layout.setVisibility(View.VISIBLE);
        }

        showUserRelationType(result, new_record_tv_user_relation_type, fans);

        // Glide loads the avatar as a bitmap with a 10% thumbnail first and the default icon as
        // placeholder; setResource wraps each bitmap in a circular drawable.
        Glide.with(context).load(result.getData().getAvatar())
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });
        name = result.getData().getName();
        username.setText(name);
        guanzhu.setText(result.getData().getFollowingCount() + "   关注");
        fans.setText(result.getData().getFollowerCount() + "   粉丝");
        //用户所在位置
        if (StringUtil.isEmpty(result.getData().getProvinceName()) || StringUtil.isEmpty(result.getData().getCityName())) {
            city_text.setText("刚来到地球");
        } else {
            city_text.setText(result.getData().getProvinceName() + "  " + result.getData().getCityName());
        }

        if (!StringUtil.isEmpty(result.getData().getSignature())) {
            qianming_text.setText(result.getData().getSignature());
        } else {
            qianming_text.setText("一直在健身，没空改签名！");
        }

        // The wall row appears only when beauty-wall data is present, and its label includes that
        // entry's issue number.
        if (result.getData().getBeautyWallVO() != null) {
            shangqiang.setVisibility(View.VISIBLE);
            shangqiang_text.setText("第" + result.getData().getBeautyWallVO().getSeq() + "期上墙女神");
        } else {
            shangqiang.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(result.getData().getMove())) {
            xinzong.setText("行踪：刚来到地球");
        } else {
            xinzong.setText("行踪：" + result.getData().getMove());
        }

        if (StringUtil.isEmpty(result.getData().getPopularity())) {
            renqi.setText("人气：飙升前奏");
        } else {
            renqi.setText("人气：" + result.getData().getPopularity());
        }
    }

    @Click
    void user_icon() {
        // PictureActivity gets a one-item list, with position 0 selecting the avatar.
        List<String> resourceUrls = new ArrayList<>();
        resourceUrls.add(user_icon_string);
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("pictures", (Serializable) resourceUrls);
        intent.putExtra("position", 0);
        context.startActivity(intent);
    }

    @Click
    void guanzhu() {
        // Opens the same screen with the same id extra as fans().
        Intent intent = new Intent(context, AttentionAndFansActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);


    }

    @Click
    void fans() {
        Intent intent = new Intent(context, AttentionAndFansActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);

    }

    @Click
    void xiugaiziliao() {
        ModifyUserDataActivity_.intent(context).start();
    }

    public void showProgressDialog() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Click
    void sixin() {
        showProgressDialog();
        // Fetches the other user's id, name and avatar, then saves them as a chat contact in
        // DemoDBManager before ChatActivity starts.
        WodelOkHttp.getClient().requestGet(context, "/user/avatar/" + userId, new WodelHandler<UserInfo>(context, UserInfo.class) {
            @Override
            public void onSuccess(UserInfo result) {
                hideLoadingView();

                EaseUser easeUser = new EaseUser(result.data.getId());
                easeUser.setNick(result.data.getName());
                // The whole name is passed as the initial letter.
                easeUser.setInitialLetter(result.data.getName());
                easeUser.setAvatar(result.data.getAvatar());
                DemoDBManager.getInstance().saveContact(easeUser);

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
                Log.e("head erro", msg);
                hideLoadingView();
                Toast.makeText(context, "连接失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Click
    void dashang() {
        // The click is ignored until the homepage activity has loaded the wallet info the gift
        // dialog needs.
        if (((PersonalHomepageActivity) context).userWalletContentInfo != null) {
            daShangDialog = new DaShangDialog(userId, ((PersonalHomepageActivity) context).userWalletContentInfo.getData());
            daShangDialog.show(((PersonalHomepageActivity) context).getSupportFragmentManager());
        }

    }

    /**
     * Refreshes the goods and stock of the gift dialog last opened by dashang.
     */
    public void reLoadDaShang() {
        if(daShangDialog!=null) {
            daShangDialog.getGoods();
            daShangDialog.getkucun();
        }
    }

    public void zengSong() {
        if (daShangDialog != null) {
            daShangDialog.getZengSong();
        }
    }

    /**
     * Unlike dashang, this does not check that the activity's wallet info has been loaded.
     */
    public void setDialogData() {
        if (daShangDialog != null) {
            daShangDialog.setJiaGe(((PersonalHomepageActivity) context).userWalletContentInfo.getData());

        }
    }

    @Click
    void shangqiang() {
        Toaster.showCenter(context,"上墙");
    }

    public ImageView getBack_image() {
        return back_image;
    }

    /**
     * 显示关注关系类型
     */
    private void showUserRelationType(final UserPageContentInfo user, final TextView tvUserRelationType, final TextView fans) {


        if (user.getData().getId().equals(App.user.getData().getId())) {//自己的ID
            tvUserRelationType.setVisibility(View.GONE);
        } else {

            tvUserRelationType.setVisibility(View.VISIBLE);
            if (Integer.valueOf(user.getData().getUserRelationType()) == 0) {
                tvUserRelationType.setText("已关注");
            } else if (Integer.valueOf(user.getData().getUserRelationType()) == 2) {
                tvUserRelationType.setText("＋关注");
            } else if (Integer.valueOf(user.getData().getUserRelationType()) == 1) {
                tvUserRelationType.setText("已关注");
            }

        }
        tvUserRelationType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any code other than 2 means the user already follows this person, so a
                // confirmation dialog comes before unfollowing; code 2 follows at once.
                if (Integer.valueOf(user.getData().getUserRelationType()) != 2) {
                    new AlertDialog.Builder(context)
                            .setMessage("确定不再关注此人?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    follow(user, tvUserRelationType, fans);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    follow(user, tvUserRelationType, fans);
                }
            }
        });
    }

    /**
     * The relation code, button label and follower count are changed locally before the request is
     * sent. A failed request puts them back; a 403 redirects to login.
     */
    private void follow(final UserPageContentInfo user, final TextView tvUserRelationType, final TextView fans) {
        // The original code and count are captured as strings so onError can put back exactly what
        // was shown before.
        final String relationType = user.getData().getUserRelationType();
        final String followerCount = user.getData().getFollowerCount();
        String requestMothed = null;
        // Code 2 with follower count "10" becomes code "0" with count "11" and calls the follow
        // path. Codes 0 or 1 with "10" become code "2" with "9" and call the cancel path.
        if (Integer.valueOf(user.getData().getUserRelationType()) == 2) {
            requestMothed = "/userRelation/follow/" + user.getData().getId();
            user.getData().setUserRelationType("0");
            tvUserRelationType.setText("已关注");
            user.getData().setFollowerCount((Integer.valueOf(user.getData().getFollowerCount()) + 1) + "");
            fans.setText(user.getData().getFollowerCount() + "   粉丝");
        } else {
            requestMothed = "/userRelation/cancelFollow/" + user.getData().getId();
            user.getData().setUserRelationType("2");
            user.getData().setFollowerCount((Integer.valueOf(user.getData().getFollowerCount()) - 1) + "");
            fans.setText(user.getData().getFollowerCount() + "   粉丝");
            tvUserRelationType.setText("+关注");

        }

        // The request is sent with no parameters; the user id is in the path.
        WodelOkHttp.getClient().request(context, requestMothed, null, new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                // A 403 sends the user to login, and any other non-200 code shows the network
                // message. A 200 response produces no feedback.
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
            public void onError(String msg) {
                // After the snapshot is restored, showUserRelationType redraws the label and sets
                // a new click listener that reads the restored code.
                super.onError(msg);
                user.getData().setUserRelationType(relationType);
                user.getData().setFollowerCount(followerCount);
                fans.setText(followerCount + "   粉丝");
                showUserRelationType(user, tvUserRelationType, fans);
            }
        });
    }


    /**
     * Gives the homepage activity access to the gift dialog opened from this header.
     */
    public DaShangDialog getDaShangDialog() {
        return daShangDialog;
    }

    public void setDaShangDialog(DaShangDialog daShangDialog) {
        this.daShangDialog = daShangDialog;
    }
}
