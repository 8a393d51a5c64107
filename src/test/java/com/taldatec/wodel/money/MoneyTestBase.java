package com.taldatec.wodel.money;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldatec.wodel.AppTestBase;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Dialogs, row buttons by their text, and server calls made from another device. */
abstract class MoneyTestBase extends AppTestBase {

    /** The content of the dialog shown under the tag (BaseDialog uses its class name). */
    protected View dialog(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        settle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The first shown view with this text under the root, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A request from another device (a friend's phone, a staff scanner) as that user. */
    protected JsonObject call(String userId, String method, String path) throws Exception {
        server.accounts.find(userId).token = "token-" + userId;
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", "token-" + userId);
        if (path.equals("/order/recharge")) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("{\"fee\":\"50\"}".getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A top-up of 50 that the payment provider then reports paid. */
    protected void topUp50(String userId) throws Exception {
        JsonObject order = call(userId, "POST", "/order/recharge");
        server.wallet.paid(order.getAsJsonObject("data").get("prepayid").getAsString());
    }
}
