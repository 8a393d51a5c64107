package com.taldatec.wodel.entry.contentinfo;

import java.io.Serializable;

/**
 * The envelope every response shares; subclasses add their own data field.
 */
public class BaseContentInfo implements Serializable {

	private static final long serialVersionUID = -8317262489154937022L;

	/**
	 * 200 on success, 403 when not logged in.
	 */
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
