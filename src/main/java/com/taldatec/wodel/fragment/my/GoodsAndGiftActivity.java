/*
 * Holds two tabs, the shop and the user's stock, and coordinates taking goods through events
 * arriving in onEvent. A TakeGoodsEvent is remembered and may open a QR dialog. It also moves to
 * the first tab, posts a ViewStockEvent and starts polling the stock status every 5 seconds.
 * Polling stops when a ProductStockGetContentInfo reports status 1 or when the activity is
 * destroyed. The dialog calls setQRDialogData back to fill in the QR code and name from the
 * remembered event.
 */
package com.taldatec.wodel.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.ViewPagerAdapter;
import com.taldatec.wodel.dialog.TakeGoodsDialog;
import com.taldatec.wodel.entry.contentinfo.ProductStockGetContentInfo;
import com.taldatec.wodel.event.StockRefrashEvent;
import com.taldatec.wodel.event.TakeGoodsEvent;
import com.taldatec.wodel.event.ViewStockEvent;
import com.taldatec.wodel.utils.CreateQRCodeUtils;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goods_and_gift)
public class GoodsAndGiftActivity extends BaseActivity implements TakeGoodsDialog.SetQRDialogData {
    @ViewById(R.id.tab_title)
    TabLayout tabTitle;
    @ViewById(R.id.pager_relation)
    ViewPager pagerRelation;
    @ViewById
    TextView gift_text;
    List<Fragment> fragmentList;
    TakeGoodsEvent takeGoodsEvent;
    TakeGoodsDialog takeGoodsDialog;
    @AfterViews
    void init() {
        setActivityTitle("商品和礼物");
        // A limit of 2 covers both tabs, so neither fragment is torn down when the user switches
        // between them.
        pagerRelation.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are added in the same order, so tab 0 is the shop and tab 1 is the
        // stock.
        fragmentList.add(CommodityFragment_.builder().build());
        fragmentList.add(StockFragment_.builder().build());
        titles.add("商店自购");
        titles.add("我的库存");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        pagerRelation.setAdapter(adapter);
        tabTitle.setupWithViewPager(pagerRelation);
    }
    @Click
    void gift_text(){
        GiftComeInAndOutActivity_.intent(mActivity).start();
    }


    // 每5秒查询一次领取状态
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message queries the status of the remembered goods id and then schedules the
            // next query in 5 seconds. The loop keeps going until message 0 is removed (on status
            // 1, or in onDestroy), so takeGoodsEvent must stay non-null while it runs.
            HttpUtils.productStockGet(mActivity,takeGoodsEvent.getGoodsId());
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
            super.handleMessage(msg);
        }
    };
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    public void onEvent(Object event) {
        if (event instanceof TakeGoodsEvent) { // 跳转二维码领取
            takeGoodsEvent = (TakeGoodsEvent) event;
            // The dialog is only shown when the goods are not taken immediately. The tab switch,
            // the event post and the polling happen in both cases.
            if(!takeGoodsEvent.isReceiveImmediately()){ //是否是立即领取
                takeGoodsDialog = new TakeGoodsDialog();
                takeGoodsDialog.setDataListener(this);
                takeGoodsDialog.show(getSupportFragmentManager());
                handler2.sendEmptyMessageDelayed(0,10*1000);
            }
            pagerRelation.setCurrentItem(0);
            ViewStockEvent viewStockEvent = new ViewStockEvent();
            EventBus.getDefault().post(viewStockEvent);

            // 开始轮询领取状态
            handler.sendEmptyMessageDelayed(0, 5 * 1000);
        }else if (event instanceof ViewStockEvent){
            // A ViewStockEvent, whether received from elsewhere or from this class's own post,
            // moves the pager to the stock tab.
            pagerRelation.setCurrentItem(1);
        }else if (event instanceof ProductStockGetContentInfo){
            if (((ProductStockGetContentInfo)event).getData().getStatus() == 1){ // 已扫码
                // The pending take is cleared and polling stops, so a later status answer has
                // nothing to act on.
                takeGoodsEvent = null;
                ViewStockEvent viewStockEvent = new ViewStockEvent();
                EventBus.getDefault().post(viewStockEvent);
                handler.removeMessages(0);
                if (takeGoodsDialog !=null){
                    takeGoodsDialog.dismiss();
                }
                Toaster.showCenter(mActivity, "已扫码成功，请尽快领取！");
            }
        }else if(event instanceof StockRefrashEvent){
            // This only applies while a take is pending for goods not already in stock. The dialog
            // is reopened, and the goods id from the event replaces the stored one, so later polls
            // and the QR code use the new id.
            if (takeGoodsEvent!=null && !takeGoodsEvent.isStock()){
                takeGoodsDialog = new TakeGoodsDialog();
                takeGoodsDialog.setDataListener(this);
                takeGoodsDialog.show(getSupportFragmentManager());
                takeGoodsEvent.setGoodsId(((StockRefrashEvent)event).getId());
                handler2.sendEmptyMessageDelayed(0,10*1000);
            }
        }
        // Every event, handled here or not, is passed on to BaseActivity.
        super.onEvent(event);
    }

    @Override
    public void setQRDialogData() {
        // Needs both takeGoodsDialog and takeGoodsEvent to be set. The QR code encodes the goods
        // id, and the subtitle shows the goods name.
        takeGoodsDialog.getQr_image().setImageBitmap(CreateQRCodeUtils.create2DCode(takeGoodsEvent.getGoodsId()));
        takeGoodsDialog.getSub_title_text().setText(takeGoodsEvent.getGoodsName());
    }

    @Override
    protected void onDestroy() {
        // Removing the pending poll keeps the loop from running against a destroyed activity.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
