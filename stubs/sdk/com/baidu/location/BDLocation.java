// Stand-in for Baidu location's com.baidu.location.BDLocation: one fix, taken from an
// android.location.Location (WGS84; no conversion to Baidu's coordinate types).
package com.baidu.location;

public class BDLocation {

	private double mLatitude;
	private double mLongitude;

	BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
