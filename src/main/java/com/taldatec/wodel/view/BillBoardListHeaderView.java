/*
 * Fills a ranking row for the current user. setData takes the user's ranked entry; setNotRank
 * takes the stored user's own name and avatar, with zero values for a user who is not ranked. Both
 * load the avatar through showAvatar, which crops it into a circle. The widget fields are bound by
 * BillBoardListHeaderView_ after inflation, so the setters work only on rows made through it.
 */
package com.taldatec.wodel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.RankListMeContentInfo;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.widget.NumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The user's own row at the top of a board, in the layout of the board's rows.
 */
@EViewGroup(R.layout.view_burning_fragment_adapter)
public class BillBoardListHeaderView extends LinearLayout {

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
     * Kept for Glide, which needs a context when the avatar loads.
     */
    Context context;

    public BillBoardListHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only the value of the board the row comes from is set, and it decides the unit.
     */
    public void setData(RankListMeContentInfo.RankBean rankBean) {
        showAvatar(rankBean.getAvatar());
        user_name.setText(rankBean.getName());
        // Rank 3 shows as "NO.3".
        num_text.setText("NO." + rankBean.getRank());
        // The checks run in this order, so when more than one value is present, burning time wins,
        // then likes, then spending. With none, the unit and value keep what the layout gave them.
        if (rankBean.getBurningTime() != null) {
            unit_text.setText("分钟");
            content_text.setText(rankBean.getBurningTime());
        } else if (rankBean.getLikeCount() != null) {
            unit_text.setText("加油");
            content_text.setText(rankBean.getLikeCount());
        } else if (rankBean.getConsume() != null) {
            unit_text.setText("元");
            // Spending is parsed and rounded to two decimals: "12.3456" becomes 1234.56, rounds to
            // 1235 and shows as "12.35". A non-numeric string throws NumberFormatException.
            content_text.setText("" + StringUtil.convert(Double.valueOf(rankBean.getConsume())));
        }
        // The percent is parsed as a float and made non-negative, so -35 and 35 fill the bar the
        // same.
        progress.setProgress(Math.abs(Float.valueOf(rankBean.getPercent())));
    }

    /**
     * board: 0 burning, 1 popularity, 2 rich.
     */
    public void setNotRank(int board) {
        // Reads the logged-in user, so App.user and its data must be set before this runs.
        showAvatar(App.user.getData().getAvatar());
        user_name.setText(App.user.getData().getName());
        num_text.setText("未上榜");
        content_text.setText("0");
        // A board outside 0 to 2 leaves the unit text as it was.
        switch (board) {
            case 0:
                unit_text.setText("分钟");
                break;
            case 1:
                unit_text.setText("加油");
                break;
            case 2:
                unit_text.setText("元");
                break;
        }
        progress.setProgress(0);
    }

    private void showAvatar(String avatar) {
        Glide.with(context).load(avatar).asBitmap().centerCrop().diskCacheStrategy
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
    }
}
