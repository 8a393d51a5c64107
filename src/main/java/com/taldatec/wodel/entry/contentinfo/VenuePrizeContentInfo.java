/*
 * Holds a venue's prize list as a flat list of entries; each entry ties an admission number and
 * gift state to a user's id, name, avatar and signature.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class VenuePrizeContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -602874923842806510L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * One admitted user; giftType keeps the int code from the server, so a value outside 0, 1 and
	 * 2 is stored as it comes.
	 */
	public static class DataBean {
		/**
		 * Admission number.
		 */
		private String sequence;
		/**
		 * 0 no gift, 1 first gift, 2 second gift.
		 */
		private int giftType;
		/**
		 * Kept as a String like the other user ids, so it compares with equals.
		 */
		private String userId;
		private String name;
		private String avatar;
		private String signature;

		public String getSequence() {
			return sequence;
		}

		public void setSequence(String sequence) {
			this.sequence = sequence;
		}

		public int getGiftType() {
			return giftType;
		}

		public void setGiftType(int giftType) {
			this.giftType = giftType;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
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

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}
	}
}
