/*
 * Supplies list rows for VulgarTycoonContentInfo.DataBean entries by reusing
 * BurningFragmentAdapterView. That view's setData picks its branch from the entry's runtime class.
 * A null convertView gets a newly built row, and otherwise the reused row is cast and refilled.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView;
import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView_;
import com.taldatec.wodel.entry.contentinfo.VulgarTycoonContentInfo;

public class VulgarTycoonFragmentAdapter extends AdapterBase<VulgarTycoonContentInfo.DataBean> {

    Context context;

    public VulgarTycoonFragmentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BurningFragmentAdapterView personItemView;
        if (convertView == null) {
            personItemView = BurningFragmentAdapterView_.build(context);
        } else {
            personItemView = (BurningFragmentAdapterView) convertView;
        }
        // position also chooses the rank badge colours inside setData.
        personItemView.setData(getItem(position), position);

        return personItemView;
    }

}
