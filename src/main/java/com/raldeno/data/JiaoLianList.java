package com.raldeno.data;

/**
 * One coach in a coach list.
 */
public class JiaoLianList {
	private String user_id;
	private String nickname;
	private String face_img;

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace_img() {
		return face_img;
	}
}
