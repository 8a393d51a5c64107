// Load-more trigger for the served ultra-ptr 1.0.11 (the load-more fork's frame is not served): when
// the content is a list the user scrolls to its last item, a PtrDefaultHandler2 gets onLoadMoreBegin,
// once for each item count.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class PtrClassicLoadMoreFrameLayout extends PtrClassicFrameLayout {
    private PtrHandler handler;
    private int countAtLastLoad;

    public PtrClassicLoadMoreFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicLoadMoreFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicLoadMoreFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPtrHandler(PtrHandler handler) {
        super.setPtrHandler(handler);
        this.handler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getContentView() instanceof AbsListView) {
            ((AbsListView) getContentView()).setOnScrollListener(new AbsListView.OnScrollListener() {
                private int state = SCROLL_STATE_IDLE;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    state = scrollState;
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadMoreAtEnd(view);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Layout passes also land here; only a scroll counts.
                    if (state != SCROLL_STATE_IDLE) {
                        loadMoreAtEnd(view);
                    }
                }
            });
        }
    }

    private void loadMoreAtEnd(AbsListView list) {
        int count = list.getCount();
        // A list refreshed to fewer items may load more again.
        if (count > 0 && count != countAtLastLoad && list.getLastVisiblePosition() == count - 1
                && handler instanceof PtrDefaultHandler2) {
            countAtLastLoad = count;
            ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
        }
    }
}
