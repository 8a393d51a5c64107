/*
 * Base fragment that subscribes itself to the default EventBus once its activity is created,
 * unsubscribes in onDestroy, and switches a loading view, an error view and a content view between
 * states. Subclasses call createLoadingView with their root view to find the two status views,
 * assign contentView themselves, and implement onRetryClickedListener, which a tap on the error
 * view triggers. Every visibility helper skips any view that is null, so layouts without these
 * views still work.
 */
package com.taldatec.wodel.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldatec.wodel.R;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View loadingView;
    protected View loadingErroView;
    protected View contentView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onActivityCreated can run more than once for the same instance, and EventBus rejects a
        // second registration of a subscriber, so the check keeps this step repeatable.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    protected void createLoadingView(View rootView){
        loadingView=rootView.findViewById(R.id.loading_view_loading);
        loadingErroView=rootView.findViewById(R.id.loading_view_erro);
        if(loadingErroView!=null){
            loadingErroView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClickedListener();
                }
            });

        }
    }

    public abstract void onRetryClickedListener();

    public void showLoadingView(){
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
        }
        if(loadingErroView!=null){
            loadingErroView.setVisibility(View.GONE);
        }
        // The delegated call shows content too, so afterwards loadingView and contentView are both
        // visible and only the error view is hidden.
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
     * Leaves loadingView as it is; pair it with hideLoadingView to clear the spinner.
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
        // getActivity() must be non-null, so call this only while attached; the keyboard is hidden
        // only if some view has focus and a window token.
        InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null)
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Catch-all subscriber whose Object parameter matches any posted event; subclasses override
     * it.
     */
    public void onEvent(Object event){};
}
