/*
 * Keeps one UserInfo object in the "userinfo" preferences file under the key "userinfo", stored as
 * a Java-serialized, URL-encoded string. Saving serializes the object and commits it. Reading
 * fetches that string, URL-decodes it, turns it back into ISO-8859-1 bytes and deserializes it.
 */
package com.raldeno.loginsave;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class mUserInfo {
	/**
	 * The result is true in every case; if serialize throws, nothing is put, so commit leaves any
	 * earlier value in place.
	 */
	public static Boolean SaveUserInfo(Activity ac,UserInfo userinfo)
	{
		SharedPreferences sp =ac.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		try {
			edit.putString("userinfo", serialize(userinfo));
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		edit.commit();
		return true;
	}
	public static UserInfo GetUserInfo(Context context)
	{
		UserInfo user = null;
		ObjectInputStream inputStream = null;
		ByteArrayInputStream byteArrayInputStream =null;
		try{
			 // ISO-8859-1 maps each char back to exactly one byte, reversing the encoding done in
			 // serialize.
			 byteArrayInputStream = new ByteArrayInputStream(URLDecoder.decode(getObject(context), "UTF-8").getBytes("ISO-8859-1"));
			 inputStream = new ObjectInputStream(byteArrayInputStream);
			user = (UserInfo)inputStream.readObject();
			inputStream.close();
			byteArrayInputStream.close();
		}
		 catch (Exception e) {
			// Any failure gives null, including no saved value: getObject then returns null and
			// URLDecoder.decode rejects it.
			user = null;
	}
		return user;
	}
	
	
	/**
	 * This matches the Context overload, but the caller must pass preferences opened on the
	 * "userinfo" file.
	 */
	public static UserInfo GetUserInfo(SharedPreferences share)
	{
		UserInfo user = null;
		ObjectInputStream inputStream = null;
		ByteArrayInputStream byteArrayInputStream =null;
		try{
			 byteArrayInputStream = new ByteArrayInputStream(URLDecoder.decode(getObject(share), "UTF-8").getBytes("ISO-8859-1"));
			 inputStream = new ObjectInputStream(byteArrayInputStream);
			user = (UserInfo)inputStream.readObject();
			inputStream.close();
			byteArrayInputStream.close();
		}
		 catch (Exception e) {
			user = null;
		}
			return user;
	}
	
	
	 // Java-serializes the user info and URL-encodes the ISO-8859-1 bytes so they fit in a preference string
	 private static String serialize(UserInfo userinfo) throws IOException
	 {
	        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
	        objectOutputStream.writeObject(userinfo);
	        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
	        serStr = URLEncoder.encode(serStr, "UTF-8");
	        objectOutputStream.close();
	        byteArrayOutputStream.close();
	        return serStr;
	    }
	 private static String getObject(Context context)
	 {
		 SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// This is null when nothing has been saved yet.
		return sp.getString("userinfo",null);
	 }
	 private static String getObject(SharedPreferences share)
	 {
		return share.getString("userinfo",null);
	 }
}
