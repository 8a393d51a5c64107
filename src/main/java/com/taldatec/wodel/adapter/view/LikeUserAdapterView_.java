/*
 * Subclass that inflates view_adapter_like_user into itself and binds the four child views to
 * LikeUserAdapterView's fields. build calls onFinishInflate right after construction, so the
 * returned row is ready for setData. No click handler is wired here, because setData sets its own
 * listener on the relation label.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikeUserAdapterView_
        extends LikeUserAdapterView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so that a repeated onFinishInflate call does not add the layout
     * again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public LikeUserAdapterView_(Context context) {
        super(context);
        init_();
    }

    public static LikeUserAdapterView build(Context context) {
        LikeUserAdapterView_ instance = new LikeUserAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_adapter_like_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this instance with its own notifier, then restores whichever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for any id the inflated layout lacks, and the field is left
        // null.
        view = hasViews.findViewById(R.id.view);
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        username = ((TextView) hasViews.findViewById(R.id.username));
        new_record_tv_user_relation_type = ((TextView) hasViews.findViewById(R.id.new_record_tv_user_relation_type));
    }

}
