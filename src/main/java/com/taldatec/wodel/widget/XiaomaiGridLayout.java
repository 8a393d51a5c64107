/*
 * A GridLayout that spaces its children by setting margins on each child as it is added. A child
 * gets a left margin unless it starts a row and a top margin unless it sits in the first row. The
 * gap sizes come from the xgl_marginHorizontal and xgl_marginVertical attributes or the setters.
 * The position used for that choice is the child count taken just before the add.
 */
package com.taldatec.wodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.taldatec.wodel.R;

public class XiaomaiGridLayout extends GridLayout {

    private int mMarginHorizontal;
    private int mMarginVertical;

    public XiaomaiGridLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public XiaomaiGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public XiaomaiGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * With no attributes, both gaps stay 0, so children get no extra spacing.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.XiaomaiGridLayout);
            mMarginHorizontal = a.getDimensionPixelSize(R.styleable.XiaomaiGridLayout_xgl_marginHorizontal, 0);
            mMarginVertical = a.getDimensionPixelSize(R.styleable.XiaomaiGridLayout_xgl_marginVertical, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void addView(View child) {
        // The count is read before super.addView, so it equals the new child's zero-based
        // position. With 3 columns, child 4 gets both margins (4 % 3 = 1, 4 >= 3), and child 3
        // gets only the top margin.
        int currentCount = getChildCount();
        super.addView(child);

        // The layout params are read only after super.addView, which assigns default params to a
        // child that had none; the margins are then written into them in place.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (currentCount % getColumnCount() != 0) {
            lp.leftMargin = mMarginHorizontal;
        }
        if (currentCount >= getColumnCount()) {
            lp.topMargin = mMarginVertical;
        }
    }

    @Override
    public void addView(View child, int index) {
        // The same margin rule as addView(View) applies here; the margins follow the count before
        // insertion, not the index that was passed.
        int currentCount = getChildCount();
        super.addView(child, index);

        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (currentCount % getColumnCount() != 0) {
            lp.leftMargin = mMarginHorizontal;
        }
        if (currentCount >= getColumnCount()) {
            lp.topMargin = mMarginVertical;
        }
    }

    public int getMarginHorizontal() {
        return mMarginHorizontal;
    }

    /**
     * A new gap applies only to children added afterwards; existing children keep the margins they
     * were given.
     */
    public void setMarginHorizontal(int marginHorizontal) {
        mMarginHorizontal = marginHorizontal;
    }

    public int getMarginVertical() {
        return mMarginVertical;
    }

    public void setMarginVertical(int marginVertical) {
        mMarginVertical = marginVertical;
    }
}
