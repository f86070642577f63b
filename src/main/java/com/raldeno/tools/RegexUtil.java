package com.raldeno.tools;

public class RegexUtil {
	/** An 11-digit mobile number starting with 1, e.g. 13812345678. */
	public static boolean isPhoneNumber(String number) {
		return number.matches("^1[3-9]\\d{9}$");
	}
}
