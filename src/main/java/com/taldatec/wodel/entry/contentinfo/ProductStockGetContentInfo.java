/*
 * Carries the answer to a status request for an item: a data object holding only the collection
 * status, with the same codes as ProductStockContentInfo.
 */
package com.taldatec.wodel.entry.contentinfo;

public class ProductStockGetContentInfo extends BaseContentInfo {

	private static final long serialVersionUID = 6488255561890694923L;

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		/**
		 * 0 not yet collected, 1 collected.
		 */
		private int status;

		/**
		 * An unset status reads as 0, the not-collected code.
		 */
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
