/*
 * One order as strings plus its slot list; order_id and goods can be read back, while order_sn,
 * pay_status, goods_amount and date are only set.
 */
package com.raldeno.data;

import java.util.ArrayList;

/**
 * One order of the order list with its booked slots.
 */
public class OrderInfoBean {
	private String order_id;
	private String order_sn;
	private String pay_status;
	private String goods_amount;
	private String date;
	/**
	 * getGoods returns this same list, so edits by a caller change the order; it is null until
	 * set.
	 */
	private ArrayList<OrderGoods> goods;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<OrderGoods> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<OrderGoods> goods) {
		this.goods = goods;
	}
}
