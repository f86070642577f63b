/*
 * Read-only sign-up record of eleven strings with no setters; the jiazhao and hukou codes must be
 * compared as text, such as "2".equals(hukou).
 */
package com.raldeno.data;

/**
 * A VIP's sign-up details. jiazhao "0"/"1" is C1 and "2" C2; hukou "0"/"1" is local and "2"
 * non-local.
 */
public class VIPInfo {
	private String name;
	private String sex;
	private String identityCard;
	private String province;
	private String city;
	private String qu;
	private String address;
	private String school_name;
	private String real_name;
	private String jiazhao;
	private String hukou;

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * identityCard is a string, so leading zeros and any non-digit characters are kept as given.
	 */
	public String getIdentityCard() {
		return identityCard;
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

	public String getSchool_name() {
		return school_name;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getJiazhao() {
		return jiazhao;
	}

	public String getHukou() {
		return hukou;
	}
}
