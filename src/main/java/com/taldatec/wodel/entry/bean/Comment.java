package com.taldatec.wodel.entry.bean;

public class Comment {
	private String id;
	private User user;
	/**
	 * The user this comment replies to, or null for a plain comment.
	 */
	private User replyUser;
	private String text;
	/**
	 * Epoch milliseconds as a string.
	 */
	private String gmtCreate;
	/**
	 * Whether the current user has liked this comment.
	 */
	private boolean isLike;
	private String userId;
	public void setId(String id) {
		this.id = id;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setReplyUser(User replyUser) {
		this.replyUser = replyUser;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getId() {
		return id;
	}
	public User getUser() {
		return user;
	}
	public User getReplyUser() {
		return replyUser;
	}
	public String getText() {
		return text;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public boolean isLike() {
		return isLike;
	}
	public String getUserId() {
		return userId;
	}
}
