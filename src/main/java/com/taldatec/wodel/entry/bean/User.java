/*
 * Holds one user's profile fields and the int relation code from the current user to this one,
 * read and written through plain getters and setters. ComeInGiftContentInfo embeds it as the other
 * side of a gift, and MessageListContentInfo embeds it as a message's publisher.
 */
package com.taldatec.wodel.entry.bean;

public class User {
	private String id;
	private String name;
	private String avatar;
	private String gender;
	private String signature;
	/**
	 * From the current user to this one: 0 following, 1 mutual, 2 not following.
	 */
	private int userRelationType;
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * gender is a String here, while LoginContentInfo.DataBean holds it as an int, so copying it
	 * between the two needs a conversion.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setUserRelationType(int userRelationType) {
		this.userRelationType = userRelationType;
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
	public String getGender() {
		return gender;
	}
	public String getSignature() {
		return signature;
	}
	/**
	 * An unset code reads as 0, which in the table above means following.
	 */
	public int getUserRelationType() {
		return userRelationType;
	}
}
