/*
 * Shows the user's wallet balance and links to recharge, withdrawal and consumption-record
 * screens. Each time the screen resumes it requests the wallet again. onEvent then takes a
 * UserWalletContentInfo event, stores it and writes the balance into money_text.
 */
package com.taldatec.wodel.fragment.my;

import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.dialog.TipTiXianDialog;
import com.taldatec.wodel.entry.contentinfo.UserWalletContentInfo;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.widget.NumTextView;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

 @EActivity(R.layout.activity_wallet)
public class WalletActivity extends  BaseActivity {

    @AfterViews
    void init(){
        setActivityTitle("钱包");
    }

    @ViewById
    TextView chongzhi_button, tixian_button, jilu_text;

    @ViewById
    NumTextView money_text;

    UserWalletContentInfo userWalletContentInfo;

    @Override
    protected void onResume() {
        // Requesting here rather than in init refreshes the balance whenever the user returns, for
        // example after recharging.
        HttpUtils.userWallet(this);
        super.onResume();
    }

    @Click
    void chongzhi_button(){
        RechargeActivity_.intent(mActivity).start();
    }

    @Click
    void tixian_button(){
        TipTiXianDialog tipTiXianDialog = new TipTiXianDialog();
        tipTiXianDialog.show(getSupportFragmentManager());
    }

    @Click
    void jilu_text(){
        RecordsOfConsumptionActivity_.intent(this).start();
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof UserWalletContentInfo) {
            userWalletContentInfo = (UserWalletContentInfo) event;
            // getData is parsed with Double.valueOf, which throws if the value is null or not
            // numeric. The result is formatted by StringUtil.convert and shown after the yen
            // prefix.
            money_text.setText("¥ " + StringUtil.convert(Double.valueOf(((UserWalletContentInfo) event).getData())));
        }

        // Called for every event, handled or not, so the base class still sees them all.
        super.onEvent(event);
    }
}
