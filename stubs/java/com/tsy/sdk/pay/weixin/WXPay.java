// Stand-in for the tsy WeChat Pay helper (billing): there is no WeChat here, so a payment with
// complete parameters answers error 1 (WeChat missing) unless a test sets `paid`.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
    /**
     * Test code only: true makes every payment with complete parameters succeed.
     */
    public static boolean paid = false;

    private static WXPay instance;

    public interface WXPayResultCallBack {
        void onSuccess();

        /**
         * 1 WeChat missing or too old, 2 bad parameters, 3 payment failed.
         */
        void onError(int errorCode);

        void onCancel();
    }

    /**
     * The real helper registers the app id with WeChat here; there is no WeChat to register with.
     */
    public static void init(Context context, String appId) {
        instance = new WXPay();
    }

    public static WXPay getInstance() {
        return instance;
    }

    /**
     * payParam: JSON with appid, partnerid, prepayid, package, noncestr, timestamp and sign.
     */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        JSONObject param;
        try {
            param = new JSONObject(payParam);
        } catch (JSONException e) {
            callback.onError(2);
            return;
        }
        for (String key : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}) {
            if (TextUtils.isEmpty(param.optString(key))) {
                callback.onError(2);
                return;
            }
        }
        if (!paid) {
            callback.onError(1);
            return;
        }
        callback.onSuccess();
    }
}
