/*
 * Adapter for the full product list. Each row is a generated CommodityAdapterView that receives
 * the item, its position and the FragmentManager passed in at construction, and a recycled row is
 * reused when the list supplies one.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.CommodityAdapterView;
import com.taldatec.wodel.adapter.view.CommodityAdapterView_;
import com.taldatec.wodel.entry.contentinfo.ProductAllContentInfo;

public class CommodityAdapter extends AdapterBase<ProductAllContentInfo.DataBean> {

    Context context;
    /**
     * Passed through to every row view, presumably so it can show fragments; the adapter itself
     * never uses it.
     */
    FragmentManager fragmentManager;
    ProductAllContentInfo.DataBean dataBean;

    public CommodityAdapter(Context pContext, FragmentManager fragmentManager) {
        super(pContext);
        context = pContext;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        CommodityAdapterView v;
         if (pConvertView == null) {
            v = CommodityAdapterView_.build(context);
        } else {
            v = (CommodityAdapterView) pConvertView;
        }
        // Every call rebinds the row, because recycled views still hold the previous item.
        v.setData(getItem(pPosition),pPosition,fragmentManager);
        return v;
    }
}
