package com.raldeno.data;

/**
 * One exam question. type "1" is true/false (options a and b only), "2" single and "3" multiple
 * choice; imgurl is an optional picture.
 */
public class ZaiXianDaTi {
	private String id;
	private String type;
	private String content;
	private String a;
	private String b;
	private String c;
	private String d;
	private String answer;
	private String analytic;
	private String imgurl;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getA() {
		return a;
	}

	public String getB() {
		return b;
	}

	public String getC() {
		return c;
	}

	public String getD() {
		return d;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnalytic() {
		return analytic;
	}

	public String getImgurl() {
		return imgurl;
	}
}
