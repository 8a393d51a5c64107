/*
 * Application class that holds process-wide state: the app instance, a list of open activities,
 * the logged-in user, the cached version name and an OSS client. onCreate stores the instance
 * first, then sets up sharing and the chat client. Only in the process whose name equals the
 * package name does it also load the saved user, build the OSS client and start the chat UI
 * helpers. setUser stores the user in shared preferences as JSON and initUser reads it back on the
 * next start, while goToLogin closes the activities listed by addActivity and opens the login
 * screen.
 */
package com.taldatec.wodel.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.taldatec.wodel.activity.LoginActivity_;
import com.taldatec.wodel.entry.contentinfo.CityProvinceContentInfo;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.contentinfo.RankListMeContentInfo;
import com.taldatec.wodel.utils.DemoHelper;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.StringUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class App extends Application {

    public static final boolean IS_EDIT = false;
    public static final boolean isTest = false;
    /**
     * Set by init at the start of onCreate; getAppContext and getInstance return null before that
     * point.
     */
    private static App instance;
    public static List<Activity> mList = new LinkedList<>();
    public static final int PAGE_SIZE = 10;
    private static String version;
    /**
     * 是否为发送动态状态
     */
    public static boolean IS_SEND_BLOG = false;

    public OSSClient oss;
    private EaseUI easeUI;

    @Override
    public void onCreate() {
        // init has to run before initUser, because initUser and setUser pass the static instance
        // to SPUtils.
        super.onCreate();
        //程序唯一入口
        init();

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMShareAPI.get(this);
        //初始化聊天
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        // The chat client is set up in every process of the app, unlike the steps inside the
        // main-process check below.
        EMClient.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(true);
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // getAppName returns null when the pid is not in the running list, so that case takes the
        // else branch just like a service process.
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())){
            //仅在主进程中初始化
            initUser();
            initoss();
            initEsayUi();
            DemoHelper.getInstance().init(this);
        }else {
            Log.e("RoundedImageView", "enter the service process!");
        }
    }

    public CityProvinceContentInfo cityProvinceContentInfo;
    private void initEsayUi() {
        easeUI = EaseUI.getInstance();
        easeUI.init(this, null);
    }

    /**
     * 根据进程 id 获取进程名
     */
    private String getAppName(int pID) {
        // Walks the running app processes and returns the name of the first entry whose pid
        // matches, or null when none does.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * activity 入栈
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // goToLogin finishes every activity held in this list; each leaves it when destroyed.
        mList.add(activity);
    }

    /**
     * 退出进行登录
     */
    public void goToLogin() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the login screen opens even if finishing an activity throws. The
            // new-task flag is needed because the start comes from the application context, not
            // from an activity.
            LoginActivity_.intent(this)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start();
        }
    }

    //LowMemory

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets anything onCreate touches load classes from the
        // secondary dex files.
        MultiDex.install(this);
    }

    public static LoginContentInfo user;

    private void initUser() {
        // Reads the JSON written by setUser, and the empty default leaves user null. If parsing
        // throws, the stored entry is removed so the next start does not fail on it again.
        String userJson = (String) SPUtils.get(instance, "userJson", "");
        if (!StringUtil.isEmpty(userJson)) {//从本地读取存储
            try {
                user = new Gson().fromJson(userJson, LoginContentInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                SPUtils.remove(instance, "userJson");
            }
        }
    }

    //存储用户请先调用
    public static void setUser(LoginContentInfo user) {
        // A null argument is ignored, so both the field and the stored JSON stay as they were.
        if (user != null) {
            App.user = user;
            if (user != null) {//本地存档
                SPUtils.put(instance, "userJson", new Gson().toJson(user));
            }
        }
    }

    private void init() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 获取应用版本
     *
     * @return
     */
    public static String getVersion() {
        // The version name is read once and cached in the static field. On NameNotFoundException
        // nothing is cached and an empty string is returned, so the next call tries again.
        if (version == null) {
            PackageManager packageManager = getAppContext().getPackageManager();
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(getAppContext().getPackageName(), 0);
                version = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return version;
    }

    public OSSClient getOss() {
        // onCreate builds oss only in the main process, so in any other process the first call
        // here builds it.
        if (oss == null) {
            return initoss();
        } else {
            return oss;
        }
    }


    public OSSClient initoss() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        // Each call builds a new client and replaces the field. The timeouts are in milliseconds,
        // so 20 * 1000 gives 20 seconds.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(20 * 1000); // 连接超时
        conf.setSocketTimeout(20 * 1000); // socket超时
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        // The system property wodel.oss points the client at another endpoint.
        oss = new OSSClient(getApplicationContext(), System.getProperty("wodel.oss", "https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
        return oss;
    }

    /**
     * Shared between screens through the getter and setter on the application instance; it stays
     * null until setRankListMeContentInfo is called.
     */
    RankListMeContentInfo rankListMeContentInfo;

    public RankListMeContentInfo getRankListMeContentInfo() {
        return rankListMeContentInfo;
    }

    public void setRankListMeContentInfo(RankListMeContentInfo rankListMeContentInfo) {
        this.rankListMeContentInfo = rankListMeContentInfo;
    }

    public CityProvinceContentInfo getCityProvinceContentInfo() {
        return cityProvinceContentInfo;
    }

    public void setCityProvinceContentInfo(CityProvinceContentInfo cityProvinceContentInfo) {
        this.cityProvinceContentInfo = cityProvinceContentInfo;
    }
}
