/*
 * Handles call broadcasts. It returns at once unless DemoHelper reports a logged-in user;
 * otherwise it reads the "from" and "type" extras and writes a debug log line.
 */
package com.taldatec.wodel.easeui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.taldatec.wodel.utils.DemoHelper;

public class CallReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DemoHelper.getInstance().isLoggedIn()){
            return;
        }
        //get call from
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        EMLog.d("CallReceiver", "app received a incoming call");
    }

}
