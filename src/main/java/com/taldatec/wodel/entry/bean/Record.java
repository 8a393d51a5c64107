package com.taldatec.wodel.entry.bean;

/**
 * Old name of Blog; it has no members of its own.
 */
public class Record {
}
