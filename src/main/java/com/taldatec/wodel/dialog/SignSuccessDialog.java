/*
 * Shows the dialog_sign_success layout, whose queding_button only dismisses it; setData does
 * nothing, so no setup call is needed before showing.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;

public class SignSuccessDialog extends BaseDialog {
    TextView queding_button;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sign_success;
    }

    @Override
    public void bindView(View v) {
        queding_button=(TextView)v.findViewById(R.id.queding_button);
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
