package com.raldeno.data;

/**
 * One comment in a coach's comment list; add_time is a numeric time string.
 */
public class CommentData {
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
