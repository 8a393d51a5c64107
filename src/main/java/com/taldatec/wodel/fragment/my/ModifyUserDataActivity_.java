/*
 * Subclass of ModifyUserDataActivity that binds its views and click handlers once a layout is set,
 * and offers static intent() builders for launching it. onCreate makes this instance's notifier
 * current so init_ registers the activity as its listener, then restores the previous notifier and
 * sets the layout. Each setContentView overload calls super and then notifies, which runs
 * onViewChanged to look up the views, attach listeners and finally call init(). IntentBuilder_
 * remembers the kind of caller it was built from, and startForResult launches through that caller.
 */
package com.taldatec.wodel.fragment.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyUserDataActivity_
    extends ModifyUserDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are the ones
     * told about view changes by the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so restoring it after
        // super.onCreate limits the swap to this call while registrations made in between land on
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are only assigned through the overridden setContentView, so they stay null
        // until this line has run.
        setContentView(R.layout.activity_modify_user_data);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering here, while onViewChangedNotifier_ is current, is what makes
        // notifyViewChanged reach onViewChanged on this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super has inflated the layout is required; the other order would make
        // every findViewById in onViewChanged return null.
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
     * Entry points for callers, for example intent(context).start(); the overload chosen decides
     * which start path startForResult takes.
     */
    public static ModifyUserDataActivity_ .IntentBuilder_ intent(Context context) {
        return new ModifyUserDataActivity_ .IntentBuilder_(context);
    }

    public static ModifyUserDataActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ModifyUserDataActivity_ .IntentBuilder_(fragment);
    }

    public static ModifyUserDataActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ModifyUserDataActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        back_image = ((ImageView) hasViews.findViewById(2131689636));
        save_text = ((TextView) hasViews.findViewById(R.id.save_text));
        user_icon = ((CircleImageView) hasViews.findViewById(R.id.user_icon));
        user_name_edit = ((EditText) hasViews.findViewById(R.id.user_name_edit));
        autograph_edit = ((EditText) hasViews.findViewById(R.id.autograph_edit));
        city_layout = ((RelativeLayout) hasViews.findViewById(R.id.city_layout));
        gender_layout = ((RelativeLayout) hasViews.findViewById(R.id.gender_layout));
        birthday_layout = ((RelativeLayout) hasViews.findViewById(R.id.birthday_layout));
        height_layout = ((RelativeLayout) hasViews.findViewById(R.id.height_layout));
        weight_layout = ((RelativeLayout) hasViews.findViewById(R.id.weight_layout));
        city_text = ((TextView) hasViews.findViewById(R.id.city_text));
        gender_text = ((TextView) hasViews.findViewById(R.id.gender_text));
        birthday_text = ((TextView) hasViews.findViewById(R.id.birthday_text));
        height_text = ((TextView) hasViews.findViewById(R.id.height_text));
        weight_text = ((TextView) hasViews.findViewById(R.id.weight_text));
        // Listeners are attached only to views that exist, so a layout without one of these ids
        // skips its handler instead of failing.
        if (back_image!= null) {
            back_image.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Qualified with the outer instance so the call reaches the activity's handler
                    // method of the same name rather than the field.
                    ModifyUserDataActivity_ .this.back_image();
                }

            }
            );
        }
        if (save_text!= null) {
            save_text.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.save_text();
                }

            }
            );
        }
        if (user_icon!= null) {
            user_icon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.user_icon();
                }

            }
            );
        }
        if (city_layout!= null) {
            city_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.city_layout();
                }

            }
            );
        }
        if (gender_layout!= null) {
            gender_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.gender_layout();
                }

            }
            );
        }
        if (birthday_layout!= null) {
            birthday_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.birthday_layout();
                }

            }
            );
        }
        if (height_layout!= null) {
            height_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.height_layout();
                }

            }
            );
        }
        if (weight_layout!= null) {
            weight_layout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ModifyUserDataActivity_ .this.weight_layout();
                }

            }
            );
        }
        // init() runs last, so it sees every field bound and every listener attached.
        init();
    }

    /**
     * Holds at most one fragment; the Context constructor leaves both fragment fields null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ModifyUserDataActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ModifyUserDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ModifyUserDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyUserDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        // Before JELLY_BEAN the fragment call takes no options bundle, so
                        // lastOptions is dropped.
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat chooses the options-aware call where the running version
                        // supports it.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            // A non-Activity context cannot receive a result, so this path only
                            // starts the activity.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The starter wraps the same context, whichever launcher was used.
            return new PostActivityStarter(context);
        }

    }

}
