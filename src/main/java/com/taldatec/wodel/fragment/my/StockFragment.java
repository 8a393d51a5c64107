/*
 * Paged product stock list, fetched ten at a time from /product/stock, with refresh and retry
 * reloading from 0 and load-more appending from the current row count. Each call to getData
 * cancels the previous handler. A non-empty page posts a StockRefrashEvent carrying the id of the
 * first item received. An empty first page shows not_date_layout, and a ViewStockEvent received in
 * onEvent reloads the list from the start.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.StockAdapter;
import com.taldatec.wodel.entry.contentinfo.ProductStockContentInfo;
import com.taldatec.wodel.event.StockRefrashEvent;
import com.taldatec.wodel.event.ViewStockEvent;
import com.taldatec.wodel.utils.ShareHelper;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_stock)
public class StockFragment extends BaseListFragment {
    private StockAdapter mAdapter;
    private ShareHelper mShareHelper;
    @ViewById
    RelativeLayout not_date_layout;


    @AfterViews
    void init() {
        // Creates the loader inside this fragment's view before getData calls showLoadingView.
        createLoadingView(getView());
        mAdapter = new StockAdapter(getActivity(), getFragmentManager());
        mListView.setAdapter(mAdapter);
        // The list starts hidden, so the first load uses the full-screen loader.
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

    private boolean isLoaded = false;
    private WodelHandler<ProductStockContentInfo> wodelHandler;

    public void getData(final int status) {
        int start = 0;
        if (status == 0) {
            start = 0;
        } else {
            // For load-more, the offset is the number of rows already in the adapter. Example: 10
            // rows give start=10.
            start = mAdapter.getList().size();
        }
        if (wodelHandler != null) {
            // Cancelled so that a stale response cannot clear or append after a newer request.
            wodelHandler.setCancel(true);
        }
        if(mLotateHeaderListViewFrame.getVisibility()!=View.VISIBLE){
            showLoadingView();
        }
        final int finalStart = start;
        wodelHandler = new WodelHandler<ProductStockContentInfo>(getActivity(), ProductStockContentInfo.class) {
            @Override
            public void onSuccess(ProductStockContentInfo result) {
                // The empty placeholder is hidden on every response before the outcome decides
                // whether to show it again.
                not_date_layout.setVisibility(View.GONE);
                if (result.getCode() == 200) {
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<ProductStockContentInfo.DataBean> list=result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                        // The id comes from the first item of this page. On a load-more, that is
                        // the first new row, not the top of the list.
                        StockRefrashEvent stockRefrashEvent=new StockRefrashEvent();
                        stockRefrashEvent.setId(list.get(0).getId());
                        EventBus.getDefault().post(stockRefrashEvent);
                        mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the no-data layout in place of the list. An
                        // empty later page keeps the list visible.
                        if (finalStart == 0) {
                            mLotateHeaderListViewFrame.setVisibility(View.GONE);
                            not_date_layout.setVisibility(View.VISIBLE);
                        }else {
                            mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                        }
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                // After the base handling, the error view appears only while the list is hidden.
                super.onError(msg);
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {
                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };
        // The page size of 10 matches the step of the load-more offset.
        WodelOkHttp.getClient().requestGet(getActivity(), "/product/stock?start=" + start + "&size=" + 10, wodelHandler);
    }

    @Override
    public void onEvent(Object event) {
        // ViewStockEvent triggers a full reload from offset 0, and every event is still passed on
        // to the base class.
        if (event instanceof ViewStockEvent) {
            getData(0);
        }
        super.onEvent(event);
    }
}
