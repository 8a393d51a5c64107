/*
 * Holds a ranked list of users; each entry pairs a user's id, name and avatar with rank, consume
 * and percent, all carried as Strings.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class VulgarTycoonContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -7784265853106150709L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * rank, consume and percent arrive as text; ordering or summing them needs a parse first, and
	 * a parse fails on a blank or non-numeric value.
	 */
	public static class DataBean {
		private String avatar;
		private String name;
		private String rank;
		private String consume;
		private String percent;
		private String userId;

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

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getConsume() {
			return consume;
		}

		public void setConsume(String consume) {
			this.consume = consume;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
