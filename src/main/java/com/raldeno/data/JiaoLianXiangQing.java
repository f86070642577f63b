package com.raldeno.data;

/**
 * A coach's detail page data; shoufei is the price per hour, total the students, keshi the lesson hours.
 */
public class JiaoLianXiangQing {
	private String nickname;
	private String star_rate;
	private String shop_name;
	private String lianche_address;
	private String total;
	private String keshi;
	private String comment_count;
	private String shoufei;
	private String user_id;

	public String getNickname() {
		return nickname;
	}

	public String getStar_rate() {
		return star_rate;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getLianche_address() {
		return lianche_address;
	}

	public String getTotal() {
		return total;
	}

	public String getKeshi() {
		return keshi;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getShoufei() {
		return shoufei;
	}

	public String getUser_id() {
		return user_id;
	}
}
