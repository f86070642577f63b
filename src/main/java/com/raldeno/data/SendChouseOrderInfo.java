package com.raldeno.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Order info of a created lesson order: the total price and one product per booked slot.
 */
public class SendChouseOrderInfo implements Serializable {
	private ArrayList<Products> products;
	private String total;

	public ArrayList<Products> getProducts() {
		return products;
	}

	public String getTotal() {
		return total;
	}

	public static class Products implements Serializable {
		private String hour;

		public String getHour() {
			return hour;
		}
	}
}
