/*
 * Shows the popularity ranking as a paged list headed by the current user's own popularity rank.
 * init fills the header from rank data App already holds, attaches the adapter and requests the
 * first page. Refresh, load-more and retry all call getData, which fetches ten rows at a time from
 * /rankList/popularity. mLotateHeaderListViewFrame stays GONE until a successful response, and
 * that visibility decides whether the loading and error views appear.
 */
package com.taldatec.wodel.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.PopularityFragmentAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.PopularityContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.view.BillBoardListHeaderView;
import com.taldatec.wodel.view.BillBoardListHeaderView_;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 人气界面
 * 将当前人气排名信息放置在List的头部
 */
@EFragment(R.layout.fragment_burning)
public class PopularityFragment extends BaseListFragment {


    /**
     * Added as a list header in both branches of init.
     */
    BillBoardListHeaderView billBoardListHeaderView;

    PopularityFragmentAdapter mAdapter;

    /**
     * Handler of the latest request; getData flags it with setCancel(true) before replacing it.
     */
    WodelHandler wodelHandler;


    @AfterViews
    void init() {
        createLoadingView(getView());
        mAdapter = new PopularityFragmentAdapter(getActivity());

        billBoardListHeaderView = BillBoardListHeaderView_.build(getActivity());
        // If either the data or its popularity rank is null, the header is marked unranked
        // instead.
        if (App.getInstance().getRankListMeContentInfo().getData() != null && App.getInstance().getRankListMeContentInfo().getData().getPopularityRank() != null) {
            billBoardListHeaderView.setData(App.getInstance().getRankListMeContentInfo().getData().getPopularityRank());
            mListView.addHeaderView(billBoardListHeaderView);
        }else{//如果值为null，那么就没有上榜
            billBoardListHeaderView.setNotRank(1);  //提示未上榜
            mListView.addHeaderView(billBoardListHeaderView);
        }
        // Headers go in before setAdapter, as older ListView versions require.
        mListView.setAdapter(mAdapter);
        mLotateHeaderListViewFrame.setVisibility(View.GONE);

        getData(0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }


    /**
     * status 0 reloads from the top and replaces the rows; any other value appends, e.g. with 20
     * rows held it requests start=20&size=10.
     */
    public void getData(final int status) {
        int start = 0;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }

        if (wodelHandler != null)
            wodelHandler.setCancel(true);

        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }


        wodelHandler = new WodelHandler<PopularityContentInfo>(getActivity(),PopularityContentInfo.class) {
            @Override
            public void onSuccess(PopularityContentInfo result) {
                if (result.getCode() == 200) {
                    // Rows are cleared only on success, so a failed refresh leaves the old list
                    // showing.
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<PopularityContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //如果请求得数据较少，那么不需要瀑布加载
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                    // Also reached for an empty page, so the list is shown even when the first
                    // page returns no rows.
                    mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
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
                // A GONE frame means no page has loaded yet, so the full error view replaces it;
                // after that, errors leave existing rows in place.
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {
                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error, ending the refresh or load-more state and the
                // loading view.
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };

        WodelOkHttp.getClient().requestGet(getActivity(), "/rankList/popularity?start=" + start + "&size=10", wodelHandler);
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
