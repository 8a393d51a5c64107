/*
 * Binds VenueOnlineUserView to its layout. The constructor registers this object as a listener on
 * its own private notifier. build then calls onFinishInflate, which inflates the layout once and
 * fires that notifier. onViewChanged then looks up image_view and user_name into the parent's
 * fields. The constructor alone neither inflates nor binds, so callers should create rows through
 * build.
 */
package com.taldatec.wodel.fragment.train;

import android.content.Context;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VenueOnlineUserView_
    extends VenueOnlineUserView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call inflating the layout into this view again and
     * duplicating its children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VenueOnlineUserView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view whose children are already inflated and bound, so setData can be called on it
     * at once.
     */
    public static VenueOnlineUserView build(Context context) {
        VenueOnlineUserView_ instance = new VenueOnlineUserView_(context);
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
        // registerOnViewChangedListener attaches to whatever notifier is current. Swapping in this
        // instance's notifier and then restoring the previous one ties the registration to this
        // view only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups search the freshly inflated children of this view.
        image_view = ((CircleImageView) hasViews.findViewById(R.id.image_view));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
    }

}
