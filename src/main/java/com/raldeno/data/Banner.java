package com.raldeno.data;

/**
 * One page of the home banner pager: picture is the image address, content the page opened on
 * tap.
 */
public class Banner {
	private String content;
	private String picture;

	public String getContent() {
		return content;
	}

	public String getPicture() {
		return picture;
	}
}
