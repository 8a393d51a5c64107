/*
 * Shows a bottom sheet from the dialog_map layout with three choices and a cancel entry. Each
 * choice posts its own event type on the default EventBus (BaiDuEvent, GaoDeEvent or GuGeEvent)
 * and leaves the sheet open. Only canl_text dismisses it, so closing after a choice is up to the
 * event's subscribers.
 */
package com.taldatec.wodel.dialog;

import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.event.BaiDuEvent;
import com.taldatec.wodel.event.GaoDeEvent;
import com.taldatec.wodel.event.GuGeEvent;

import de.greenrobot.event.EventBus;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class MapDialog extends BaseBottomDialog {
    TextView baidu_text,gaode_text,guge_text,canl_text;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_map;
    }

    @Override
    public void bindView(View v) {
        baidu_text=(TextView)v.findViewById(R.id.baidu_text);
        gaode_text=(TextView)v.findViewById(R.id.gaode_text);
        guge_text=(TextView)v.findViewById(R.id.guge_text);
        canl_text=(TextView)v.findViewById(R.id.canl_text);

        baidu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh event with no fields set is posted; its type alone tells subscribers
                // which choice was tapped.
                EventBus.getDefault().post(new BaiDuEvent());
            }
        });
        gaode_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GaoDeEvent());
            }
        });
        guge_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GuGeEvent());
            }
        });
        canl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
