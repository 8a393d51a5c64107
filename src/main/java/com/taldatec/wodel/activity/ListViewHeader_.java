/*
 * Subclass of ListViewHeader that carries out its annotations: it inflates
 * personal_homepage_header_view into itself, looks up each @ViewById field, and attaches the
 * @Click methods as listeners. The constructor registers the instance with its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates the layout once and
 * tells that notifier to run onViewChanged. The fields stay null until that has happened, so
 * instances are made through build.
 */
package com.taldatec.wodel.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListViewHeader_
        extends ListViewHeader
        implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate is called by build and can be called again when the view is inflated from
     * XML; this flag lets the layout be inflated only once.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier; only this header's onViewChanged is registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListViewHeader_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view built in code is not inflated from XML, so
     * nothing else would trigger the inflation.
     */
    public static ListViewHeader build(Context context) {
        ListViewHeader_ instance = new ListViewHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.taldatec.wodel.R.layout.personal_homepage_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener is static and registers on whichever notifier is current.
        // This notifier is made current for that one call, and the previous one is then put back
        // so any notifier already in use is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up through hasViews; an id missing from the layout leaves its field
        // null.
        back_image = ((ImageView) hasViews.findViewById(com.taldatec.wodel.R.id.back_image));
        user_icon = ((CircleImageView) hasViews.findViewById(com.taldatec.wodel.R.id.user_icon));
        username = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.username));
        guanzhu = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.guanzhu));
        fans = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.fans));
        city_text = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.city_text));
        qianming_text = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.qianming_text));
        shangqiang_text = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.shangqiang_text));
        xinzong = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.xinzong));
        renqi = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.renqi));
        new_record_tv_user_relation_type = ((TextView) hasViews.findViewById(com.taldatec.wodel.R.id.new_record_tv_user_relation_type));
        xiugaiziliao = ((RelativeLayout) hasViews.findViewById(com.taldatec.wodel.R.id.xiugaiziliao));
        sixin = ((RelativeLayout) hasViews.findViewById(com.taldatec.wodel.R.id.sixin));
        dashang = ((RelativeLayout) hasViews.findViewById(com.taldatec.wodel.R.id.dashang));
        shangqiang = ((RelativeLayout) hasViews.findViewById(com.taldatec.wodel.R.id.shangqiang));
        guanzhu_layout = ((RelativeLayout) hasViews.findViewById(com.taldatec.wodel.R.id.guanzhu_layout));
        // A listener is attached only when its view was found. Each listener calls the
        // ListViewHeader method of the same name, so clicks on views that are absent are never
        // wired.
        if (user_icon != null) {
            user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.user_icon();
                }
            });
        }
        if (guanzhu != null) {
            guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.guanzhu();
                }
            });
        }
        if (fans != null) {
            fans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.fans();
                }
            });
        }
        if (xiugaiziliao != null) {
            xiugaiziliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.xiugaiziliao();
                }
            });
        }
        if (sixin != null) {
            sixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.sixin();
                }
            });
        }
        if (dashang != null) {
            dashang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.dashang();
                }
            });
        }
        if (shangqiang != null) {
            shangqiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ListViewHeader_.this.shangqiang();
                }
            });
        }
    }
}
