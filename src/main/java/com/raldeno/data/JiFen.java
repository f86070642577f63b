package com.raldeno.data;

/**
 * One entry of the points history; add_time is a Unix time in seconds.
 */
public class JiFen {
	private String add_time;
	private String point_reason;
	private String amount;

	public String getAdd_time() {
		return add_time;
	}

	public String getPoint_reason() {
		return point_reason;
	}

	public String getAmount() {
		return amount;
	}
}
