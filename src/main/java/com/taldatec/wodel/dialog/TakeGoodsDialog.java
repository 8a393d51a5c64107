/*
 * Binds the dialog_take_goods layout and hands its views out through getters for callers to fill.
 * Content arrives through the SetQRDialogData listener, which the setData hook invokes, so
 * setDataListener must be called before that hook runs. The close image dismisses the dialog.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;

public class TakeGoodsDialog extends BaseDialog {
    ImageView close_image;
    ImageView qr_image;
    TextView title_text,sub_title_text;
    RelativeLayout qr_layout,empty_layout,gift_layout;
    Button chongzhi_button,chakan_button;
    SetQRDialogData listener;
    String goodId;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_take_goods;
    }

    @Override
    public void bindView(View v) {
        // These ids must exist in dialog_take_goods with these view classes; a view of another
        // class makes its cast fail when the dialog is bound.
        close_image=(ImageView)v.findViewById(R.id.close_image);
        qr_image=(ImageView)v.findViewById(R.id.qr_image);
        title_text=(TextView)v.findViewById(R.id.title_text);
        sub_title_text=(TextView)v.findViewById(R.id.sub_title_text);
        qr_layout=(RelativeLayout)v.findViewById(R.id.qr_layout);

        empty_layout=(RelativeLayout)v.findViewById(R.id.empty_layout);
        gift_layout=(RelativeLayout)v.findViewById(R.id.gift_layout);
        chongzhi_button=(Button)v.findViewById(R.id.chongzhi_button);
        chakan_button=(Button)v.findViewById(R.id.chakan_button);

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDataListener(SetQRDialogData listener) {
        this.listener = listener;
    }

    /**
     * This nested SetQRDialogData is its own type, separate from QRDialog.SetQRDialogData despite
     * the same name and method. The import or qualifier at the call site decides which one a
     * listener implements.
     */
    public interface SetQRDialogData {
        public void setQRDialogData();
    }

    @Override
    public void setData() {
        // Delegates entirely to the listener, which must already be set.
        listener.setQRDialogData();
    }

    /**
     * Getters return null until bindView has bound the layout.
     */
    public RelativeLayout getGift_layout() {
        return gift_layout;
    }

    /**
     * Setters only replace the stored reference; the close listener from bindView stays on the
     * view bound there.
     */
    public void setGift_layout(RelativeLayout gift_layout) {
        this.gift_layout = gift_layout;
    }

    public RelativeLayout getEmpty_layout() {
        return empty_layout;
    }

    public void setEmpty_layout(RelativeLayout empty_layout) {
        this.empty_layout = empty_layout;
    }

    public RelativeLayout getQr_layout() {
        return qr_layout;
    }

    public void setQr_layout(RelativeLayout qr_layout) {
        this.qr_layout = qr_layout;
    }

    public ImageView getClose_image() {
        return close_image;
    }

    public void setClose_image(ImageView close_image) {
        this.close_image = close_image;
    }

    public ImageView getQr_image() {
        return qr_image;
    }

    public void setQr_image(ImageView qr_image) {
        this.qr_image = qr_image;
    }

    public TextView getTitle_text() {
        return title_text;
    }

    public void setTitle_text(TextView title_text) {
        this.title_text = title_text;
    }

    public TextView getSub_title_text() {
        return sub_title_text;
    }

    public void setSub_title_text(TextView sub_title_text) {
        this.sub_title_text = sub_title_text;
    }
}
