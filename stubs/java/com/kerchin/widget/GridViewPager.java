// Stand-in for kerchin GridViewPager: pages of pageSize items in a four-column grid (picture, name,
// price; selected items highlighted), swiped with a support ViewPager, dots under it for the pages.
package com.kerchin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class GridViewPager extends LinearLayout {
    private static final int COLUMNS = 4;
    private static final int CELL_HEIGHT_DP = 100;
    private final ViewPager pager;
    private final LinearLayout dots;
    private int pageSize = 8;
    private GridItemClickListener listener;
    private boolean hasCustomOval;
    private List<Model> models;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, dp(6), 0, dp(6));
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public GridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With a custom indicator the app draws its own; otherwise this view shows dots.
     */
    public void setHasCustomOval(boolean hasCustomOval) {
        this.hasCustomOval = hasCustomOval;
    }

    /**
     * Shows the models, staying on the current page.
     */
    public void init(List<Model> models) {
        this.models = models;
        int rows = (pageSize + COLUMNS - 1) / COLUMNS;
        pager.getLayoutParams().height = rows * dp(CELL_HEIGHT_DP);
        pager.requestLayout();
        int current = pager.getCurrentItem();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (GridViewPager.this.models.size() + pageSize - 1) / pageSize;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = page(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.min(current, Math.max(0, pager.getAdapter().getCount() - 1)));
        showDots();
    }

    private View page(int pageIndex) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < pageSize; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                page.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(CELL_HEIGHT_DP)));
            }
            int index = pageIndex * pageSize + i;
            View cell = index < models.size() ? cell(index, i) : new View(getContext());
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        return page;
    }

    private View cell(final int index, final int positionOnPage) {
        final Model model = models.get(index);
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        // Selected: a pale orange tile.
        cell.setBackgroundColor(model.isSelect() ? Color.parseColor("#ffe0b2") : Color.TRANSPARENT);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(image, new LayoutParams(dp(48), dp(48)));
        if (model.getImg() != null && model.getImg().length() > 0) {
            Glide.with(getContext()).load(model.getImg()).into(image);
        }
        cell.addView(text(model.getName(), 13, "#333333"));
        if (model.getJiage() != null && model.getJiage().length() > 0) {
            cell.addView(text(model.getJiage(), 12, "#ef6c00"));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(index, positionOnPage, model.getName());
                }
            }
        });
        return cell;
    }

    private TextView text(String value, int sp, String color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private void showDots() {
        dots.removeAllViews();
        int pages = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (hasCustomOval || pages < 2) {
            return;
        }
        for (int i = 0; i < pages; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor(i == pager.getCurrentItem() ? "#ef6c00" : "#cccccc"));
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(dp(7), dp(7));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(view, params);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
