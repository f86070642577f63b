// Stand-in for xUtils 2's com.lidroid.xutils.bitmap.BitmapDisplayConfig: the app only passes
// default instances, so it holds no settings.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
