/*
 * Shows one user's page: a header with profile and gift data, above a list of that user's blog
 * posts loaded ten at a time from /user/page/{userId}. getData(0) reloads from the start and
 * getData(1) appends from the current list size. Each call flags the previous handler as cancelled
 * before making a new one. Wallet data fetched in onResume returns through onEvent and feeds the
 * header's dialog. Gift events refresh the header's gift display, and a user change reloads the
 * page.
 */
package com.taldatec.wodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.adapter.NewBlogAdapter;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.contentinfo.GiveContentInfo;
import com.taldatec.wodel.entry.contentinfo.ProductPurchaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserPageContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserWalletContentInfo;
import com.taldatec.wodel.event.UserChangeEvent;
import com.taldatec.wodel.event.ZengSongEvent;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.utils.ShareHelper;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.fragment_dynamic)
public class PersonalHomepageActivity extends BaseListActivity {
    @Extra
    String userId;
    private NewBlogAdapter mAdapter;
    private ShareHelper mShareHelper;
    private boolean isLoaded = false;
    private WodelHandler<UserPageContentInfo> wodelHandler;
    ListViewHeader listViewHeader;
    UserWalletContentInfo userWalletContentInfo;
    boolean isReLoad = false;

    @AfterViews
    void init() {
        mAdapter = new NewBlogAdapter(mActivity, getSupportFragmentManager(), mShareHelper, true);
        mListView.setAdapter(mAdapter);
        // The list stays hidden until the first successful response; while hidden, getData shows
        // the full loading view and errors show the error view.
        mLotateHeaderListViewFrame.setVisibility(View.GONE);
        //初始化数据
        getData(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so the header count is subtracted. With one header,
                // position 3 is adapter item 2, and a tap on the header (-1) is ignored.
                if (position - mListView.getHeaderViewsCount() >= 0) {
                    Intent intent = new Intent(mActivity, BlogDetailActivity.class);
                    intent.putExtra("recordId", ((Blog) mAdapter.getItem(position - mListView.getHeaderViewsCount())).getId() + "");
                    mActivity.startActivity(intent);
                }
            }
        });
        // The back image in the header is the only way out that this screen wires up.
        listViewHeader = ListViewHeader_.build(mActivity);
        listViewHeader.getBack_image().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.addHeaderView(listViewHeader);
    }

    @Override
    public void onResume() {
        // Runs on every resume; the wallet arrives as a UserWalletContentInfo in onEvent.
        HttpUtils.userWallet(mActivity);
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
     * status 0 loads from start 0. Any other value starts at the current list size, so with 20
     * posts shown the request asks for start=20&size=10.
     */
    public void getData(final int status) {
        int start;
        if (status == 0) {
            start = 0;
        } else {
            start = mAdapter.getList().size();
        }

        if (wodelHandler != null) {
            // Flags the older handler before it is replaced, so two requests are not both treated
            // as current.
            wodelHandler.setCancel(true);
        }
        // Pull-to-refresh shows its own indicator, so the loading view is only for loads before
        // the list has appeared.
        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }
        final int finalStart = start;
        wodelHandler = new WodelHandler<UserPageContentInfo>(mActivity, UserPageContentInfo.class) {
            @Override
            public void onSuccess(UserPageContentInfo result) {
                if (result.getCode() == 200) {
                    if (status == 0) {
                        // Cleared only after a successful full reload, so a failed refresh keeps
                        // the rows already shown.
                        mAdapter.clear();
                    }
                    List<Blog> list = result.getData().getBlogList();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends the refresh and leaves the list unchanged.
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                    mLotateHeaderListViewFrame.setVisibility(View.VISIBLE);
                    // The header is refreshed only from the first page; appended pages update just
                    // the list.
                    if (finalStart == 0) {
                        listViewHeader.setData(result, userId);
                    }
                } else if (result.getCode() == 403) {
                    // Code 403 sends the user to log in and shows the expired-login message.
                    HttpUtils.toLoginActivity();
                    Toaster.showCenter(mActivity, mActivity.getString(R.string.dengluguoqi));
                } else {

                    Toaster.showCenter(mActivity, mActivity.getString(R.string.not_network));
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error view replaces the screen only before anything has loaded; later
                // failures keep the list.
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
        WodelOkHttp.getClient().requestGet(mActivity, "/user/page/" + userId + "?start=" + start + "&size=10", wodelHandler);
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof UserWalletContentInfo) {
            userWalletContentInfo = (UserWalletContentInfo) obj;
            listViewHeader.setDialogData();
        } else if (obj instanceof ProductPurchaseContentInfo) {
            //打赏加载礼物
            listViewHeader.reLoadDaShang();
        } else if (obj instanceof ZengSongEvent) {
            //赠送
            listViewHeader.zengSong();
            //打赏成功，更新礼物显示
            listViewHeader.reLoadDaShang();
            // Sending a gift may change the balance, so the wallet is fetched again and returns
            // through this method.
            HttpUtils.userWallet(mActivity);
        } else if (obj instanceof GiveContentInfo) {
            //打赏成功，更新礼物显示
            listViewHeader.reLoadDaShang();
        } else if (obj instanceof UserChangeEvent) {
            getData(0);
        }
        super.onEvent(obj);
    }

    @Override
    protected void onStop() {
        if (listViewHeader.getDaShangDialog() != null) {
        }
        super.onStop();
    }

}
