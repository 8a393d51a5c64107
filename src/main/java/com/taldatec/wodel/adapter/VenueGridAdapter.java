/*
 * Shows each venue as a VenueGridAdapterView cell, reusing a recycled cell when one is given. The
 * cell is filled from the venue at that position.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.VenueGridAdapterView;
import com.taldatec.wodel.adapter.view.VenueGridAdapterView_;
import com.taldatec.wodel.entry.contentinfo.AllVenueContentInfo;

/**
 * Venue picker cells.
 */
public class VenueGridAdapter extends AdapterBase<AllVenueContentInfo.DataBean> {

    Context context;

    public VenueGridAdapter(Context pContext) {
        super(pContext);
        context = pContext;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        VenueGridAdapterView v;
        if (pConvertView == null) {
            v = VenueGridAdapterView_.build(context);
        } else {
            v = (VenueGridAdapterView) pConvertView;
        }
        // Every bind sets the data anew, since a recycled cell still shows its previous venue.
        v.setData(getItem(pPosition));
        return v;
    }
}
