/*
 * Logs the current App.user into the Hyphenate chat client and, after a successful login, installs
 * the profile provider that EaseUI calls to resolve usernames. connectEase stores the Context in a
 * static field and starts the login. Success resets the failure count, loads groups and
 * conversations, and installs a provider backed by getUserById; failure logs out and retries.
 * getUserById builds the signed-in user's profile from App.user and looks up anyone else in
 * DemoDBManager's contact list. The static easeUser holds the last profile that provider resolved,
 * and sHandler can install a provider that returns it for every username.
 */
package com.taldatec.wodel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.easeui.db.DemoDBManager;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.Map;

public class EaseUtils {
    /**
     * Written by the login provider on each lookup and read by the provider that sHandler installs
     * for message 1.
     */
    static EaseUser easeUser = null;

    static Context context;

    /**
     * Chat logins failed in a row; a success, or giving up, starts the count again.
     */
    static int failedLogins = 0;

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that loads this
     * class. Message 1 replaces the profile provider with one that returns the shared easeUser for
     * any username.
     */
    static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String username = (String) msg.obj;
                    break;
                case 1:
                    EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                        @Override
                        public EaseUser getUser(String username) {
                            return easeUser;
                        }
                    });
                    break;
            }
        }
    };

    /**
     * App.user and its data must be set before this is called, because the id and token are read
     * before login starts.
     */
    public static void connectEase(Context context) {
        EaseUtils.context = context;
        Log.e("getid", App.user.getData().getId());
        EMClient.getInstance().login(App.user.getData().getId(), App.user.getData().getToken(), new EMCallBack() {//回调

            @Override
            public void onSuccess() {
                failedLogins = 0;
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.e("EMClient", "登录聊天服务器成功！");
                EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        Log.e("username", username);
                        easeUser = getUserById(username, context);
                        if (easeUser == null) {
                            Message message = sHandler.obtainMessage(0, username);
                            sHandler.sendMessage(message);
                        }
                        return easeUser;
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("EMClient", error);
                EMClient.getInstance().logout(true);
                // Each failure logs out and calls connectEase again, at most three times in a row.
                if (failedLogins++ < 3) {
                    connectEase(context);
                } else {
                    failedLogins = 0;
                }
            }
        });
    }

    /**
     * When username equals App.user's id, returns a profile built from that user's id, name and
     * avatar. Otherwise it returns the contact-list entry for username, or null when the list is
     * empty or has no such entry. Prefixing the name with "" turns a null name into the text null.
     */
    public static EaseUser getUserById(String username, Context context) {
        EaseUser easeUser = null;
        LoginContentInfo user = App.user;
        Log.e("username:", username);
        Log.e("username", user.getData().getId());
        if (username.equals(user.getData().getId())) {
            if (user != null && user.getData() != null) {
                easeUser = new EaseUser(user.getData().getId());
                easeUser.setNick("" + user.getData().getName());
                easeUser.setAvatar(user.getData().getAvatar());
            } else {
                easeUser = new EaseUser(username);
                easeUser.setNick("" + username);
            }
        } else {
            Map<String, EaseUser> maps = DemoDBManager.getInstance().getContactList();
            if (maps != null && maps.size() > 0) {
                if (maps.get(username) != null) {
                    easeUser = maps.get(username);
                }
            }
        }
        return easeUser;
    }

    public static void logoutEase() {
        // Uses the same logout flag as the error path in connectEase, and the result is ignored.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

}
