/*
 * Chat user whose username is lower-cased before the EaseUser constructor receives it, so a null
 * name throws there.
 */
package com.taldatec.wodel.easeui.parse;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
	public RobotUser(String username) {
		super(username.toLowerCase());
	}

}
