/*
 * Provides a two-level province and city picker over the data list held by
 * App.getInstance().getCityProvinceContentInfo(). The left wheel shows province names, and the
 * right wheel shows the cities of the selected province, drawn from a map keyed by province name.
 * On confirm, the names come from the wheel labels while the ids are read back from the same data
 * list by wheel position. That works only because wheel order matches list order.
 */
package com.taldatec.wodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.CityProvinceContentInfo;
import com.taldatec.wodel.event.CityProvinceEvent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListDialog extends BaseButtomDialog {
    Context mContext;
    private WheelView mainWheelView;
    private WheelView subWheelView;
    TextView quxiao,queding;
    /**
     * Filled by createMainDatas and read by createSubDatas as the map keys, so createMainDatas
     * must run first.
     */
    String [] stringsProvince;

    public ListDialog(Context context) {
        super(context);
        _setContentView(R.layout.dialog_list);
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

        subWheelView = (WheelView)findViewById(R.id.sub_wheelview);
        subWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        subWheelView.setSkin(WheelView.Skin.Holo);
        // Java evaluates createSubDatas() before the argument here, so it reads the
        // stringsProvince array filled by the setWheelData call above; the argument then picks the
        // province at the left wheel's current selection.
        subWheelView.setWheelData(createSubDatas().get(createMainDatas().get(mainWheelView.getSelection())));
        subWheelView.setStyle(style);

        // Links the city wheel to the province wheel, giving it the province-name-to-cities map as
        // its per-province data.
        mainWheelView.join(subWheelView);
        mainWheelView.joinDatas(createSubDatas());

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
                CityProvinceEvent cityEvent=new CityProvinceEvent();
                cityEvent.setCity(subWheelView.getSelectionItem().toString());
                cityEvent.setProvince(mainWheelView.getSelectionItem().toString());
                // The city id comes from indexing the left position into the data list and the
                // right position into that province's city list. For example, positions 2 and 0
                // give the first city of the third province. This holds because createSubDatas
                // lists each province's cities in getCityList order.
                cityEvent.setCityId(App.getInstance().getCityProvinceContentInfo().getData().get(mainWheelView.getCurrentPosition()).getCityList().get(subWheelView.getCurrentPosition()).getCityId());
                cityEvent.setProvinceId(App.getInstance().getCityProvinceContentInfo().getData().get(mainWheelView.getCurrentPosition()).getProvinceId());
                EventBus.getDefault().post(cityEvent);
                dismiss();
            }
        });
    }

    /**
     * 一级数据集合
     */
    private List<String> createMainDatas() {
        List<String> listPro=new ArrayList<>();
        stringsProvince=new String[App.getInstance().getCityProvinceContentInfo().getData().size()];
        for(int i=0;i<App.getInstance().getCityProvinceContentInfo().getData().size();i++){
            listPro.add(App.getInstance().getCityProvinceContentInfo().getData().get(i).getProvinceName());
            stringsProvince[i]=App.getInstance().getCityProvinceContentInfo().getData().get(i).getProvinceName();
        }
        return listPro;
    }

    /**
     * 二级数据集合
     */
    private HashMap<String, List<String>> createSubDatas() {
        // If two provinces share a name, the later one's city list replaces the earlier one under
        // that key.
        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> listCity = new ArrayList<>();
        for (int i=0;i<stringsProvince.length;i++){
            List<String> listCity1 = new ArrayList<>();
            for(int j=0;j<App.getInstance().getCityProvinceContentInfo().getData().get(i).getCityList().size();j++){
                listCity1.add(App.getInstance().getCityProvinceContentInfo().getData().get(i).getCityList().get(j).getCityName());
            }
            map.put(stringsProvince[i],listCity1);
        }
        return map;
    }


}
