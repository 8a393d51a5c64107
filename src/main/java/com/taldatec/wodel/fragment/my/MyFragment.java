/*
 * Fragment that shows the signed-in user's profile summary (avatar, name, last venue, balance,
 * gift count and counters) with pull-to-refresh, and opens other screens on taps.
 * HttpUtils.personalCenter and messageUnReadCount are called on resume, on pull-to-refresh and on
 * a UserChangeEvent. onEvent takes a PersonalCenterContentInfo to fill the views and a
 * MessageUnReadCountContentInfo to show or hide the unread marker. The latest unread-count
 * response is kept in a field and passed to the message screen when it opens. The chat entry reads
 * a cached chat id from SPUtils and, when none is stored, fetches it from /config.
 */
package com.taldatec.wodel.fragment.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hyphenate.easeui.domain.EaseUser;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ChatActivity;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.activity.base.BaseFragment;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.easeui.db.DemoDBManager;
import com.taldatec.wodel.entry.contentinfo.MessageUnReadCountContentInfo;
import com.taldatec.wodel.entry.contentinfo.MyTipIdInfo;
import com.taldatec.wodel.entry.contentinfo.PersonalCenterContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserInfo;
import com.taldatec.wodel.event.UserChangeEvent;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.widget.NumTextView;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my)
public class MyFragment extends BaseFragment {

    /**
     * Bound by field name, so these are usable only once init has run.
     */
    @ViewById
    ImageView set_image,user_icon,im_image,unread_image;
    @ViewById
    TextView user_name,venue_text,jine_text,liwu_text,change_info,user_page;
    @ViewById
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @ViewById
    NumTextView day_text,ci_text,time_text;
    @ViewById
    RelativeLayout change_layout,gift_layout,money_layout,share_layout,fans_layout;
    /**
     * Latest unread-count response; null until the first one arrives, and read by im_image.
     */
    MessageUnReadCountContentInfo messageUnReadCountContentInfo;
    @AfterViews
    void init() {
        // The pull handler waits 1500 ms, issues both requests and calls refreshComplete right
        // after they return, without waiting for onEvent to deliver results.
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                rotate_header_list_view_frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.personalCenter(getActivity());
                        HttpUtils.messageUnReadCount(getActivity());
                        frame.refreshComplete();

                    }
                }, 1500);
            }
        });




        // Custom pull header whose image plays an animated GIF from drawables, cached on disk in
        // source form by Glide.
        ViewGroup headView = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.list_header_view, null, true);
        ImageView image = (ImageView) headView.findViewById(R.id.image);
        Glide.with(getActivity()).load(R.drawable.xialadonghua).asGif() .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        rotate_header_list_view_frame.setHeaderView(headView);
    }

    @Override
    public void onResume() {
        // Requests are sent on every resume, so returning from another screen such as the edit
        // screen reloads the data.
        HttpUtils.personalCenter(getActivity());
        HttpUtils.messageUnReadCount(getActivity());
        super.onResume();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof PersonalCenterContentInfo) {
            setUserData((PersonalCenterContentInfo) event);

        } else  if(event instanceof UserChangeEvent){
            HttpUtils.personalCenter(getActivity());
            HttpUtils.messageUnReadCount(getActivity());
        }else  if(event instanceof MessageUnReadCountContentInfo){
            messageUnReadCountContentInfo= (MessageUnReadCountContentInfo) event;
            // getData() is expected to be non-null; any total other than zero, a negative one
            // included, shows the marker.
            if(messageUnReadCountContentInfo.getData().getTotalCount()!=0){
                unread_image.setVisibility(View.VISIBLE);
            }else {
                unread_image.setVisibility(View.GONE);
            }
        }
        super.onEvent(event);
    }
    public void setUserData(PersonalCenterContentInfo personalCenterContentInfo) {

        // Glide shows the placeholder, then a 10% thumbnail, then the full bitmap; the overridden
        // setResource wraps each bitmap in a circular drawable before setting it.
        Glide.with(getActivity()).load(personalCenterContentInfo.getData().getAvatar()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon)
                .into(new BitmapImageViewTarget(user_icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_icon.setImageDrawable(circularBitmapDrawable);
                    }
                });

        user_name.setText(personalCenterContentInfo.getData().getName());

        // An empty last venue shows a fixed fallback text; otherwise the venue name follows the
        // same prefix.
        if(StringUtil.isEmpty(personalCenterContentInfo.getData().getLastVenue())){
            venue_text.setText("健身于火星");
        }else {
            venue_text.setText("健身于"+personalCenterContentInfo.getData().getLastVenue());
        }

        // Pattern "#.##" keeps up to two decimals and drops trailing zeros: 12.0 shows as 12, 12.5
        // as 12.5 and 3.456 as 3.46.
        DecimalFormat df = new DecimalFormat("#.##");

        Double balance=Double.valueOf(personalCenterContentInfo.getData().getBalance());
        jine_text.setText("金额："+df.format(balance)+"元");
        liwu_text.setText(personalCenterContentInfo.getData().getProductCount()+"个");


        // A null last-workout value shows 0 rather than leaving the previous text.
        if(personalCenterContentInfo.getData().getLastTime()==null) {
            day_text.setText("0");

        }else {
            day_text.setText(personalCenterContentInfo.getData().getLastTime());
        }
         ci_text.setText(personalCenterContentInfo.getData().getInCount());

        // Same null fallback to 0 for the burning time.
        if(personalCenterContentInfo.getData().getBurningTime()==null){
            time_text.setText("0");
        }else {
            time_text.setText(Integer.valueOf(personalCenterContentInfo.getData().getBurningTime())+"");
        }
    }

    @Click
    void set_image() {
        SettingActivity_.intent(getActivity()).start();
    }

    @Click
    void fans_layout() {
       Intent intent=new Intent(getActivity(), AttentionAndFansActivity.class);
        // App.user must already hold the logged-in user, since its id is passed as the "id" extra.
        intent.putExtra("id",App.user.getData().getId());
        startActivity(intent);
    }
    /**
     * Tapping clears the marker and passes on the counts from the last unread-count response. With
     * no response yet (not arrived, or failed), the screen opens without counts.
     */
    @Click
    void im_image() {
        // The marker is cleared on every tap, before any counts are checked.
        unread_image.setVisibility(View.GONE);
        if (messageUnReadCountContentInfo == null) {
            MessageActivity_.intent(getActivity()).start();
            return;
        }
        MessageActivity_.intent(getActivity()).LikeCount(messageUnReadCountContentInfo.getData().getLikeCount())
                .CommentCount(messageUnReadCountContentInfo.getData().getCommentCount())
                .FollowerCount(messageUnReadCountContentInfo.getData().getFollowerCount())
                .start();
    }
    @Click
    void gift_layout() {
        GoodsAndGiftActivity_.intent(getActivity()).start();
    }

    @Click
    void money_layout() {
        WalletActivity_.intent(getActivity()).start();
    }

    @Click
    void change_info() {
        ModifyUserDataActivity_.intent(getActivity()).start();
    }

    @Click
    void user_page() {
        // Opens the homepage for the current user's own id.
        PersonalHomepageActivity_.intent(getActivity()).userId(App.user.getData().getId()).start();
    }

    @Click
    void share_layout() {
        // Sharing goes ahead only when the WEIXIN client is installed; otherwise a centered toast
        // asks the user to install it.
        if(UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)){

            UMWeb web = new UMWeb("http://www.fitness-share.example/");
            web.setTitle("我在Wodel健身，跟我一起来吧！");//标题
            UMImage image = new UMImage(getActivity(), R.mipmap.wodel_icon);//资源文件
            web.setThumb(image);  //缩略图
            // The description begins with the current user's name, so App.user must be set.
            web.setDescription(App.user.getData().getName()+"邀请你：这里不用办卡，课程丰富，环境也不错，有空来看看！");//描述

            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
        }else {
            Toaster.showCenter(getActivity(), "请安装微信！");
        }

    }
    @Click
    void change_layout(){

        // The chat id cached by getMyTipId; an absent or empty value falls to the else branch,
        // which fetches it.
        final String my_tip_id= (String) SPUtils.get(getActivity(),"my_tip_key","");
        if(!TextUtils.isEmpty(my_tip_id)) {
            // Fetches that user's profile, stores it as a contact in the local chat database so
            // the chat screen has a nickname and avatar, then opens the chat with the cached id.
            WodelOkHttp.getClient().requestGet(getActivity(), "/user/avatar/" + my_tip_id, new WodelHandler<UserInfo>(getActivity(), UserInfo.class) {

                @Override
                public void onSuccess(UserInfo result) {
                    hideLoadingView();
                    EaseUser easeUser = new EaseUser(result.data.getId());
                    easeUser.setNick(result.data.getName());
                    easeUser.setInitialLetter(result.data.getName());
                    easeUser.setAvatar(result.data.getAvatar());
                    DemoDBManager.getInstance().saveContact(easeUser);
                    Intent intent =new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", my_tip_id);
                    startActivity(intent);


                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(String msg) {
                    Log.e("head erro",msg);
                    Toast.makeText(getActivity(),"连接失败，请重试",Toast.LENGTH_SHORT).show();

                }
            });
        }else {
            getMyTipId();
        }

    }

    /**
     * Loads the chat id from /config, caches it so later taps take the profile path, and opens the
     * chat directly without saving a contact; errors are only logged.
     */
    private void getMyTipId() {
        WodelOkHttp.getClient().requestGet(getActivity(), "/config", new WodelHandler<MyTipIdInfo>(getActivity(), MyTipIdInfo.class) {

            @Override
            public void onSuccess(MyTipIdInfo result) {
                SPUtils.put(getActivity(),"my_tip_key",result.getData().getChatManId());
                Intent intent =new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", result.getData().getChatManId());
                startActivity(intent);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
                Log.e("head erro",msg);
            }
        });
    }

    @Override
    public void onRetryClickedListener() {

        HttpUtils.personalCenter(getActivity());
    }
}
