/*
 * Carries a new blog: its text, the uploaded images' keys, its tags and a visibility code.
 */
package com.taldatec.wodel.entry.request;

import java.util.List;

public class AddBlogRequest extends BaseRequest {

	private static final long serialVersionUID = -6307956687872664034L;
	private String text;
	/**
	 * OSS object keys of the uploaded images.
	 */
	private String[] resourceUrls;
	private List<String> tags;
	/**
	 * 2 for everyone, 0 for private.
	 */
	private int permission;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String[] getResourceUrls() {
		return resourceUrls;
	}

	public void setResourceUrls(String[] resourceUrls) {
		this.resourceUrls = resourceUrls;
	}

	/**
	 * tags and permission have setters only, so this class never reads them back; the int
	 * permission stays 0 unless it is set.
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}
}
