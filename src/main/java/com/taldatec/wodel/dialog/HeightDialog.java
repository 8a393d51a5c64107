/*
 * Offers a bottom wheel picker of heights and broadcasts the chosen value. The constructor loads
 * the dialog_gender layout before init(), because init() looks up main_wheelview, quxiao and
 * queding in it. Cancel only dismisses; confirm wraps the selected label in a HeightEvent, posts
 * it on the default EventBus and then dismisses.
 */
package com.taldatec.wodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.event.HeightEvent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class HeightDialog extends BaseButtomDialog {
    Context mContext;
    private WheelView mainWheelView;
    TextView quxiao,queding;
    /**
     * Backs the wheel data; Arrays.asList wraps this array rather than copying it, so later writes
     * to it show in the list.
     */
    String [] strings;
    public HeightDialog(Context context) {
        super(context);
        _setContentView(R.layout.dialog_gender);
        this.mContext=context;
        init();
    }

    public void  init(){
        mainWheelView = (WheelView) findViewById(R.id.main_wheelview);
        mainWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext)); // 文本数据源
        mainWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        mainWheelView.setWheelData(createMainDatas());// 数据集合
        //设置样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize=16;
        style.textSize=13;
        mainWheelView.setStyle(style);
        quxiao=(TextView)findViewById(R.id.quxiao);
        queding=(TextView)findViewById(R.id.queding);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeightEvent heightEvent=new HeightEvent();
                // The label text is sent as it stands, for example "170cm", so subscribers receive
                // the unit suffix as well.
                heightEvent.setHeight(mainWheelView.getSelectionItem().toString());
                EventBus.getDefault().post(heightEvent);
                dismiss();
            }
        });
        // Index 20 maps to 20+150 = "170cm", which becomes the starting value.
        mainWheelView.setSelection(20);
    }

    /**
     * 一级数据集合
     */
    private List<String> createMainDatas() {
        // Builds 81 labels; i+150 is added as ints before "cm" is appended, so i = 0 gives "150cm"
        // and i = 80 gives "230cm".
        strings=new String[81];
        for(int i=0;i<81;i++){
            strings[i]=i+150+"cm";
        }
        return Arrays.asList(strings);
    }


}
