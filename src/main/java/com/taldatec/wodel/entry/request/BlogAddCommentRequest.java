/*
 * Carries three strings, dataId, replyUserId and text, each with an unchecked getter and setter.
 * Any field left unset stays null when the request is read or serialized.
 */
package com.taldatec.wodel.entry.request;

public class BlogAddCommentRequest extends BaseRequest {
	private static final long serialVersionUID = -694079013447932540L;
	private String dataId;
	/**
	 * Kept separate from dataId, and nothing here requires it to be set.
	 */
	private String replyUserId;
	private String text;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
