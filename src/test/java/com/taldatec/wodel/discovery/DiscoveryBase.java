package com.taldatec.wodel.discovery;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.HomeActivity_;
import com.taldatec.wodel.app.App;

import org.robolectric.Robolectric;

/** Opens Home's 发现 tab as a user would and finds its lists and rows. */
abstract class DiscoveryBase extends AppTestBase {

    /** Home, then 发现 once Home has the user's ranks (the tab does not open before). */
    HomeActivity discovery() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity_.class);
        waitFor(() -> App.getInstance().getRankListMeContentInfo() != null);
        home.findViewById(R.id.tab_discovery).performClick();
        settle();
        return home;
    }

    static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row whose texts contain the text, scrolled into view. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The rows' texts, one row a line. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }
}
