/*
 * Connects VenueFragment to the fragment_venue layout across the fragment lifecycle. onCreate
 * registers this fragment on its own notifier. onCreateView keeps or inflates the root view.
 * onViewCreated fires the notifier, so onViewChanged fills every view field, attaches click
 * handlers and finally calls init. onDestroyView clears the root and all view fields, and builder
 * creates instances carrying an argument bundle.
 */
package com.taldatec.wodel.fragment.venue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.widget.NoScrollGridView;
import com.taldatec.wodel.widget.NumTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VenueFragment_
    extends VenueFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the fragment's views, set in onCreateView and cleared in onDestroyView. findViewById
     * answers only from it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for both init_ and super.onCreate, so every listener
        // registered during creation attaches to this fragment's notifier. The previous notifier
        // is restored afterwards for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent class takes priority. The layout is inflated only when
        // it returns null, with attachToRoot false so the fragment manager itself adds the view to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_venue, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent runs, the root and every bound view are dropped, so the fragment holds
        // no old view tree while it has no view. onViewChanged fills them again the next time a
        // view is created.
        super.onDestroyView();
        contentView_ = null;
        venue_select_layout = null;
        venue_activity_layout = null;
        venue_select_grid_list = null;
        notice_layout = null;
        image_arr = null;
        map_image = null;
        inside_temperature_text = null;
        inside_rh_text = null;
        inside_pm_text = null;
        saoma = null;
        outside_temperature_text = null;
        outside_rh_text = null;
        outside_pm_text = null;
        online_num = null;
        total_num = null;
        add_layout = null;
        comein_image = null;
        comeout_image = null;
        close_image = null;
        comein_qr = null;
        comeout_qr = null;
        venue_name = null;
        notice_msg = null;
        title = null;
        you_1 = null;
        you_2 = null;
        venue_select_layout_arr = null;
        grid_view = null;
        rotate_header_list_view_frame = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs while onCreate has this fragment's notifier swapped in, so the listener lands on
        // onViewChangedNotifier_ and not on a shared one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, when contentView_ is already set, so the lookups
        // in onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VenueFragment_.FragmentBuilder_ builder() {
        return new VenueFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null here, which is why each listener below is
        // attached only to a non-null view.
        venue_select_layout = ((RelativeLayout) hasViews.findViewById(R.id.venue_select_layout));
        venue_activity_layout = ((RelativeLayout) hasViews.findViewById(R.id.venue_activity_layout));
        venue_select_grid_list = ((RelativeLayout) hasViews.findViewById(R.id.venue_select_grid_list));
        notice_layout = ((RelativeLayout) hasViews.findViewById(R.id.notice_layout));
        image_arr = ((ImageView) hasViews.findViewById(R.id.image_arr));
        map_image = ((ImageView) hasViews.findViewById(R.id.map_image));
        inside_temperature_text = ((TextView) hasViews.findViewById(R.id.inside_temperature_text));
        inside_rh_text = ((TextView) hasViews.findViewById(R.id.inside_rh_text));
        inside_pm_text = ((TextView) hasViews.findViewById(R.id.inside_pm_text));
        saoma = ((TextView) hasViews.findViewById(R.id.saoma));
        outside_temperature_text = ((TextView) hasViews.findViewById(R.id.outside_temperature_text));
        outside_rh_text = ((TextView) hasViews.findViewById(R.id.outside_rh_text));
        outside_pm_text = ((TextView) hasViews.findViewById(R.id.outside_pm_text));
        online_num = ((NumTextView) hasViews.findViewById(R.id.online_num));
        total_num = ((NumTextView) hasViews.findViewById(R.id.total_num));
        add_layout = ((LinearLayout) hasViews.findViewById(R.id.add_layout));
        comein_image = ((ImageView) hasViews.findViewById(R.id.comein_image));
        comeout_image = ((ImageView) hasViews.findViewById(R.id.comeout_image));
        close_image = ((ImageView) hasViews.findViewById(R.id.close_image));
        comein_qr = ((TextView) hasViews.findViewById(R.id.comein_qr));
        comeout_qr = ((TextView) hasViews.findViewById(R.id.comeout_qr));
        venue_name = ((TextView) hasViews.findViewById(R.id.venue_name));
        notice_msg = ((TextView) hasViews.findViewById(R.id.notice_msg));
        title = ((TextView) hasViews.findViewById(R.id.title));
        you_1 = ((TextView) hasViews.findViewById(R.id.you_1));
        you_2 = ((TextView) hasViews.findViewById(R.id.you_2));
        venue_select_layout_arr = ((LinearLayout) hasViews.findViewById(R.id.venue_select_layout_arr));
        grid_view = ((NoScrollGridView) hasViews.findViewById(R.id.grid_view));
        rotate_header_list_view_frame = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.rotate_header_list_view_frame));
        // Eight views route their clicks to the same lis method. Each passes the clicked view, so
        // lis receives which one was tapped.
        if (venue_select_layout_arr!= null) {
            venue_select_layout_arr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (venue_select_grid_list!= null) {
            venue_select_grid_list.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (map_image!= null) {
            map_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (comein_image!= null) {
            comein_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (comeout_image!= null) {
            comeout_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (close_image!= null) {
            close_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (venue_activity_layout!= null) {
            venue_activity_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (saoma!= null) {
            saoma.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VenueFragment_.this.lis(view);
                }

            }
            );
        }
        if (grid_view!= null) {
            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid taps hand only the item position to grid_view(int); the parent, view
                    // and id are not passed on.
                    VenueFragment_.this.grid_view(position);
                }

            }
            );
        }
        // Runs last, after every field is bound and every listener attached, so init can use all
        // of them.
        init();
    }

    /**
     * FragmentBuilder gathers extras into args. build then creates the concrete VenueFragment_ and
     * attaches that bundle, so VenueFragment_.builder().build() yields a fragment with empty
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<VenueFragment_.FragmentBuilder_, VenueFragment>
    {


        @Override
        public VenueFragment build() {
            VenueFragment_ fragment_ = new VenueFragment_();
            // Arguments are set on the new instance before it is handed back, while it is not yet
            // attached to any activity.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
