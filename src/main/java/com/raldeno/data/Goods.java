/*
 * Read-only lesson slot whose price, hour and flags are all strings, so callers parse them before
 * doing arithmetic.
 */
package com.raldeno.data;

import java.io.Serializable;

/**
 * One lesson slot. hour counts from 5:00 (hour "3" is 8:00 ~ 9:00); is_available "0" means
 * bookable.
 */
public class Goods implements Serializable {
	private String goods_id;
	private String goods_name;
	private String goods_price;
	/**
	 * Example: hour "7" is 12:00 ~ 13:00, since 5 + 7 = 12.
	 */
	private String hour;
	private String is_available;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getHour() {
		return hour;
	}

	public String getIs_available() {
		return is_available;
	}
}
