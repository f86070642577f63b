/*
 * Nests a created order as order_info holding a list of products, each with one slot's price, hour
 * and order id as strings.
 */
package com.raldeno.data;

import java.util.List;

/**
 * The order created for a picked-up slot.
 */
public class JianLouTJ {
	private OrderInfo order_info;

	public OrderInfo getOrder_info() {
		return order_info;
	}

	public static class OrderInfo {
		private List<Products> products;

		public List<Products> getProducts() {
			return products;
		}
	}

	public static class Products {
		private String goods_price;
		private String hour;
		/**
		 * The order id is read from a product, since OrderInfo itself has no id field.
		 */
		private String order_id;

		public String getGoods_price() {
			return goods_price;
		}

		public String getHour() {
			return hour;
		}

		public String getOrder_id() {
			return order_id;
		}
	}
}
