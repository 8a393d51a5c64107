// Stand-in for kerchin GridViewPager's click listener: the index in the whole list, the index on the
// page, and the item's name.
package com.kerchin.widget;

public interface GridItemClickListener {
    void click(int positionObj, int position, String type);
}
