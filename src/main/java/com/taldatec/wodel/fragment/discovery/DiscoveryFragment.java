/*
 * Hosts three child pages in a ViewPager tied to a TabLayout, and opens BlogAddActivity when the
 * add button is tapped. Pages and titles are built together in init, which runs after the views
 * are injected.
 */
package com.taldatec.wodel.fragment.discovery;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseFragment;
import com.taldatec.wodel.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_discovery)
public class DiscoveryFragment extends BaseFragment {
    @ViewById(R.id.tab_title)
    TabLayout tabTitle;
    @ViewById(R.id.pager_relation)
    ViewPager pagerRelation;
    List<Fragment> fragmentList;
    @ViewById
    ImageView task_home_tv_add_idea;
    String idString;

    @AfterViews
    void init() {
        // A limit of 2 keeps every one of the three pages alive while any of them is shown, so
        // switching tabs does not rebuild them.
        pagerRelation.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Fragments and titles are paired by index, so both lists must be filled in the same
        // order.
        fragmentList.add(DynamicFragment_.builder().build());
        fragmentList.add(FollowFragment_.builder().build());
        fragmentList.add(BillboardFragment_.builder().build());
        titles.add("动态");
        titles.add("关注");
        titles.add("榜单");
        // The pages live in this fragment's view, so they are handed to its child manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        pagerRelation.setAdapter(adapter);
        // Called after setAdapter, since the tabs are built from the pager's adapter.
        tabTitle.setupWithViewPager(pagerRelation);
    }

    @Override
    public void onRetryClickedListener() {

    }

    /**
     * With no id given, AndroidAnnotations binds this handler by method name to the view
     * task_home_tv_add_idea.
     */
    @Click
    void task_home_tv_add_idea() {
        Intent intent = new Intent(getActivity(), BlogAddActivity.class);
        getActivity().startActivity(intent);
    }
}
