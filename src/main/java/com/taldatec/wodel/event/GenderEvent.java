/*
 * Holds a single int gender value, zero until set, with accessors.
 */
package com.taldatec.wodel.event;

public class GenderEvent {
   int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
