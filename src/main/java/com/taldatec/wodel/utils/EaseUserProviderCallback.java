/*
 * Declares one hook that takes an EaseUser and returns an EaseUser.
 */
package com.taldatec.wodel.utils;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProviderCallback {

	EaseUser execUserMessage(EaseUser user);
}
