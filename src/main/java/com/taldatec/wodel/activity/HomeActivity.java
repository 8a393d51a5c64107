package com.taldatec.wodel.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.RankListMeContentInfo;
import com.taldatec.wodel.event.PersonalHomepageActivityEvent;
import com.taldatec.wodel.fragment.discovery.DiscoveryFragment_;
import com.taldatec.wodel.fragment.interaction.InteractionFragment_;
import com.taldatec.wodel.fragment.my.MyFragment_;
import com.taldatec.wodel.fragment.train.TrainFragment_;
import com.taldatec.wodel.fragment.venue.VenueFragment_;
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
    /**
     * The tab tapped last; 发现 opens when /rankList/me arrives if it was tapped before.
     */
    int asked;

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
        asked = tabs.indexOf(view);
        select(asked);
    }

    Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return VenueFragment_.builder().build();
            case 1:
                return TrainFragment_.builder().build();
            case 2:
                return InteractionFragment_.builder().build();
            case 3:
                // The leaderboards read /rankList/me from App unchecked, so this tab waits for it.
                if (App.getInstance().getRankListMeContentInfo() == null) {
                    HttpUtils.rankListMe(this);
                    return null;
                }
                return DiscoveryFragment_.builder().build();
            default:
                return MyFragment_.builder().build();
        }
    }

    /**
     * The follow lists post this to open a user's homepage.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof PersonalHomepageActivityEvent) {
            PersonalHomepageActivity_.intent(this).userId(((PersonalHomepageActivityEvent) event).getId()).start();
        } else if (event instanceof RankListMeContentInfo && asked == 3) {
            select(asked);
        }
        super.onEvent(event);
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
