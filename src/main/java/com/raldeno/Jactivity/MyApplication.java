package com.raldeno.Jactivity;

import android.app.Application;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.raldeno.tools.DinweiService;

public class MyApplication extends Application {

	private static MyApplication application;
	private static final int UPDATE_TIME = 2000;
	private LocationClient locationClient;
	/**
	 * Latest fix of the app's own location client; hasFix stays false until the first one.
	 */
	private boolean hasFix;
	private double latitude;
	private double longitude;

	public static MyApplication getApplication() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		// DinweiService fills AppTools.LATITUDE and LONGITUDE; nothing else starts it.
		startService(new Intent(this, DinweiService.class));
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					hasFix = true;
				}
			}
		});
		locationClient.start();
	}

	/**
	 * Answers at once with the latest fix. Without one yet, success is false and the
	 * coordinates are 0.
	 */
	public void getmyLocation(myLocation location) {
		location.result(latitude, longitude, hasFix);
	}

	public interface myLocation {
		void result(double latitude, double longitude, boolean success);
	}
}
