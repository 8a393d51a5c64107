/*
 * Carries a list of users, each with an id, a name, an avatar and the int relation code from the
 * current user to that one. These are the same codes documented on User.userRelationType.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class LikeUserContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 1876632572181650306L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		private String name;
		private String avatar;
		/**
		 * An unset code reads as 0, which in that table means following, so a missing value cannot
		 * be told apart from a real "following".
		 */
		private int userRelationType;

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

		public int getUserRelationType() {
			return userRelationType;
		}

		public void setUserRelationType(int userRelationType) {
			this.userRelationType = userRelationType;
		}
	}
}
