/*
 * Fills a shared ranking row for three entry types, which hold burning time, popularity and
 * spending, and picks the branch by the entry's runtime class. Each branch loads a circular avatar
 * and sets the name, a unit label, "NO." plus the rank, the main figure and a progress bar from
 * the entry's percent. A tap on the avatar opens PersonalHomepageActivity_ for the entry's user.
 * The badge colour depends on the list position, not on the rank field, and
 * BurningFragmentAdapterView_ binds the child views.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.entry.contentinfo.BurningContentInfo;
import com.taldatec.wodel.entry.contentinfo.PopularityContentInfo;
import com.taldatec.wodel.entry.contentinfo.VulgarTycoonContentInfo;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.widget.NumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_burning_fragment_adapter)
public class BurningFragmentAdapterView extends LinearLayout {

    @ViewById
    CircleImageView user_icon;
    @ViewById
    TextView user_name;
    @ViewById
    TextView unit_text;
    @ViewById
    TextView num_text;
    @ViewById
    NumTextView content_text;
    @ViewById
    RoundCornerProgressBar progress;

    /**
     * Kept from the constructor and used for the Glide requests and for starting the homepage
     * activity.
     */
    Context context;

    public BurningFragmentAdapterView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The parameter is typed Object so one row type serves all three ranking lists. An object of
     * any other class gets only the badge colouring, and every other child keeps what it showed
     * before.
     */
    public void setData(Object genericDataBean, int position) {

        // Positions 0, 1 and 2 each get white text on their own background, and every later
        // position gets black on white. Both colours are reset on each call, so a reused row never
        // keeps an older badge style.
        switch (position) {
            case 0:
                num_text.setTextColor(Color.parseColor("#ffffff"));
                num_text.setBackgroundColor(Color.parseColor("#f29736"));
                break;
            case 1:
                num_text.setTextColor(Color.parseColor("#ffffff"));
                num_text.setBackgroundColor(Color.parseColor("#816f65"));
                break;
            case 2:
                num_text.setTextColor(Color.parseColor("#ffffff"));
                num_text.setBackgroundColor(Color.parseColor("#85565e"));
                break;
            default:
                num_text.setTextColor(Color.parseColor("#000000"));
                num_text.setBackgroundColor(Color.parseColor("#ffffff"));
                break;


        }

        if (genericDataBean instanceof BurningContentInfo.DataBean) {
            final BurningContentInfo.DataBean dataBean = (BurningContentInfo.DataBean)
                    genericDataBean;

            // Disk-caches every version, shows a tenth-size thumbnail first and the default icon
            // until the load finishes. setResource clips the bitmap to a circle.
            Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy
                    (DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon)
                    .into(new BitmapImageViewTarget(user_icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            user_icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            user_name.setText(dataBean.getName());
            unit_text.setText("分钟");

            // The text comes from the entry's rank, for example rank 4 shows "NO.4", even though
            // the badge colour above came from position.
            num_text.setText("NO." + dataBean.getRank());

            content_text.setText(dataBean.getBurningTime());

            // The percent goes through Float.valueOf and then Math.abs, so a percent of -37.5
            // fills the bar to 37.5.
            progress.setProgress(Math.abs(Float.valueOf(dataBean.getPercent())));

            // The listener captures the final dataBean, so a tap opens the user bound by the
            // latest setData. Each bind replaces the previous listener.
            user_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomepageActivity_.intent(context).userId(dataBean.getUserId()).start();
                }
            });
        } else if (genericDataBean instanceof PopularityContentInfo.DataBean) {
            final PopularityContentInfo.DataBean dataBean = (PopularityContentInfo.DataBean)
                    genericDataBean;

            Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy
                    (DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon)
                    .into(new BitmapImageViewTarget(user_icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            user_icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            user_name.setText(dataBean.getName());
            unit_text.setText("加油");

            num_text.setText("NO." + dataBean.getRank());

            content_text.setText(dataBean.getLikeCount());

            progress.setProgress(Math.abs(Float.valueOf(dataBean.getPercent())));

            user_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomepageActivity_.intent(context).userId(dataBean.getUserId()).start();
                }
            });
        } else if (genericDataBean instanceof VulgarTycoonContentInfo.DataBean) {
            final VulgarTycoonContentInfo.DataBean dataBean = (VulgarTycoonContentInfo.DataBean)
                    genericDataBean;

            Glide.with(context).load(dataBean.getAvatar()).asBitmap().centerCrop().diskCacheStrategy
                    (DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon)
                    .into(new BitmapImageViewTarget(user_icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            user_icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            user_name.setText(dataBean.getName());
            unit_text.setText("元");

            num_text.setText("NO." + dataBean.getRank());
            // The consume value passes through Double.valueOf and StringUtil.convert.
            // Concatenating with the empty string turns the result into text for setText.
            content_text.setText("" + StringUtil.convert(Double.valueOf(dataBean.getConsume())));

            progress.setProgress(Math.abs(Float.valueOf(dataBean.getPercent())));

            user_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalHomepageActivity_.intent(context).userId(dataBean.getUserId()).start();
                }
            });
        }

    }
}
