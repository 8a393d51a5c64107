/*
 * Shows one course loaded from "/course/{id}" with a pull-to-refresh header, an HTML body, a
 * comment list, up to five marker avatars and a collapsible description. init sets up the views
 * and fires the first request. Each success stores the response in courceDetails and calls
 * updateUI, which redraws everything from it. lis routes taps. Commenting and marking post to the
 * server and then call requestCourceDetails again to refresh the page. isDetailShow carries the
 * description state across those refreshes.
 */
package com.taldatec.wodel.fragment.train;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.CourceDetailsCommentAdapter;
import com.taldatec.wodel.dialog.SignSuccessDialog;
import com.taldatec.wodel.entry.bean.Comment;
import com.taldatec.wodel.entry.bean.CourceDetails;
import com.taldatec.wodel.entry.bean.MarkedUsers;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.CourceDetailsInfo;
import com.taldatec.wodel.entry.request.CourceCommentRequest;
import com.taldatec.wodel.utils.KeyBoardUtil;
import com.taldatec.wodel.utils.ScreenUtil;
import com.taldatec.wodel.widget.NoScrollListView;
import com.taldatec.wodel.widget.NumTextView;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 课程详情
 */
@EActivity(R.layout.activity_cource_details)
public class CourceDetailsActivity extends BaseActivity {
    @ViewById
    RelativeLayout rl_nodata;
    @ViewById
    ImageView iv_back, iv_top_or_down, iv_share, iv_bg;
    @ViewById
    TextView tv_open_or_close, tv_title, tv_exercise_place, tv_time, tv_fat_burning, tv_describe_details, tv_level, tv_comment_count, tv_send;
    @ViewById
    LinearLayout llayout_head, llayout_comment, llayout_clock, llayout_bottom_contain, add_layout;
    @ViewById
    RelativeLayout rl_bottom_edit_comment, rl_clock_list;
    @ViewById
    EditText et_comment;
    @ViewById
    View listview_view_shade;
    @Extra
    String id, bg_url;

    @ViewById
    NoScrollListView list_view;

    @ViewById
    WebView webView_content;
    @ViewById
    NumTextView online_num;
    /**
     * True means the description is currently collapsed (as it first shows), so the next tap
     * expands it. updateUI shows this state without changing it.
     */
    private boolean isDetailShow = true;
    /**
     * Null until the first successful load; sendComment checks it before posting.
     */
    private CourceDetails courceDetails = null;
    private CourceDetailsCommentAdapter commentAdapter = null;

    @ViewById
    PtrClassicFrameLayout rotate_header_list_view_frame;

    @AfterViews
    void init() {
        commentAdapter = new CourceDetailsCommentAdapter(this);
        list_view.setAdapter(commentAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 跳到ta的空间
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions line up with getCommentList because updateUI binds that same list
                // to the adapter. Tapping before the first load leaves courceDetails null.
                PersonalHomepageActivity_.intent(CourceDetailsActivity.this).extra("userId", courceDetails.getCommentList().get(position).getUserId()).start();
            }
        });
        initWebView();
        requestCourceDetails();
        // On a press, the shade's height plus the edit box's height is compared with two thirds of
        // the screen height, using integer division. For a 1920-pixel screen the limit is 1920 -
        // 640 = 1280, so 1000 + 100 = 1100 passes. Passing clears the editor, swaps back to the
        // bottom bar, calls the keyboard helper and consumes the press.
        listview_view_shade.setOnTouchListener(new View.OnTouchListener() { // 评论的监听
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int screenHeight = ScreenUtil.getScreenHeight(mActivity);
                        int y = v.getHeight() + et_comment.getHeight();
                        if (y < screenHeight - screenHeight / 3) {
                            et_comment.setHint(null);
                            et_comment.setText(null);
                            rl_bottom_edit_comment.setVisibility(View.GONE);
                            llayout_bottom_contain.setVisibility(View.VISIBLE);
                            KeyBoardUtil.showOrhide(CourceDetailsActivity.this);  // 隐藏键盘
                            consumed = true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Calling performClick on release lets the view's click handling and
                        // accessibility services register a click.
                        v.performClick();  // 手动执行click事件
                        break;
                }
                return consumed;
            }
        });
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
                                                        @Override
                                                        public void onRefreshBegin(final PtrFrameLayout frame) {
                                                            // The delay is 1500 ms. refreshComplete runs as soon
                                                            // as the request is sent, not when it returns; the
                                                            // loading view from requestCourceDetails covers the
                                                            // fetch.
                                                            rotate_header_list_view_frame.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    requestCourceDetails();
                                                                    frame.refreshComplete();
                                                                }
                                                            }, 1500);
                                                        }
                                                    }
        );

        // With a null parent the inflated header is returned unattached, and the attach flag has
        // no effect. Glide plays the animated drawable inside it.
        ViewGroup headView = (ViewGroup) getLayoutInflater().inflate(R.layout.list_header_view, null, true);
        ImageView image = (ImageView) headView.findViewById(R.id.image);
        Glide.with(this).load(R.drawable.xialadonghua).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);

        rotate_header_list_view_frame.setHeaderView(headView);
    }

    /**
     * 内容的webview
     */
    private void initWebView() {
        // JavaScript and DOM storage are enabled for the course HTML. Caching is off, so each
        // refresh renders the body as just received.
        WebSettings settings = webView_content.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setDomStorageEnabled(true); // HTML5存储支持
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不加载缓存
        settings.setSupportZoom(true);// 支持缩放
        settings.setAppCacheEnabled(false);// 不设置WebView缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView_content.setInitialScale(100);
        webView_content.setWebViewClient(new WebViewClient());
    }

    private void updateUI() {// 更新下课程的内容
        if (courceDetails != null) {
            tv_title.setText(courceDetails.getTitle());
            tv_exercise_place.setText(courceDetails.getSubTitle()); // 练习场地
            tv_level.setText(courceDetails.getTrainLevel()); // 水平
            tv_time.setText(courceDetails.getTrainTime());  // 时间
            tv_fat_burning.setText("" + courceDetails.getBurning());
            tv_describe_details.setText(courceDetails.getIntro()); // 说明
            // The course body is an HTML string, loaded with a null base URL as UTF-8 text.
            webView_content.loadDataWithBaseURL(null, courceDetails.getContentBody(), "text/html", "UTF-8", null);

            online_num.setText(courceDetails.getMarkCount()); // 打卡人数
            tv_comment_count.setText(courceDetails.getCommentCount() + "条评论");
            if (courceDetails.getCommentList() != null) {
                commentAdapter.bindData(courceDetails.getCommentList());
                commentAdapter.notifyDataSetChanged();
            }

            // A 10% thumbnail shows first and the placeholder covers the wait. The target
            // overrides setResource to put the bitmap straight into iv_bg.
            Glide.with(this).load(bg_url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f)
                    .placeholder(R.mipmap.def_user_icon).into(new BitmapImageViewTarget(iv_bg) {
                @Override
                protected void setResource(Bitmap resource) {
                    iv_bg.setImageBitmap(resource);
                }
            });

            // updateUI runs after every refresh, so without this the avatar row would grow by one
            // set per reload.
            add_layout.removeAllViews();// 清除旧数据

            // Only the first five users are shown. Three users add three views; eight users add
            // indices 0 to 4.
            if (courceDetails.getMarkedUsers() != null && courceDetails.getMarkedUsers().size() > 0) { // 最多显示5个,头像
                if (courceDetails.getMarkedUsers().size() < 5) {
                    for (MarkedUsers userListBean : courceDetails.getMarkedUsers()) {
                        VenueOnlineUserView view = VenueOnlineUserView_.build(CourceDetailsActivity.this);
                        view.setData(userListBean);
                        add_layout.addView(view);
                    }

                } else {
                    for (int i = 0; i < 5; i++) { // 最多显示5个人
                        MarkedUsers userListBean = courceDetails.getMarkedUsers().get(i);
                        VenueOnlineUserView view = VenueOnlineUserView_.build(CourceDetailsActivity.this);
                        view.setData(userListBean);
                        add_layout.addView(view);
                    }
                }

            }
            // Reapplies the user's collapsed or expanded choice after the description text is
            // reset. These two branches must match the llayout_details case in lis.
            if (!isDetailShow) {
                tv_open_or_close.setText("收起详情");
                tv_describe_details.setEllipsize(null);
                tv_describe_details.setMaxLines(Integer.MAX_VALUE);
                iv_top_or_down.setImageResource(R.mipmap.top_show_details);

            } else {
                tv_open_or_close.setText("查看详情");
                tv_describe_details.setMaxLines(3);
                tv_describe_details.setEllipsize(TextUtils.TruncateAt.END);
                iv_top_or_down.setImageResource(R.mipmap.downward_hide_details);
            }
        }

    }

    /****
     * 获取课程详情
     */
    private void requestCourceDetails() {
        showLoadingView();
        WodelOkHttp.getClient().requestGet(this, "/course/" + id,
                new WodelHandler<CourceDetailsInfo>(this, CourceDetailsInfo.class) {
                    @Override
                    public void onSuccess(CourceDetailsInfo result) {
                        rl_nodata.setVisibility(View.GONE);
                        // result is used without a null check, and a null data leaves updateUI
                        // doing nothing.
                        courceDetails = result.data;
                        updateUI();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(String msg) {
                        rl_nodata.setVisibility(View.VISIBLE);
                        Log.e("head erro", msg);
                        hideLoadingView();
                        Toast.makeText(CourceDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Click({2131689674, 2131689675, 2131689694, 2131689695, 2131689682, 2131689686, 2131689699, 2131689668})
    void lis(View view) {
        switch (view.getId()) {
            case R.id.rl_nodata:
                requestCourceDetails();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.llayout_details: // 课程详情打开 与隐藏
                // While collapsed, the tap expands to unlimited lines with no ellipsis and sets
                // the flag false. Otherwise it collapses to three lines ending in an ellipsis.
                if (isDetailShow) {
                    tv_open_or_close.setText("收起详情");
                    tv_describe_details.setEllipsize(null);
                    tv_describe_details.setMaxLines(Integer.MAX_VALUE);
                    iv_top_or_down.setImageResource(R.mipmap.top_show_details);
                    isDetailShow = false;
                } else {
                    tv_open_or_close.setText("查看详情");
                    tv_describe_details.setMaxLines(3);
                    tv_describe_details.setEllipsize(TextUtils.TruncateAt.END);
                    iv_top_or_down.setImageResource(R.mipmap.downward_hide_details);
                    isDetailShow = true;
                }
                break;
            case R.id.llayout_clock_list: // 打卡列表
                ClockListActivity_.intent(CourceDetailsActivity.this).extra("id", id).start();
                break;
            case R.id.llayout_clock: // 打卡
                sign();
                break;
            // Opens the comment editor in place of the bottom bar and focuses the input.
            case R.id.llayout_comment: // 打开评论，编辑状态
                KeyBoardUtil.showOrhide(this);
                rl_bottom_edit_comment.setVisibility(View.VISIBLE);
                llayout_bottom_contain.setVisibility(View.GONE);
                et_comment.requestFocus();
                break;
            case R.id.tv_send: // 发送评论
                // The text is passed unchanged; an empty comment is not rejected here.
                String comment = et_comment.getEditableText().toString();
                sendComment(comment);
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment(String comment) {
        // The comment is tied to the loaded course's own id, not to the id extra. With nothing
        // loaded, or an empty id, only a toast is shown and no request is made.
        CourceCommentRequest request = new CourceCommentRequest();
        request.setText(comment);
        String dataid = courceDetails != null ? courceDetails.getId() : null;
        if (!TextUtils.isEmpty(dataid)) {
            request.setDataId(dataid);

        } else {
            Toast.makeText(this, "网络异常，请检查", Toast.LENGTH_SHORT).show();
            return;
        }

        WodelOkHttp.getClient().request(this, "/course/comment", request, new WodelHandler<BaseContentInfo>(this, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                Toast.makeText(CourceDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                // The reload brings in the new comment and updated count. The editor then closes
                // and clears.
                requestCourceDetails();  // 再次调用该借口，更新页面
                rl_bottom_edit_comment.setVisibility(View.GONE); // 影藏编辑框
                llayout_bottom_contain.setVisibility(View.VISIBLE);
                et_comment.setText(""); // 清空
                KeyBoardUtil.showOrhide(CourceDetailsActivity.this); // 隐藏键盘
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                // On failure the editor stays open and keeps the text, so the user can send again.
                Log.e("head erro", msg);
                Toast.makeText(CourceDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * 打卡
     */
    private void sign() {
        // The mark request sends no body, only the course id in the path. A success goes through
        // signSuccess; a failure only logs and shows the message.
        WodelOkHttp.getClient().request(this, "/course/mark/" + id, null, new WodelHandler<BaseContentInfo>(this, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                signSuccess();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                Log.e("head erro", msg);
                Toast.makeText(CourceDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void signSuccess() {// 打卡成功
        SignSuccessDialog dialog = new SignSuccessDialog();
        dialog.show(getSupportFragmentManager());
        // Reloads so the mark count and avatar row include the new mark.
        requestCourceDetails(); // 刷新当前页
    }

}
