/*
 * Subclass of BillboardFragment that inflates fragment_billboard, binds its views and click
 * handlers, and then runs init. onCreate registers the fragment with its own
 * OnViewChangedNotifier. Once the view exists, onViewCreated notifies it, which calls
 * onViewChanged to look up month_num_text and the tab views and wire each tab to lis. Instances
 * come from builder(), which passes the builder's arguments to a new fragment.
 */
package com.taldatec.wodel.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillboardFragment_
        extends BillboardFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this fragment's notifier is
        // installed around init_ and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, when no content view is
        // held.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates only when the superclass supplies no view; attachToRoot is false because the
        // fragment manager attaches the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_billboard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy while the fragment object lives on.
        this.contentView_ = null;
        month_num_text = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views now exist, so notifying here triggers onViewChanged and, through it, init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        month_num_text = ((TextView) hasViews.findViewById(R.id.month_num_text));
        {
            // Each list receives only the views found, in id order, so a missing tab view would
            // shift later indices against fragments.
            ArrayList<RelativeLayout> list_tab_layouts = new ArrayList<RelativeLayout>();
            View view_tab_layout_1 = hasViews.findViewById(R.id.tab_layout_1);
            View view_tab_layout_2 = hasViews.findViewById(R.id.tab_layout_2);
            View view_tab_layout_3 = hasViews.findViewById(R.id.tab_layout_3);

            {
                ArrayList<TextView> list_tab_texts = new ArrayList<TextView>();
                View view_tab_text_1 = hasViews.findViewById(R.id.tab_text_1);
                View view_tab_text_2 = hasViews.findViewById(R.id.tab_text_2);
                View view_tab_text_3 = hasViews.findViewById(R.id.tab_text_3);

                if (view_tab_layout_1 != null) {
                    list_tab_layouts.add((RelativeLayout) view_tab_layout_1);
                    // All three tabs route to lis, which picks the fragment from the clicked
                    // view's id.
                    view_tab_layout_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BillboardFragment_.this.lis(view);
                        }
                    });
                }
                if (view_tab_layout_2 != null) {
                    list_tab_layouts.add((RelativeLayout) view_tab_layout_2);
                    view_tab_layout_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BillboardFragment_.this.lis(view);
                        }
                    });
                }
                if (view_tab_layout_3 != null) {
                    list_tab_layouts.add((RelativeLayout) view_tab_layout_3);
                    view_tab_layout_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BillboardFragment_.this.lis(view);
                        }
                    });
                }
                if (view_tab_text_1 != null) {
                    list_tab_texts.add((TextView) view_tab_text_1);
                }
                if (view_tab_text_2 != null) {
                    list_tab_texts.add((TextView) view_tab_text_2);
                }
                if (view_tab_text_3 != null) {
                    list_tab_texts.add((TextView) view_tab_text_3);
                }
                this.tab_texts = list_tab_texts;
            }
            this.tab_layouts = list_tab_layouts;
        }
        // init runs after both lists are assigned, because setTabColor iterates over them.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BillboardFragment> {

        @Override
        public BillboardFragment build() {
            // The builder returns this subclass so the bindings above apply; args holds the
            // builder's accumulated arguments.
            BillboardFragment_ fragment_ = new BillboardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
