package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Comment;

import java.util.List;

/**
 * Answer of GET /comment/list/{blogId}: one page of comments.
 */
public class CommentListContentInfo extends BaseContentInfo {

	private List<Comment> data;

	public List<Comment> getData() {
		return data;
	}
}
