/*
 * BaseContentInfo subtype whose public data field holds one User, null unless assigned.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.User;

public class UserInfo extends BaseContentInfo {

	public User data;
}
