/*
 * Declares an empty class whose instances hold no fields or behaviour.
 */
package com.taldatec.wodel.event;

public class ZengSongEvent {
}
