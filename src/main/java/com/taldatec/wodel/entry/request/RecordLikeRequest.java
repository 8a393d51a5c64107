/*
 * Request type with no fields of its own, only a fixed serialVersionUID.
 */
package com.taldatec.wodel.entry.request;

public class RecordLikeRequest extends BaseRequest {

	private static final long serialVersionUID = -5179140317827777641L;
	
}
