/*
 * Robolectric tests of the wallet screen, its records and the recharge screen, as user 3. The
 * static WXPay.paid flag decides whether a WeChat payment succeeds; tests set it and it is reset
 * after each one. Balances are arranged through MoneyTestBase's calls to the stub server and
 * checked both on screen and in the server's accounts and wallet records.
 */
package com.taldatec.wodel.money;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.WebActivity_;
import com.tsy.sdk.pay.weixin.WXPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J28 wallet and spending records, J29 top-up through WeChat Pay. */
public class WalletTest extends MoneyTestBase {

    @Before
    public void ann() {
        loginAs("3");
    }

    @After
    public void unpaid() {
        // The flag is static, so leaving it true would let the next test's payment succeed.
        WXPay.paid = false;
    }

    /** 我的 → money_layout. */
    private FragmentActivity wallet() throws Exception {
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.money_layout).performClick();
        FragmentActivity wallet = (FragmentActivity) launch(started(home));
        settle();
        return wallet;
    }

    /** 我的 → money_layout → 充值. */
    private FragmentActivity recharge() throws Exception {
        FragmentActivity wallet = wallet();
        wallet.findViewById(R.id.chongzhi_button).performClick();
        FragmentActivity recharge = (FragmentActivity) launch(started(wallet));
        settle();
        return recharge;
    }

    private void topUp(FragmentActivity recharge, String amount) {
        ((EditText) recharge.findViewById(R.id.money_edit)).setText(amount);
        recharge.findViewById(R.id.chongzhi_layout).performClick();
    }

    @Test
    public void walletShowsTheBalanceAndTheRecordsNewestFirst() throws Exception {
        // A top-up of 50 followed by spending of 12 and 2 leaves the 36.0 awaited below.
        topUp50("3");
        call("3", "POST", "/product/2/purchase");
        call("3", "POST", "/product/give/2/to/4");
        call("3", "POST", "/product/1/purchase");
        FragmentActivity wallet = wallet();
        waitFor(() -> texts(wallet).contains("¥ 36.0"));

        // Withdrawal only shows a dialog saying it is not open yet.
        wallet.findViewById(R.id.tixian_button).performClick();
        assertTrue(texts(dialog(wallet, "TipTiXianDialog")).contains("提现功能暂未开放"));

        wallet.findViewById(R.id.jilu_text).performClick();
        FragmentActivity records = (FragmentActivity) launch(started(wallet));
        waitFor(() -> texts(records).contains("充值50.0元成功"));
        String rows = texts(records);
        // Records run newest first: the last purchase of 2.0, then the gift of 12.0, then the
        // top-up of 50.0.
        assertTrue(rows, rows.indexOf("消费商品2.0元\n-2.0元") < rows.indexOf("赠送商品12.0元\n-12.0元"));
        assertTrue(rows, rows.indexOf("赠送商品12.0元") < rows.indexOf("充值50.0元成功\n+50.0元"));
    }

    @Test
    public void aTopUpGoesToWeChatPayAndOnlyAPaidOneSucceeds() throws Exception {
        FragmentActivity recharge = recharge();
        waitFor(() -> texts(recharge).contains("¥ 0.0"));
        // The user agreement row opens WebActivity_.
        recharge.findViewById(R.id.yonghuxieyi_layout).performClick();
        assertEquals(WebActivity_.class.getName(), nextStarted(recharge));

        // With paid false, the payment step shows the not-installed toast. The screen stays open,
        // and neither the balance nor the records change.
        topUp(recharge, "10");
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals(0, server.accounts.find("3").balance, 0);
        assertTrue(server.wallet.recordsOf("3").isEmpty());

        // With paid true, the same top-up reports success and closes the screen.
        WXPay.paid = true;
        topUp(recharge, "10");
        waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefusedBeforeOrdering() throws Exception {
        WXPay.paid = true;
        FragmentActivity recharge = recharge();
        // Both toasts are read without waiting, so the empty and below-10 checks happen before any
        // order is made, and the screen stays open.
        topUp(recharge, "");
        assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
        topUp(recharge, "9");
        assertEquals("充值金额需大于等于10元！", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void anAmountPastTheIntegerRangeIsOrdered() throws Exception {
        FragmentActivity recharge = recharge();
        // 10000000000 is past Integer.MAX_VALUE (2147483647), yet it still reaches the WeChat step
        // rather than being refused.
        topUp(recharge, "10000000000");
        waitFor(() -> "未安装微信或微信版本过低".equals(ShadowToast.getTextOfLatestToast()));
    }
}
