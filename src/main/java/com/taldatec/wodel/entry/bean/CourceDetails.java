/*
 * Holds one course's details and is carried as the data field of CourceDetailsInfo. Every field
 * has a setter and getter with no checks, so nulls and empty values pass straight through.
 */
package com.taldatec.wodel.entry.bean;

import java.util.List;

public class CourceDetails {
	private String intro;
	/**
	 * The count is kept as a String, not a number, so it must be parsed before any arithmetic, for
	 * example "12" to 12.
	 */
	private String commentCount;
	private String contentBody;
	private String trainTime;
	/**
	 * Creation time is kept as the raw string, and no date parsing happens here.
	 */
	private String gmtCreate;
	/**
	 * Null until setMarkedUsers is called. The getter returns the same list reference, so a
	 * caller's changes to it show up here.
	 */
	private List<MarkedUsers> markedUsers;
	private String status;
	private String title;
	private String markCount;
	/**
	 * The field is named isMarked, while its accessors are setMarked and isMarked, following bean
	 * naming for booleans.
	 */
	private boolean isMarked;
	private String trainLevel;
	/**
	 * The only int field, so it reads 0 until set, whereas the unset String fields read null.
	 */
	private int burning;
	private String id;
	private String subTitle;
	/**
	 * Like markedUsers, this is null until set and is shared by reference with whoever calls the
	 * getter.
	 */
	private List<Comment> commentList;
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}
	public void setTrainTime(String trainTime) {
		this.trainTime = trainTime;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public void setMarkedUsers(List<MarkedUsers> markedUsers) {
		this.markedUsers = markedUsers;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMarkCount(String markCount) {
		this.markCount = markCount;
	}
	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}
	public void setTrainLevel(String trainLevel) {
		this.trainLevel = trainLevel;
	}
	public void setBurning(int burning) {
		this.burning = burning;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
	public String getIntro() {
		return intro;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getContentBody() {
		return contentBody;
	}
	public String getTrainTime() {
		return trainTime;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public List<MarkedUsers> getMarkedUsers() {
		return markedUsers;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getMarkCount() {
		return markCount;
	}
	public boolean isMarked() {
		return isMarked;
	}
	public String getTrainLevel() {
		return trainLevel;
	}
	public int getBurning() {
		return burning;
	}
	public String getId() {
		return id;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public List<Comment> getCommentList() {
		return commentList;
	}
	

}
