package com.taldatec.wodel.entry.bean;

/**
 * A user who has checked in to a course.
 */
public class MarkedUsers {
	private String id;
	private String name;
	private String avatar;
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getAvatar() {
		return avatar;
	}
}
