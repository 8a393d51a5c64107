package com.taldatec.wodel.entry.bean;

public class Clock {
	/**
	 * The id of the user who checked in, not of the check-in.
	 */
	private String id;
	private String name;
	private String signature;
	/**
	 * Check-in time in epoch milliseconds.
	 */
	private long gmtMarked;
	private String avatar;
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setGmtMarked(long gmtMarked) {
		this.gmtMarked = gmtMarked;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getSignature() {
		return signature;
	}
	public long getGmtMarked() {
		return gmtMarked;
	}
	public String getAvatar() {
		return avatar;
	}
}
