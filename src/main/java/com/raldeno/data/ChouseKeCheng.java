package com.raldeno.data;

import java.util.ArrayList;

/**
 * A coach's lesson slots for one date and subject, with the coach's totals.
 */
public class ChouseKeCheng {
	private ArrayList<Goods> goods;
	private String total;
	private String comment_count;
	private String coach_id;

	public ArrayList<Goods> getGoods() {
		return goods;
	}

	public String getTotal() {
		return total;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getCoach_id() {
		return coach_id;
	}
}
