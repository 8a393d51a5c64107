/*
 * Returns the profile after an update in one data object under the shared code and message.
 */
package com.taldatec.wodel.entry.contentinfo;

public class UpdateProfileContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -2593840482869305339L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * The saved profile, echoed as strings.
	 */
	public static class DataBean {
		private String avatar;
		private String name;
		private String signature;
		/**
		 * province, city and gender are strings here but ints in LoginContentInfo.DataBean. To
		 * refresh a cached login profile, convert each one, for example Integer.parseInt("12")
		 * gives 12, and handle a null or non-numeric value.
		 */
		private String province;
		private String city;
		private String gender;
		/**
		 * birthday, height and weight are strings here as in LoginContentInfo.DataBean, so they
		 * copy across without conversion.
		 */
		private String birthday;
		private String height;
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

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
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
