package com.raldeno.data;

/**
 * One lesson-hour card entry; score "1" is passed, "2" failed.
 */
public class XueShiKa {
	private String product_date;
	private String product_count;
	private String score;

	public String getProduct_date() {
		return product_date;
	}

	public String getProduct_count() {
		return product_count;
	}

	public String getScore() {
		return score;
	}
}
