/*
 * Shows a share sheet of four channel icons that pop in one after another, then returns the picked
 * channel to the caller once they shrink away. initData reads the only-WeChat flag and creates the
 * Handler, then initView hides the icons, binds the clicks and starts the staggered entry
 * animation through that Handler. A tap on an icon, a tap on the content area outside the icons,
 * or Back starts the shared exit animation. When that animation reaches zero, the channel index (0
 * to 3, or -1 for no channel) goes back as RESULT_OK under SHARE_CHANNEL, and the activity
 * finishes with no transition.
 */
package com.taldatec.wodel.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;

/**
 * 描述：分享
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extra key; it holds 0 for the first icon through 3 for the fourth, or -1 when the
     * sheet is dismissed without choosing.
     */
    public static final String SHARE_CHANNEL = "shareChannel";
    public static final int SHARE_CODE = 1101;//分享

    /**
     * Intent and saved-state key for mOnlyWeixin; when it is true, initView hides the containers
     * of the third and fourth channels.
     */
    public static final String ONLY_WEIXIN = "onlyWeixin";
    private boolean mOnlyWeixin; //是否只有微信和朋友圈分享

    /**
     * Set by the first click so that later clicks start no second exit animation; it is not saved
     * across recreation.
     */
    private boolean mIsChecked; // 是否选择过分享渠道了
    /**
     * Animator range end: values up to 125 grow an icon to 1.25 scale, and values from 125 to 150
     * settle it back to 1.
     */
    private final int MAX = 150;
    /**
     * Duration in milliseconds of each entry and exit animation.
     */
    private final long TIME = 500;
    private ImageView ivWechat, ivPengyouquan, ivQQ, ivWeibo;
    private TextView tvWechat, tvPengyouquan, tvQQ, tvWeibo;

    private Handler mHandler;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_share);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ONLY_WEIXIN, mOnlyWeixin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A fresh launch reads the flag from the Intent, defaulting to false; a recreated activity
        // reads the value stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            mOnlyWeixin = getIntent().getBooleanExtra(ONLY_WEIXIN, false);

        } else {
            mOnlyWeixin = savedInstanceState.getBoolean(ONLY_WEIXIN);
        }
        // showBeginAnimation posts through this Handler, so it must exist before initView starts
        // the first animation.
        mHandler = new Handler();

    }

    @Override
    public void initView() {
        super.initView();
        ivWechat = (ImageView) findViewById(R.id.home_share_iv_wechat);
        ivPengyouquan = (ImageView) findViewById(R.id.home_share_iv_pengyouquan);
        ivQQ = (ImageView) findViewById(R.id.home_share_iv_QQ);
        ivWeibo = (ImageView) findViewById(R.id.home_share_iv_weibo);

        tvWechat = (TextView) findViewById(R.id.home_share_tv_wechat);
        tvPengyouquan = (TextView) findViewById(R.id.home_share_tv_pengyouquan);
        tvQQ = (TextView) findViewById(R.id.home_share_tv_QQ);
        tvWeibo = (TextView) findViewById(R.id.home_share_tv_weibo);

        ivWechat.setOnClickListener(this);
        ivPengyouquan.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);

        // Icons start at scale 0 and labels start fully transparent, so the entry animation grows
        // them from nothing.
        ivWechat.setScaleX(0);
        ivWechat.setScaleY(0);

        ivPengyouquan.setScaleX(0);
        ivPengyouquan.setScaleY(0);

        ivQQ.setScaleX(0);
        ivQQ.setScaleY(0);

        ivWeibo.setScaleX(0);
        ivWeibo.setScaleY(0);

        tvWechat.setAlpha(0);
        tvPengyouquan.setAlpha(0);
        tvQQ.setAlpha(0);
        tvWeibo.setAlpha(0);

        // Only the containers are hidden; the entry animation still scales the hidden third and
        // fourth icons.
        if (mOnlyWeixin) {
            findViewById(R.id.home_share_view_QQ).setVisibility(View.GONE);
            findViewById(R.id.home_share_view_weibo).setVisibility(View.GONE);
        }

        // A tap anywhere outside the icons reaches onClick with a non-icon id, which takes the
        // default case and dismisses the sheet with channel -1.
        findViewById(android.R.id.content).setOnClickListener(this);

        // Starts the chain at index 0; each call schedules the next one.
        showBeginAnimation(0);
    }

    @Override
    public void onClick(View v) {

        if (!mIsChecked) {
            mIsChecked = true;

            switch (v.getId()) {
                case R.id.home_share_iv_wechat:
                    showFinishAnimation(0);
                    break;

                case R.id.home_share_iv_pengyouquan:
                    showFinishAnimation(1);

                    break;

                case R.id.home_share_iv_QQ:
                    showFinishAnimation(2);
                    break;

                case R.id.home_share_iv_weibo:
                    showFinishAnimation(3);
                    break;
                default:
                    showFinishAnimation(-1);
                    break;
            }
        }
    }

    /**
     * Animates one icon, chosen by index, over TIME; while index is below 3, it schedules itself
     * for index + 1 after 100 ms, so the four icons start at 0, 100, 200 and 300 ms and their
     * animations overlap.
     */
    private void showBeginAnimation(final int index) {
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, MAX);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ImageView imageView;
                TextView textView;

                // The animated value is a boxed Integer; parsing its string form gives the int.
                int value = Integer.parseInt(animation.getAnimatedValue()
                        .toString());
                float scale;

                // 先放大超过 1 再回弹到 1
                if (value > 125) {
                    // Example: value 140 gives 1 + 10/100 = 1.1, and value 150 gives exactly 1,
                    // while value 125 in the branch below gives the peak of 1.25.
                    scale = 1 + (MAX - value) / (float) 100;

                } else {
                    scale = value / (float) 100;
                }

                // The label reaches full opacity at 125 (125/125 = 1), the same moment the icon is
                // at its largest.
                float alpha = value / (float) 125;

                switch (index) {
                    case 0:
                        imageView = ivWechat;
                        textView = tvWechat;
                        break;

                    case 1:
                        imageView = ivPengyouquan;
                        textView = tvPengyouquan;
                        break;

                    case 2:
                        imageView = ivQQ;
                        textView = tvQQ;
                        break;
                    // Index 3, and any other value, falls to the last icon.
                    default:
                        imageView = ivWeibo;
                        textView = tvWeibo;
                        break;
                }

                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                textView.setAlpha(alpha);
            }
        });

        mValueAnimator.setDuration(TIME);
        mValueAnimator.start();

        final int nextIndex = index + 1;

        if (nextIndex < 4) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showBeginAnimation(nextIndex);
                }
            }, 100);
        }

    }

    /**
     * Runs the entry curve in reverse on all four icons together: from 150 down to 125 they grow
     * from 1 to 1.25, then from 125 down to 0 they shrink to nothing while the labels fade from 1
     * to 0.
     */
    private void showFinishAnimation(final int shareChannel) {
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(MAX, 0);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = Integer.parseInt(animation.getAnimatedValue()
                        .toString());
                float scale;

                if (value > 125) {
                    scale = 1 + (MAX - value) / (float) 100;

                } else {
                    scale = value / (float) 100;
                    float alpha = value / (float) 125;
                    tvWechat.setAlpha(alpha);
                    tvPengyouquan.setAlpha(alpha);
                    tvQQ.setAlpha(alpha);
                    tvWeibo.setAlpha(alpha);

                }

                ivWechat.setScaleX(scale);
                ivWechat.setScaleY(scale);

                ivPengyouquan.setScaleX(scale);
                ivPengyouquan.setScaleY(scale);

                ivQQ.setScaleX(scale);
                ivQQ.setScaleY(scale);

                ivWeibo.setScaleX(scale);
                ivWeibo.setScaleY(scale);

                // ofInt(MAX, 0) ends exactly on 0, so the result is set and the activity finishes
                // once, at the end of the first finish animation that gets there.
                if (scale == 0 && !isFinishing()) {
                    Intent data = new Intent();
                    // shareChannel is the value that onClick or onBackPressed passed in.
                    data.putExtra(SHARE_CHANNEL, shareChannel);
                    setResult(RESULT_OK, data);
                    finish();
                }

            }
        });

        mValueAnimator.setDuration(TIME);
        mValueAnimator.start();

    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both the enter and exit resources turns off the window transition, so
        // the sheet simply vanishes after its own animation.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {

        // Back does not finish directly; it runs the exit animation, which finishes with channel
        // -1 when it ends.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showFinishAnimation(-1);
            }
        });
    }


}
