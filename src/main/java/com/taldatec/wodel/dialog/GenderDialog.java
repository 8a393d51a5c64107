/*
 * Dialog with a wheel of three gender labels. Confirming posts a GenderEvent with the wheel's
 * current position and then closes the dialog; cancel only closes it.
 */
package com.taldatec.wodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.event.GenderEvent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 性别
 */

public class GenderDialog extends BaseButtomDialog {
    private WheelView mainWheelView;
    TextView quxiao, queding;
    Context mContext;

    public GenderDialog(Context context) {
        super(context);
        // The layout is set before init, which looks up the wheel and both buttons in it.
        _setContentView(R.layout.dialog_gender);
        mContext = context;
        init();
    }

    public void init() {

        mainWheelView = (WheelView) findViewById(R.id.main_wheelview);
        mainWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        mainWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mainWheelView.setWheelData(createMainDatas());  // 数据集合
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 16;
        style.textSize = 13;
        mainWheelView.setStyle(style);

        quxiao = (TextView) findViewById(R.id.quxiao);
        queding = (TextView) findViewById(R.id.queding);


        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderEvent genderEvent = new GenderEvent();
                // Sends the position index, not the label. Example: the second label gives 1,
                // following the order in createMainDatas.
                genderEvent.setGender(mainWheelView.getCurrentPosition());
                EventBus.getDefault().post(genderEvent);
                dismiss();
            }
        });
    }

    /**
     * The order of this array defines the index that the confirm button sends, 0 to 2.
     */
    private List<String> createMainDatas() {
        String[] strings ={"未知", "男", "女"};
        return Arrays.asList(strings);
    }

}
