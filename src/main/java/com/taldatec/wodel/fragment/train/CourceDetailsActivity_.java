/*
 * Subclass of CourceDetailsActivity that fills its view fields, click listeners and intent extras,
 * and offers a builder for launching it. onCreate installs this instance's OnViewChangedNotifier,
 * registers the activity on it and reads the "id" and "bg_url" extras, then runs super.onCreate
 * and puts the previous notifier back. The setContentView call that follows fires onViewChanged,
 * which looks up each view into the parent's fields, routes their clicks to lis and finally calls
 * init. IntentBuilder_ builds the launching Intent from a Context or from either kind of Fragment
 * and picks the matching start call.
 */
package com.taldatec.wodel.fragment.train;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.widget.NoScrollListView;
import com.taldatec.wodel.widget.NumTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourceDetailsActivity_
    extends CourceDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_; IntentBuilder_.id and bg_url write under the same literal
     * strings, so the two sets must stay equal.
     */
    public final static String ID_EXTRA = "id";
    public final static String BG_URL_EXTRA = "bg_url";
    /**
     * Notifier owned by this instance; it collects listeners registered while it is the current
     * notifier and calls them each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so registrations made during init_ and
        // super.onCreate land on it; the previous one is restored before setContentView runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so id and bg_url are already filled when the parent's
        // onCreate runs, while the view fields have not yet been assigned by this class.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the override below, which fires notifyViewChanged
        // and so binds the views and calls init.
        setContentView(R.layout.activity_cource_details);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload tells the notifier after the layout is in place, so every call
     * re-runs onViewChanged, which looks up the views again and calls init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points; each returns a fresh builder, for example
     * intent(context).id("7").start() launches with the extra "id" set to "7".
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Every view is looked up by id and cast; an id absent from the layout yields null, and the
     * null checks then skip its listener. All eight listeners forward to lis, which has to tell
     * the views apart by the View it receives.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_back = ((ImageView) hasViews.findViewById(R.id.iv_back));
        iv_share = ((ImageView) hasViews.findViewById(R.id.iv_share));
        iv_top_or_down = ((ImageView) hasViews.findViewById(R.id.iv_top_or_down));
        iv_bg = ((ImageView) hasViews.findViewById(R.id.iv_bg));
        llayout_clock = ((LinearLayout) hasViews.findViewById(R.id.llayout_clock));
        llayout_comment = ((LinearLayout) hasViews.findViewById(R.id.llayout_comment));
        add_layout = ((LinearLayout) hasViews.findViewById(R.id.add_layout));
        llayout_head = ((LinearLayout) hasViews.findViewById(R.id.llayout_head));
        tv_open_or_close = ((TextView) hasViews.findViewById(R.id.tv_open_or_close));
        tv_send = ((TextView) hasViews.findViewById(R.id.tv_send));
        tv_describe_details = ((TextView) hasViews.findViewById(R.id.tv_describe_details));
        tv_title = ((TextView) hasViews.findViewById(R.id.tv_title));
        tv_exercise_place = ((TextView) hasViews.findViewById(R.id.tv_exercise_place));
        tv_level = ((TextView) hasViews.findViewById(R.id.tv_level));
        tv_time = ((TextView) hasViews.findViewById(R.id.tv_time));
        tv_fat_burning = ((TextView) hasViews.findViewById(R.id.tv_fat_burning));
        tv_comment_count = ((TextView) hasViews.findViewById(R.id.tv_comment_count));
        webView_content = ((WebView) hasViews.findViewById(R.id.webView_content));
        online_num = ((NumTextView) hasViews.findViewById(R.id.online_num));
        rl_clock_list = ((RelativeLayout) hasViews.findViewById(R.id.rl_clock_list));
        rl_bottom_edit_comment = ((RelativeLayout) hasViews.findViewById(R.id.rl_bottom_edit_comment));
        rl_nodata = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        list_view = ((NoScrollListView) hasViews.findViewById(R.id.list_view));
        llayout_bottom_contain = ((LinearLayout) hasViews.findViewById(R.id.llayout_bottom_contain));
        et_comment = ((EditText) hasViews.findViewById(R.id.et_comment));
        listview_view_shade = ((View) hasViews.findViewById(R.id.listview_view_shade));
        rotate_header_list_view_frame = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.rotate_header_list_view_frame));
        // These two views are used only to attach listeners and are not kept in fields.
        View view_llayout_details = hasViews.findViewById(R.id.llayout_details);
        View view_llayout_clock_list = hasViews.findViewById(R.id.llayout_clock_list);
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (iv_share!= null) {
            iv_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (llayout_clock!= null) {
            llayout_clock.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (llayout_comment!= null) {
            llayout_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (view_llayout_details!= null) {
            view_llayout_details.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (view_llayout_clock_list!= null) {
            view_llayout_clock_list.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (tv_send!= null) {
            tv_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        if (rl_nodata!= null) {
            rl_nodata.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lis(view);
                }

            }
            );
        }
        // init is called last, after every field and listener has been set.
        init();
    }

    /**
     * A key missing from the bundle leaves its field unchanged, and a key stored with a null value
     * sets the field to null. When the Intent has no extras, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(BG_URL_EXTRA)) {
                bg_url = extras_.getString(BG_URL_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the Intent is replaced, so id and bg_url follow the newest
     * Intent; the views are not reloaded here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Holds at most one Fragment, set by the constructor used, and that choice decides how
     * startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CourceDetailsActivity_.class);
        }

        /**
         * The Fragment's host Activity serves as the Context for building the Intent.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CourceDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourceDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries a support Fragment first, then a platform Fragment, then an Activity context, then
         * any other Context. Only the Fragment and Activity paths deliver a result for
         * requestCode; a plain Context just starts the activity and requestCode goes unused. On
         * the Fragment and plain Context paths, lastOptions is passed only on API 16 and above.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes under "id", the key ID_EXTRA names, so injectExtras_ picks the value up.
         */
        public IntentBuilder_ id(String id) {
            return super.extra("id", id);
        }

        /**
         * Writes under "bg_url", the key BG_URL_EXTRA names.
         */
        public IntentBuilder_ bg_url(String bg_url) {
            return super.extra("bg_url", bg_url);
        }

    }

}
