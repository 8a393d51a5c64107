/*
 * Binds one product stock entry to a list row: image, name, remark, creation day, source label and
 * a claim button. The button's background, text, colour and enabled state follow the status:
 * status 0 is claimable and 1 is already claimed. The button is exposed through getGet_button and
 * setGet_button for code outside this class.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.contentinfo.ProductStockContentInfo;
import com.taldatec.wodel.utils.DateUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;

@EViewGroup(R.layout.view_adapter_stock)
public class StockAdapterView extends LinearLayout {
    Context context;
    @ViewById
    ImageView image_res;
    @ViewById
    TextView title;
    @ViewById
    TextView content, time_text;
    @ViewById
    TextView come_from;
    @ViewById
    TextView get_button;
    @ViewById
    View view;
    /**
     * Both drawables are injected from resources named like the fields, and they serve as the two
     * claim button backgrounds.
     */
    @DrawableRes
    Drawable yuanjiao_get;
    @DrawableRes
    Drawable yuanjiao_un_get;

    public StockAdapterView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * View.setBackground(Drawable) requires API 16, which is why the method carries the
     * RequiresApi mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setData(ProductStockContentInfo.DataBean dataBean, int position) {
        // view is shown only for position 0.
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The product image uses the default user icon as its placeholder while loading.
        Glide.with(context).load(dataBean.getImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(image_res);
        title.setText(dataBean.getName());
        content.setText(dataBean.getRemark());
        // A status other than 0 or 1 leaves the button exactly as the previous item bound to this
        // row left it.
        if (dataBean.getStatus() == 0) {
            get_button.setBackground(yuanjiao_get);
            get_button.setText("领取");
            get_button.setTextColor(Color.parseColor("#3bcd9e"));
            get_button.setEnabled(true);
        } else if (dataBean.getStatus() == 1) {
            get_button.setBackground(yuanjiao_un_get);
            get_button.setText("已领取");
            get_button.setTextColor(Color.parseColor("#787878"));
            get_button.setEnabled(false);
        }
        time_text.setText(DateUtil.timestamp2Date2Day(dataBean.getGmtCreate()));
        // Sources 0 to 2 each set a label, and any other value keeps the earlier label.
        switch (dataBean.getSource()) {
            case 0:
                come_from.setText("来源：自购");
                break;
            case 1:
                come_from.setText("来源：朋友");
                break;
            case 2:
                come_from.setText("来源：奖品");
                break;
        }
    }

    /**
     * Returns null until the layout has been inflated and the views bound.
     */
    public TextView getGet_button() {
        return get_button;
    }

    public void setGet_button(TextView get_button) {
        this.get_button = get_button;
    }
}
