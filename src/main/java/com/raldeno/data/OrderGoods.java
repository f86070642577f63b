/*
 * Holds one booked slot as strings, with a setter for every field; only goods_name, hour and
 * goods_unit can be read back.
 */
package com.raldeno.data;

/**
 * One booked slot of an order; hour counts from 5:00.
 */
public class OrderGoods {
	/**
	 * rec_id, order_id, goods_id, goods_sn, goods_number, goods_price, type_id and cat_id are only
	 * set, never returned by this class.
	 */
	private String rec_id;
	private String order_id;
	private String goods_id;
	private String goods_name;
	private String goods_sn;
	private String goods_number;
	private String goods_price;
	/**
	 * Example: hour "4" is the slot from 9:00 to 10:00, since 5 + 4 = 9.
	 */
	private String hour;
	private String type_id;
	private String cat_id;
	private String goods_unit;

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getGoods_unit() {
		return goods_unit;
	}

	public void setGoods_unit(String goods_unit) {
		this.goods_unit = goods_unit;
	}
}
