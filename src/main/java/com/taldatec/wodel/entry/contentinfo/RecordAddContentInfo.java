/*
 * BaseContentInfo subtype with no fields of its own, only a fixed serialVersionUID.
 */
package com.taldatec.wodel.entry.contentinfo;

public class RecordAddContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 140163863982316274L;

}
