/*
 * BaseContentInfo subtype whose public data field holds a list of Clock entries, null unless
 * assigned.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Clock;

import java.util.List;

public class ClockInfo extends BaseContentInfo {

	public List<Clock> data;
}
