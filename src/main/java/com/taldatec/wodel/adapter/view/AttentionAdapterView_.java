/*
 * Adds inflation and view binding to AttentionAdapterView. The constructor registers this view on
 * its own notifier. build then calls onFinishInflate, which inflates view_adapter_attention into
 * this view and notifies the listener. onViewChanged then looks up the four child views by id, and
 * the fields stay null until that sequence has run.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttentionAdapterView_ extends AttentionAdapterView implements HasViews,
        OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttentionAdapterView_(Context context) {
        super(context);
        init_();
    }

    public static AttentionAdapterView build(Context context) {
        AttentionAdapterView_ instance = new AttentionAdapterView_(context);
        // The view is not inflated from XML, so onFinishInflate is called here to run the
        // inflation and binding.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation if onFinishInflate runs again after build has already
        // called it.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_adapter_attention, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener acts on a static current notifier. This instance's
        // notifier is swapped in only for the registration, and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier
                (onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        username = ((TextView) hasViews.findViewById(R.id.username));
        qianming = ((TextView) hasViews.findViewById(R.id.qianming));
        guanzhu = ((TextView) hasViews.findViewById(R.id.guanzhu));
    }
}
