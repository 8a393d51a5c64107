/*
 * Holds the venue detail response, all of it nested in one DataBean: a present title and
 * description, a list of notices, a pair of inner and outer readings, two visitor counts, the
 * users listed in the venue and the current user's enter-or-leave state. A screen reads userStatus
 * to choose between an enter and a leave action, and the rest for display.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class VenueDetailContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -3424337477830028396L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Mirrors the data object of the response; every nested type is a static holder with no logic,
	 * so deserialisation fills it by field name.
	 */
	public static class DataBean {
		private String presentTitle;
		private String presentDesc;
		/**
		 * Each notice carries only its text, so the notices show in list order with nothing to
		 * sort by.
		 */
		private List<NoticesBean> notices;
		/**
		 * The readings inside and outside the venue, kept side by side in one object.
		 */
		private EnvBean env;
		/**
		 * People inside the venue now.
		 */
		private int userCount;
		/**
		 * Distinct visitors today.
		 */
		private int toDayUserCount;
		/**
		 * Each entry gives an id, a name and an avatar; nothing here ties its length to userCount.
		 */
		private List<UserListBean> userList;
		/**
		 * For the current user: 0 may enter, 1 inside and may leave, 2 neither.
		 */
		private int userStatus;

		public String getPresentTitle() {
			return presentTitle;
		}

		public void setPresentTitle(String presentTitle) {
			this.presentTitle = presentTitle;
		}

		public String getPresentDesc() {
			return presentDesc;
		}

		public void setPresentDesc(String presentDesc) {
			this.presentDesc = presentDesc;
		}

		public List<NoticesBean> getNotices() {
			return notices;
		}

		public void setNotices(List<NoticesBean> notices) {
			this.notices = notices;
		}

		public EnvBean getEnv() {
			return env;
		}

		public void setEnv(EnvBean env) {
			this.env = env;
		}

		public int getUserCount() {
			return userCount;
		}

		public void setUserCount(int userCount) {
			this.userCount = userCount;
		}

		public int getToDayUserCount() {
			return toDayUserCount;
		}

		public void setToDayUserCount(int toDayUserCount) {
			this.toDayUserCount = toDayUserCount;
		}

		public List<UserListBean> getUserList() {
			return userList;
		}

		public void setUserList(List<UserListBean> userList) {
			this.userList = userList;
		}

		public int getUserStatus() {
			return userStatus;
		}

		public void setUserStatus(int userStatus) {
			this.userStatus = userStatus;
		}

		public static class NoticesBean {
			private String content;

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}
		}

		/**
		 * The inner fields pair with the outer ones name for name; Temp and Rh are Strings while
		 * Pm is an int, so an unset Pm reads as 0 rather than null.
		 */
		public static class EnvBean {
			private String innerTemp;
			private String innerRh;
			private int innerPm;
			private String outerTemp;
			private String outerRh;
			private int outerPm;

			public String getInnerTemp() {
				return innerTemp;
			}

			public void setInnerTemp(String innerTemp) {
				this.innerTemp = innerTemp;
			}

			public String getInnerRh() {
				return innerRh;
			}

			public void setInnerRh(String innerRh) {
				this.innerRh = innerRh;
			}

			public int getInnerPm() {
				return innerPm;
			}

			public void setInnerPm(int innerPm) {
				this.innerPm = innerPm;
			}

			public String getOuterTemp() {
				return outerTemp;
			}

			public void setOuterTemp(String outerTemp) {
				this.outerTemp = outerTemp;
			}

			public String getOuterRh() {
				return outerRh;
			}

			public void setOuterRh(String outerRh) {
				this.outerRh = outerRh;
			}

			public int getOuterPm() {
				return outerPm;
			}

			public void setOuterPm(int outerPm) {
				this.outerPm = outerPm;
			}
		}

		/**
		 * The id is a String and serves to match a listed user against other user ids.
		 */
		public static class UserListBean {
			private String id;
			private String name;
			private String avatar;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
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
		}
	}
}
