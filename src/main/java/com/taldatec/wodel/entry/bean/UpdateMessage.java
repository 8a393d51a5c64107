/*
 * Adds no members of its own and relies entirely on the fields inherited from BaseContentInfo.
 */
package com.taldatec.wodel.entry.bean;

import com.taldatec.wodel.entry.contentinfo.BaseContentInfo;

public class UpdateMessage extends BaseContentInfo {

}
