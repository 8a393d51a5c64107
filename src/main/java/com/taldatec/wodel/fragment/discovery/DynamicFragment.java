/*
 * Shows the fresh-blog feed in a pull-to-refresh list, fetched ten at a time from
 * /blog/freshBlogs. Refresh, retry and a resume after a new post reload from offset 0 and replace
 * the list, while load-more requests from the current list size and appends. Each getData call
 * flags the old handler cancelled before storing a new one. The list frame stays hidden until the
 * first successful reply, which decides whether the full-screen loading and error views are used.
 * A Blog event removes the matching entry.
 */
package com.taldatec.wodel.fragment.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.NewBlogAdapter;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.contentinfo.BlogContentInfo;
import com.taldatec.wodel.utils.ShareHelper;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_dynamic)
public class DynamicFragment extends BaseListFragment {
    private NewBlogAdapter mAdapter;
    private ShareHelper mShareHelper;
    private boolean isLoaded = false;
    private WodelHandler<BlogContentInfo> wodelHandler;

    @AfterViews
    void init() {
        createLoadingView(getView());

        mAdapter = new NewBlogAdapter(getActivity(), getFragmentManager(), mShareHelper, false);
        mListView.setAdapter(mAdapter);
        // Hidden until data arrives; getData and onError test this visibility to tell the first
        // load from later ones.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        getData(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
                // List positions count header views, so the header count is subtracted to get the
                // adapter index.
                intent.putExtra("recordId", "" + mAdapter.getItem(position - mListView.getHeaderViewsCount()).getId());
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * 如果发布了新的动态，重新加载列表
     */
    @Override
    public void onResume() {
        // App.IS_SEND_BLOG is a shared static flag; clearing it after the reload means one post
        // triggers one reload.
        if (App.IS_SEND_BLOG) {
            getData(0);
            App.IS_SEND_BLOG = false;
        }
        super.onResume();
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
     * status 0 starts at offset 0 and replaces the list; any other value uses the current item
     * count as offset. With 20 items shown, a load-more sends start=20&size=10.
     */
    public void getData(final int status) {
        int start;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }
        if (wodelHandler != null) {
            wodelHandler.setCancel(true);
        }
        // The full-screen loading view is used only before the first success; once the list frame
        // is visible it is skipped.
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }
        wodelHandler = new WodelHandler<BlogContentInfo>(getActivity(), BlogContentInfo.class) {

            @Override
            public void onSuccess(BlogContentInfo result) {
                if (result.getCode() == 200) {
                    // Clearing happens only on a 200 reply, so a failed refresh keeps the old
                    // items on screen.
                    if (status == 0) {
                        mAdapter.clear();
                    }
                    List<Blog> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page still ends the refresh state, here as well as in onFinish.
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
                // The error view takes the screen only when nothing has been shown yet; with a
                // list visible, the list stays.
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

        WodelOkHttp.getClient().requestGet(getActivity(), "/blog/freshBlogs?start=" + start + "&size=" + 10, wodelHandler);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof Blog) {
            // The removal inside the for-each is followed at once by break, so the iterator is
            // never advanced after the change. Ids are compared as strings.
            for (Blog blog : mAdapter.getList()) {
                if (String.valueOf(((Blog) event).getId()).equals(String.valueOf(blog.getId()))) {
                    mAdapter.getList().remove(blog);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        super.onEvent(event);
    }
}
