/*
 * BaseContentInfo subtype that holds one MyTip in a private data field, read and written through
 * plain accessors.
 */
package com.taldatec.wodel.entry.contentinfo;

import com.taldatec.wodel.entry.bean.MyTip;

public class MyTipIdInfo extends BaseContentInfo {

	private MyTip data;

	public void setData(MyTip data) {
		this.data = data;
	}

	public MyTip getData() {
		return data;
	}
	
}
