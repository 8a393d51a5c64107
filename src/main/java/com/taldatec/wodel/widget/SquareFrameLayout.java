/*
 * A FrameLayout whose height comes from its measured width times an aspect ratio. The ratio is
 * read from the sfl_aspectRatio XML attribute (default 1) or set in code. Measurement forces both
 * sides to exact sizes before the frame measures its children.
 */
package com.taldatec.wodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taldatec.wodel.R;

public class SquareFrameLayout extends FrameLayout {
    private float mAspectRatio = 1f;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        mAspectRatio = a.getFloat(R.styleable.SquareLayout_sfl_aspectRatio, 1.f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The incoming height spec is ignored and the cast truncates: with a width of 301 and a
        // ratio of 0.5, 150.5 becomes 150.
        int heightSize = (int) (widthSize * mAspectRatio);

        setMeasuredDimension(widthSize, heightSize);

        // The frame's children are measured against these exact specs, so they see the computed
        // box rather than the parent's constraints.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize,
                MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }
}
