/*
 * Holds one order's comment as strings filled through setters; only the three other star ratings,
 * star4 and the content can be read back.
 */
package com.raldeno.data;

/**
 * The comment written for one order. nickname holds the reply's user_name; star4 is "0" for a good
 * and "1" for a bad review.
 */
public class Comment1 {
	/**
	 * add_time, comment_id, nickname and face_img have setters but no getters, so this class never
	 * hands them back.
	 */
	private String add_time;
	private String comment_id;
	private String nickname;
	private String star1;
	private String star2;
	private String star3;
	private String star4;
	private String face_img;
	private String content;

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getStar1() {
		return star1;
	}

	public void setStar1(String star1) {
		this.star1 = star1;
	}

	public String getStar2() {
		return star2;
	}

	public void setStar2(String star2) {
		this.star2 = star2;
	}

	public String getStar3() {
		return star3;
	}

	public void setStar3(String star3) {
		this.star3 = star3;
	}

	public String getStar4() {
		return star4;
	}

	public void setStar4(String star4) {
		this.star4 = star4;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
