/*
 * Binds the view_adapter_stock row layout to fields inherited from StockAdapterView. The
 * constructor loads two drawables and registers the instance with its own change notifier.
 * Inflating the layout then fires onViewChanged, which looks up each child view by id into those
 * fields. Views created in code should come from build, which inflates at once, and a flag keeps a
 * second onFinishInflate call from inflating the layout again.
 */
package com.taldatec.wodel.adapter.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.wodel.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StockAdapterView_
    extends StockAdapterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a build call followed by a framework call, or two
     * framework calls, inflates the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StockAdapterView_(Context context) {
        super(context);
        init_();
    }

    public static StockAdapterView build(Context context) {
        StockAdapterView_ instance = new StockAdapterView_(context);
        // Views built in code get no framework onFinishInflate, so inflation is triggered here;
        // without it every view field stays null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_adapter_stock, this);
            // Runs onViewChanged on this instance, because init_ registered it with this notifier;
            // the children only exist after the inflate above.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one so the static registration below attaches
        // to it; the old notifier is put back at the end so views built later are not bound to
        // this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        yuanjiao_get = ContextCompat.getDrawable(getContext(), R.drawable.yuanjiao_get);
        yuanjiao_un_get = ContextCompat.getDrawable(getContext(), R.drawable.yuanjiao_un_get);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image_res = ((ImageView) hasViews.findViewById(R.id.image_res));
        title = ((TextView) hasViews.findViewById(R.id.title));
        content = ((TextView) hasViews.findViewById(R.id.content));
        time_text = ((TextView) hasViews.findViewById(R.id.time_text));
        come_from = ((TextView) hasViews.findViewById(R.id.come_from));
        get_button = ((TextView) hasViews.findViewById(R.id.get_button));
        view = hasViews.findViewById(R.id.view);
    }

}
