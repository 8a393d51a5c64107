/*
 * Shows one category of the user's messages as a paged list, loaded from /message/list/{category}
 * ten at a time. Each load builds a new WodelHandler whose callbacks update the adapter and switch
 * between the list frame, loading view and error view. Refresh and retry go through getData(0),
 * which starts again at offset 0. Load-more goes through getData(1), which continues from the
 * number of items already held.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.adapter.GoodAdapter;
import com.taldatec.wodel.entry.contentinfo.MessageListContentInfo;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_good)
public class GoodActivity extends BaseListActivity {
    @Extra
    String category;
    GoodAdapter mAdapter;
    WodelHandler wodelHandler;
    @AfterViews
    void init(){
        // The category extra must be set, since equals is called on it. Only "1", "2" and "3" set
        // a title; any other value leaves the title unset.
        if(category.equals("1")){
           setActivityTitle("关注");
        }else if(category.equals("2")){
           setActivityTitle("评论");
        }else if(category.equals("3")) {
           setActivityTitle("加油");
        }
        mAdapter = new GoodAdapter(mActivity,category);
        mListView.setAdapter(mAdapter);
        // The list frame starts hidden, so the first getData call shows the full-screen loading
        // view.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getData(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    public void getData(final  int status){
        int start;
        // Any status other than 0 continues from the current list. For example, after two full
        // pages the adapter holds 20 items, so the next request asks for start=20.
        if(status==0){
            start = 0;
        }else{
            start=mAdapter.getList().size();
        }
        final int finalStart = start;
        // The previous request's handler is flagged cancelled before this field points at the new
        // one.
        if(wodelHandler!=null)wodelHandler.setCancel(true);
        if(mLotateHeaderListViewFrame.getVisibility()!=View.VISIBLE)showLoadingView();
        wodelHandler = new WodelHandler<MessageListContentInfo>(mActivity, MessageListContentInfo.class) {
            @Override
            public void onSuccess(MessageListContentInfo result) {
                if(result.getCode()==200){
                    // The old items are cleared only once a reload succeeds, so a failed refresh
                    // keeps them on screen.
                    if(status==0)mAdapter.clear();
                    List<MessageListContentInfo.DataBean> list = result.getData();
                    if(list!=null&&list.size()>0){
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                        mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    }else{
                        // An empty first page means there is nothing to show, so the error view
                        // replaces the list. An empty later page just means the end was reached,
                        // so the list stays visible.
                        if(finalStart ==0){
                            mLotateHeaderListViewFrame.setVisibility(View.GONE);
                            showLoadingErroView();
                        }else{
                            mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                        }
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                }else if(result.getCode()==403){
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error view is only shown when no list is visible, so a failed load-more
                // keeps the existing rows.
                if(mLotateHeaderListViewFrame.getVisibility()==View.GONE)showLoadingErroView();
            }

            @Override
            public void onFinish() {
                // Runs after success and error alike. It ends the pull-to-refresh state and hides
                // the loading view.
                mLotateHeaderListViewFrame.refreshComplete();
                hideLoadingView();
            }
        };
        WodelOkHttp.getClient().requestGet(mActivity,"/message/list/"+category+"?start=" + start + "&size=10", wodelHandler);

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
