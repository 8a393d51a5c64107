/*
 * Shows each tag string as an AddLayout row, reusing a recycled row when one is given.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tag suggestions, one AddLayout row each.
 */
public class SearchAdapter extends AdapterBase<String> {

    Context context;

    public SearchAdapter(Context pContext) {
        super(pContext);
        context = pContext;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        AddLayout v;
        if (pConvertView == null) {
            v = AddLayout_.build(context);
        } else {
            v = (AddLayout) pConvertView;
        }
        // Called for new and reused rows alike, so the row always shows the current tag.
        v.setData(getItem(pPosition));
        return v;
    }
}
