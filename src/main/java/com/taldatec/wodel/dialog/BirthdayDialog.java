/*
 * Shows two wheels on the dialog_list layout, years from 1950 to the current year and months 01 to
 * 12, with cancel and confirm buttons. Confirm reads both wheels' current selections, posts them
 * in a BirthdayEvent on the default EventBus and closes. A screen that wants the date must be
 * registered on that bus and handle BirthdayEvent. Cancel closes without posting anything.
 */
package com.taldatec.wodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.event.BirthdayEvent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom wheel picker for the birth year and month. Confirming posts a BirthdayEvent with labels
 * such as "1990年" and "05月"; without the units they form yyyyMM.
 */
public class BirthdayDialog extends BaseButtomDialog {
    Context mContext;
    private WheelView mainWheelView;
    private WheelView subWheelView;
    TextView quxiao,queding;

    public BirthdayDialog(Context context) {
        super(context);
        // The content view must be set before init, which looks up the wheels and buttons in it.
        _setContentView(R.layout.dialog_list);
        this.mContext=context;
        init();
    }

    public void init(){
        // One style object is shared by both wheels: the selected row is drawn at size 16, the
        // others at 13.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize=16;
        style.textSize=13;

        mainWheelView = (WheelView) findViewById(R.id.main_wheelview);
        mainWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        mainWheelView.setSkin(WheelView.Skin.Holo);
        mainWheelView.setWheelData(createYears());
        mainWheelView.setStyle(style);

        subWheelView = (WheelView) findViewById(R.id.sub_wheelview);
        subWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        subWheelView.setSkin(WheelView.Skin.Holo);
        subWheelView.setWheelData(createMonths());
        subWheelView.setStyle(style);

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
                BirthdayEvent birthdayEvent=new BirthdayEvent();
                // The selected label keeps its unit, for example "1990年", so receivers strip 年 and
                // 月 themselves.
                birthdayEvent.setYear(mainWheelView.getSelectionItem().toString());
                birthdayEvent.setMonth(subWheelView.getSelectionItem().toString());
                EventBus.getDefault().post(birthdayEvent);
                dismiss();
            }
        });
    }

    /**
     * "1950年" up to the current year.
     */
    private List<String> createYears() {
        List<String> years=new ArrayList<>();
        int thisYear=Calendar.getInstance().get(Calendar.YEAR);
        // Both ends are included, so the list holds thisYear − 1949 entries, with 1950 first.
        for(int year=1950;year<=thisYear;year++){
            years.add(year+"年");
        }
        return years;
    }

    /**
     * "01月" to "12月", two digits each.
     */
    private List<String> createMonths() {
        List<String> months=new ArrayList<>();
        for(int month=1;month<=12;month++){
            // Month 5 gets a leading zero and becomes "05月"; month 12 gets none and stays "12月".
            months.add((month<10?"0":"")+month+"月");
        }
        return months;
    }
}
