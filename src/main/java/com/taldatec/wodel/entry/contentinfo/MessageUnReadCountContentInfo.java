/*
 * Carries unread message counts: a total plus separate counts for likes, comments and new
 * followers, held in one data object.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.io.Serializable;

public class MessageUnReadCountContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -3692030070762553288L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * This nested bean implements Serializable with its own serialVersionUID, so the data object
	 * can be serialized along with the Serializable envelope that holds it.
	 */
	public static class DataBean implements Serializable {
		private static final long serialVersionUID = -1566622676683807415L;

		/**
		 * totalCount is set on its own. Nothing here checks it against the other three, so 2
		 * likes, 3 comments and 1 follower do not force a total of 6.
		 */
		private int totalCount;
		private int likeCount;
		private int commentCount;
		private int followerCount;

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getLikeCount() {
			return likeCount;
		}

		public void setLikeCount(int likeCount) {
			this.likeCount = likeCount;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public int getFollowerCount() {
			return followerCount;
		}

		public void setFollowerCount(int followerCount) {
			this.followerCount = followerCount;
		}
	}
}
