/*
 * Holds one String id, null until set through the setter.
 */
package com.taldatec.wodel.event;

public class PersonalHomepageActivityEvent {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
