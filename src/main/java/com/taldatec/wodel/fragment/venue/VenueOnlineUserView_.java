/*
 * Concrete view that wires the layout into VenueOnlineUserView's fields. The constructor registers
 * the instance as a listener on its own notifier. onFinishInflate then inflates the layout once
 * and fires that notifier, which calls onViewChanged to look up the avatar and name views.
 */
package com.taldatec.wodel.fragment.venue;

import android.content.Context;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VenueOnlineUserView_ extends VenueOnlineUserView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VenueOnlineUserView_(Context context) {
        super(context);
        init_();
    }

    public static VenueOnlineUserView build(Context context) {
        VenueOnlineUserView_ instance = new VenueOnlineUserView_(context);
        // A view built in code is not inflated from XML, so build calls onFinishInflate itself to
        // trigger the inflation and the field lookup.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.venue_online_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the static registration land on it. Restoring
        // the previous notifier afterwards keeps other views' registrations separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image_view = (CircleImageView) hasViews.findViewById(R.id.image_view);
        user_name = (TextView) hasViews.findViewById(R.id.user_name);
    }

}
