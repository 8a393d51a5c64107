/*
 * Carries a platform string together with openId, weixinId and a set of wx-prefixed profile
 * fields. Every field has an unchecked getter and setter, so unset strings read null and nothing
 * here checks that the fields match each other.
 */
package com.taldatec.wodel.entry.request;

public class LoginRequest extends BaseRequest {
	private static final long serialVersionUID = -2348473633376679537L;
	/**
	 * Declared ahead of the profile fields and its accessors come first, but it behaves like every
	 * other field.
	 */
	private String platform;
	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	private String wxCounty;
	private String wxHeadImgUrl;
	/**
	 * openId and weixinId are independent strings, and neither is derived from the other in this
	 * class.
	 */
	private String openId;
	private String weixinId;
	private String wxCity;
	private String wxNickName;
	private String wxProvince;
	/**
	 * An int, so it reads 0 when unset, unlike the String fields, which read null. This class
	 * gives no meaning to its values.
	 */
	private int wxSex;

	public String getWxCounty() {
		return wxCounty;
	}

	public void setWxCounty(String wxCounty) {
		this.wxCounty = wxCounty;
	}

	public String getWxHeadImgUrl() {
		return wxHeadImgUrl;
	}

	public void setWxHeadImgUrl(String wxHeadImgUrl) {
		this.wxHeadImgUrl = wxHeadImgUrl;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public String getWxCity() {
		return wxCity;
	}

	public void setWxCity(String wxCity) {
		this.wxCity = wxCity;
	}

	public String getWxNickName() {
		return wxNickName;
	}

	public void setWxNickName(String wxNickName) {
		this.wxNickName = wxNickName;
	}

	public String getWxProvince() {
		return wxProvince;
	}

	public void setWxProvince(String wxProvince) {
		this.wxProvince = wxProvince;
	}

	public int getWxSex() {
		return wxSex;
	}

	public void setWxSex(int wxSex) {
		this.wxSex = wxSex;
	}

}
