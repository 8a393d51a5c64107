package com.taldatec.wodel.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is shown.
     */
    public static void showOrhide(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
