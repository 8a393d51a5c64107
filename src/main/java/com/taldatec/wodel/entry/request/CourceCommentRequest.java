/*
 * Carries two strings, dataId and the comment text, set and read through plain accessors with no
 * validation.
 */
package com.taldatec.wodel.entry.request;

public class CourceCommentRequest extends BaseRequest {
	
	
	private static final long serialVersionUID = 2604469211992875996L;
	private  String dataId;
	
	//评论内容
	private String text;

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A static method that returns the class constant and reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getDataId() {
		return dataId;
	}

	public String getText() {
		return text;
	}
	
	
}
