/*
 * Base for dialogs that appear at the bottom of the screen at full width. Subclasses pass their
 * layout to _setContentView, which sets the content and then applies the placement and the window
 * animation.
 */
package com.taldatec.wodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taldatec.wodel.R;

public class BaseButtomDialog extends Dialog{

    private Context mContext;
    public BaseButtomDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
    }

    public void _setContentView(int layoutResID){

        // The window attributes are changed after the content is set and written back with
        // setAttributes. Calling plain setContentView instead leaves the dialog without the bottom
        // gravity, full width and animation set below.
        setContentView(layoutResID);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        Window win = getWindow();
        wmLayoutParams.gravity = Gravity.BOTTOM;
        wmLayoutParams.horizontalWeight = 1;
        wmLayoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;//设置整个灰窗口的宽
        win.setAttributes(wmLayoutParams);
        win.setWindowAnimations(R.style.datedialogWindowAnim2);
    }
}
