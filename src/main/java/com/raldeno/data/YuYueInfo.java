/*
 * Read-only form of nine strings for one self-booking student, with no setters or constructor
 * taking values.
 */
package com.raldeno.data;

/**
 * A self-booking student's details; type "1"/"2" is the licence type, houku "1"/"2" local or
 * non-local.
 */
public class YuYueInfo {
	private String name;
	private String sex;
	private String identityCard;
	/**
	 * type and houku hold "1" or "2" as text, so compare them as strings rather than numbers.
	 */
	private String type;
	private String houku;
	private String province;
	private String city;
	private String qu;
	private String address;

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public String getType() {
		return type;
	}

	public String getHouku() {
		return houku;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getQu() {
		return qu;
	}

	public String getAddress() {
		return address;
	}
}
