/*
 * Carries the values for a scheme's index screen: a numeric balance and timestamp, plus holidays,
 * a risk text, a token and an unhandled defer charge, all held as Strings. Each field has a getter
 * and a plain setter, and toString prints all six.
 */
package com.sylevel.pojo;

/**
 * 方案首页信息 pojo
 */
public class SchemeIndex extends BasePojo {

	private double balance;
	/**
	 * Kept as a single String; this class neither parses nor checks its format.
	 */
	private String holidays;
	private long nowTime;
	private String strRisk;
	private String token;
	/**
	 * A String even though it names a charge, so callers must parse it before doing arithmetic,
	 * and it may be null.
	 */
	private String unHanldDeferCharge;

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getHolidays() {
		return holidays;
	}

	public void setHolidays(String holidays) {
		this.holidays = holidays;
	}

	public long getNowTime() {
		return nowTime;
	}

	public void setNowTime(long nowTime) {
		this.nowTime = nowTime;
	}

	public String getStrRisk() {
		return strRisk;
	}

	public void setStrRisk(String strRisk) {
		this.strRisk = strRisk;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUnHanldDeferCharge() {
		return unHanldDeferCharge;
	}

	public void setUnHanldDeferCharge(String unHanldDeferCharge) {
		this.unHanldDeferCharge = unHanldDeferCharge;
	}

	/**
	 * Prints the token along with the other five fields.
	 */
	@Override
	public String toString() {
		return "SchemeIndex{" +
				"balance=" + balance +
				", holidays='" + holidays + '\'' +
				", nowTime=" + nowTime +
				", strRisk='" + strRisk + '\'' +
				", token='" + token + '\'' +
				", unHanldDeferCharge='" + unHanldDeferCharge + '\'' +
				'}';
	}
}
