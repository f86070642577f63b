/*
 * Keeps one shared Gson in a lazily built singleton; instance() is synchronized so two threads
 * cannot both create it.
 */
package com.raldeno.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {
	private static JsonUtil instance;
	private Gson gson = new Gson();

	public static synchronized JsonUtil instance() {
		if (instance == null) {
			instance = new JsonUtil();
		}
		return instance;
	}

	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
