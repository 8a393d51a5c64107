/*
 * Carries a dataId string and an int shareType, both with plain accessors and no checks.
 */
package com.taldatec.wodel.entry.request;

public class ShareRequest extends BaseRequest {
	
	private static final long serialVersionUID = -7100371019282438871L;
	private String dataId;
	/**
	 * Reads 0 when unset, and this class defines no named values for it.
	 */
	private int shareType;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

}
