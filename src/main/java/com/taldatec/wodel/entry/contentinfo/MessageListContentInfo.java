/*
 * Carries a list of messages. Each has its sender both as a User and as a bare id, an int type
 * code, a creation time, text content and the Blog it concerns.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.entry.bean.User;

import java.util.List;

public class MessageListContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -3196725921109904760L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * publisher holds the full User and publisherId only an id. Nothing here keeps the two in
		 * step, so setting one leaves the other unchanged.
		 */
		private User publisher;
		private String publisherId;
		/**
		 * messageType is a raw int with no code table in this class, and an unset value reads as
		 * 0.
		 */
		private int messageType;
		/**
		 * gmtCreate and content are held as text and never parsed or checked here.
		 */
		private String gmtCreate;
		private String content;
		/**
		 * The blog the message is about, or null.
		 */
		private Blog blog;

		public User getPublisher() {
			return publisher;
		}

		public void setPublisher(User publisher) {
			this.publisher = publisher;
		}

		public String getPublisherId() {
			return publisherId;
		}

		public void setPublisherId(String publisherId) {
			this.publisherId = publisherId;
		}

		public int getMessageType() {
			return messageType;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public String getGmtCreate() {
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate) {
			this.gmtCreate = gmtCreate;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public Blog getBlog() {
			return blog;
		}

		public void setBlog(Blog blog) {
			this.blog = blog;
		}
	}
}
