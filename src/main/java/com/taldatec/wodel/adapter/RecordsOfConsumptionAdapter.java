/*
 * Shows each wallet record as a RecordsOfConsumptionAdapterView row. It reuses a recycled row when
 * the list offers one and fills it from the record at that position.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.RecordsOfConsumptionAdapterView;
import com.taldatec.wodel.adapter.view.RecordsOfConsumptionAdapterView_;
import com.taldatec.wodel.entry.contentinfo.RecordsOfConsumptionContentInfo;

/**
 * Wallet record rows.
 */
public class RecordsOfConsumptionAdapter extends AdapterBase<RecordsOfConsumptionContentInfo.DataBean> {

    Context context;

    public RecordsOfConsumptionAdapter(Context pContext) {
        super(pContext);
        context = pContext;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        RecordsOfConsumptionAdapterView v;
        if (pConvertView == null) {
            v = RecordsOfConsumptionAdapterView_.build(context);
        } else {
            // All rows this adapter makes are RecordsOfConsumptionAdapterView, so a recycled view
            // is one of them.
            v = (RecordsOfConsumptionAdapterView) pConvertView;
        }
        // Runs on reused rows too, so setData must overwrite every field the row shows.
        v.setData(getItem(pPosition));
        return v;
    }
}
