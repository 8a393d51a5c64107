/*
 * BaseContentInfo subtype whose public data field holds a list of Banner items, null unless
 * assigned.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.Banner;

import java.util.List;

public class BannerInfo extends BaseContentInfo {

	public List<Banner> data;
}
