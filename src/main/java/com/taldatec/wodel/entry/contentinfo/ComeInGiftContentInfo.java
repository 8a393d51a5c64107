package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.User;

import java.util.List;

public class ComeInGiftContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -8302193421795284035L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * The other side of the gift: the giver for received gifts, the receiver for given ones.
		 */
		private User user;
		/**
		 * The name of the gift.
		 */
		private String name;
		private String gmtCreate;

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getGmtCreate() {
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate) {
			this.gmtCreate = gmtCreate;
		}
	}
}
