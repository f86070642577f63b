/*
 * Wraps the logged-in user; User keeps every login field as a string, with user_id and user_name
 * read-only and the profile fields from nickname to isproved settable.
 */
package com.raldeno.loginsave;

import java.io.Serializable;

/**
 * The "data" object of the login reply, {"user":{...}}. It is stored whole by mUserInfo through
 * Java serialization, so both classes stay Serializable.
 */
public class UserInfo implements Serializable {
	/**
	 * user has no setter, so it is null unless filled from the reply or the stored copy, and
	 * getUser() then returns null.
	 */
	private User user;

	public User getUser() {
		return user;
	}

	public static class User implements Serializable {
		/**
		 * user_id and user_name have no setters, so they keep the values first loaded.
		 */
		private String user_id;
		private String user_name;
		private String nickname;
		private String face_img;
		/**
		 * point is a string; adding to it or comparing it needs parsing first.
		 */
		private String point;
		private String question;
		private String answer;
		private String isproved;

		public String getUser_id() {
			return user_id;
		}
		public String getUser_name() {
			return user_name;
		}
		public String getNickname() {
			return nickname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getFace_img() {
			return face_img;
		}
		public void setFace_img(String face_img) {
			this.face_img = face_img;
		}
		public String getPoint() {
			return point;
		}
		public void setPoint(String point) {
			this.point = point;
		}
		public String getQuestion() {
			return question;
		}
		public void setQuestion(String question) {
			this.question = question;
		}
		public String getAnswer() {
			return answer;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		public String getIsproved() {
			return isproved;
		}
		public void setIsproved(String isproved) {
			this.isproved = isproved;
		}
	}
}
