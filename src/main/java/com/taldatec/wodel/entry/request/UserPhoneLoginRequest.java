/*
 * Carries the phone number and password for a phone login, both as Strings and unchecked here.
 */
package com.taldatec.wodel.entry.request;

public class UserPhoneLoginRequest extends BaseRequest {

	private static final long serialVersionUID = 8363584407979485942L;
	private String phone;
	private String password;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
