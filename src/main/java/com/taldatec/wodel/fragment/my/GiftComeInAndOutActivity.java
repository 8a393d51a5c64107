/*
 * Hosts two tabs, received gifts and sent gifts, each a fragment in a ViewPager whose pages
 * TabLayout turns into tabs.
 */
package com.taldatec.wodel.fragment.my;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_come_in_and_out)
public class GiftComeInAndOutActivity extends BaseActivity {

    @ViewById(R.id.tab_title)
    TabLayout tabTitle;
    @ViewById(R.id.pager_relation)
    ViewPager pagerRelation;

    List<Fragment> fragmentList ;
    @AfterViews
    void init() {
        setActivityTitle("礼物往来");
        // With only two pages, a limit of 2 keeps both fragments' views alive, so switching tabs
        // does not tear down and rebuild either page.
        pagerRelation.setOffscreenPageLimit(2);
        fragmentList =new ArrayList<Fragment>();
        List<String> titles = new ArrayList<>();
        fragmentList.add(ComeInGiftFragment_.builder().build());
        fragmentList.add(ComeOutGiftFragment_.builder().build());
        // Titles are added in the same order as the fragments they label.
        titles.add("收到的礼物");
        titles.add("送出的礼物");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        pagerRelation.setAdapter(adapter);
        // Called after setAdapter so TabLayout can build its tabs from the adapter's pages.
        tabTitle.setupWithViewPager(pagerRelation);
    }
}
