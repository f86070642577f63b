/*
 * Holds one booking's detail: order fields as strings, a Coach and the booked slots; is_comment,
 * schoolname, coach and goods can be read back, the rest are only set.
 */
package com.raldeno.data;

import java.util.ArrayList;

/**
 * Detail of one lesson booking: school, coach and booked slots.
 */
public class YuYueXiangQing {
	/**
	 * is_comment is a string, so callers compare it as text.
	 */
	private String is_comment;
	private String schoolname;
	private Coach coach;
	/**
	 * Each OrderGoods hour counts from 5:00; getGoods hands back this same list, which is null
	 * until set.
	 */
	private ArrayList<OrderGoods> goods;
	private String order_sn;
	private String add_time;
	private String date;
	private String order_id;
	private String kemuname;
	private String goods_amount;
	private String pay_status;

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public Coach getCoach() {
		return coach;
	}

	public void setCoach(Coach coach) {
		this.coach = coach;
	}

	public ArrayList<OrderGoods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<OrderGoods> goods) {
		this.goods = goods;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setKemuname(String kemuname) {
		this.kemuname = kemuname;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
}
