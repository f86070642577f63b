/*
 * Describes one coach and that coach's slots as strings; the display fields have setters, while
 * user_id and goods are read-only.
 */
package com.raldeno.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One coach offering subject two or three lessons, with the coach's slots in goods.
 * Travels in Intents, so it and Goods are Serializable.
 */
public class KeMuErList implements Serializable {
	/**
	 * user_id has no setter, so it keeps whatever value the object was built or deserialized with.
	 */
	private String user_id;
	private String real_name;
	private String star_rate;
	private String face_img;
	private String shop_name;
	private String lianche_address;
	/**
	 * distance is a string, so sorting or comparing by it needs parsing first.
	 */
	private String distance;
	/**
	 * getGoods returns this same ArrayList, so a caller's edits to it change this object; it is
	 * null if never filled.
	 */
	private ArrayList<Goods> goods;

	public String getUser_id() {
		return user_id;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getStar_rate() {
		return star_rate;
	}

	public void setStar_rate(String star_rate) {
		this.star_rate = star_rate;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getLianche_address() {
		return lianche_address;
	}

	public void setLianche_address(String lianche_address) {
		this.lianche_address = lianche_address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public ArrayList<Goods> getGoods() {
		return goods;
	}
}
