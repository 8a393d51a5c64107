/*
 * Robolectric tests of the goods screen reached from the My tab, as user 3, who is logged in
 * before each test. A purchase goes through the row's 购买 button and PayDialog, after which
 * TipDialog either switches to the stock tab or opens TakeGoodsDialog. A claim's QR image is
 * decoded with ZXing and compared with the stock id. Staff scans and gifts are made as other users
 * through MoneyTestBase.call, so the stub server's balances, stocks and gift records change as
 * they would from other phones.
 */
package com.taldatec.wodel.money;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.LoginActivity_;
import com.taldatec.wodel.fragment.my.ComeInGiftFragment;
import com.taldatec.wodel.fragment.my.ComeOutGiftFragment;
import com.taldatec.wodel.fragment.my.RechargeActivity_;
import com.taldatec.wodel.fragment.my.StockFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 buy from the shop, J31 claim a stock item by QR code, J32 gifts received and sent. */
public class ShopTest extends MoneyTestBase {

    @Before
    public void ann() {
        loginAs("3");
    }

    /** 我的 → gift_layout. */
    private FragmentActivity goods() throws Exception {
        // Opens home on the My tab, taps gift_layout and launches the activity that tap started.
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.gift_layout).performClick();
        FragmentActivity goods = (FragmentActivity) launch(started(home));
        settle();
        return goods;
    }

    /**
     * Returns the view of the first fragment of the given type that the manager holds, or null if
     * none matches.
     */
    private static View page(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Buys the product from the 商店自购 tab and confirms the price. */
    private void buy(FragmentActivity goods, String name, String price) {
        // The name's TextView sits two levels below its row, so two getParent calls reach the row
        // holding that product's 购买 button.
        View row = (View) find(goods.getWindow().getDecorView(), name).getParent().getParent();
        find(row, "购买").performClick();
        View pay = dialog(goods, "PayDialog");
        assertTrue(texts(pay).contains("即将从零钱包扣取" + price + "元"));
        pay.findViewById(R.id.right_button).performClick();
    }

    private static String qrText(View dialog) throws Exception {
        // Copies the QR bitmap's ARGB pixels into ZXing's luminance source and decodes them;
        // decode throws if no code is found, which fails the test.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void buyingTakesThePriceFromTheWalletAndPutsTheItemInStock() throws Exception {
        // A balance of 20 less the price of 12 leaves the 8 asserted at the end.
        server.accounts.find("3").balance = 20;
        FragmentActivity goods = goods();
        buy(goods, "能量棒", "12");
        // kucun_button in the after-purchase tip switches the pager to the stock page, index 1.
        dialog(goods, "TipDialog").findViewById(R.id.kucun_button).performClick();
        View stock = page(goods, StockFragment.class);
        waitFor(() -> texts(stock).contains("能量棒\n巧克力味"));
        assertEquals(1, ((ViewPager) goods.findViewById(R.id.pager_relation)).getCurrentItem());
        assertTrue(texts(stock).contains("来源：自购\n领取"));
        assertEquals(8, server.accounts.find("3").balance, 0);
    }

    @Test
    public void withTooLittleMoneyTheShopOffersATopUpAndStockStaysEmpty() throws Exception {
        // A balance of 20 is below the price of 35, so the pay dialog shows the low-balance notice
        // instead of charging.
        server.accounts.find("3").balance = 20;
        FragmentActivity goods = goods();
        View empty = page(goods, StockFragment.class).findViewById(R.id.not_date_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());

        buy(goods, "运动毛巾", "35");
        waitFor(() -> find(goods.getSupportFragmentManager().findFragmentByTag("PayDialog").getView(), "余额不足，请充值！") != null);
        find(goods.getSupportFragmentManager().findFragmentByTag("PayDialog").getView(), "充值").performClick();
        assertEquals(RechargeActivity_.class.getName(), nextStarted(goods));
        assertEquals(20, server.accounts.find("3").balance, 0);
        // Nothing was charged or stocked, and the stock page's empty view stays visible.
        assertTrue(server.shop.stocks.isEmpty());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aPurchaseRefusedForAnExpiredSessionOpensLoginAndNoReceipt() throws Exception {
        server.accounts.find("3").balance = 20;
        FragmentActivity goods = goods();
        // The server now refuses user 3's token, so the purchase fails and the app starts login
        // from its Application.
        server.accounts.find("3").token = "expired";
        buy(goods, "能量棒", "12");
        assertEquals(LoginActivity_.class.getName(), nextStarted(goods.getApplication()));
        settle();
        assertNull(goods.getSupportFragmentManager().findFragmentByTag("TipDialog"));
        assertEquals(20, server.accounts.find("3").balance, 0);
    }

    @Test
    public void aClaimShowsTheItemsQrCodeUntilStaffHaveScannedIt() throws Exception {
        Shop.Stock prize = server.shop.grant("3", "2", 2);
        FragmentActivity goods = goods();
        View stock = page(goods, StockFragment.class);
        find(stock, "领取").performClick();
        View claim = dialog(goods, "TakeGoodsDialog");
        // The claim's QR code encodes exactly the stock item's id.
        assertEquals(prize.id, qrText(claim));
        assertTrue(texts(claim).contains("能量棒"));

        // User 2 scans the item as staff through the HTTP API.
        assertEquals(200, call("2", "PUT", "/product/take/" + prize.id).get("code").getAsInt());
        // Advances the main looper's clock five seconds so the app's delayed tasks run and can
        // notice the scan.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> "已扫码成功，请尽快领取！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> find(stock, "已领取") != null);
        // The row's button now reads 已领取 and is disabled, and the claim dialog has closed.
        assertFalse(find(stock, "已领取").isEnabled());
        assertNull(goods.getSupportFragmentManager().findFragmentByTag("TakeGoodsDialog"));

        // A second scan of the same item is refused with a message.
        assertEquals("已经领取过了", call("2", "PUT", "/product/take/" + prize.id).get("msg").getAsString());
    }

    @Test
    public void claimingRightAfterBuyingShowsTheNewItemsQrCode() throws Exception {
        server.accounts.find("3").balance = 20;
        FragmentActivity goods = goods();
        buy(goods, "矿泉水", "2");
        // lingqu_button in the tip opens the claim straight away. The new item is the only stock,
        // so its id is at index 0.
        dialog(goods, "TipDialog").findViewById(R.id.lingqu_button).performClick();
        View claim = dialog(goods, "TakeGoodsDialog");
        assertEquals(server.shop.stocks.get(0).id, qrText(claim));
        assertTrue(texts(claim).contains("矿泉水"));
    }

    @Test
    public void giftHistoryShowsWhatFriendsGaveAndWhatIGave() throws Exception {
        // User 4 tops up, buys and gives an item to user 3, then user 3 does the same towards user
        // 4, so there is one gift in each direction.
        topUp50("4");
        call("4", "POST", "/product/3/purchase");
        call("4", "POST", "/product/give/3/to/3");
        topUp50("3");
        call("3", "POST", "/product/1/purchase");
        call("3", "POST", "/product/give/1/to/4");
        FragmentActivity goods = goods();
        goods.findViewById(R.id.gift_text).performClick();
        FragmentActivity gifts = (FragmentActivity) launch(started(goods));
        // Received and sent gifts show on two fragments of the activity that gift_text starts.
        waitFor(() -> texts(page(gifts, ComeInGiftFragment.class)).contains("Bob\n送给您 运动毛巾"));
        waitFor(() -> texts(page(gifts, ComeOutGiftFragment.class)).contains("Bob\n收到您赠送的 矿泉水"));
    }
}
