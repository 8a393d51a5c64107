/*
 * Shows a ranking screen with three tabs, each backed by a child fragment in fragments:
 * BurningFragment, PopularityFragment and VulgarTycoonFragment, in that order. After the views are
 * bound, init highlights tab 0 and builds the fragments. It fills the month label from App's rank
 * data when present and shows the first fragment. A tab click maps its id to an index into
 * fragments, switches the child and recolours the tabs, so tab_layouts, tab_texts and fragments
 * must stay in the same order.
 */
package com.taldatec.wodel.fragment.discovery;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseFragment;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * 榜单
 */
@EFragment(R.layout.fragment_billboard)
public class BillboardFragment extends BaseFragment {
    @ViewById
    TextView month_num_text;

    @ViewsById({R.id.tab_layout_1, R.id.tab_layout_2, R.id.tab_layout_3})
    ArrayList<RelativeLayout> tab_layouts;

    @ViewsById({R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3})
    ArrayList<TextView> tab_texts;

    List<Fragment> fragments = new ArrayList<>();
    int position = 0;
    /**
     * The child currently shown; null until the first switchContent call adds one.
     */
    Fragment content;

    @AfterViews
    void init() {
        setTabColor(0);
        setFragments();
        // The month label keeps its layout text when the rank data is missing or its month string
        // is empty.
        if (App.getInstance().getRankListMeContentInfo() != null && !StringUtil.isEmpty(App.getInstance().getRankListMeContentInfo().getData().getMonthStr())) {
            month_num_text.setText(App.getInstance().getRankListMeContentInfo().getData().getMonthStr());
        }
        switchContent(fragments.get(0));
    }

    public void setFragments() {
        BurningFragment burningFragment = BurningFragment_.builder().build();
        PopularityFragment popularityFragment = PopularityFragment_.builder().build();
        VulgarTycoonFragment vulgarTycoonFragment = VulgarTycoonFragment_.builder().build();
        fragments.add(burningFragment);
        fragments.add(popularityFragment);
        fragments.add(vulgarTycoonFragment);
    }

    @Click({R.id.tab_layout_1, R.id.tab_layout_2, R.id.tab_layout_3})
    void lis(View view) {
        switch (view.getId()) {
            case R.id.tab_layout_1:
                position = 0;
                break;
            case R.id.tab_layout_2:
                position = 1;
                break;
            case R.id.tab_layout_3:
                position = 2;
                break;
        }

        switchContent(fragments.get(position));
        setTabColor(position);
    }

    /**
     * The selected tab gets the green background and white text; every other tab gets a white
     * background and grey text.
     */
    public void setTabColor(int i) {
        for (int j = 0; j < tab_layouts.size(); j++) {
            if (i == j) {
                tab_layouts.get(j).setBackgroundColor(Color.parseColor("#3ccd9e"));
                tab_texts.get(j).setTextColor(Color.parseColor("#ffffff"));
            } else {
                tab_layouts.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                tab_texts.get(j).setTextColor(Color.parseColor("#6b6b6b"));
            }
        }
    }

    /**
     * Children are hidden and shown rather than replaced, so each keeps its view and loaded data.
     * For example, going to tab 0, then 1, then 0 adds the second fragment once and only toggles
     * visibility after that.
     */
    public void switchContent(Fragment to) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (content == null) {
            transaction.add(R.id.content_fragment, to).commit();
            content = to;
        } else if (content != to) {
            if (!to.isAdded()) {
                transaction.hide(content).add(R.id.content_fragment, to).commit();

            } else {
                transaction.hide(content).show(to).commit();
            }
            content = to;
        }
    }

    @Override
    public void onRetryClickedListener() {

    }
}
