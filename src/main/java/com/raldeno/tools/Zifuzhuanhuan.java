/*
 * Converts stored answer codes to display text. bianhuan removes every non-digit and maps each
 * remaining digit 1–4 to A–D. Any other digit gives a null entry. panduan maps "1" to 正确 and "2"
 * to 错误, and any other input to an empty string.
 */
package com.raldeno.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Zifuzhuanhuan {
	public List<String> bianhuan(String shuzi){
		 List<String> zifu=new ArrayList<String>();
		 Pattern p = Pattern.compile("[^0-9]");  
		  Matcher m = p.matcher(shuzi);
		  // E.g. "1,3" becomes "13" and then [A, C]; "5" adds null.
		  String digits=m.replaceAll("");
		  	for(int i=0;i<digits.length();i++){
		  		String digit=digits.substring(i,i + 1);
		  		zifu.add(zhuanhuan(digit));
		  	}
		return zifu;
		
	}
	private static String zhuanhuan(String digit){
		String letter=null;
		if(digit.equals("1")){
			letter="A";
		}else if(digit.equals("2")){
			letter="B";
		}else if(digit.equals("3")){
			letter="C";
		}else if(digit.equals("4")){
			letter="D";
		}
		return letter;
	}
	public String panduan(String answer){
		String text="";
		if(answer.equals("1")){
			text="正确";
		}else if(answer.equals("2")){
			text="错误";
		}
		return text;
	}
}
