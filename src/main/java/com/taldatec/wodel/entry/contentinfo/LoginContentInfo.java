/*
 * Carries the login answer: one data object with the user's id, token, display profile, role,
 * location codes and body details, under the shared code and message.
 */
package com.taldatec.wodel.entry.contentinfo;

public class LoginContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -6921692654056874783L;

	/**
	 * data stays null until setData runs. Read it only after getCode() returns 200, the success
	 * value that BaseContentInfo documents.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		/**
		 * Sent back to the server as a header on later requests.
		 */
		private String token;
		private String name;
		private String avatar;
		/**
		 * Role: 0 normal user, 1 staff, 2 admin.
		 */
		private int type;
		/**
		 * gender, province and city are ints here but strings in
		 * UpdateProfileContentInfo.DataBean. A value copied between the two must be converted, for
		 * example String.valueOf(3) gives "3" and Integer.parseInt("3") gives 3.
		 */
		private int gender;
		private int province;
		private int city;
		private String signature;
		/**
		 * birthday, height and weight are kept as strings exactly as set, and no format is checked
		 * here.
		 */
		private String birthday;
		private String height;
		private String weight;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		/**
		 * An unset type reads as 0, which the role table maps to a normal user, so a missing role
		 * looks the same as a normal one.
		 */
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public int getProvince() {
			return province;
		}

		public void setProvince(int province) {
			this.province = province;
		}

		public int getCity() {
			return city;
		}

		public void setCity(int city) {
			this.city = city;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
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
}
