/*
 * Reads and writes boolean flags in a named private preferences file, reached through
 * MyApplication.getApplication().
 */
package com.raldeno.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldeno.Jactivity.MyApplication;

/** Reads and writes values in the named preferences file of the application. */
public class SharedPreferencesUtil {
	private static SharedPreferences getSp(String file) {
		return MyApplication.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String file, String key, boolean defValue) {
		// defValue comes back when the key has never been written.
		return getSp(file).getBoolean(key, defValue);
	}

	public static void putBoolean(String file, String key, boolean value) {
		// commit stores the value synchronously before returning.
		getSp(file).edit().putBoolean(key, value).commit();
	}
}
