/*
 * BaseContentInfo subtype that adds one chatManId string with a plain getter and setter.
 * MyTipIdInfo carries it as its data.
 */
package com.taldatec.wodel.entry.bean;

import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;

public class MyTip extends BaseContentInfo {

	private String chatManId;
	
	public void setChatManId(String chatManId) {
		this.chatManId = chatManId;
	}
	public String getChatManId() {
		return chatManId;
	}
	
	
}
