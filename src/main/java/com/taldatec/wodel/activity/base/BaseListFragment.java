/*
 * Fragment counterpart of the list activity base: it joins the default EventBus when its activity
 * is created and leaves it in onDestroy. Subclasses pass their inflated root view to
 * createLoadingView, which finds the status views, the list and the pull-to-refresh frame, and
 * wires pulls to onRefresh and onLoadMore after a 1500 ms delay. contentView is left for
 * subclasses to assign, and the visibility helpers skip any view that is null.
 */
package com.taldatec.wodel.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taldatec.wodel.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * ListView的Fragment基类
 */
public abstract class BaseListFragment extends Fragment {

    public PtrClassicFrameLayout mLotateHeaderListViewFrame;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Guards against a second registration, which EventBus rejects, if onActivityCreated runs
        // again for the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call after the root view is inflated and while the fragment is attached: getActivity()
     * supplies the inflater and the Glide context, and the layout must contain
     * rotate_header_list_view_frame since the frame is used without a null check.
     */
    protected void createLoadingView(View rootView){
        loadingView=rootView.findViewById(R.id.loading_view_loading);
        loadingErroView=rootView.findViewById(R.id.loading_view_erro);
        mLotateHeaderListViewFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_list_view_frame);
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        if(loadingErroView!=null){
            loadingErroView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClickedListener();
                }
            });

        }
        // Each pull waits 1500 ms on the UI thread, runs the subclass callback, then closes the
        // indicator with refreshComplete as soon as the callback returns.
        mLotateHeaderListViewFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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
        // A null parent leaves the header detached so setHeaderView can take it.
        ViewGroup headView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.list_header_view, null, true);
        final ImageView image = (ImageView) headView.findViewById(R.id.image);

        Glide.with(getActivity()).load(R.drawable.xialadonghua).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        mLotateHeaderListViewFrame.setHeaderView(headView);
    }


    protected View loadingView;
    protected View loadingErroView;
    protected View contentView;
    /**
     * Found in createLoadingView and null before that call.
     */
    public ListView mListView;

    public abstract void onRetryClickedListener();
    public abstract void onRefresh();
    public abstract void onLoadMore();

    public void showLoadingView(){
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
        }
        if(loadingErroView!=null){
            loadingErroView.setVisibility(View.GONE);
        }
        // Because this delegates with true, contentView ends up visible alongside loadingView.
        showLoadingView(true);
    }

    public void showLoadingView(boolean isShowContentView){
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
        }
        if(loadingErroView!=null){
            loadingErroView.setVisibility(View.GONE);
        }
        if(contentView!=null){
            if(isShowContentView) {
                contentView.setVisibility(View.VISIBLE);
            }else{
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the error view; tapping it calls onRetryClickedListener.
     */
    public void showLoadingErroView(){
        if(loadingErroView!=null){
            loadingErroView.setVisibility(View.VISIBLE);
        }
        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        if(contentView!=null){
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves loadingView untouched; call hideLoadingView as well.
     */
    public void showLoadingSuccessView(){
        if(loadingErroView!=null){
            loadingErroView.setVisibility(View.GONE);
        }
        if(contentView!=null){
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView(){
        if(loadingView!=null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void hideLoadingErroView(){
        if(loadingErroView!=null) {
            loadingErroView.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard(){
        // getActivity() must be non-null, and the keyboard is hidden only if a focused view with a
        // window token exists.
        InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Catch-all subscriber taking Object, so it matches any posted event; override it to handle
     * events.
     */
    public void onEvent(Object event){};

}
