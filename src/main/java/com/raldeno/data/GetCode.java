package com.raldeno.data;

/**
 * Reply to an SMS code request: the mobile and the code sent to it.
 */
public class GetCode {
	private String mobile;
	private String mobile_code;

	public String getMobile() {
		return mobile;
	}

	public String getMobile_code() {
		return mobile_code;
	}
}
