/*
 * Binds the interaction layout in a BaseFragment and leaves the retry callback doing nothing.
 */
package com.taldatec.wodel.fragment.interaction;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_interaction)
public class InteractionFragment extends BaseFragment {


    @Override
    public void onRetryClickedListener() {

    }
}
