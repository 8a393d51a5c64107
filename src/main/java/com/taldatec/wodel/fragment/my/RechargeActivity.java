/*
 * Wallet top-up screen that pays through WeChat Pay. init requests the wallet balance, and the
 * result arrives in onEvent as UserWalletContentInfo and is shown in money_text. Tapping the
 * recharge row validates the amount and requests an order. The order response comes back to
 * onEvent as OrderRechargeContentInfo, where its fields are packed into a JSON string and passed
 * to wXPay, which reports the outcome with toasts.
 */
package com.taldatec.wodel.fragment.my;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.WebActivity_;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.entry.contentinfo.OrderRechargeContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserWalletContentInfo;
import com.taldatec.wodel.utils.StringUtil;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.tsy.sdk.pay.weixin.WXPay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

    @ViewById
    RelativeLayout chongzhi_layout;
    @ViewById
    LinearLayout yonghuxieyi_layout;
    @ViewById
    EditText money_edit;
    @ViewById
    TextView money_text;

    @AfterViews
    void init(){
        setActivityTitle("充值");
        // Fires the balance request. The balance is displayed later, from onEvent.
        HttpUtils.userWallet(this);
    }

    @Click({R.id.chongzhi_layout,R.id.yonghuxieyi_layout})
    void lis(View view){
        switch (view.getId()){
            case R.id.chongzhi_layout:
                // The empty check runs first, so Double.valueOf is only reached with text present.
                // Example: "9.5" gives 9.5 < 10 and is rejected, while "10" passes to the order
                // request.
                if(StringUtil.isEmpty(money_edit.getText().toString())){
                    Toaster.showCenter(mActivity,"请输入充值金额！");
                }else if(Double.valueOf(money_edit.getText().toString())<10){
                    Toaster.showCenter(mActivity,"充值金额需大于等于10元！");
                }else {
                    // The loading view stays up until the order response is handled. The amount is
                    // sent exactly as typed.
                    showLoadingView();
                    HttpUtils.orderRecharge(mActivity,money_edit.getText().toString());
                }
                break;
            case R.id.yonghuxieyi_layout:
                WebActivity_.intent(mActivity).mType(0).start();
                break;
        }
    }

    @Override
    public void onEvent(Object event) {
        if(event instanceof OrderRechargeContentInfo){
            OrderRechargeContentInfo result=(OrderRechargeContentInfo)event;
            // Builds the payload doPay receives. The package value is fixed and every other value
            // is copied from the order response. If a put throws, the trace is printed and
            // whatever was filled so far is still sent.
            JSONObject param = new JSONObject();
            try {
                param.put("appid", result.getData().getAppid());
                param.put("partnerid", result.getData().getPartnerid());
                param.put("prepayid", result.getData().getPrepayid());
                param.put("package", "Sign=WXPay");
                param.put("noncestr", result.getData().getNoncestr());
                param.put("timestamp", result.getData().getTimestamp());
                param.put("sign", result.getData().getSign());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("wxpay param", param.toString());
            wXPay(result.getData().getAppid(), param.toString());
        }
        if(event instanceof UserWalletContentInfo){
            // Parses the balance string as a double, formats it with StringUtil.convert and
            // prefixes it with the yuan sign.
            money_text.setText("¥ "+ StringUtil.convert(Double.valueOf(((UserWalletContentInfo)event).getData())));
        }
        // Every event, handled here or not, is passed on to the base class after local handling.
        super.onEvent(event);
    }

    public void wXPay(String appId, String pay_param){
        // On success the screen closes with finish(). Error codes 1 to 3 each get their own toast
        // and any other code shows nothing. A cancel only shows a toast and leaves the screen
        // open.
        doWXPay(mActivity, appId, pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(mActivity, "充值成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    case 1://未安装微信或微信版本过低

                        Toast.makeText(mActivity, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();

                        break;
                    case 2://参数错误

                        Toast.makeText(mActivity, "参数错误", Toast.LENGTH_SHORT).show();

                        break;
                    case 3://支付失败

                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();

                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void doWXPay(Context context, String wx_appid, String pay_param, WXPay.WXPayResultCallBack wxPayResultCallBack) {
        // Initialised with the appid from the order response, so each payment uses the app id the
        // server returned with that order.
        WXPay.init(context, wx_appid);//要在支付前调用
        WXPay.getInstance().doPay(pay_param, wxPayResultCallBack);
    }
}
