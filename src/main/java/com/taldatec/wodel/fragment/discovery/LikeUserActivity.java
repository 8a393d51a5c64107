/*
 * Lists the users who liked the item given by the dataId extra, fetched ten at a time from
 * /like/users/{dataId}, and opens a user's homepage on tap. getData(0) from init, refresh and
 * retry replaces the list, while getData(1) from load-more appends from the current count. An
 * empty first page hides the list and shows the error view, while an empty later page leaves the
 * list as it is.
 */
package com.taldatec.wodel.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.adapter.LikeUserAdapter;
import com.taldatec.wodel.entry.contentinfo.LikeUserContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_good)
public class LikeUserActivity extends BaseListActivity {
    LikeUserAdapter mAdapter;
    WodelHandler wodelHandler;

    @Extra
    String dataId;

    @AfterViews
    void init() {
        setActivityTitle("加油");
        mAdapter = new LikeUserAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getData(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header views, so the header count is taken off before reading
                // the adapter item's id.
                PersonalHomepageActivity_.intent(mActivity).userId(mAdapter.getItem(position - mListView.getHeaderViewsCount()).getId()).start();
            }
        });
    }


    public void getData(final int status) {
        int start;
        if (status == 0) {
            start = 0;
        } else {
            // With 30 users shown, load-more sends start=30&size=10.
            start = mAdapter.getList().size();
        }
        if (wodelHandler != null) {
            wodelHandler.setCancel(true);
        }
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }
        // A copy of the offset for the callback, which uses it to tell an empty first page from an
        // empty later page.
        final int finalStart = start;
        wodelHandler = new WodelHandler<LikeUserContentInfo>(mActivity, LikeUserContentInfo.class) {

            @Override
            public void onSuccess(LikeUserContentInfo result) {
                if (result.getCode() == 200) {
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<LikeUserContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                        mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    } else {
                        // An offset of 0 with no users means there is nothing to show, so the
                        // error view stands in for an empty list; past the first page, no users
                        // just means the end was reached.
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
                // With users already shown, a failed request leaves them visible instead of
                // showing the error view.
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

        WodelOkHttp.getClient().requestGet(mActivity, "/like/users/" + dataId + "?start=" + start + "&size=" + 10, wodelHandler);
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
