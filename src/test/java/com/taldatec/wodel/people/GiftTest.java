/*
 * Drives the gift dialog on Bob's homepage while logged in as Ann (user 3) and checks the server
 * stub's stock and Ann's balance afterwards. The @Before method sets the wallet to 20 and logs in
 * before every test. giftDialog opens the page for user "4", waits for the dialog found by tag
 * "DaShangDialog", and keeps the page in bob. tap uses find, a depth-first search for a shown
 * TextView with exactly the given text, then climbs to the nearest clickable ancestor. That way a
 * product cell is chosen by its label.
 */
package com.taldatec.wodel.people;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.fragment.my.RechargeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: a gift from another user's page, from stock or bought with the wallet. */
public class GiftTest extends AppTestBase {
    private Accounts.User ann;
    /**
     * Set by giftDialog; tests read its fragment manager and the activities it starts.
     */
    private AppCompatActivity bob;

    @Before
    public void annHasTwentyYuan() {
        ann = server.accounts.find("3");
        // Set on the stub before logging in; the tests count the 12 and 35 yuan prices against
        // this 20.
        ann.balance = 20;
        loginAs("3");
    }

    /** Ann on Bob's page taps 打赏 (once the page and the wallet are in) and waits for the products. */
    private View giftDialog() throws Exception {
        bob = (AppCompatActivity) launch(PersonalHomepageActivity_.intent(home(R.id.tab_my)).userId("4").get());
        waitFor(() -> texts(bob).contains("Bob"));
        FragmentManager fm = bob.getSupportFragmentManager();
        // The click is inside the condition, so it is repeated until the dialog fragment exists.
        // executePendingTransactions makes a show committed by this click visible to
        // findFragmentByTag in the same check.
        waitFor(() -> {
            bob.findViewById(R.id.dashang).performClick();
            fm.executePendingTransactions();
            return fm.findFragmentByTag("DaShangDialog") != null;
        });
        // The dialog window's decor view is the root that find, tap and texts search.
        View dialog = ((DialogFragment) fm.findFragmentByTag("DaShangDialog")).getDialog().getWindow().getDecorView();
        waitFor(() -> texts(dialog).contains("能量棒"));
        return dialog;
    }

    /** Taps the grid cell that shows the text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        // If the text is not shown, find returns null and this line throws, failing the test.
        // Otherwise it climbs from the TextView to the first ancestor that has a listener, such as
        // a grid cell.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Pre-order search in child order; the first match wins, and hidden views or views whose text
     * only contains the string are passed over. For a view that is not a ViewGroup the loop
     * condition is false at once, so it returns null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aStockItemIsGivenAtOnceAndAProductIsBoughtThenGiven() throws Exception {
        server.shop.grant("3", "1", 0);
        View dialog = giftDialog();
        // Switches to the stock tab, whose empty state later reads "暂无库存".
        dialog.findViewById(R.id.kucun_layout).performClick();
        waitFor(() -> find(dialog, "矿泉水") != null);
        tap(dialog, "矿泉水");
        dialog.findViewById(R.id.zengsong_button).performClick();
        waitFor(() -> ShadowToast.showedToast("赠送成功！"));
        assertEquals(1, server.shop.held("4", "1"));
        assertEquals(0, server.shop.held("3", "1"));
        // Lets the dialog reload after the gift before its text is read.
        settle();
        // That was the last one: the tab says so, and send asks for a choice.
        assertTrue(texts(dialog).contains("暂无库存"));
        dialog.findViewById(R.id.zengsong_button).performClick();
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Back to the product list to buy one with the wallet.
        dialog.findViewById(R.id.liwu_layout).performClick();
        tap(dialog, "能量棒");
        dialog.findViewById(R.id.zengsong_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("将从钱包中扣除12元，确定赠送？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("赠送成功！"));
        assertEquals(1, server.shop.held("4", "2"));
        // 20 - 12 = 8; the balance is a floating value, hence the 0.001 tolerance.
        assertEquals(8, ann.balance, 0.001);
        // After a purchase the homepage offers 查看库存 / 立即领取.
        assertNotNull(bob.getSupportFragmentManager().findFragmentByTag("TipDialog"));
        // The lists came back with nothing selected.
        settle();
        // No product is tapped again, so the choice toast shows the selection was cleared.
        dialog.findViewById(R.id.zengsong_button).performClick();
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftNeedsAChoiceAndMoneyEnoughForIt() throws Exception {
        View dialog = giftDialog();
        // Sending before any tap is refused with a toast, not a dialog.
        dialog.findViewById(R.id.zengsong_button).performClick();
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());

        // 35 元 with 20 in the wallet: recharge first.
        tap(dialog, "运动毛巾");
        // The towel costs 35 and the wallet holds 20, so the refusal dialog comes instead of a
        // purchase confirmation.
        dialog.findViewById(R.id.zengsong_button).performClick();
        AlertDialog refuse = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，请充值后赠送。", shadowOf(refuse).getMessage().toString());
        // Its positive button leads to RechargeActivity_, checked as the next activity bob starts.
        refuse.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RechargeActivity_.class.getName(), nextStarted(bob));

        // The wallet shrank since it was shown: the server refuses the purchase, nothing is given.
        ann.balance = 5;
        tap(dialog, "能量棒");
        dialog.findViewById(R.id.zengsong_button).performClick();
        // Confirms the 12-yuan purchase that the server is expected to refuse.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rounds give the request and its reply time to finish, because the negative checks
        // below have no event to wait for.
        settle();
        settle();
        // Nothing deducted, nothing given to Bob or kept by Ann, no tip after purchase and no
        // success toast.
        assertEquals(5, ann.balance, 0.001);
        assertEquals(0, server.shop.held("4", "2"));
        assertEquals(0, server.shop.held("3", "2"));
        assertNull(bob.getSupportFragmentManager().findFragmentByTag("TipDialog"));
        assertFalse(ShadowToast.showedToast("赠送成功！"));
    }
}
