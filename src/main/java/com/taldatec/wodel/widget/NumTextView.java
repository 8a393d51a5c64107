/*
 * Adds no behaviour of its own: all three constructors pass straight to TextView, so it differs
 * only by type, which layouts and BillBoardListHeaderView's binding refer to.
 */
package com.taldatec.wodel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for figures such as counts and amounts.
 */
public class NumTextView extends TextView {

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
