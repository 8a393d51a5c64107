/*
 * Wraps each server endpoint in a static method that builds the request, sends it through the
 * shared WodelOkHttp client, and supplies a WodelHandler whose callbacks react to the parsed
 * response. Most success callbacks end in getCodeGoTo. It posts a 200 response on the default
 * EventBus for screens that subscribe to that response class, sends the user to login on 403, and
 * otherwise shows a network toast. Some callbacks first cache data in App (user, rank list, city
 * list), so subscribers read fresh state. Methods whose onFinish casts the context to BaseActivity
 * need such an activity as their context, and an empty onError override silences WodelHandler's
 * default error toast.
 */
package com.taldatec.wodel.wodelhttp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.activity.base.BaseListActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.dialog.TipDialog;
import com.taldatec.wodel.entry.contentinfo.AllVenueContentInfo;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.CityProvinceContentInfo;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.contentinfo.MessageUnReadCountContentInfo;
import com.taldatec.wodel.entry.contentinfo.OrderRechargeContentInfo;
import com.taldatec.wodel.entry.contentinfo.PersonalCenterContentInfo;
import com.taldatec.wodel.entry.contentinfo.ProductPurchaseContentInfo;
import com.taldatec.wodel.entry.contentinfo.ProductStockGetContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodeOutInfoContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodePayInfoContentInfo;
import com.taldatec.wodel.entry.contentinfo.QRCodeScanResultContentInfo;
import com.taldatec.wodel.entry.contentinfo.QrCodeNotifyContentInfo;
import com.taldatec.wodel.entry.contentinfo.RankListMeContentInfo;
import com.taldatec.wodel.entry.contentinfo.UpdateProfileContentInfo;
import com.taldatec.wodel.entry.contentinfo.UserWalletContentInfo;
import com.taldatec.wodel.entry.contentinfo.VenueDetailContentInfo;
import com.taldatec.wodel.entry.contentinfo.VenuePrizeContentInfo;
import com.taldatec.wodel.entry.request.LoginRequest;
import com.taldatec.wodel.entry.request.OrderRechargeRequest;
import com.taldatec.wodel.entry.request.QrCodeNotifyRequest;
import com.taldatec.wodel.entry.request.UpdateProfileRequest;
import com.taldatec.wodel.entry.request.UserPhoneLoginRequest;
import com.taldatec.wodel.event.CommodityFragmentEvent;
import com.taldatec.wodel.event.UserChangeEvent;
import com.taldatec.wodel.event.ZengSongEvent;
import com.taldatec.wodel.utils.Toaster;

import de.greenrobot.event.EventBus;

/**
 * http接口
 */
public class HttpUtils {

    /**
     * 登录接口
     */
    public static void login(final Context context, LoginRequest loginRequest) {
        // Posts the LoginRequest to /user/login. The handler parses the body into
        // LoginContentInfo, so onSuccess only ever sees codes 200 and 403; other codes arrive in
        // onError.
        WodelOkHttp.getClient().request(context, "/user/login", loginRequest, new WodelHandler<LoginContentInfo>(context, LoginContentInfo.class) {
            @Override
            public void onSuccess(LoginContentInfo result) {
                // A 403 carries no user: it only goes on to getCodeGoTo, which sends the user to
                // login.
                if (result.getCode() == 403) {
                    getCodeGoTo(result, context);
                    return;
                }
                // Reading getData() here and again for the chat login means a non-403 result must
                // carry user data.
                Log.e("login：", result.getData().getId());
                App.setUser(result);
                // The result is posted before the chat login starts, so screens react without
                // waiting for it. The chat login uses the server user id and the user's own token,
                // and its failure is only logged, leaving the HTTP login in effect.
                getCodeGoTo(result, context);
                /** 登录环信 */
                EMClient.getInstance().login(result.getData().getId(), result.getData().getToken(), new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        Log.i("", "登录成功");
                        // Runs only after the chat login succeeds. It loads all groups and
                        // conversations into the chat client, so chat screens have them.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.i("", "登录失败" + code + "---" + message);
                    }
                });
            }

            // WodelHandler calls this after both success and error, so the loading view is hidden
            // either way. The context must be a BaseActivity, or the cast throws.
            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            // Replaces the default toast with a fixed login-failure text. The msg is the server's
            // message for an unhandled code, or the network text for a transport failure.
            @Override
            public void onError(String msg) {
                Toast.makeText(context, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                Log.i("", "登录失败---" + msg);
            }
        });
    }

    /**
     * Logs in with phone and password against the same /user/login endpoint as login. It has no
     * 403 early return and starts no chat login. It caches the result, then requests the city
     * list, then routes the result by code.
     */
    public static void loginPhone(final Context context, String phone, String password) {
        UserPhoneLoginRequest loginRequest = new UserPhoneLoginRequest();
        loginRequest.setPassword(password);
        loginRequest.setPhone(phone);
        WodelOkHttp.getClient().request(context, "/user/login", loginRequest, new WodelHandler<LoginContentInfo>(context, LoginContentInfo.class) {
            @Override
            public void onSuccess(LoginContentInfo result) {
                App.setUser(result);
                cityProvince(context);//请求地址列表
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            // An empty override, so every failure, including network errors, shows nothing;
            // WodelHandler's default toast is replaced.
            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 用戶举报
     */
    public static void report(final Context context, String id) {
        // Posts no body to /report/0/ followed by the target id. The success toast appears only
        // for 200; getCodeGoTo then posts the result or handles 403.
        WodelOkHttp.getClient().request(context, "/report/0/" + id, null, new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                if (result.getCode() == 200) {
                    Toaster.showCenter(context, "举报成功！");
                }
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
                // The instanceof check lets report be called from any context; the loading view is
                // hidden only for a BaseListActivity.
                if (context instanceof BaseListActivity) ((BaseListActivity) context).hideLoadingView();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取所有的场地信息
     */
    public static void getVenueAll(final Context context) {
        // A plain GET whose result reaches screens only through the EventBus post in getCodeGoTo.
        // The empty onFinish and onError mean failures here are silent.
        WodelOkHttp.getClient().requestGet(context, "/venue/all", new WodelHandler<AllVenueContentInfo>(context, AllVenueContentInfo.class) {
            @Override
            public void onSuccess(AllVenueContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取场地详细信息
     */
    public static void getVenueDetail(final Context context, String id) {
        // The id is appended to the path as given. By Java string concatenation, a null id becomes
        // the text "null" in the URL.
        WodelOkHttp.getClient().requestGet(context, "/venue/" + id, new WodelHandler<VenueDetailContentInfo>(context, VenueDetailContentInfo.class) {
            @Override
            public void onSuccess(VenueDetailContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 扫一扫获取机器状态
     */
    public static void qrCodeScanResult(final Context context, String userId) {
        // Uses the same GET-then-post pattern as the venue calls, keyed by the userId parameter in
        // the path.
        WodelOkHttp.getClient().requestGet(context, "/qrCode/scan/result/" + userId, new WodelHandler<QRCodeScanResultContentInfo>(context, QRCodeScanResultContentInfo.class) {
            @Override
            public void onSuccess(QRCodeScanResultContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 扫描二维码结果信息
     */
    public static void qrCodeOutInfo(final Context context, String id) {
        // Uses the same pattern with the id in the path; errors show nothing because onError is
        // empty.
        WodelOkHttp.getClient().requestGet(context, "/qrCode/outInfo/" + id, new WodelHandler<QRCodeOutInfoContentInfo>(context, QRCodeOutInfoContentInfo.class) {
            @Override
            public void onSuccess(QRCodeOutInfoContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取二维码支付信息
     */
    public static void qrCodePayInfo(final Context context, String id) {
        // Unlike the GETs above, this one hides a loading view when it finishes, so its context
        // must be a BaseActivity.
        WodelOkHttp.getClient().requestGet(context, "/qrCode/payInfo/" + id, new WodelHandler<QRCodePayInfoContentInfo>(context, QRCodePayInfoContentInfo.class) {
            @Override
            public void onSuccess(QRCodePayInfoContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取场地附近的奖品信息
     */
    public static void venuePrize(final Context context, String venueId) {
        // The venue id goes into the path unchanged; subscribers for VenuePrizeContentInfo receive
        // a 200 result.
        WodelOkHttp.getClient().requestGet(context, "/venue/prize/" + venueId, new WodelHandler<VenuePrizeContentInfo>(context, VenuePrizeContentInfo.class) {
            @Override
            public void onSuccess(VenuePrizeContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 获取积分排名信息
     */
    public static void rankListMe(final Context context) {
        WodelOkHttp.getClient().requestGet(context, "/rankList/me", new WodelHandler<RankListMeContentInfo>(context, RankListMeContentInfo.class) {
            @Override
            public void onSuccess(RankListMeContentInfo result) {
                // Cached on App before getCodeGoTo posts it, so subscribers that read App see the
                // new ranking. The cache is written for a 403 result too.
                App.getInstance().setRankListMeContentInfo(result);
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 获取个人中心信息
     */
    public static void personalCenter(final Context context) {
        // The result is only posted for subscribers, with no caching; a failure here is silent.
        WodelOkHttp.getClient().requestGet(context, "/user/personalCenter", new WodelHandler<PersonalCenterContentInfo>(context, PersonalCenterContentInfo.class) {
            @Override
            public void onSuccess(PersonalCenterContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 商品券领取
     */
    public static void productTake(final Context context, String id) {
        // Uses PUT with no body. The success toast shows only for 200, while a 403 goes through
        // getCodeGoTo to login.
        WodelOkHttp.getClient().requestPut(context, "/product/take/" + id, null, new WodelHandler<BaseContentInfo>(context, BaseContentInfo.class) {
            @Override
            public void onSuccess(BaseContentInfo result) {
                if (result.getCode() == 200)
                    Toaster.showCenter(context, "领取成功！");
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 购买商品
     */
    public static void productPurchase(final Context context, final String id, final String name) {
        // Posts with no body to /product/{id}/purchase. id and name are final because the success
        // branch hands them to the dialog.
        WodelOkHttp.getClient().request(context, "/product/" + id + "/purchase", null, new WodelHandler<ProductPurchaseContentInfo>(context, ProductPurchaseContentInfo.class) {
            @Override
            public void onSuccess(ProductPurchaseContentInfo result) {
                // Code 10000 shows the server message and nothing else, and a 403 only sends the
                // user to login. A 200 refreshes user and gift data and opens the TipDialog.
                if (result.getCode() == 10000) {
                    Toaster.showCenter(context, result.getMsg());
                } else if (result.getCode() == 403) {
                    getCodeGoTo(result, context);
                } else {
                    // The two refresh events are posted before getCodeGoTo posts the response
                    // itself, so their listeners run first.
                    UserChangeEvent userChangeEvent = new UserChangeEvent();
                    EventBus.getDefault().post(userChangeEvent);
                    ZengSongEvent zengSongEvent = new ZengSongEvent();
                    EventBus.getDefault().post(zengSongEvent);
                    getCodeGoTo(result, context);
                    // The context must be a support FragmentActivity for its fragment manager. The
                    // good id and name are set on the dialog after show is called.
                    TipDialog qrDialog = new TipDialog();
                    qrDialog.show(((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager());
                    qrDialog.setGoodId(id);
                    qrDialog.setGoodName(name);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                // Only an error message equal to this exact literal posts CommodityFragmentEvent.
                // Every other error, including the network text, is dropped without a toast.
                if (msg.equals("余额不足")) {
                    EventBus.getDefault().post(new CommodityFragmentEvent());
                }
            }
        });
    }


    /**
     * 下单充值
     */
    public static void orderRecharge(final Context context, String fee) {

        // The fee string goes into the request unchanged; no format check happens before sending.
        OrderRechargeRequest orderRechargeRequest = new OrderRechargeRequest();
        orderRechargeRequest.setFee(fee);
        WodelOkHttp.getClient().request(context, "/order/recharge", orderRechargeRequest, new WodelHandler<OrderRechargeContentInfo>(context, OrderRechargeContentInfo.class) {
            @Override
            public void onSuccess(OrderRechargeContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            @Override
            public void onError(String msg) {
                // Calls the base onError, so unlike most methods here, a failure shows its message
                // as a short toast.
                super.onError(msg);
            }
        });
    }


    /**
     * 用户钱包信息
     */
    public static void userWallet(final Context context) {
        // The wallet data reaches screens only as a posted UserWalletContentInfo; errors are
        // silent.
        WodelOkHttp.getClient().requestGet(context, "/user/wallet", new WodelHandler<UserWalletContentInfo>(context, UserWalletContentInfo.class) {
            @Override
            public void onSuccess(UserWalletContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 省份城市信息
     */
    public static void cityProvince(final Context context) {
        // Also called by loginPhone right after the user is cached.
        WodelOkHttp.getClient().requestGet(context, "/city/province/city", new WodelHandler<CityProvinceContentInfo>(context, CityProvinceContentInfo.class) {
            @Override
            public void onSuccess(CityProvinceContentInfo result) {
                // Cached on App before the post, so subscribers can read the list from App. The
                // cache is written whatever the code is.
                App.getInstance().setCityProvinceContentInfo(result);
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 消息未读数量
     */
    public static void messageUnReadCount(final Context context) {
        // Only subscribers for MessageUnReadCountContentInfo see the count, and only on 200.
        WodelOkHttp.getClient().requestGet(context, "/message/unReadCount", new WodelHandler<MessageUnReadCountContentInfo>(context, MessageUnReadCountContentInfo.class) {
            @Override
            public void onSuccess(MessageUnReadCountContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 商品库存查询
     */
    public static void productStockGet(final Context context, String id) {
        // The product id goes into the path as given; the stock result is only posted, not cached.
        WodelOkHttp.getClient().requestGet(context, "/product/stock/" + id, new WodelHandler<ProductStockGetContentInfo>(context, ProductStockGetContentInfo.class) {
            @Override
            public void onSuccess(ProductStockGetContentInfo result) {
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 完善用户信息
     */
    public static void updateProfile(final Context context, String avatar, String name, String signature, String province, String city, String birthday, String gender, String height, String weight) {
        // Each argument is copied into the request exactly as passed, with no checks.
        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.setAvatar(avatar);
        updateProfileRequest.setName(name);
        updateProfileRequest.setSignature(signature);
        updateProfileRequest.setProvince(province);
        updateProfileRequest.setCity(city);
        updateProfileRequest.setBirthday(birthday);
        updateProfileRequest.setGender(gender);
        updateProfileRequest.setHeight(height);
        updateProfileRequest.setWeight(weight);

        WodelOkHttp.getClient().request(context, "/user/updateProfile", updateProfileRequest, new WodelHandler<UpdateProfileContentInfo>(context, UpdateProfileContentInfo.class) {
            @Override
            public void onSuccess(UpdateProfileContentInfo result) {
                // A 403 carries no profile: it only goes on to getCodeGoTo, which sends the user
                // to login.
                if (result.getCode() == 403) {
                    getCodeGoTo(result, context);
                    return;
                }
                // Copies each returned field onto the cached App.user in place, rather than
                // replacing it. Fields the response does not touch, such as the id and token used
                // for chat login, keep their values.
                App.user.getData().setAvatar(result.getData().getAvatar());
                App.user.getData().setName(result.getData().getName());
                App.user.getData().setSignature(result.getData().getSignature());
                // Province, city and gender pass through Integer.valueOf before being stored on
                // the cached user.
                App.user.getData().setProvince(Integer.valueOf(result.getData().getProvince()));
                App.user.getData().setCity(Integer.valueOf(result.getData().getCity()));
                App.user.getData().setBirthday(result.getData().getBirthday());
                App.user.getData().setGender(Integer.valueOf(result.getData().getGender()));
                App.user.getData().setHeight(result.getData().getHeight());
                App.user.getData().setWeight(result.getData().getWeight());
                // Re-stores the edited user through App.setUser, the same call the login methods
                // use for a fresh user.
                App.setUser(App.user);
                getCodeGoTo(result, context);
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 扫码回调
     */
    public static void qrCodeNotify(final Context context, String qrString, String type) {
        QrCodeNotifyRequest qrCodeNotifyRequest = new QrCodeNotifyRequest();
        // The machine id is the same constant on every call; only the QR string and the type come
        // from the caller.
        qrCodeNotifyRequest.setMachineId("69258042");
        qrCodeNotifyRequest.setQrString(qrString);
        qrCodeNotifyRequest.setType(type);
        WodelOkHttp.getClient().request(context, "/qrCode/notify", qrCodeNotifyRequest, new WodelHandler<QrCodeNotifyContentInfo>(context, QrCodeNotifyContentInfo.class) {
            @Override
            public void onSuccess(QrCodeNotifyContentInfo result) {
                getCodeGoTo(result, context);
            }

            // Hides the loading view after success or error, so the context must be a
            // BaseActivity.
            @Override
            public void onFinish() {
                ((BaseActivity) context).hideLoadingView();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * Both casts assume a BaseContentInfo. For example, a 200 RankListMeContentInfo is posted to
     * subscribers of that class. A 403 opens login and shows the dengluguoqi string, and code 500
     * shows the not_network string.
     */
    public static void getCodeGoTo(Object object, Context context) {
        if (((BaseContentInfo) object).getCode() == 200) {
            EventBus.getDefault().post(object);
        } else if (((BaseContentInfo) object).getCode() == 403) {//去登录
            toLoginActivity();
            Toaster.showCenter(context, context.getString(R.string.dengluguoqi));
        } else {
            Toaster.showCenter(context, context.getString(R.string.not_network));
        }

    }

    /**
     * getCodeGoTo calls this on 403; the navigation itself lives in App.goToLogin.
     */
    public static void toLoginActivity() {
        App.getInstance().goToLogin();
    }

}
