/*
 * Receives a finished request as a Message, parses the body with Gson into the class given at
 * construction, and routes it to onSuccess or onError, then calls onFinish. A message whose what
 * is 1 carries the body in obj; any other what counts as a network failure. Responses of type
 * BaseContentInfo go through onResult. Delivery is dropped, without onFinish, if the context is
 * null or a finishing Activity, or the handler was cancelled.
 */
package com.taldatec.wodel.wodelhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;
import com.taldatec.wodel.utils.Toaster;

/**
 * Handler子类
 */
public abstract class WodelHandler<T> extends Handler {

    Class<?> mClazz;
    private Context mContext;
    /**
     * Set through setCancel and checked only when a message arrives, so a cancelled handler
     * ignores any later response.
     */
    private boolean isCancel;

    abstract public void onFinish();

    /**
     * 请求成功
     *
     * @param result 泛型回调
     */
    abstract public void onSuccess(final T result);

    public WodelHandler(Context context, Class<?> clazz) {
        this.mContext = context;
        this.mClazz = clazz;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this != null) {
            // Returning here also skips onFinish, so a loading view that onFinish would hide stays
            // visible.
            if (mContext == null
                    || (mContext instanceof Activity) && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (isCancel()) {
                return;
            }
            try {
                switch (msg.what) {
                    case 1:
                        postResult(msg.obj);
                        break;
                    default:
                        onFail();
                        break;
                }

            } catch (Exception e) {
                Log.i("Response", "数据异常");
                e.printStackTrace();
                // A body that is not the expected JSON is an error for the caller too.
                if (e instanceof JsonParseException) {
                    onError("数据异常");
                }
            } finally {
                onFinish();
            }

        }
    }

    private void postResult(Object response) {
        Log.i("Response", response.toString());
        if (response != null) {
            Gson gson = new Gson();
            T object = (T) gson.fromJson(response.toString(), mClazz);
            //所有返回都包含code、msg
            if ((object instanceof BaseContentInfo)) {
                onResult(object);
            } else {
                //请求成功
                onSuccess(object);
            }
        }
    }

    public boolean isCancel() {
        return isCancel;
    }


    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * 网络错误处理
     */
    protected void onFail() {
        onError("网络不给力~");
    }

    /**
     * 请求结果处理（成功和失败）
     */
    public void onResult(T result) {
        // For example, code 500 with msg "busy" goes to onError("busy"). A 403 reaches onSuccess,
        // so callers can send the user to login.
        if (((BaseContentInfo) result).getCode() == 200 || ((BaseContentInfo) result).getCode() == 403) {
            //请求成功
            onSuccess(result);
        } else {
            //请求失败
            onError(((BaseContentInfo) result).getMsg());

        }
    }

    /**
     * 请求失败回调
     *
     * @param msg 错误回调信息
     */

    public void onError(String msg) {
        Toaster.showShort(mContext, msg);
    }
}
