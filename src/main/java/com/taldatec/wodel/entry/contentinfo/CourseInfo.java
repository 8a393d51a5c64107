/*
 * BaseContentInfo subtype whose public data field holds a list of Course items, null unless
 * assigned.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Course;

import java.util.List;

public class CourseInfo extends BaseContentInfo {

	public List<Course> data;
}
