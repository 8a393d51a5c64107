/*
 * Lists all products from /product/all ten at a time, and opens a payment dialog when a
 * CommodityFragmentEvent reaches onEvent. Paging follows getData: status 0 reloads from offset 0
 * and clears the adapter on success, and any other status appends from the adapter's row count.
 * The dialog gets this fragment as its SetDialogData listener, and setDialogData fills in the
 * insufficient-balance text and points the right button at the recharge screen.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.AdapterView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.adapter.CommodityAdapter;
import com.taldatec.wodel.dialog.PayDialog;
import com.taldatec.wodel.entry.contentinfo.ProductAllContentInfo;
import com.taldatec.wodel.event.CommodityFragmentEvent;
import com.taldatec.wodel.utils.ShareHelper;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_commodity)
public  class CommodityFragment extends BaseListFragment implements PayDialog.SetDialogData {

    private CommodityAdapter mAdapter;

    private WodelHandler<ProductAllContentInfo> wodelHandler;
    /**
     * setDialogData reads this field, so it is set before the listener is registered.
     */
    PayDialog qrDialog;

    private ShareHelper mShareHelper;
    //标记是否加载过
    private boolean isLoaded = false;

    @AfterViews
    void init() {
        createLoadingView(getView());
        mAdapter = new CommodityAdapter(getActivity(),getFragmentManager());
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
    public void onResume() {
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

    public void getData(final int status) {

        int start = 0;

        if (status == 0) {
            start = 0;
        } else {
            // The load-more offset is the current row count: 40 rows held gives start=40&size=10.
            start = mAdapter.getList().size();
        }



        // The previous handler is flagged with setCancel(true) before a new one replaces it.
        if (wodelHandler != null)
            wodelHandler.setCancel(true);

        if (mLotateHeaderListViewFrame.getVisibility() != View.VISIBLE) {
            showLoadingView();
        }

        wodelHandler = new WodelHandler<ProductAllContentInfo>(getActivity(),ProductAllContentInfo.class) {
            @Override
            public void onSuccess(ProductAllContentInfo result) {
                if (result.getCode() == 200) {
                    if (status == 0) {
                        // Only a successful reply clears the rows, so a failed refresh keeps the
                        // old list.
                        mAdapter.clear();
                    }
                    List<ProductAllContentInfo.DataBean> list = result.getData();
                    if (list != null && list.size() > 0) {
                        mAdapter.appendList(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        //如果请求得数据较少，那么不需要瀑布加载
                        mLotateHeaderListViewFrame.refreshComplete();
                    }
                    // The list is shown even when the page is empty, so an empty first page shows
                    // an empty list rather than the error view.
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
                // Only when no page has been shown does an error switch to the full error view.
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

        WodelOkHttp.getClient().requestGet(getActivity(), "/product/all?start=" + start + "&size=10", wodelHandler);

    }

    @Override
    public void onEvent(Object event) {
        //用来接受发送得消息
        if (event instanceof CommodityFragmentEvent) {
            // A new dialog is built for each event, replacing any earlier one held in qrDialog.
            qrDialog = new PayDialog();
            qrDialog.setDataListener(CommodityFragment.this);
            qrDialog.show(getFragmentManager());
        }
        // The base handler still runs for every event, including the ones handled here.
        super.onEvent(event);
    }

    @Override
    public void setDialogData() {
        // Overrides the dialog's message and right-button label with the balance prompt and a
        // recharge action.
        qrDialog.getContent_text().setText("余额不足，请充值！");
        qrDialog.getRight_button().setText("充值");
        qrDialog.getRight_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值页面
                RechargeActivity_.intent(getActivity()).start();
                // The dialog is dismissed after the recharge screen is started.
                qrDialog.dismiss();
            }
        });

    }
}
