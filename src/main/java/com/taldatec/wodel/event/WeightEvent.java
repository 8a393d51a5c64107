/*
 * Holds one weight value as a String, null until set.
 */
package com.taldatec.wodel.event;

public class WeightEvent {
    String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
