/*
 * Binds GiftLayout to its layout. The constructor registers this view on its own notifier. build
 * calls onFinishInflate, which inflates the layout a single time and fires the notifier.
 * onViewChanged then fills the five view fields the parent's setData uses. Rows should come from
 * build, since a bare constructor leaves every field null.
 */
package com.taldatec.wodel.fragment.venue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GiftLayout_
    extends GiftLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating so a repeated onFinishInflate call skips inflation, while
     * super.onFinishInflate still runs every time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GiftLayout_(Context context) {
        super(context);
        init_();
    }

    /**
     * The immediate onFinishInflate call is what inflates and binds, so the returned view is ready
     * for setData.
     */
    public static GiftLayout build(Context context) {
        GiftLayout_ instance = new GiftLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_gift_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to the current notifier, so this instance's notifier is
        // swapped in for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up among this view's own inflated children.
        admission_num = ((TextView) hasViews.findViewById(R.id.admission_num));
        gift_image = ((ImageView) hasViews.findViewById(R.id.gift_image));
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
        autograph_text = ((TextView) hasViews.findViewById(R.id.autograph_text));
    }

}
