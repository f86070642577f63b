package com.raldeno.data;

/**
 * One message of the message list; add_time is a numeric time string.
 */
public class Message {
	private String content;
	private String add_time;

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}
}
