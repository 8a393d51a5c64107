// Stand-in for AndroidAnnotations 4.2.0's HasViews (the served api jar gives the rest): the same
// lookup, declared generic as View.findViewById is from Android 8 on, so that the generated view
// classes, which inherit View's final generic method, still implement it.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {
    <T extends View> T findViewById(int id);
}
