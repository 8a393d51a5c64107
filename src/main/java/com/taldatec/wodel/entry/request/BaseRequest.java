/*
 * Serializable root for the request classes. It has no fields, only a fixed serialVersionUID,
 * which each subclass redeclares.
 */
package com.taldatec.wodel.entry.request;

import java.io.Serializable;

public class BaseRequest implements Serializable {
	private static final long serialVersionUID = 4523390333941758326L;

}
