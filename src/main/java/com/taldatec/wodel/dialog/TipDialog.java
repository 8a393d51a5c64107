/*
 * Offers two follow-ups for an item. kucun_button posts a bare ViewStockEvent. lingqu_button posts
 * a TakeGoodsEvent carrying the stored goodId and goodName, with receiveImmediately set to true.
 * Both then dismiss, as does the close image, and setData does nothing.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.event.TakeGoodsEvent;
import com.taldatec.wodel.event.ViewStockEvent;

import de.greenrobot.event.EventBus;

public class TipDialog extends BaseDialog{
    ImageView close_image;
    Button kucun_button,lingqu_button;
    /**
     * Set by callers and copied into the TakeGoodsEvent when lingqu_button is tapped.
     */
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
        return R.layout.dialog_tip;
    }

    @Override
    public void bindView(View v) {
        close_image=(ImageView)v.findViewById(R.id.close_image);
        kucun_button=(Button)v.findViewById(R.id.kucun_button);
        lingqu_button=(Button)v.findViewById(R.id.lingqu_button);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        kucun_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStockEvent viewStockEvent=new ViewStockEvent();
                EventBus.getDefault().post(viewStockEvent);
                dismiss();
            }
        });
        lingqu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeGoodsEvent takeGoodsEvent=new TakeGoodsEvent();
                // Values are read at tap time, so they may be set at any point before then; unset
                // fields are passed as null to the event's setters.
                takeGoodsEvent.setGoodsId(goodId);
                takeGoodsEvent.setGoodsName(goodName);
                takeGoodsEvent.setReceiveImmediately(true);
                EventBus.getDefault().post(takeGoodsEvent);
                dismiss();
            }
        });
    }

    @Override
    public void setData() {

    }
}
