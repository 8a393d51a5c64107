/*
 * Lists the gifts returned by /product/given/presents ten rows per request, sharing
 * ComeInGiftAdapter and ComeInGiftContentInfo with the received-gift list but building the adapter
 * with 1. init hides mLotateHeaderListViewFrame and loads the first page; refresh and retry call
 * getData(0) while load-more calls getData(1). A successful response makes the frame visible,
 * except when the first page is empty, where the frame is hidden and the error view shown.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.ComeInGiftAdapter;
import com.taldatec.wodel.entry.contentinfo.ComeInGiftContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_commodity)
public class ComeOutGiftFragment extends BaseListFragment {

    private ComeInGiftAdapter mAdapter;

    /**
     * Kept so the next getData call can flag this request's handler with setCancel(true) before
     * making a new one.
     */
    private WodelHandler<ComeInGiftContentInfo> wodelHandler;

    @AfterViews
    void init() {
        createLoadingView(getView());
        mAdapter = new ComeInGiftAdapter(getActivity(),1);
        mListView.setAdapter(mAdapter);
        mLotateHeaderListViewFrame.setVisibility(View.GONE);

        getData(0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onRetryClickedListener() {
        getData(0);
    }

    @Override
    public void onLoadMore() {
        getData(1);
    }

    @Override
    public void onRefresh() {
        getData(0);
    }

    /**
     * The offset is 0 for status 0 and the adapter's current size otherwise, so 10 loaded rows
     * make load-more request start=10&size=10.
     */
    public void getData(final int status) {

        int start;

        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }

        if (wodelHandler != null)
            wodelHandler.setCancel(true);

        // While the list is visible, the loading view is not shown for refresh or load-more.
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }

        // Fixed copy of the offset that the callback uses to decide how an empty page is handled.
        final int finalStart = start;
        wodelHandler = new WodelHandler<ComeInGiftContentInfo>(getActivity(),ComeInGiftContentInfo.class) {
            @Override
            public void onSuccess(ComeInGiftContentInfo result) {
                if (result.getCode() == 200) {
                    // Clearing on success only means a failed refresh leaves the previous rows.
                    if (status == 0) {
                        mAdapter.clear();
                    }

                    List<ComeInGiftContentInfo.DataBean> list = result.getData();

                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                        mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    }else {
                        // At offset 0 an empty reply leaves the cleared list with nothing to show,
                        // so it is hidden behind the error view.
                        if(finalStart==0) {
                            mLotateHeaderListViewFrame.setVisibility(View.GONE);
                            showLoadingErroView();
                        }else {
                            mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                        }

                        // Stops the refresh or load-more indicator for an empty page.
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                }else if(result.getCode() == 403) {  //表示登录过期
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));

                }else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error view is used only before the list has ever appeared.
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {
                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh state and hides the loading view once the request finishes.
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };

        WodelOkHttp.getClient().requestGet(getActivity(), "/product/given/presents?start=" + start + "&size=10", wodelHandler);

    }


}
