/*
 * BaseContentInfo subtype whose public data field holds one CourceDetails record, null unless
 * assigned.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.CourceDetails;

public class CourceDetailsInfo extends BaseContentInfo {

	public CourceDetails data;
}
