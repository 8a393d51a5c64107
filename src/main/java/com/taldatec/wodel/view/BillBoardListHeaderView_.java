/*
 * Inflates the row layout into the view and binds its widgets to the parent's fields. init_
 * registers the view with its own notifier; onFinishInflate inflates once and notifies it, and
 * onViewChanged then looks up each widget by id. build is the entry point for rows made in code,
 * because a view created with new is not inflated from a layout and would never reach
 * onFinishInflate otherwise.
 */
package com.taldatec.wodel.view;

import android.content.Context;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.taldatec.wodel.R;
import com.taldatec.wodel.widget.NumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillBoardListHeaderView_ extends BillBoardListHeaderView implements
        HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BillBoardListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static BillBoardListHeaderView build(Context context) {
        BillBoardListHeaderView_ instance = new BillBoardListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_burning_fragment_adapter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only while registering, so the listener lands on it. The
        // previous notifier is then restored for whatever was being built around this view.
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
