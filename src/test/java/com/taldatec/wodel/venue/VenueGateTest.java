package com.taldatec.wodel.venue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ScanQRCodeActivity_;
import com.taldatec.wodel.fragment.my.GiftComeInAndOutActivity_;
import com.taldatec.wodel.fragment.my.RechargeActivity_;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stubserver.Shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9, J10, J13: entry and exit codes at the gate, a short wallet, the staff's scanner. */
public class VenueGateTest extends VenueBase {

    /** J9: Ann shows her entry code; the dialog waits through the polls until the gate opens, which charges 15 and, as the day's third entrant, wins the gift view, whose 查看 opens the gift history. */
    @Test
    public void entryCodeStaysUntilTheGateOpensAndCharges() throws Exception {
        server.accounts.find("3").balance = 50;
        venueTab("3");
        assertTrue(view(R.id.comein_image).isEnabled());
        assertFalse(view(R.id.comeout_image).isEnabled());

        tap(R.id.comein_image);
        waitFor(() -> dialog() != null && dialog().isVisible());
        String shown = texts(dialog().getView());
        assertTrue(shown, shown.contains("入场二维码") && shown.contains("¥15元"));
        String code = scanDialog();
        pass(3);
        assertTrue(dialog().isVisible());

        assertEquals(200, gate(code, "0"));
        pass(2);
        assertEquals(35, server.accounts.find("3").balance, 0.001);
        assertEquals("2", text(R.id.online_num));
        assertTrue(view(R.id.comeout_image).isEnabled());
        assertFalse(view(R.id.comein_image).isEnabled());
        pass(3);
        assertTrue(dialog().isVisible());
        assertTrue(texts(dialog().getView()).contains("意外惊喜"));
        dialog().getView().findViewById(R.id.chakan_button).performClick();
        assertEquals(GiftComeInAndOutActivity_.class.getName(), nextStarted(home));
    }

    /** J10: Bob, inside since 50 minutes, may only leave; his exit code through the app's notify call closes the dialog. */
    @Test
    public void exitCodeLetsTheUserOutAndCountsTheMinutes() throws Exception {
        server.venues.inside.get("4").time -= 50 * 60000L;
        venueTab("4");
        assertFalse(view(R.id.comein_image).isEnabled());
        assertTrue(view(R.id.comeout_image).isEnabled());

        tap(R.id.comeout_image);
        waitFor(() -> dialog() != null && dialog().isVisible());
        assertTrue(texts(dialog().getView()).contains("离场二维码"));
        HttpUtils.qrCodeNotify(home, scanDialog(), "1");
        waitFor(() -> dialog() == null || !dialog().isVisible());
        waitFor(() -> view(R.id.comein_image).isEnabled());
        assertEquals("0", text(R.id.online_num));
        assertEquals(60 + 50, server.accounts.find("4").burningMinutes);
    }

    /** J9: with 5 yuan Ann sees 余额不足 and no code, 充值 opens the top-up; the gate would refuse her code anyway. */
    @Test
    public void tooLittleMoneyShowsTopUpInsteadOfTheCode() throws Exception {
        server.accounts.find("3").balance = 5;
        venueTab("3");
        tap(R.id.comein_image);
        waitFor(() -> dialog() != null && dialog().isVisible());
        String shown = texts(dialog().getView());
        assertTrue(shown, shown.contains("余额不足") && shown.contains("钱包余额只有5.0元") && shown.contains("15元"));
        assertFalse(dialog().getView().findViewById(R.id.qr_layout).isShown());

        assertEquals(400, gate(server.venues.qrs.get(server.venues.qrs.size() - 1).qrString, "0"));
        assertEquals(5, server.accounts.find("3").balance, 0.001);
        assertFalse(server.venues.inside.containsKey("3"));

        dialog().getView().findViewById(R.id.chongzhi_button).performClick();
        assertEquals(RechargeActivity_.class.getName(), nextStarted(home));
    }

    /** J13: staff get the scan button (only after granting the camera); each claim code scanned is handed over. */
    @Test
    public void staffScanHandsOverEachScannedItem() throws Exception {
        Shop.Stock first = server.shop.grant("3", "2", 0);
        Shop.Stock second = server.shop.grant("4", "1", 0);
        venueTab("2");
        tap(R.id.saoma);
        assertEquals("请授权Wodel使用相机！", ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.saoma);
        Activity scanner = launch(started(home));
        ZXingView camera = (ZXingView) scanner.findViewById(R.id.zxingview);
        camera.onFrameDecoded(first.id);
        waitFor(() -> first.status == 1);
        waitFor(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        camera.onFrameDecoded(second.id);
        waitFor(() -> second.status == 1);
    }

    /** J13: a scanner opened before the camera was granted starts scanning once it is. */
    @Test
    public void theScannerStartsWhenTheCameraIsGrantedFromItsOwnRequest() throws Exception {
        Shop.Stock item = server.shop.grant("3", "2", 0);
        loginAs("2");
        Activity scanner = Robolectric.setupActivity(ScanQRCodeActivity_.class);
        assertEquals("请授权Wodel使用相机！", ShadowToast.getTextOfLatestToast());
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onFrameDecoded(item.id);
        waitFor(() -> item.status == 1);
    }
}
