/*
 * Carries the outcome of a scan: whether the gate accepted the code, and which gift type, if any,
 * came with it.
 */
package com.taldatec.wodel.entry.contentinfo;

public class QRCodeScanResultContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 4003377155545844410L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * Whether the gate has accepted the code.
		 */
		private boolean isOpen;
		/**
		 * "0" when no gift was won.
		 */
		private String giftType;

		/**
		 * With isOpen() and setOpen, the bean property is named open. An unset field reads false,
		 * the same as a refusal.
		 */
		public boolean isOpen() {
			return isOpen;
		}

		public void setOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}

		/**
		 * giftType is a String, so test it with "0".equals(getGiftType()), not ==. That form also
		 * returns false, not an exception, when the value is null.
		 */
		public String getGiftType() {
			return giftType;
		}

		public void setGiftType(String giftType) {
			this.giftType = giftType;
		}
	}
}
