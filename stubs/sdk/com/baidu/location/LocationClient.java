// Stand-in for Baidu location's com.baidu.location.LocationClient, handing on to Android's
// LocationManager: start() delivers the last known GPS/network fix, then asks for updates on the
// main looper (at most one per scan span) and passes each to the registered listeners; stop() ends them.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private LocationManager mManager;
	private LocationClientOption mOption = new LocationClientOption();
	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private LocationListener mUpdates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		List<String> providers = new ArrayList<String>();
		if (mOption.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		List<String> known = mManager.getAllProviders();
		Location last = null;
		for (String provider : providers) {
			if (!known.contains(provider)) {
				continue;
			}
			try {
				Location l = mManager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				mManager.requestLocationUpdates(provider, mOption.scanSpan, 0, mUpdates,
						Looper.getMainLooper());
			} catch (SecurityException e) {
				// no location permission: no fixes
			}
		}
		if (last != null) {
			final Location first = last;
			// Posted, so listeners registered right after start() get it too.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(first);
				}
			});
		}
	}

	/** Ends the updates that start() asked for, and drops a first fix not yet delivered. */
	public void stop() {
		mManager.removeUpdates(mUpdates);
		mHandler.removeCallbacksAndMessages(null);
	}

	private void deliver(Location location) {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener listener : mListeners) {
			listener.onReceiveLocation(fix);
		}
	}
}
