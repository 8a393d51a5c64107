/*
 * Binds the views and click handlers declared in MyFragment, and creates instances through a
 * builder. During onCreate, the fragment swaps in its own notifier so that init_ registers it as
 * the view-change listener. onCreateView keeps the root view in contentView_. onViewCreated then
 * fires onViewChanged, which looks up every view through that root, attaches click listeners to
 * the views that were found, and finally calls init(). onDestroyView drops every view reference so
 * that the next onViewChanged fills them again.
 */
package com.taldatec.wodel.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.widget.NumTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFragment_
    extends MyFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView. It is null before that call and after onDestroyView,
     * and findViewById depends on it.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance. Only listeners registered while it is swapped in during
     * onCreate reach it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener acts on whichever notifier is currently installed.
        // Swapping in this instance's notifier around init_ routes the registration here.
        // Restoring the previous notifier afterwards stops later registrations from other objects
        // landing on this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when there is no root view, so lookups in onViewChanged come back null and the
     * null checks there skip those listeners.
     */
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the superclass wins. Otherwise fragment_my is inflated with attachToRoot
        // false, because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are cleared after the superclass finishes its own teardown. This stops the
        // fragment from holding the destroyed views, and onViewChanged reassigns every field on
        // the next view creation.
        super.onDestroyView();
        contentView_ = null;
        set_image = null;
        im_image = null;
        unread_image = null;
        user_icon = null;
        user_name = null;
        change_info = null;
        user_page = null;
        venue_text = null;
        jine_text = null;
        liwu_text = null;
        day_text = null;
        ci_text = null;
        time_text = null;
        money_layout = null;
        gift_layout = null;
        fans_layout = null;
        change_layout = null;
        share_layout = null;
        rotate_header_list_view_frame = null;
    }

    /**
     * The registration only reaches onViewChangedNotifier_ because onCreate calls this while that
     * notifier is swapped in.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged(this), which resolves ids through this.findViewById and therefore
        // through contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyFragment_ .FragmentBuilder_ builder() {
        return new MyFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout. A view of a different
        // type makes the cast throw ClassCastException.
        set_image = ((ImageView) hasViews.findViewById(R.id.set_image));
        im_image = ((ImageView) hasViews.findViewById(R.id.im_image));
        unread_image = ((ImageView) hasViews.findViewById(R.id.unread_image));
        user_icon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        user_name = ((TextView) hasViews.findViewById(R.id.user_name));
        change_info = ((TextView) hasViews.findViewById(R.id.change_info));
        user_page = ((TextView) hasViews.findViewById(R.id.user_page));
        venue_text = ((TextView) hasViews.findViewById(R.id.venue_text));
        jine_text = ((TextView) hasViews.findViewById(R.id.jine_text));
        liwu_text = ((TextView) hasViews.findViewById(R.id.liwu_text));
        day_text = ((NumTextView) hasViews.findViewById(R.id.day_text));
        ci_text = ((NumTextView) hasViews.findViewById(R.id.ci_text));
        time_text = ((NumTextView) hasViews.findViewById(R.id.time_text));
        money_layout = ((RelativeLayout) hasViews.findViewById(R.id.money_layout));
        gift_layout = ((RelativeLayout) hasViews.findViewById(R.id.gift_layout));
        fans_layout = ((RelativeLayout) hasViews.findViewById(R.id.fans_layout));
        change_layout = ((RelativeLayout) hasViews.findViewById(R.id.change_layout));
        share_layout = ((RelativeLayout) hasViews.findViewById(R.id.share_layout));
        rotate_header_list_view_frame = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.rotate_header_list_view_frame));
        // Each listener is attached only when its view was found, and it delegates to the
        // superclass method of the same name.
        if (set_image!= null) {
            set_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.set_image();
                }
            });
        }
        if (fans_layout!= null) {
            fans_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.fans_layout();
                }
            });
        }
        if (im_image!= null) {
            im_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.im_image();
                }
            });
        }
        if (gift_layout!= null) {
            gift_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.gift_layout();
                }
            });
        }
        if (money_layout!= null) {
            money_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.money_layout();
                }
            });
        }
        if (change_info!= null) {
            change_info.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.change_info();
                }
            });
        }
        if (user_page!= null) {
            user_page.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.user_page();
                }
            });
        }
        if (share_layout!= null) {
            share_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.share_layout();
                }
            });
        }
        if (change_layout!= null) {
            change_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_ .this.change_layout();
                }
            });
        }
        // Runs last, so init() can rely on every field and click listener already being in place.
        init();
    }

    /**
     * Builder whose build() returns this subclass rather than the plain fragment, so view binding
     * takes place. The arguments collected by the builder are handed over through setArguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MyFragment_ .FragmentBuilder_, MyFragment>
    {


        @Override
        public MyFragment build() {
            MyFragment_ fragment_ = new MyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
