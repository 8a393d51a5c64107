/*
 * Shows one venue as a grid cell. The layout and its two child views are bound by annotation after
 * construction, and setData writes the venue name and colours the cell by the item's selected
 * flag.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.entry.contentinfo.AllVenueContentInfo;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_adapter_venue_grid_adapter)
public class VenueGridAdapterView extends LinearLayout {

    @ViewById
    RelativeLayout main_layout;

    @ViewById
    TextView venue_name;

    Context context;

    public VenueGridAdapterView(Context context) {
        super(context);
        this.context= context;
    }


    /**
     * Call only after the views are bound, since venue_name is null before that. Selected items
     * get a #3bcd9e background with white text and the rest a white background with black text, so
     * a reused cell never keeps the previous item's colours.
     */
    public void setData(AllVenueContentInfo.DataBean item) {
        venue_name.setText(item.getVenueName());
        if (item.isSelect()==true){
            venue_name.setBackgroundColor(Color.parseColor("#3bcd9e"));
            venue_name.setTextColor(Color.parseColor("#ffffff"));
        }else{
            venue_name.setBackgroundColor(Color.parseColor("#ffffff"));
            venue_name.setTextColor(Color.parseColor("#000000"));
        }
    }
}
