/*
 * Read-only coach summary of five strings; being Serializable lets it travel as an Intent extra.
 * star_rate stays text and needs parsing before use as a number.
 */
package com.raldeno.data;

import java.io.Serializable;

/**
 * The coach of a LouDan slot.
 */
public class LouDanCoach implements Serializable {
	private String face_img;
	private String star_rate;
	private String real_name;
	private String shop_name;
	private String lianche_address;

	public String getFace_img() {
		return face_img;
	}

	public String getStar_rate() {
		return star_rate;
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
}
