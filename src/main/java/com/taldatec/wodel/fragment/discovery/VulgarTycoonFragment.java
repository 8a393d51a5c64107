/*
 * Shows the rich ranking as a paged list headed by the current user's own rich rank, reading
 * getRichRank and fetching from /rankList/rich. init builds the header from rank data held by App,
 * attaches the adapter and loads the first page. Refresh, load-more and retry all funnel into
 * getData, which asks for ten rows per request. mLotateHeaderListViewFrame stays GONE until a
 * successful response, and that visibility decides whether loading and error views are shown.
 */
package com.taldatec.wodel.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.VulgarTycoonFragmentAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.VulgarTycoonContentInfo;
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
 * 土豪界面
 *将当前土豪排名信息放在List头部
 */
@EFragment(R.layout.fragment_burning)
public class VulgarTycoonFragment extends BaseListFragment {


    BillBoardListHeaderView billBoardListHeaderView;

    VulgarTycoonFragmentAdapter mAdapter;

    /**
     * Handler of the newest request, flagged with setCancel(true) by the next getData call before
     * it is replaced.
     */
    WodelHandler wodelHandler;


    @AfterViews
    void init() {
        createLoadingView(getView());
        mAdapter = new VulgarTycoonFragmentAdapter(getActivity());

        billBoardListHeaderView = BillBoardListHeaderView_.build(getActivity());

        // A null data object or a null rich rank both lead to the unranked header.
        if(App.getInstance().getRankListMeContentInfo().getData()!=null && App.getInstance().getRankListMeContentInfo().getData().getRichRank()!=null)
        {
            billBoardListHeaderView.setData(App.getInstance().getRankListMeContentInfo().getData().getRichRank());
            mListView.addHeaderView(billBoardListHeaderView);//土豪排行榜
        }else{//如果值为null，那么就没有上榜
            // The unranked header uses 2 here where the popularity list uses 1.
            billBoardListHeaderView.setNotRank(2);
            mListView.addHeaderView(billBoardListHeaderView);//土豪排行榜
        }

        // setAdapter follows addHeaderView, the order older ListView versions require.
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
     * status 0 means first page: start is 0 and the adapter is emptied on success; otherwise start
     * is the current row count, so with 10 rows held the next call asks for start=10&size=10.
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


        wodelHandler = new WodelHandler<VulgarTycoonContentInfo>(getActivity(),VulgarTycoonContentInfo.class) {
            @Override
            public void onSuccess(VulgarTycoonContentInfo result) {
                if (result.getCode() == 200) {
                    // Clearing waits for a successful response, so a failed refresh keeps the
                    // previous rows.
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<VulgarTycoonContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //如果请求得数据较少，那么不需要瀑布加载
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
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
                // Only a list that has never been shown is swapped for the error view.
                if (mLotateHeaderListViewFrame.getVisibility() == View.GONE) {

                    showLoadingErroView();
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh or load-more state and hides the loading view once the request
                // finishes.
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };

        WodelOkHttp.getClient().requestGet(getActivity(), "/rankList/rich?start=" + start + "&size=10", wodelHandler);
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
