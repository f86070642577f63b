/*
 * Serializable record of an int id and four String fields, chengji, beizhu, use_time and riqi,
 * stored as given. No serialVersionUID is declared, so Java derives one from the class shape, and
 * changing the fields stops earlier serialized copies from loading.
 */
package com.raldeno.data;

import java.io.Serializable;

public class KaoShiYi implements Serializable {
	private int id;
	private String chengji;
	private String beizhu;
	private String use_time;
	private String riqi;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getChengji() {
		return chengji;
	}
	public void setChengji(String chengji) {
		this.chengji = chengji;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getUse_time() {
		return use_time;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
	public String getRiqi() {
		return riqi;
	}
	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}
}
