/*
 * Adapter for a message list. Each row is a generated GoodAdapterView bound with its data item and
 * the category string given at construction, and recycled rows are reused when available.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.GoodAdapterView;
import com.taldatec.wodel.adapter.view.GoodAdapterView_;
import com.taldatec.wodel.entry.contentinfo.MessageListContentInfo;

public class GoodAdapter  extends AdapterBase<MessageListContentInfo.DataBean>{

    Context context;
    /**
     * Fixed for the adapter's lifetime and passed to every row, so all rows share one category.
     */
    String category;

    public GoodAdapter(Context context, String category) {
        super(context);
        this.context = context;
        this.category = category;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        GoodAdapterView personItemView;
        if (pConvertView == null) {
            personItemView = GoodAdapterView_.build(context);
        } else {
            personItemView = (GoodAdapterView) pConvertView;
        }
        // Unlike the other generated-row adapters, the position is not passed on here.
        personItemView.setData(getItem(pPosition),category);
        return personItemView;
    }
}
