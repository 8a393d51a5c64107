/*
 * BaseContentInfo subtype with no fields of its own, only a fixed serialVersionUID.
 */
package com.taldatec.wodel.entry.contentinfo;

public class LikeContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 5535012094139293033L;
	
}
