package com.taldatec.wodel.venue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.dialog.QRDialog;
import com.taldatec.wodel.fragment.venue.VenueFragment;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Helpers for the Venue tab's tests: its views, the QR dialog, and the gate (which reads the code shown). */
abstract class VenueBase extends AppTestBase {
    HomeActivity home;

    HomeActivity venueTab(String userId) {
        loginAs(userId);
        home = home(R.id.tab_venue);
        waitFor(() -> !"--".equals(text(R.id.inside_pm_text)));
        return home;
    }

    /** Home's fragment of this type, found by type (a dialog shown again at once after a dismiss loses its tag). */
    <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    VenueFragment fragment() {
        return find(VenueFragment.class);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) fragment().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void tap(int id) {
        view(id).performClick();
        settle();
    }

    QRDialog dialog() {
        return find(QRDialog.class);
    }

    /** Lets the given seconds pass on the main looper, with the answers they bring. */
    void pass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle();
        }
    }

    /** What the gate's scanner reads from the QR code the dialog shows. */
    String scanDialog() throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog().getView().findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The gate posts what it scanned (type "0" entry, "1" exit); gives the answer's code. */
    int gate(String qrString, String type) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("machineId", "69258042");
        body.addProperty("qrString", qrString);
        body.addProperty("type", type);
        return call("POST", "/qrCode/notify", null, body.toString()).get("code").getAsInt();
    }

    /** The user takes an entry code for the venue and the gate lets them in. */
    int enterAs(String userId, String venueId) throws Exception {
        server.accounts.find(userId).token = "token-" + userId;
        JsonObject qr = call("GET", "/qrCode/payInfo/" + venueId, "token-" + userId, null).getAsJsonObject("data");
        return gate(qr.get("qrString").getAsString(), "0");
    }

    JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
