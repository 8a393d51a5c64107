/*
 * A picker overlay offering camera, album and video. On start the three icons grow in one after
 * another with a small overshoot while their labels fade in, and the caption under them depends on
 * the type extra. The first tap on an icon or on the background, or a back press, runs a reverse
 * animation that shrinks all icons and then finishes with RESULT_OK and an int extra "code" for
 * the choice. initView reads mType, so initData has to run before it.
 */
package com.taldatec.wodel.fragment.discovery;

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

public class ParticipateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 分享
     */
    public static final int SHARE_CODE = 1101;
    /**
     * 分享渠道
     */
    public static final String SHARE_CHANNEL = "shareChannel";
    /**
     * 是否只分享微信
     */
    public static final String ONLY_WEIXIN = "onlyWeixin";
    /**
     * 动画最大值
     */
    private final int MAX = 150;
    /**
     * 动画时长
     */
    private final long TIME = 500;
    /**
     * 拍照
     */
    private ImageView camera_image;
    /**
     * 相册
     */
    private ImageView photo_image;
    /**
     * 视频
     */
    private ImageView vidio_image;
    /**
     * 拍照
     */
    private TextView camera_text;
    /**
     * 相册
     */
    private TextView photo_text;
    /**
     * 视频
     */
    private TextView vidio_text;
    /**
     * 是否只微信
     */
    private boolean mOnlyWeixin;
    /**
     * 是否已经点击过一次
     */
    private boolean mIsChecked;

    /**
     * Caption chosen from mType in initView.
     */
    private TextView but_text;

    /**
     * 类型
     */
    int mType;
    /**
     * handle
     */
    private Handler mHandler;
    /**
     * Choice sent back as "code": 1 camera, 2 album, 3 video, 4 background tap; it stays 0 when
     * back is pressed before any tap.
     */
    int RESULT_CODE = 0;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the type lets a recreated activity restore the same caption.
        outState.putInt("type", mType);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mHandler = new Handler();
        // A restored state wins over the intent; a missing type extra defaults to 0.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("type");
        } else {
            mType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void initView() {
        super.initView();
        camera_image = (ImageView) findViewById(R.id.camera_image);
        photo_image = (ImageView) findViewById(R.id.photo_image);
        vidio_image = (ImageView) findViewById(R.id.vidio_image);
        camera_text = (TextView) findViewById(R.id.camera_text);
        photo_text = (TextView) findViewById(R.id.photo_text);
        but_text = (TextView) findViewById(R.id.but_text);
        vidio_text = (TextView) findViewById(R.id.vidio_text);
        camera_image.setOnClickListener(this);
        photo_image.setOnClickListener(this);
        vidio_image.setOnClickListener(this);

        // Icons start at scale 0 and labels fully transparent so the begin animation reveals them
        // from nothing.
        camera_image.setScaleX(0.0f);
        camera_image.setScaleY(0.0f);
        photo_image.setScaleX(0.0f);
        photo_image.setScaleY(0.0f);
        vidio_image.setScaleX(0.0f);
        vidio_image.setScaleY(0.0f);
        camera_text.setAlpha(0.0f);
        photo_text.setAlpha(0.0f);
        vidio_text.setAlpha(0.0f);
        // Clicks on the content root, outside the icons, reach the default branch and cancel.
        findViewById(android.R.id.content).setOnClickListener(this);
        showBeginAnimation(0);
        // Types outside 0 to 3 leave the caption unchanged.
        if (mType == 0) {
            but_text.setText("更新头像");
        } else if (mType == 1) {
            but_text.setText("自由潜水，随心晒娃");
        } else if (mType == 2) {
            but_text.setText("上传图片或视频要符合你即将编写的妙招主题哦");
        } else if (mType == 3) {
            but_text.setText("上传最新动态吧");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the first tap counts; the flag is never reset, because the activity finishes when
        // the animation ends.
        if (!mIsChecked) {
            mIsChecked = true;
            switch (v.getId()) {
                /** 拍照 **/
                case R.id.camera_image:
                    RESULT_CODE = 1;
                    showFinishAnimation(0);
                    break;
                /** 视频上传 **/
                case R.id.vidio_image:
                    RESULT_CODE = 3;
                    showFinishAnimation(2);
                    break;
                /** 相册选择 **/
                case R.id.photo_image:
                    RESULT_CODE = 2;
                    showFinishAnimation(1);
                    break;
                /** 取消 **/
                default:
                    RESULT_CODE = 4;
                    showFinishAnimation(-1);
                    break;
            }
        }
    }


    /**
     * 开始动画
     *
     * @param index
     */
    private void showBeginAnimation(final int index) {
        // Drives one item's value from 0 to MAX over TIME milliseconds.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, MAX);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                int value = Integer.parseInt(va.getAnimatedValue().toString());
                float scale;
                if (value > 125) {
                    scale = 1 + (MAX - value) / 100.0f;
                } else {
                    scale = value / 100.0f;
                }
                // Labels reach full opacity at 125, the same value at which the icon's scale
                // peaks.
                float alpha = value / 125.0f;
                ImageView imageView = null;
                TextView textView = null;
                // index must be 0, 1 or 2; any other value leaves both views null.
                switch (index) {
                    case 0:
                        imageView = camera_image;
                        textView = camera_text;
                        break;
                    case 1:
                        imageView = photo_image;
                        textView = photo_text;
                        break;
                    case 2:
                        imageView = vidio_image;
                        textView = vidio_text;
                        break;
                }
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                textView.setAlpha(alpha);
            }
        });
        mValueAnimator.setDuration(TIME);
        mValueAnimator.start();
        // Each call schedules the next item 100 ms later, so items 0, 1 and 2 start at 0, 100 and
        // 200 ms and the chain stops after item 2.
        final int nextIndex = index + 1;
        if (nextIndex < 3) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showBeginAnimation(nextIndex);
                }
            }, 100);
        }

    }

    /**
     * 结束动画
     *
     * @param index 选中项的下标，-1为取消（未使用）
     */
    private void showFinishAnimation(final int index) {
        // Runs the value backwards from 150 to 0 for all three icons at once: from 150 to 125 they
        // swell from 1.0 to 1.25, then shrink to 0 while the labels fade with alpha value/125.
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(MAX, 0);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                int value = Integer.parseInt(va.getAnimatedValue().toString());
                float scale;
                if (value > 125) {
                    scale = 1 + (MAX - value) / 100.0f;
                } else {
                    scale = value / 100.0f;
                    float alpha = value / 125.0f;
                    camera_text.setAlpha(alpha);
                    photo_text.setAlpha(alpha);
                    vidio_text.setAlpha(alpha);
                }
                camera_image.setScaleX(scale);
                camera_image.setScaleY(scale);
                photo_image.setScaleX(scale);
                photo_image.setScaleY(scale);
                vidio_image.setScaleX(scale);
                vidio_image.setScaleY(scale);
                // The final frame carries value 0, giving a scale of exactly 0, so the result is
                // set and the activity closes only once the icons have vanished.
                if (scale == 0) {
                    Intent data = new Intent();
                    data.putExtra("code", RESULT_CODE);
                    ParticipateActivity.this.setResult(RESULT_OK, data);
                    ParticipateActivity.this.finish();
                }
            }
        });

        mValueAnimator.setDuration(TIME);
        mValueAnimator.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Disabling the window transition keeps the shrink animation as the only visible exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the activity only through the finish
        // animation; RESULT_CODE keeps its current value.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                showFinishAnimation(-1);
            }
        });
    }
}
