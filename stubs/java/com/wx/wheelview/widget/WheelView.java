// Stand-in for wx WheelView: a list showing five rows whose middle row is the selection; a scroll
// settles on the row nearest the middle, a tap selects that row. A joined wheel shows the list that
// joinDatas gives for this wheel's selected item.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The library's WheelView is itself a ListView. This stub instead wraps a ListView inside a
 * FrameLayout, so code that calls ListView methods on the wheel only works against the real class.
 */
public class WheelView extends FrameLayout {
    private static final int VISIBLE_ROWS = 5;
    private static final int BLANK_ROWS = VISIBLE_ROWS / 2;
    private final ListView list;
    private final Paint linePaint = new Paint();
    private ArrayWheelAdapter adapter;
    private List<?> data = new ArrayList<>();
    private int current;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private WheelView joined;
    private HashMap<String, List<String>> joinDatas;

    public enum Skin {
        Holo
    }

    public static class WheelViewStyle {
        /**
         * In sp.
         */
        public int selectedTextSize = 16;
        public int textSize = 14;
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context) {
            @Override
            protected void layoutChildren() {
                super.layoutChildren();
                paintRows();
            }
        };
        list.setDivider(null);
        list.setVerticalScrollBarEnabled(false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - BLANK_ROWS;
                if (index >= 0 && index < data.size()) {
                    select(index);
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(Color.parseColor("#33b5e5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(VISIBLE_ROWS * rowHeight(), MeasureSpec.EXACTLY));
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
        showData();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelData(List<?> data) {
        this.data = data;
        current = 0;
        showData();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        paintRows();
    }

    public int getSelection() {
        return current;
    }

    public int getCurrentPosition() {
        return current;
    }

    public Object getSelectionItem() {
        return data.get(current);
    }

    public void setSelection(int index) {
        select(index);
    }

    public void join(WheelView wheel) {
        joined = wheel;
    }

    public void joinDatas(HashMap<String, List<String>> datas) {
        joinDatas = datas;
    }

    private void showData() {
        if (adapter == null) {
            return;
        }
        List<Object> rows = new ArrayList<>(Collections.nCopies(BLANK_ROWS, null));
        rows.addAll(data);
        rows.addAll(Collections.nCopies(BLANK_ROWS, null));
        adapter.setData(rows);
        list.setSelection(current);
    }

    private void select(int index) {
        boolean changed = index != current;
        current = index;
        // Row `index` at the top puts item `index` in the middle, below the blank rows.
        list.setSelection(index);
        paintRows();
        if (changed && joined != null && joinDatas != null) {
            joined.setWheelData(joinDatas.get(String.valueOf(getSelectionItem())));
        }
    }

    private void settle() {
        View top = list.getChildAt(0);
        if (top == null || data.isEmpty()) {
            return;
        }
        int first = list.getFirstVisiblePosition();
        if (-top.getTop() > top.getHeight() / 2) {
            first++;
        }
        select(Math.max(0, Math.min(data.size() - 1, first)));
    }

    private void paintRows() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            boolean selected = list.getFirstVisiblePosition() + i - BLANK_ROWS == current;
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    selected ? style.selectedTextSize : style.textSize, getResources().getDisplayMetrics());
            if (row.getTextSize() != size) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            row.setTextColor(Color.parseColor(selected ? "#222222" : "#999999"));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            // Lines above and below the middle row.
            int h = rowHeight();
            float stroke = getResources().getDisplayMetrics().density * 1.5f;
            canvas.drawRect(0, BLANK_ROWS * h, getWidth(), BLANK_ROWS * h + stroke, linePaint);
            canvas.drawRect(0, (BLANK_ROWS + 1) * h - stroke, getWidth(), (BLANK_ROWS + 1) * h, linePaint);
        }
    }

    private int rowHeight() {
        return (int) (ArrayWheelAdapter.ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }
}
