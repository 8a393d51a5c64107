/*
 * Adapts PopularityContentInfo.DataBean items to BurningFragmentAdapterView rows and creates a new
 * view only when no recycled one is given.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView;
import com.taldatec.wodel.adapter.view.BurningFragmentAdapterView_;
import com.taldatec.wodel.entry.contentinfo.PopularityContentInfo;

public class PopularityFragmentAdapter extends AdapterBase<PopularityContentInfo.DataBean> {

    Context context;

    public PopularityFragmentAdapter(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * A non-null convertView is cast straight to BurningFragmentAdapterView, so the list must
     * recycle only views this adapter made. setData also receives the row position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BurningFragmentAdapterView personItemView;
        if (convertView == null) {
            personItemView = BurningFragmentAdapterView_.build(context);
        } else {
            personItemView = (BurningFragmentAdapterView) convertView;
        }
        personItemView.setData((getItem(position)),position);
        return personItemView;
    }
}
