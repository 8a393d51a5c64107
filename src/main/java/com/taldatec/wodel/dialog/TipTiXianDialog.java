/*
 * Shows the dialog_tip_tixian layout as a plain notice: queding_button only dismisses it and
 * setData is empty, so nothing needs setting before showing.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.Button;

import com.taldatec.wodel.R;

public class TipTiXianDialog extends BaseDialog{
    Button queding_button;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tip_tixian;
    }

    @Override
    public void bindView(View v) {
        queding_button=(Button)v.findViewById(R.id.queding_button);
        queding_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setData() {

    }
}
