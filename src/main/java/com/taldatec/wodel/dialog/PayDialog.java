/*
 * Confirms a purchase of one item. Before it shows, callers set goodId, goodName and a
 * SetDialogData listener. The setData hook forwards to that listener, which can fill the view
 * returned by getContent_text. The close image and left button only dismiss; the right button
 * passes the stored id and name to HttpUtils.productPurchase with the host activity, then
 * dismisses.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.wodelhttp.HttpUtils;

public class PayDialog extends BaseDialog {
    ImageView close_image;
    Button left_button,right_button;
    TextView content_text;
    /**
     * Must be set through setDataListener before setData runs, since setData calls it directly.
     */
    SetDialogData listener;
    String goodId;
    String goodName;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay;
    }

    @Override
    public void bindView(View v) {
        close_image=(ImageView)v.findViewById(R.id.close_image);
        left_button=(Button)v.findViewById(R.id.left_button) ;
        right_button=(Button)v.findViewById(R.id.right_button) ;
        content_text=(TextView)v.findViewById(R.id.content_text);

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodId and goodName are read at tap time, so setter calls made after bindView
                // still take effect.
                HttpUtils.productPurchase(getActivity(),goodId,goodName);
                dismiss();
            }
        });
    }

    /**
     * Returns null until bindView has bound the layout.
     */
    public TextView getContent_text() {
        return content_text;
    }

    public void setContent_text(TextView content_text) {
        this.content_text = content_text;
    }

    public interface SetDialogData {
        public void setDialogData();
    }

    public void setDataListener(SetDialogData listener) {
        this.listener = listener;
    }

    public Button getLeft_button() {
        return left_button;
    }

    /**
     * Only swaps the stored reference; the click listener attached in bindView stays on the
     * originally bound button.
     */
    public void setLeft_button(Button left_button) {
        this.left_button = left_button;
    }

    public Button getRight_button() {
        return right_button;
    }

    public void setRight_button(Button right_button) {
        this.right_button = right_button;
    }

    @Override
    public void setData() {
        listener.setDialogData();
    }
}
