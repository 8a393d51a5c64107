/*
 * Binds product stock entries to list rows, and turns a tap on a row's get button into a
 * TakeGoodsEvent posted on the default EventBus. getView reuses the row the list passes back, or
 * builds one with StockAdapterView_.build, then fills it from getItem(position) and attaches a
 * click listener. The event carries the entry's id and name, with the stock flag set to true.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.StockAdapterView;
import com.taldatec.wodel.adapter.view.StockAdapterView_;
import com.taldatec.wodel.entry.contentinfo.ProductStockContentInfo;
import com.taldatec.wodel.event.TakeGoodsEvent;

import de.greenrobot.event.EventBus;

public class StockAdapter extends AdapterBase<ProductStockContentInfo.DataBean> {

    Context context;
    FragmentManager fragmentManager;

    public StockAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StockAdapterView personItemView;
        // The cast holds because this adapter only ever returns StockAdapterView rows.
        if (convertView == null) {
            personItemView = StockAdapterView_.build(context);
        } else {
            personItemView = (StockAdapterView) convertView;
        }
        personItemView.setData(getItem(position), position);

        // A new listener replaces the old one on every bind, so a reused row never fires for its
        // previous position. getItem is read at click time, so the event uses whatever entry sits
        // at that position when tapped.
        personItemView.getGet_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakeGoodsEvent takeGoodsEvent = new TakeGoodsEvent();
                takeGoodsEvent.setGoodsId(getItem(position).getId());
                takeGoodsEvent.setGoodsName(getItem(position).getName());
                takeGoodsEvent.setStock(true);
                EventBus.getDefault().post(takeGoodsEvent);

            }
        });

        return personItemView;
    }

}
