package com.raldeno.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Times from the server are in seconds; all formats use the device's time zone. */
public class Timetool {
	/** Today as yyyy-MM-dd, the same form as the dates the booking screens pass around. */
	public static String getnowtime2() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The current hour of the day, 00 to 23. */
	public static String getnowtime3() {
		return new SimpleDateFormat("HH").format(new Date());
	}

	/** Seconds since 1970 as yyyy-MM-dd HH:mm. */
	public static String trans_time(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000L));
	}

	/** Seconds since 1970 as yyyy-MM-dd. */
	public static String trans_time2(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000L));
	}
}
