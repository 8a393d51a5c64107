/*
 * Checks the three discovery boards (burning minutes, cheers, spending) against stub data set
 * before each test: each list begins with the logged-in user's own row, then the board in rank
 * order, and a user with no place gets an unranked head row. Boards are reached through Home's 发现
 * tab and switched by their title tabs.
 */
package com.taldatec.wodel.discovery;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.base.BaseListFragment;
import com.taldatec.wodel.fragment.discovery.BurningFragment;
import com.taldatec.wodel.fragment.discovery.PopularityFragment;
import com.taldatec.wodel.fragment.discovery.VulgarTycoonFragment;

import org.junit.Before;
import org.junit.Test;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;

/** J17: the three boards, in order, headed by the user's own place. */
public class BillboardTest extends DiscoveryBase {

    @Before
    public void minutesAndSpending() {
        // Clears every spending record and all burning minutes so only the values below rank the
        // users.
        server.wallet.records.clear();
        for (Accounts.User u : server.accounts.users.values()) {
            u.burningMinutes = 0;
        }
        server.accounts.find("3").burningMinutes = 30;
        server.accounts.find("4").burningMinutes = 90;
        // Ann (user "3") spends 35 and Bob (user "4") 20, so Ann leads the spending board while
        // Bob leads on minutes with 90 against 30.
        spend("3", 35);
        spend("4", 20);
    }

    @Test
    public void theBoardsListUsersInOrderUnderTheUsersOwnRow() {
        loginAs("3");
        HomeActivity home = board();
        // Row one is Ann's own place, NO.2 with 30 minutes, then the board: Bob first with 90, Ann
        // second.
        assertEquals("NO.2 Ann 30 分钟\nNO.1 Bob 90 分钟\nNO.2 Ann 30 分钟\n", rows(list(home, BurningFragment.class, 3)));
        home.findViewById(R.id.tab_layout_2).performClick();
        // On cheers Ann is first with 3 against Bob's 2, so her own row and her board row both
        // read NO.1.
        assertEquals("NO.1 Ann 3 加油\nNO.1 Ann 3 加油\nNO.2 Bob 2 加油\n", rows(list(home, PopularityFragment.class, 3)));
        home.findViewById(R.id.tab_layout_3).performClick();
        assertEquals("NO.1 Ann 35.0 元\nNO.1 Ann 35.0 元\nNO.2 Bob 20.0 元\n", rows(list(home, VulgarTycoonFragment.class, 3)));
    }

    @Test
    public void aUserWithNoPlaceIsNotRanked() {
        loginAs("2");
        HomeActivity home = board();
        // User "2" has no place, so the head row says 未上榜 with a zero value on each board.
        assertEquals("未上榜 场馆员工 0 分钟", rows(list(home, BurningFragment.class, 3)).split("\n")[0]);
        home.findViewById(R.id.tab_layout_2).performClick();
        assertEquals("未上榜 场馆员工 0 加油", rows(list(home, PopularityFragment.class, 3)).split("\n")[0]);
        home.findViewById(R.id.tab_layout_3).performClick();
        assertEquals("未上榜 场馆员工 0 元", rows(list(home, VulgarTycoonFragment.class, 3)).split("\n")[0]);
    }

    private HomeActivity board() {
        HomeActivity home = discovery();
        ((TabLayout) home.findViewById(R.id.tab_title)).getTabAt(2).select();
        settle();
        return home;
    }

    private ListView list(HomeActivity home, Class<? extends BaseListFragment> board, int rows) {
        settle();
        ListView list = page(home, board).mListView;
        // Lists fill asynchronously; three rows means the user's own row plus the two ranked
        // users.
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private void spend(String userId, double fee) {
        Accounts.User u = server.accounts.find(userId);
        // The fee is added to the balance first, so the spend leaves the balance where it was
        // while recording the amount; type 2 is passed to the wallet as is.
        u.balance += fee;
        server.wallet.spend(u, fee, 2);
    }
}
