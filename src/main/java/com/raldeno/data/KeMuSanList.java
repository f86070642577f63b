/*
 * Read-only coach entry of four strings with no setters; unlike KeMuErList it carries no id,
 * rating, distance or slots.
 */
package com.raldeno.data;

/**
 * One coach in a subject three list.
 */
public class KeMuSanList {
	private String face_img;
	private String nickname;
	private String shop_name;
	private String lianche_address;

	public String getFace_img() {
		return face_img;
	}

	public String getNickname() {
		return nickname;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getLianche_address() {
		return lianche_address;
	}
}
