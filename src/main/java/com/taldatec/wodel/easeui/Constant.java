/*
 * Holds string constants for the chat screens, added to those inherited from EaseConstant. The
 * values are plain identifiers, so changing one changes what any stored or compared string must
 * match.
 */
package com.taldatec.wodel.easeui;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
	public static final String HEAD_IMAGE_URL = "headImageUrl";
    public static final String USER_HEAD_IMG = "userHeadImg";
	public static final String USER_ID = "userid";
	public static final String USER_NAME = "userName";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";

	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	

	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String HX_CURRENT_USER_ID = "hx_current_user_id";
	/**
	 * Name of the preferences file that AppSPUtils opens for all of its reads, writes and clears.
	 */
	public static final String SP_APP = "huanxin_sp";

}
