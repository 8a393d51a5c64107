/*
 * Shared base for the app's activities. onCreate registers each instance with App and EventBus and
 * calls initData. The overridden setContentView(int) then runs initView and getData, so subclasses
 * fill those hooks instead of overriding onCreate. initView looks up an optional toolbar, title
 * view and loading views, which the title and loading helpers touch only when present. onDestroy
 * undoes the EventBus registration and drops the activity from App.mList; other helpers hide the
 * keyboard, show a two-button dialog and request a runtime permission.
 */
package com.taldatec.wodel.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;

import de.greenrobot.event.EventBus;

/**
 * Activity基类: BaseListActivity without the list. Every view it looks up may be missing from a
 * layout, so each use checks first.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; showAlertDialog builds its dialog on it, so dialogs need onCreate
     * to have run.
     */
    protected Activity mActivity;
    protected Toolbar mToolbar;
    TextView toolbar_title;
    protected View loadingView;
    /**
     * showLoadingView hides this view; nothing in this class makes it visible.
     */
    protected View loadingErroView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        // From here until the unregister in onDestroy, every posted event reaches onEvent,
        // including overrides in subclasses.
        EventBus.getDefault().register(this);
        mActivity = this;
        // Clears the window title; visible title text goes through setActivityTitle and the
        // toolbar_title view instead.
        setTitle(null);
        // Runs before any content view exists, so initData must not look up views.
        initData(savedInstanceState);
    }

    /**
     * Runs initView and then getData, as BaseListActivity does.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the layout-ID form of setContentView runs these hooks; setting a View directly
        // skips initView and getData. initView comes first so the loading views exist by the time
        // getData shows them.
        initView();
        getData();
    }

    /**
     * 初始化数据，在onCreate方法中调用
     */
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化控件,在setContentView方法中调用
     */
    public void initView() {
        loadingView = findViewById(R.id.loading_view_loading);
        loadingErroView = findViewById(R.id.loading_view_erro);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Home presses then arrive in onOptionsItemSelected as android.R.id.home, which
            // finishes the activity.
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * 获取数据，在setContentView方法中调用
     */
    public void getData() {

    }

    public void setActivityTitle(String str) {
        // The title view is optional, so a layout without toolbar_title ignores the call.
        if (toolbar_title != null) {
            toolbar_title.setText(str);
        }
    }

    public void showLoadingView() {
        showLoadingView(true);
    }

    /**
     * This base keeps no content view, so isShowContentView changes nothing here.
     */
    public void showLoadingView(boolean isShowContentView) {
        // Both views are optional; in a layout with neither, this call does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingErroView != null) {
            loadingErroView.setVisibility(View.GONE);
        }
    }

    /**
     * Upload callbacks call this from worker threads, so it moves itself to the UI thread.
     */
    public void hideLoadingView() {
        // When the call comes from a worker thread, it is reposted and runs again on the main
        // thread, where it passes this check. Only the loading view is hidden; the error view
        // keeps its state.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                }
            });
        } else if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and the call is skipped then.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for one permission, explaining first when the system reports an earlier denial.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermission(final String permission, String rationale, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
            // Cancel has no listener, so declining the explanation just closes the dialog and no
            // request is sent. A sent request reports back through onRequestPermissionsResult with
            // requestCode.
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText,
                                   DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        // A null listener still lets its button close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item still goes to the super call, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // After this no event reaches onEvent; the removal from App.mList follows before the super
        // call.
        EventBus.getDefault().unregister(this);
        App.mList.remove(this);
        super.onDestroy();
    }

    /**
     * Catch-all handler that EventBus needs to register this class. It receives every posted
     * event.
     */
    public void onEvent(Object event) {
    }
}
