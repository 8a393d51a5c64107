/*
 * Carries a wallet history as a list of entries, each with a creation time, an int type code and
 * an amount string.
 */
package com.taldatec.wodel.entry.contentinfo;

import java.util.List;

public class RecordsOfConsumptionContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = -4843450691681147260L;

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String gmtCreate;
		/**
		 * 0 recharge, 1 withdrawal, 2 entry, 3 product, 4 gift.
		 */
		private int feeType;
		/**
		 * fee is text, and the kind of movement comes only from feeType. For example, feeType 0
		 * marks a recharge and feeType 3 a product purchase.
		 */
		private String fee;

		public String getGmtCreate() {
			return gmtCreate;
		}

		public void setGmtCreate(String gmtCreate) {
			this.gmtCreate = gmtCreate;
		}

		public int getFeeType() {
			return feeType;
		}

		public void setFeeType(int feeType) {
			this.feeType = feeType;
		}

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}
	}
}
