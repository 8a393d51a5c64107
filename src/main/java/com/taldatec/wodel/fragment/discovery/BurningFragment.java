/*
 * Lists the burning ranking in pages of 10, with the current user's own ranking entry as a list
 * header. init builds the adapter and the header, hides the list frame and loads page one.
 * Pull-to-refresh and retry reload from 0, and load-more continues from the current item count.
 * getData sends a GET to /rankList/burning. On code 200 its handler fills the adapter, on 403 it
 * sends the user to login, and on any other code it shows a network message.
 */
package com.taldatec.wodel.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.BurningFragmentAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.BurningContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.view.BillBoardListHeaderView;
import com.taldatec.wodel.view.BillBoardListHeaderView_;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_burning)
public class BurningFragment extends BaseListFragment {
    BurningFragmentAdapter mAdapter;
    BillBoardListHeaderView billBoardListHeaderView;

    @AfterViews
    void init() {
        createLoadingView(getView());
        mAdapter = new BurningFragmentAdapter(getActivity());

        //自己的榜单信息作为列表头
        billBoardListHeaderView = BillBoardListHeaderView_.build(getActivity());
        // Without an own burning rank the header is still shown, switched to its not-ranked state
        // with 0.
        if (App.getInstance().getRankListMeContentInfo().getData() != null && App.getInstance().getRankListMeContentInfo().getData().getBurningRank() != null) {
            billBoardListHeaderView.setData(App.getInstance().getRankListMeContentInfo().getData().getBurningRank());
            mListView.addHeaderView(billBoardListHeaderView);
        } else {
            billBoardListHeaderView.setNotRank(0);
            mListView.addHeaderView(billBoardListHeaderView);
        }

        // Both header branches add the header before setAdapter, which older ListView versions
        // require.
        mListView.setAdapter(mAdapter);
        // The list frame stays hidden until the first successful response; the loading and error
        // views below depend on that.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getData(0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    WodelHandler wodelHandler;

    public void getData(final int status) {
        // status 0 starts from offset 0; any other status uses the loaded count, so 20 items after
        // two pages gives start=20.
        int start = 0;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }

        // Marks the handler of any earlier request as cancelled before a new one replaces it.
        if (wodelHandler != null) {
            wodelHandler.setCancel(true);
        }

        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }

        wodelHandler = new WodelHandler<BurningContentInfo>(getActivity(), BurningContentInfo.class) {
            @Override
            public void onSuccess(BurningContentInfo result) {
                if (result.getCode() == 200) {
                    // Old items are cleared only after a fresh first page succeeds, so a failed
                    // refresh leaves the list intact.
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<BurningContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                    mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                } else if (result.getCode() == 403) {
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(getActivity(), getActivity().getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error view replaces the content only before any page has loaded; later
                // failures keep the list shown.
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


        WodelOkHttp.getClient().requestGet(getActivity(), "/rankList/burning?start=" + start + "&size=10", wodelHandler);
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
