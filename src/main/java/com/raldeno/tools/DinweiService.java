/*
 * Runs a Baidu location client that reports a position every UPDATE_TIME ms and keeps the latest
 * fix as strings, both in its own fields and in AppTools.LONGITUDE/LATITUDE. onCreate configures
 * and starts the client through dingwei(), then starts a thread that waits for the first fix and
 * broadcasts it. The listener writes shop_longitude/shop_latitude and the thread reads them.
 * onDestroy interrupts the thread before stopping the client.
 */
package com.raldeno.tools;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class DinweiService extends Service {

	private LocationClient locationClient = null;
	/**
	 * Scan span in milliseconds passed to setScanSpan, so the client delivers a fix about every 2
	 * seconds.
	 */
	private static final int UPDATE_TIME = 2000;
	private static int LOCATION_COUTNS = 0;
	private boolean flag;
	/** waits for the first fix, then broadcasts it; interrupted at destroy */
	private Thread broadcast;
	/**
	 * Null until the first non-null fix arrives; the broadcast thread polls for that change.
	 */
	String shop_longitude;
	String shop_latitude;

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null means the service can only be started, not bound.
		return null;
	}

	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(2); // 设置定位优先级
		option.setProdName("anbu"); // 设置产品线名称
		option.setScanSpan(UPDATE_TIME);
		locationClient.setLocOption(option);
		dingwei();
		// 等待首次定位结果，然后广播坐标
		broadcast = new Thread(new Runnable() {
			@Override
			public void run() {
				// Checks once per second; if interrupted before any fix arrives, the thread exits
				// without broadcasting.
				while (shop_longitude == null) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						return;
					}
				}
				// The intent is built once from the first fix, so later fixes update AppTools but
				// never the broadcast extras.
				Intent intent = new Intent();
				intent.putExtra("shop_longitude", shop_longitude);
				intent.putExtra("shop_latitude", shop_latitude);
				intent.setAction("com.raldeno.tools.DinweiService");
				// Lets receivers in applications that are in the stopped state also get this
				// broadcast.
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				while (true) {
					try {
						sendBroadcast(intent);
						// Rebroadcasts the same intent every 1,000,000 ms, about 16.7 minutes,
						// until the service is destroyed.
						Thread.sleep(1000 * 1000);
					} catch (InterruptedException e) {
						return;
					}

				}

			}
		});
		broadcast.start();
	}

	private void dingwei() {
		locationClient.start();
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					// Concatenating with "" turns the double into text, e.g. 116.4 becomes
					// "116.4".
					shop_longitude = location.getLongitude() + "";
					shop_latitude = location.getLatitude() + "";
					AppTools.LONGITUDE = shop_longitude;
					AppTools.LATITUDE = shop_latitude;
					Log.i("kkk3435345", AppTools.LATITUDE + "++++++"
							+ AppTools.LONGITUDE);
				}

			}
		});
	}

	public void onDestroy() {
		// The interrupt ends the thread whether it is still waiting for a fix or sleeping between
		// broadcasts.
		broadcast.interrupt();
		locationClient.stop();
		super.onDestroy();
	}
}
