/*
 * Holds one blog post with plain getters and setters and no logic. The counts are stored apart
 * from the lists, so commentCount and likeCount need not match the sizes of commentList and
 * likedUsers.
 */
package com.taldatec.wodel.entry.bean;

import java.util.List;

public class Blog {
	private String id;
	private User user;
	/**
	 * Epoch time as a 10- or 13-digit string.
	 */
	private String gmtCreate;
	/**
	 * Null when the blog has no topic.
	 */
	private TopicBean topic;
	private String text;
	/**
	 * Attached media, kept as URL strings.
	 */
	private List<String> resourceUrls;
	private List<Comment> commentList;
	private List<String> tags;
	private int commentCount;
	/**
	 * Whether the current user has liked this blog.
	 */
	private boolean isLiked;
	private int likeCount;
	private List<User> likedUsers;
	public void setId(String id) {
		this.id = id;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setTopic(TopicBean topic) {
		this.topic = topic;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setResourceUrls(List<String> resourceUrls) {
		this.resourceUrls = resourceUrls;
	}
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * The boolean field isLiked is reached through setLiked and isLiked, the bean naming for a
	 * boolean.
	 */
	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public void setLikedUsers(List<User> likedUsers) {
		this.likedUsers = likedUsers;
	}
	public String getId() {
		return id;
	}
	public User getUser() {
		return user;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public TopicBean getTopic() {
		return topic;
	}
	public String getText() {
		return text;
	}
	public List<String> getResourceUrls() {
		return resourceUrls;
	}
	public List<Comment> getCommentList() {
		return commentList;
	}
	public List<String> getTags() {
		return tags;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public boolean isLiked() {
		return isLiked;
	}
	public int getLikeCount() {
		return likeCount;
	}
	public List<User> getLikedUsers() {
		return likedUsers;
	}

	/**
	 * Keeps only the topic's title.
	 */
	public static class TopicBean {
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
