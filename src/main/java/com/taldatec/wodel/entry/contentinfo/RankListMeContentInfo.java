/*
 * Carries the current user's standing in three boards: a month label and one RankBean per board.
 * RankBean reuses the row layout of BurningContentInfo and PopularityContentInfo and adds consume,
 * so one class serves all three boards. A caller reads the value field that matches the board the
 * row came from.
 */
package com.taldatec.wodel.entry.contentinfo;

public class RankListMeContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 774678826663027296L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * monthStr is a label kept as text, and nothing here parses it.
		 */
		private String monthStr;
		/**
		 * The current user's rows in the three boards; null when not ranked.
		 */
		private RankBean burningRank;
		/**
		 * Each of the three getters can return null, so a screen showing all three boards needs a
		 * separate null check per board before reading rank or percent.
		 */
		private RankBean popularityRank;
		private RankBean richRank;

		public String getMonthStr() {
			return monthStr;
		}

		public void setMonthStr(String monthStr) {
			this.monthStr = monthStr;
		}

		public RankBean getBurningRank() {
			return burningRank;
		}

		public void setBurningRank(RankBean burningRank) {
			this.burningRank = burningRank;
		}

		public RankBean getPopularityRank() {
			return popularityRank;
		}

		public void setPopularityRank(RankBean popularityRank) {
			this.popularityRank = popularityRank;
		}

		public RankBean getRichRank() {
			return richRank;
		}

		public void setRichRank(RankBean richRank) {
			this.richRank = richRank;
		}
	}

	/**
	 * One board row. Only the value field of the board is set: burningTime, likeCount or consume.
	 */
	public static class RankBean {
		private String avatar;
		private String name;
		/**
		 * rank and percent are text, as in the other board classes, so parse them before any
		 * numeric use.
		 */
		private String rank;
		private String percent;
		private String userId;
		/**
		 * For a row taken from richRank, call getConsume. Calling getBurningTime or getLikeCount
		 * on that row returns null.
		 */
		private String burningTime;
		private String likeCount;
		private String consume;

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

		public String getBurningTime() {
			return burningTime;
		}

		public void setBurningTime(String burningTime) {
			this.burningTime = burningTime;
		}

		public String getLikeCount() {
			return likeCount;
		}

		public void setLikeCount(String likeCount) {
			this.likeCount = likeCount;
		}

		public String getConsume() {
			return consume;
		}

		public void setConsume(String consume) {
			this.consume = consume;
		}
	}
}
