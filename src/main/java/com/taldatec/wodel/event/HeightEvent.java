/*
 * Holds one height value as a String, null until set.
 */
package com.taldatec.wodel.event;

public class HeightEvent {
    String height;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
