/*
 * Carries a gate QR code with the same id, qrString and inOrOut fields as
 * QRCodeOutInfoContentInfo, plus an entry type code, a fee string and whether the balance covers
 * the fee.
 */
package com.taldatec.wodel.entry.contentinfo;

public class QRCodePayInfoContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 3052300788000325047L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String id;
		private String qrString;
		/**
		 * 0 entry, 1 exit.
		 */
		private int inOrOut;
		/**
		 * entryType has no code table here, and an unset value reads as 0.
		 */
		private int entryType;
		/**
		 * fee is text, so comparing it with a balance needs a parse. For example, new
		 * BigDecimal("8.00") compared with 10.00 gives less.
		 */
		private String fee;
		/**
		 * Whether the wallet balance covers the fee.
		 */
		private boolean isMoneyEnough;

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

		public int getEntryType() {
			return entryType;
		}

		public void setEntryType(int entryType) {
			this.entryType = entryType;
		}

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}

		public boolean isMoneyEnough() {
			return isMoneyEnough;
		}

		/**
		 * With isMoneyEnough() and setMoneyEnough, bean tools see a property named moneyEnough. An
		 * unset field reads false.
		 */
		public void setMoneyEnough(boolean isMoneyEnough) {
			this.isMoneyEnough = isMoneyEnough;
		}
	}
}
