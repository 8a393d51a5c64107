/*
 * Holds one fee as a package-private String. No parsing, rounding or range check happens here.
 */
package com.taldatec.wodel.entry.request;

public class OrderRechargeRequest extends BaseRequest {

	
	private static final long serialVersionUID = 5434405874258080660L;
	
	//充值金额
		String fee;

		public String getFee() {
			return fee;
		}

		public void setFee(String fee) {
			this.fee = fee;
		}
}
