package com.taldatec.wodel.activity;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.utils.SPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: WeChat sign-in, server login, chat login and /config, then Home. */
public class LoginTest extends AppTestBase {
    private final Map<String, String> account = new HashMap<>(UMShareAPI.account);

    @After
    public void restoreAccount() {
        UMShareAPI.account = account;
    }

    @Test
    public void weChatLoginStoresTheUserAndOpensHome() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        login.findViewById(R.id.login_layout).performClick();
        assertEquals(HomeActivity_.class.getName(), nextStarted(login));

        Accounts.User created = null;
        for (Accounts.User u : server.accounts.users.values()) {
            if ("wx-openid-1".equals(u.openId)) {
                created = u;
            }
        }
        assertEquals(created.id, App.user.getData().getId());
        assertEquals("微信用户", created.name);
        assertEquals("1", SPUtils.get(login, "my_tip_key", ""));
    }

    @Test
    public void aLoginTheServerRefusesToastsAndStays() {
        UMShareAPI.account = new HashMap<>();
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        login.findViewById(R.id.login_layout).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(App.user);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
