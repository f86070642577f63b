// Stand-in for Baidu location's com.baidu.location.LocationClientOption. LocationClient uses
// whether GPS is on and the scan span; the other settings are taken as called and have no
// counterpart in Android's LocationManager.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
