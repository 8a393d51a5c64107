/*
 * A search row view built from its layout by AndroidAnnotations; it shows one string in its single
 * text view.
 */
package com.taldatec.wodel.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_add_layout)
class AddLayout extends LinearLayout {
    @ViewById
    TextView text;

    public AddLayout(Context context) {
        super(context);
    }

    /**
     * Use an instance from the generated subclass's build method, because only that binds text; a
     * plain new AddLayout leaves text null.
     */
    public void setData(String str){
        text.setText(str);
    }
}
