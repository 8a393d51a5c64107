/*
 * Base for list adapters whose subclasses only supply getView. Counts and items come from the held
 * list, and each row's id is its position. setList, appendList and clear notify the view; changes
 * made through the list from getList do not.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list it holds by reference: getList returns that same list, and setList
 * takes the given one in place of it.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;
    private LayoutInflater mInflater;

    public AdapterBase(Context context) {
        this(context, new ArrayList<T>());
    }

    public AdapterBase(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount never meets null.
        mList = list == null ? new ArrayList<T>() : list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        if (list != null) {
            // Adds into the held list itself, so a list passed in earlier grows too. A null
            // argument still triggers a refresh.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }
}
