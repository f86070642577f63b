package com.raldeno.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldeno.data.MyBoMingChouse;
import com.raldeno.data.ZaiXianDaTi;

import java.util.ArrayList;

/** Values shared between screens for the life of the process, and small app helpers. */
public class AppTools {
	/** Last known position from DinweiService, as decimal degree strings; null until located. */
	public static String LATITUDE;
	public static String LONGITUDE;

	/** What the pending WeChat payment is for: 1 recharge, 2 and 3 order payments. */
	public static int WXcode;
	/** The order the pending WeChat payment reports to the server. */
	public static String WXorderId;

	/** Subject one / subject four question banks; null until fetched once. */
	public static ArrayList<ZaiXianDaTi> zongTiMu;
	public static ArrayList<ZaiXianDaTi> zongTiMuSi;
	/** The banks split by type for the mock exams: single choice, multiple choice, judgment. */
	public static ArrayList<ZaiXianDaTi> DANXUAN;
	public static ArrayList<ZaiXianDaTi> DUOXUAN;
	public static ArrayList<ZaiXianDaTi> PANDUAN;
	public static ArrayList<ZaiXianDaTi> DANXUANSI;
	public static ArrayList<ZaiXianDaTi> DUOXUANSI;
	public static ArrayList<ZaiXianDaTi> PANDUANSI;
	/** Set to 0 once a wrong answer has been stored. */
	public static int ISHAVECUOTI;

	/** Set once a booking with the sign-up details succeeded. */
	public static boolean ISYuYuSucceed;
	public static MyBoMingChouse ISYuYuSucceedUserInfo;
	/** The user's VIP flag from the server as text, e.g. "1". */
	public static String isVIP;
	/** "1" once a coach review was sent. */
	public static String pingjia;

	/** The installed versionName. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isPhone(String number) {
		return RegexUtil.isPhoneNumber(number);
	}
}
