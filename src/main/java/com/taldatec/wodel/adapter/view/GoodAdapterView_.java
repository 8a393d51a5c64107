/*
 * Subclass that inflates view_good_adapter into itself, binds the child views to GoodAdapterView's
 * fields and routes bolg_layout clicks to the bolg_layout method. build makes an instance and
 * calls onFinishInflate at once, so the views are ready before setData is called. Binding runs
 * through an OnViewChangedNotifier that the constructor registers this view with.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodAdapterView_
        extends GoodAdapterView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so that a later onFinishInflate call does not add the layout a
     * second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public GoodAdapterView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The constructor alone leaves every view field null. Calling onFinishInflate here inflates
     * and binds the views before the instance is returned.
     */
    public static GoodAdapterView build(Context context) {
        GoodAdapterView_ instance = new GoodAdapterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_good_adapter, this);
            // Calls onViewChanged on this view, so the fields are bound right after inflation.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration lands on it, then restores
        // the previous notifier so that other views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
        time_text = ((TextView) hasViews.findViewById(R.id.time_text));
        content = ((TextView) hasViews.findViewById(R.id.content));
        image_res = ((ImageView) hasViews.findViewById(R.id.image_res));
        record_guide = ((TextView) hasViews.findViewById(R.id.record_guide));
        bolg_layout = ((LinearLayout) hasViews.findViewById(R.id.bolg_layout));
        main_layout = ((LinearLayout) hasViews.findViewById(R.id.main_layout));
        // The click is wired only when the layout contains a bolg_layout view.
        if (bolg_layout != null) {
            bolg_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodAdapterView_.this.bolg_layout();
                }
            });
        }
    }

}
