/*
 * Carries the profile fields a user may change, all as Strings, including the numeric ones.
 */
package com.taldatec.wodel.entry.request;

public class UpdateProfileRequest extends BaseRequest {

	private static final long serialVersionUID = -1628680024061062390L;
	private String avatar;
	private String name;
	private String signature;
	private String province;
	private String city;
	/**
	 * yyyyMM.
	 */
	private String birthday;
	/**
	 * Stored as the String it is given; this class checks no allowed set of values.
	 */
	private String gender;
	/**
	 * In cm, without the unit.
	 */
	private String height;
	/**
	 * In kg, without the unit.
	 */
	private String weight;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
