/*
 * Holds a wallet-balance response; the balance stays a String in data, so callers show or parse it
 * as text.
 */
package com.taldatec.wodel.entry.contentinfo;

public class UserWalletContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 2188789885928574666L;

	/**
	 * The wallet balance in yuan.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
