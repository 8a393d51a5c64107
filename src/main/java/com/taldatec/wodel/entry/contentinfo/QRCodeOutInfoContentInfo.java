/*
 * Carries one gate QR code: its id, the code string and whether it is for entry or exit.
 */
package com.taldatec.wodel.entry.contentinfo;

public class QRCodeOutInfoContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -1730142987879398416L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		/**
		 * qrString is kept as set, and nothing here encodes or checks it. An unset inOrOut reads
		 * as 0, the entry code.
		 */
		private String qrString;
		/**
		 * 0 entry, 1 exit.
		 */
		private int inOrOut;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getQrString() {
			return qrString;
		}

		public void setQrString(String qrString) {
			this.qrString = qrString;
		}

		public int getInOrOut() {
			return inOrOut;
		}

		public void setInOrOut(int inOrOut) {
			this.inOrOut = inOrOut;
		}
	}
}
