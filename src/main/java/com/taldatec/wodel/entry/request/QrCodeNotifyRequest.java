/*
 * Carries three package-private strings, machineId, qrString and type, each with a plain getter
 * and setter. Nothing here validates or parses them.
 */
package com.taldatec.wodel.entry.request;

public class QrCodeNotifyRequest extends BaseRequest {

	private static final long serialVersionUID = -330278519858554065L;
	
	String machineId;
	String qrString;
	/**
	 * Free text here, since this class defines no set of allowed values.
	 */
	String type;
	
	
	public String getMachineId() {
		return machineId;
	}
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	public String getQrString() {
		return qrString;
	}
	public void setQrString(String qrString) {
		this.qrString = qrString;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
