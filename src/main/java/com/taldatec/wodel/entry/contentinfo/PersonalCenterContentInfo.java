/*
 * Carries a user's personal center summary in one data object: avatar and name, last venue and
 * last time, wallet balance, product count, entry count and burning time.
 */
package com.taldatec.wodel.entry.contentinfo;

public class PersonalCenterContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 9077926645179537627L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String avatar;
		private String name;
		private String lastVenue;
		/**
		 * balance is text, so arithmetic on it needs a parse. For example, new BigDecimal("12.50")
		 * keeps the value exact where a double could round it.
		 */
		private String balance;
		/**
		 * productCount is the only int field here. inCount, also a count, is a String and needs
		 * Integer.parseInt before any sum.
		 */
		private int productCount;
		private String lastTime;
		private String inCount;
		private String burningTime;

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

		public String getLastVenue() {
			return lastVenue;
		}

		public void setLastVenue(String lastVenue) {
			this.lastVenue = lastVenue;
		}

		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public int getProductCount() {
			return productCount;
		}

		public void setProductCount(int productCount) {
			this.productCount = productCount;
		}

		public String getLastTime() {
			return lastTime;
		}

		public void setLastTime(String lastTime) {
			this.lastTime = lastTime;
		}

		public String getInCount() {
			return inCount;
		}

		public void setInCount(String inCount) {
			this.inCount = inCount;
		}

		public String getBurningTime() {
			return burningTime;
		}

		public void setBurningTime(String burningTime) {
			this.burningTime = burningTime;
		}
	}
}
