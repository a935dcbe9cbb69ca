/*
 * Holds three text values of one pay entry, with snake_case accessors such as getPay_key matching
 * the field names.
 */
package com.sylevel.model.data;

public class PayListData {
	private String pay_desc;
	private String pay_status;
	private String pay_key;
	
	public String getPay_key() {
		return pay_key;
	}
	public void setPay_key(String pay_key) {
		this.pay_key = pay_key;
	}
	public String getPay_status() {
		return pay_status;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public String getPay_desc() {
		return pay_desc;
	}
	public void setPay_desc(String pay_desc) {
		this.pay_desc = pay_desc;
	}
	@Override
	public String toString() {
		// All three values print in single quotes, so an unset one shows as 'null'.
		return "PayListData{" +
				"pay_desc='" + pay_desc + '\'' +
				", pay_status='" + pay_status + '\'' +
				", pay_key='" + pay_key + '\'' +
				'}';
	}
}
