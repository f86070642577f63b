/*
 * Serializable holder of three String fields, seller_id, lianche_address and nickname, each read
 * and written through a plain getter and setter with no checks.
 */
package com.raldeno.data;

import java.io.Serializable;

public class Coach implements Serializable {
	private String seller_id;
	private String lianche_address;
	private String nickname;
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getLianche_address() {
		return lianche_address;
	}
	public void setLianche_address(String lianche_address) {
		this.lianche_address = lianche_address;
	}
	
}
