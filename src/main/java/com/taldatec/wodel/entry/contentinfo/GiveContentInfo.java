/*
 * An answer with only the shared code and message, adding no data field of its own.
 */
package com.taldatec.wodel.entry.contentinfo;

public class GiveContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 4590918294016240934L;

}
