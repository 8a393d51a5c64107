/*
 * Lists the prizes of one venue. venueId, title and titledec arrive as intent extras. init fills
 * the header and calls HttpUtils.venuePrize. A VenuePrizeContentInfo event handled in onEvent
 * rebuilds add_layout with one GiftLayout row per entry.
 */
package com.taldatec.wodel.fragment.venue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.entry.contentinfo.VenuePrizeContentInfo;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_monday_gift)
public class MondayGiftActivity extends BaseActivity {

    @ViewById
    LinearLayout add_layout;

    @Extra
    String venueId;

    @Extra
    String title;

    @Extra
    String titledec;

    @ViewById
    TextView title_text;

    @ViewById
    TextView content_text;

    @AfterViews
    void init() {
        setActivityTitle(title);
        // A title of "Gift", for example, is shown as「Gift」.
        title_text.setText("「" + title + "」");
        content_text.setText(titledec);
        // mActivity and venueId are passed straight to the request; a null venueId is not checked
        // here.
        HttpUtils.venuePrize(mActivity, venueId);
    }

    @Override
    public void onEvent(Object event) {

        if (event instanceof VenuePrizeContentInfo) {
            // Clearing first means a repeated event replaces the rows instead of appending
            // duplicates. A null or empty list leaves the area empty.
            add_layout.removeAllViews();
            VenuePrizeContentInfo venuePrizeContentInfo = (VenuePrizeContentInfo) event;
            List<VenuePrizeContentInfo.DataBean> data = venuePrizeContentInfo.getData();
            if (data == null || data.size() == 0) {
                // This return also skips super.onEvent for an empty prize event.
                return;
            }
            for (VenuePrizeContentInfo.DataBean dataBean : data) {
                // build, not the constructor, so the row's views are bound before setData uses
                // them.
                GiftLayout giftLayout = GiftLayout_.build(mActivity);
                giftLayout.setData(dataBean);
                add_layout.addView(giftLayout);
            }
        }

        // Reached for every other event type and for non-empty prize events, so the base activity
        // still sees them.
        super.onEvent(event);
    }
}
