/*
 * Adapter for the list of users who liked something. Each row is a generated LikeUserAdapterView
 * given its data item and position, and it does all the binding itself. Recycled rows are reused
 * when the list supplies them.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldatec.wodel.adapter.view.LikeUserAdapterView;
import com.taldatec.wodel.adapter.view.LikeUserAdapterView_;
import com.taldatec.wodel.entry.contentinfo.LikeUserContentInfo;

/**
 * 点赞用户列表adapter
 */
public class LikeUserAdapter extends AdapterBase<LikeUserContentInfo.DataBean> {

    Context context;

    public LikeUserAdapter(Context pContext) {
        super(pContext);
        context = pContext;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {
        LikeUserAdapterView likeUserAdapterView ;
        // A fresh view is built only when nothing is recycled; either way it is rebound below.
        if (pConvertView == null) {
            likeUserAdapterView = LikeUserAdapterView_.build(context);
        } else {
            likeUserAdapterView = (LikeUserAdapterView) pConvertView;
        }
        likeUserAdapterView.setData(getItem(pPosition),pPosition);
        return likeUserAdapterView;
    }
}
