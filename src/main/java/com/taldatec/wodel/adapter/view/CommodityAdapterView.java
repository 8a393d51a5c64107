/*
 * Shows one product row with an image, a name, a remark and a price, and opens a PayDialog when
 * the pay button is tapped. The row implements PayDialog.SetDialogData so the dialog can call back
 * into setDialogData. That callback writes the deduction message using the price of the entry that
 * the latest setData stored in data. The divider view is visible only at position 0.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.dialog.PayDialog;
import com.taldatec.wodel.entry.contentinfo.ProductAllContentInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_adapter_commodity)
public class CommodityAdapterView extends LinearLayout implements PayDialog.SetDialogData {

    @ViewById
    TextView title;
    @ViewById
    TextView content;
    @ViewById
    TextView money_text;
    @ViewById
    TextView pay_button;

    @ViewById
    ImageView image_res;

    @ViewById
    View view;

    Context context;

    PayDialog qrDialog;

    ProductAllContentInfo.DataBean data;

    public CommodityAdapterView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(final ProductAllContentInfo.DataBean dataBean, int position, final
    FragmentManager fragmentManager) {
        // Stored so that setDialogData, called later by the dialog, reads the price of the entry
        // this row currently shows.
        data = dataBean;
        if (position == 0) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }

        // A plain image load into image_res, with no circular clipping, using a tenth-size
        // thumbnail and the default icon as placeholder.
        Glide.with(context).load(dataBean.getImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f).placeholder(R.mipmap.def_user_icon).into(image_res);


        title.setText(dataBean.getName());
        content.setText(dataBean.getRemark());

        money_text.setText("价格：" + dataBean.getPrice() + "元");

        pay_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog and keeps it in qrDialog, which setDialogData
                // reads. The goods name and id are set after show has been called.
                qrDialog = new PayDialog();
                qrDialog.setDataListener(CommodityAdapterView.this);
                qrDialog.show(fragmentManager);
                qrDialog.setGoodName(dataBean.getName());
                qrDialog.setGoodId(dataBean.getId());
            }
        });
    }

    @Override
    public void setDialogData() {
        qrDialog.getContent_text().setText("即将从零钱包扣取" + data.getPrice() + "元");
    }
}
