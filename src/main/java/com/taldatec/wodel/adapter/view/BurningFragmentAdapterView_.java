/*
 * Adds inflation and view binding to BurningFragmentAdapterView. The constructor registers this
 * instance with its own notifier. build calls onFinishInflate, which inflates
 * view_burning_fragment_adapter into this view and fires the notifier. The notifier calls
 * onViewChanged, which assigns the six child fields, so setData is only usable after build
 * returns.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.taldatec.wodel.R;
import com.taldatec.wodel.widget.NumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BurningFragmentAdapterView_ extends BurningFragmentAdapterView implements
        HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BurningFragmentAdapterView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Adapters get their rows here. The view is never inflated from XML, so onFinishInflate is
     * called directly to inflate the layout and bind the fields.
     */
    public static BurningFragmentAdapterView build(Context context) {
        BurningFragmentAdapterView_ instance = new BurningFragmentAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again later.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_burning_fragment_adapter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped to this instance's notifier only for the
        // registration, then restored, so other views keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier
                (onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
        unit_text = ((TextView) hasViews.findViewById(R.id.unit_text));
        num_text = ((TextView) hasViews.findViewById(R.id.num_text));
        content_text = ((NumTextView) hasViews.findViewById(R.id.content_text));
        progress = ((RoundCornerProgressBar) hasViews.findViewById(R.id.progress));
    }
}
