package com.raldeno.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Zifuzhuanhuan {
	/**
	 * Drops every non-digit, then maps 1–4 to A–D and any other digit to null; "1,3" gives [A, C],
	 * "15" gives [A, null].
	 */
	public List<String> bianhuan(String shuzi){
		 List<String> zifu=new ArrayList<String>();
		 Pattern p = Pattern.compile("[^0-9]");  
		  Matcher m = p.matcher(shuzi);
		  String aa=m.replaceAll("");
		  	for(int i=0;i<aa.length();i++){
		  		String a=aa.substring(i,i + 1);
		  		zifu.add(zhuanhuan(a));
		  	}
		return zifu;
		
	}
	private static String zhuanhuan(String ss){
		String a=null;
		if(ss.equals("1")){
			a="A";
		}else if(ss.equals("2")){
			a="B";
		}else if(ss.equals("3")){
			a="C";
		}else if(ss.equals("4")){
			a="D";
		}
		return a;
	}
	/**
	 * Anything other than "1" or "2" yields "".
	 */
	public String panduan(String ss){
		String a="";
		if(ss.equals("1")){
			a="正确";
		}else if(ss.equals("2")){
			a="错误";
		}
		return a;
	}
}
