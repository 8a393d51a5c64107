/*
 * Adapter for the entry-gift list. It passes each item, its position and a fixed operation type to
 * a generated ComeInGiftAdapterView, which does the binding, and reuses recycled rows when the
 * list offers them.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.ComeInGiftAdapterView;
import com.taldatec.wodel.adapter.view.ComeInGiftAdapterView_;
import com.taldatec.wodel.entry.contentinfo.ComeInGiftContentInfo;

public class ComeInGiftAdapter extends AdapterBase<ComeInGiftContentInfo.DataBean>{

    Context context;
    /**
     * Set once in the constructor and given to every row, so all rows in one adapter share the
     * same mode.
     */
    int operationType;


    public ComeInGiftAdapter(Context context, int operationType) {
        super(context);
        this.context = context;
        this.operationType = operationType;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        ComeInGiftAdapterView viewgroup;
        if (pConvertView == null) {
            viewgroup = ComeInGiftAdapterView_.build(context);
        } else {
            viewgroup = (ComeInGiftAdapterView) pConvertView;
        }
        // Rebinding is needed on every call because a recycled row still shows its last item.
        viewgroup.setData(getItem(pPosition),pPosition,operationType);
        return viewgroup;

    }
}
