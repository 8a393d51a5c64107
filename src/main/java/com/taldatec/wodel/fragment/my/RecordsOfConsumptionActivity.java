/*
 * Paged list of wallet records, fetched ten at a time from /user/wallet/record. Refresh and retry
 * reload from offset 0, while load-more requests the next page starting at the number of rows
 * already held. Each call to getData cancels the previous request's handler so that only the
 * latest response is applied. An empty first page shows the error view, whereas an empty later
 * page just stops paging.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.adapter.RecordsOfConsumptionAdapter;
import com.taldatec.wodel.entry.contentinfo.RecordsOfConsumptionContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_good)
public class RecordsOfConsumptionActivity extends BaseListActivity {

    RecordsOfConsumptionAdapter mAdapter;

    @AfterViews
    void init() {
        setActivityTitle("消费记录");
        mAdapter = new RecordsOfConsumptionAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // The list starts hidden, so the first getData shows the full-screen loader instead of
        // relying on the pull-to-refresh header.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getData(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Handler of the request in flight, kept so that the next call can cancel it.
     */
    WodelHandler wodelHandler;

    /**
     * status 0 means reload from the start, and any other value means append. Example: with 20
     * rows loaded, load-more sends start=20 and receives rows 21 to 30.
     */
    public void getData(final int status) {
        int start = 0;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }
        // Cancelling the old handler keeps a late response from clearing or appending after a
        // newer request has started.
        if (wodelHandler != null) {
            wodelHandler.setCancel(true);
        }
        // The full-screen loader is shown only while the list is hidden. When the list is visible,
        // the refresh header shows progress instead.
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }
        final int finalStart = start;
        wodelHandler = new WodelHandler<RecordsOfConsumptionContentInfo>(mActivity, RecordsOfConsumptionContentInfo.class) {
            @Override
            public void onSuccess(RecordsOfConsumptionContentInfo result) {
                if (result.getCode() == 200) {
                    // The list is cleared only on a reload, and only after a 200 response, so a
                    // failed reload keeps the old rows.
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<RecordsOfConsumptionContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                        mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    } else {
                        // finalStart 0 with no rows means there are no records at all. A later
                        // empty page only marks the end, and the list stays visible.
                        if (finalStart == 0) {
                            mLotateHeaderListViewFrame.setVisibility(View.GONE);
                            showLoadingErroView();
                        } else {
                            mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                        }
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error view is shown only when there is no visible list to fall back on.
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {
                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                // Runs for every outcome, stopping the refresh animation and hiding the loader.
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };
        WodelOkHttp.getClient().requestGet(mActivity, "/user/wallet/record?start=" + start + "&size=10", wodelHandler);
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

}
