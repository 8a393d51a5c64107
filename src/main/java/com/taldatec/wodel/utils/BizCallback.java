/*
 * Abstract callback that hands one result of type T to its single callback method.
 */
package com.taldatec.wodel.utils;

public abstract class BizCallback<T> {
    public abstract void callback(T t);
}
