/*
 * List adapter for the burning feed. For each position it reuses or builds a generated
 * BurningFragmentAdapterView and hands it the data item and its position, and that view does all
 * the binding.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView;
import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView_;
import com.taldatec.wodel.entry.contentinfo.BurningContentInfo;

public class BurningFragmentAdapter extends AdapterBase<BurningContentInfo.DataBean> {

    Context context;

    public BurningFragmentAdapter(Context pContext) {
        super(pContext);
        context = pContext;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        BurningFragmentAdapterView v;
         // A null convertView means the list has no recycled row to offer, so a new view is built;
         // otherwise the old row is rebound.
         if (pConvertView == null) {
            v = BurningFragmentAdapterView_.build(context);
        } else {
            v = (BurningFragmentAdapterView) pConvertView;
        }
        v.setData(getItem(pPosition),pPosition);
        return v;
    }
}
