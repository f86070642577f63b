/*
 * Read-only course record of ten strings; BaoMingYuYueActivity.forPackage copies most fields into
 * separate extras and also puts the whole object under "Obj".
 */
package com.raldeno.data;

import java.io.Serializable;

/**
 * One driving-school course with its coach; c1 is the licence type. Travels in Intents.
 */
public class Kecheng implements Serializable {
	private String face_img;
	private String real_name;
	private String shop_name;
	private String lianche_address;
	/**
	 * BaoMingYuYueActivity later runs Double.parseDouble on this value, so it must be a plain
	 * number such as "3800".
	 */
	private String shop_price;
	private String user_id;
	private String seller_id;
	private String goods_id;
	private String c1;
	private String shop_tel;

	public String getFace_img() {
		return face_img;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getLianche_address() {
		return lianche_address;
	}

	public String getShop_price() {
		return shop_price;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getC1() {
		return c1;
	}

	public String getShop_tel() {
		return shop_tel;
	}
}
