/*
 * An answer with only the shared code and message, adding no data field.
 */
package com.taldatec.wodel.entry.contentinfo;

public class QrCodeNotifyContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -9022796373018519420L;

}
