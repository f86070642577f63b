/*
 * Read-only holder of four strings; with no setters or constructor taking values, they stay null
 * unless set by reflection.
 */
package com.raldeno.data;

/**
 * One comment in a goods comment list.
 */
public class CommentList {
	private String nickname;
	private String add_time;
	private String content;
	private String face_img;

	public String getNickname() {
		return nickname;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getContent() {
		return content;
	}

	public String getFace_img() {
		return face_img;
	}
}
