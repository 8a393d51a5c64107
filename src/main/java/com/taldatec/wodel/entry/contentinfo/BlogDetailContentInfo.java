/*
 * BaseContentInfo subtype carrying one Blog in a private data field, reached through a getter and
 * setter, and declaring its own fixed serialVersionUID.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Blog;

public class BlogDetailContentInfo extends BaseContentInfo {
	
	private static final long serialVersionUID = 1948396538041637431L;

	private Blog data;

	public Blog getData() {
		return data;
	}

	public void setData(Blog data) {
		this.data = data;
	}

	
}
