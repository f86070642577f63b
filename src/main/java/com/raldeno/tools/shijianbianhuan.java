/*
 * Formats a number of seconds as zero-padded minutes and seconds, e.g. 125 gives "02:05"; minutes
 * are not capped, so 6000 gives "100:00".
 */
package com.raldeno.tools;

public class shijianbianhuan  {
    private String shijian;
    private  int seconds=0;
	public shijianbianhuan(int detial_time) {
	   this.seconds=detial_time;
	}
    public  String shijianzhuanhuan() {
			int fen= seconds/ 60;
			int miao = seconds % 60;
			String m=null;
			String miaozi=null;
			if (fen<10) {
				m = "0" + fen;
			} else {
				m = fen + "";
			}
			if (miao < 10) {
				miaozi = "0" + miao;
			} else {
				miaozi = miao + "";
			}
			return m + ":" + miaozi;
		
	}
}
