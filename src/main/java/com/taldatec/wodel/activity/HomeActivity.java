package com.taldatec.wodel.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.utils.EaseUtils;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewsById;

import java.util.List;

/**
 * Home with the bottom tabs 场馆, 训练, 互动, 发现 and 我的. Each tab's fragment is made on its first
 * visit and then hidden and shown, so it keeps what it has loaded.
 */
@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

    /**
     * Tab index j here is tab index j in createFragment.
     */
    @ViewsById({R.id.tab_venue, R.id.tab_train, R.id.tab_interaction, R.id.tab_discovery, R.id.tab_my})
    List<TextView> tabs;

    Fragment[] fragments = new Fragment[5];
    Fragment content;

    @AfterViews
    void init() {
        // The leaderboard header and the city picker read these answers from App later on.
        HttpUtils.rankListMe(this);
        HttpUtils.cityProvince(this);
        EaseUtils.connectEase(mActivity);
        select(0);
    }

    @Click({R.id.tab_venue, R.id.tab_train, R.id.tab_interaction, R.id.tab_discovery, R.id.tab_my})
    void tab(View view) {
        select(tabs.indexOf(view));
    }

    Fragment createFragment(int position) {
        switch (position) {
            default:
                return null;
        }
    }

    void select(int position) {
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
        }
        Fragment to = fragments[position];
        if (to == null || to == content) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (content != null) {
            transaction.hide(content);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.home_content, to);
        }
        transaction.commit();
        content = to;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(Color.parseColor(i == position ? "#3ccd9e" : "#6b6b6b"));
        }
    }
}
