/*
 * Base activity for screens built around a pull-to-refresh ListView. onCreate registers the
 * activity with App and the default EventBus and then calls initData before any layout exists; the
 * subclass's setContentView call then triggers initView, which finds the views and wires the
 * refresh frame, and afterwards getData. Pulling down or up waits 1500 ms and then calls the
 * abstract onRefresh or onLoadMore, and a tap on the error view calls onRetryClickedListener.
 * onDestroy undoes both registrations.
 */
package com.taldatec.wodel.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ListView的Activity基类
 */
public abstract class BaseListActivity extends AppCompatActivity {

    /**
     * Pull-to-refresh container; initView uses it without a null check, so every layout passed to
     * setContentView needs rotate_header_list_view_frame.
     */
    public PtrClassicFrameLayout mLotateHeaderListViewFrame;
    public ListView mListView;
    protected Activity mActivity;
    protected Toolbar mToolbar;
    protected View shadeView;
    TextView toolbar_title;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        // No isRegistered check is needed because onCreate runs once per instance; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mActivity = this;
        setTitle(null);
        // Runs before setContentView, so the views found in initView are still null here.
        initData(savedInstanceState);
    }
    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before initView looks up its views, and getData comes last
        // so it can rely on them.
        super.setContentView(layoutResID);
        initView();
        getData();
    }

    protected void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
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
        loadingView=findViewById(R.id.loading_view_loading);
        loadingErroView=findViewById(R.id.loading_view_erro);
        shadeView = findViewById(R.id.listview_view_shade);
        mLotateHeaderListViewFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mListView = (ListView) findViewById(R.id.list_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if(loadingErroView!=null){
            loadingErroView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClickedListener();
                }
            });

        }
        // PtrDefaultHandler2 serves both directions: onRefreshBegin for a pull from the top and
        // onLoadMoreBegin for a pull from the bottom.
        mLotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // postDelayed runs the Runnable on the UI thread after 1500 ms; refreshComplete
                // follows as soon as onLoadMore returns, so work that onLoadMore starts
                // asynchronously may still be running when the indicator closes.
                mLotateHeaderListViewFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoadMore();
                        frame.refreshComplete();
                    }
                }, 1500);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mLotateHeaderListViewFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                        frame.refreshComplete();
                    }
                }, 1500);
            }
        });
        // With a null parent, inflate ignores the attach flag and returns the header's own root,
        // unattached and ready for setHeaderView.
        ViewGroup headView = (ViewGroup) getLayoutInflater().inflate(R.layout.list_header_view, null, true);
        final ImageView image = (ImageView) headView.findViewById(R.id.image);

        // Glide loads the drawable as an animated GIF into the header image;
        // DiskCacheStrategy.SOURCE caches the undecoded source data.
        Glide.with(mActivity).load(R.drawable.xialadonghua).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        mLotateHeaderListViewFrame.setHeaderView(headView);
    }
    public void setActivityTitle(String str){
        if(toolbar_title!=null){
            toolbar_title.setText(str);
        }
    }

    protected View loadingView;
    protected View loadingErroView;
    private View contentView;


    public abstract void onRetryClickedListener();
    public abstract void onRefresh();
    public abstract void onLoadMore();
    public void hideLoadingErroView(){
        if(loadingErroView!=null) {
            loadingErroView.setVisibility(View.GONE);
        }
    }
    /**
     * 获取数据，在setContentView方法中调用
     */
    public void getData() {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button, enabled in initView, closes the screen; the item is still
            // passed on to super.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        showLoadingView();
    }



    public void showProgressDialog(boolean isFinishActivity) {
        showLoadingView();
    }



    /**
     * 显示进度条
     */
    public void showProgressDialog(int contentId) {
        showLoadingView();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog(int contentId, boolean isFinishActivity) {
        showLoadingView();
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog(String content, boolean isFinishActivity) {
        showLoadingView();
    }

    /**
     * Unlike the fragment bases, these helpers don't null-check loadingView or loadingErroView, so
     * they need a layout that has both loading_view ids.
     */
    public void showLoadingView(){
        loadingView.setVisibility(View.VISIBLE);
        loadingErroView.setVisibility(View.GONE);
        if(contentView!=null){
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves loadingView as it is; call hideLoadingView as well to remove the spinner.
     */
    public void showLoadingErroView(){
        loadingErroView.setVisibility(View.VISIBLE);
        if(contentView!=null){
            contentView.setVisibility(View.GONE);
        }
    }

    public void showLoadingSuccessView(){
        loadingErroView.setVisibility(View.GONE);
        if(contentView!=null){
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView(){
        loadingView.setVisibility(View.GONE);
    }


    public void hideKeyboard(){
        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The keyboard is requested for etComment only when some view already has focus with a window
     * token; otherwise nothing happens.
     */
    public void showKeyboard(EditText etComment){
        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null) {
            imm.showSoftInput(etComment,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pairs with App.getInstance().addActivity in onCreate.
        App.mList.remove(this);
        super.onDestroy();
    }
    /**
     * Catch-all EventBus subscriber method taking Object, so it matches any posted event;
     * subclasses override it to react.
     */
    public void onEvent(Object event){};
}
