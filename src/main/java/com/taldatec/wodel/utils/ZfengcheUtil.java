package com.taldatec.wodel.utils;

public class ZfengcheUtil {

    /**
     * Display widths of images; W100 is 100 px.
     */
    public enum ImageWith {
        W100
    }
}
