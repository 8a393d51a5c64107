/*
 * Holds a training course: id, title, cover image URL and a status code, with plain accessors.
 */
package com.taldatec.wodel.entry.bean;

public class Course {
	private String id;
	private String title;
	/**
	 * TrainAdapter loads this with Glide as the course row's cover image.
	 */
	private String cover;
	/**
	 * Only status 2 is open; other courses are still in development.
	 */
	private int status;
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getCover() {
		return cover;
	}
	public int getStatus() {
		return status;
	}
}
