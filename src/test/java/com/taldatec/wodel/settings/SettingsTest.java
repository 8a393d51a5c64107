/*
 * Tests the settings screen, reached as Ann from the My tab, plus the invite row on the My tab
 * itself. Logging out must clear App.user and the stored user JSON and send a restarted splash
 * screen to login. Each legal row opens WebActivity_ with its own title. Clearing the cache
 * reports its size and empties it. The invite uses the static UMShareAPI.weixinInstalled flag and
 * ShareAction.lastShared, and the @After method resets the flag for the next test.
 */
package com.taldatec.wodel.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.LoadingActivity;
import com.taldatec.wodel.activity.LoadingActivity_;
import com.taldatec.wodel.activity.LoginActivity_;
import com.taldatec.wodel.activity.WebActivity_;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.fragment.my.SettingActivity_;
import com.taldatec.wodel.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 log out, J33 invite through WeChat, J34 legal pages and the image cache. */
public class SettingsTest extends AppTestBase {

    @After
    public void weixinBack() {
        // The invite test sets this static flag to false; static state outlives the test, so it is
        // set back after each one.
        UMShareAPI.weixinInstalled = true;
    }

    private Activity settings() throws Exception {
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.set_image).performClick();
        Intent intent = started(home);
        // Checks the set_image button targets SettingActivity_ before that screen is launched.
        assertEquals(SettingActivity_.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @Test
    public void logOutOpensLoginAlsoAfterARestart() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tuichu_layout).performClick();
        // The login intent is read from the application's started activities, not from the
        // settings activity.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertNull(App.user);
        // The stored user JSON is cleared as well as App.user, so a restart cannot log back in
        // from storage.
        assertEquals("", SPUtils.get(settings, "userJson", ""));

        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity_.class);
        // A new splash screen; idling the main looper for 3 seconds runs its delayed tasks, after
        // which it must start login.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity_.class.getName(), nextStarted(splash));
    }

    @Test
    public void legalPagesOpenWithTheirTitles() throws Exception {
        Activity settings = settings();
        // Rows and titles are paired by index: each row must open WebActivity_ with the title at
        // the same index.
        int[] rows = {R.id.yonghu_layout, R.id.yinsi_layout, R.id.guanyu_layout};
        String[] titles = {"用户协议", "隐私条款", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent page = started(settings);
            assertEquals(WebActivity_.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], ((TextView) launch(page).findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        File picture = new File(cache, "picture.0");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 3 * 1024 * 1024 = 3145728 bytes, which the screen shows as "3." and two digits then
            // "MB".
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = settings();
        TextView size = settings.findViewById(R.id.huancun_text);
        assertTrue(size.getText().toString().matches("3\\.\\d\\dMB"));
        String shown = size.getText().toString();
        settings.findViewById(R.id.huancun_layout).performClick();
        assertEquals("已清除" + shown + "缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0Byte", size.getText().toString());
        // The label reads "0.0Byte" at once, but the file is only waited for, since its deletion
        // may finish later.
        waitFor(() -> !picture.exists());
    }

    @Test
    public void inviteSharesToWeChatOrAsksToInstallIt() {
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.share_layout).performClick();
        // The first tap shares with this title while WeChat counts as installed.
        assertEquals("我在Wodel健身，跟我一起来吧！", ShareAction.lastShared.getTitle());

        // With the flag off, the same row gives the install toast instead of sharing.
        UMShareAPI.weixinInstalled = false;
        home.findViewById(R.id.share_layout).performClick();
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
    }
}
