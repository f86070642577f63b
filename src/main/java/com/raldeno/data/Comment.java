package com.raldeno.data;

/**
 * One student comment on a coach; add_time is a numeric time string.
 */
public class Comment {
	private String face_img;
	private String user_name;
	private String add_time;
	private String content;

	public String getFace_img() {
		return face_img;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}
}
