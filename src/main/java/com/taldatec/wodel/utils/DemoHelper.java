package com.taldatec.wodel.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.easeui.db.DemoDBManager;
import com.taldatec.wodel.easeui.receiver.CallReceiver;

/**
 * Chat set-up after App has initialised the chat client and EaseUI.
 */
public class DemoHelper {

    private static DemoHelper instance;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Gives EaseUI names and avatars: the current user's from App.user, anyone else's from the
     * stored contacts; registers the incoming-call receiver.
     */
    public void init(Context context) {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                if (App.user != null && App.user.getData() != null && username.equals(App.user.getData().getId())) {
                    EaseUser user = new EaseUser(username);
                    user.setNick(App.user.getData().getName());
                    user.setAvatar(App.user.getData().getAvatar());
                    return user;
                }
                return DemoDBManager.getInstance().getContactList().get(username);
            }
        });
        // The chat SDK announces an incoming call with this broadcast inside the app.
        IntentFilter callFilter = new IntentFilter(context.getPackageName() + ".action.incomingcall");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new CallReceiver(), callFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new CallReceiver(), callFilter);
        }
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
