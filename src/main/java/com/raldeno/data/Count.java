package com.raldeno.data;

/**
 * Order awaiting payment; only its goods lines are read.
 */
public class Count {
	/**
	 * One goods line of an order awaiting payment.
	 */
	public static class GoodList {
		private String name;
		private String goods_number;
		private String subtotal;
		private Img img;

		public String getName() {
			return name;
		}

		public String getGoods_number() {
			return goods_number;
		}

		public String getSubtotal() {
			return subtotal;
		}

		public Img getImg() {
			return img;
		}

		public static class Img {
			private String thumb;

			public String getThumb() {
				return thumb;
			}
		}
	}
}
