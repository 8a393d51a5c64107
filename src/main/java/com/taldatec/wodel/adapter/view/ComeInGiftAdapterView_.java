/*
 * Adds inflation and view binding to ComeInGiftAdapterView. The constructor registers this
 * instance on its own notifier. build then calls onFinishInflate, which inflates
 * view_come_in_gift_adapter and triggers onViewChanged to assign the five child fields. Until that
 * has run, every field is null and setData would fail.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ComeInGiftAdapterView_ extends ComeInGiftAdapterView implements HasViews,
        OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ComeInGiftAdapterView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The row is created in code, not from XML, so onFinishInflate is invoked here to perform the
     * one-time inflation and binding.
     */
    public static ComeInGiftAdapterView build(Context context) {
        ComeInGiftAdapterView_ instance = new ComeInGiftAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag guards against inflating the layout a second time if onFinishInflate is called
        // again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_come_in_gift_adapter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through the static current notifier, so this instance's notifier is
        // installed just for that call and the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier
                (onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed because the field is declared as a plain View.
        view = hasViews.findViewById(R.id.view);
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
        content_text = ((TextView) hasViews.findViewById(R.id.content_text));
        time_text = ((TextView) hasViews.findViewById(R.id.time_text));
    }
}
