/*
 * Carries a list of Blog entries under the shared code and message. data stays null until setData
 * is called.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Blog;

import java.util.List;

public class BlogContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -8907186339906318643L;

	private List<Blog> data;

	public List<Blog> getData() {
		return data;
	}

	public void setData(List<Blog> data) {
		this.data = data;
	}
}
