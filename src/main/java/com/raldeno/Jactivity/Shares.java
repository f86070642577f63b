/*
 * Opens a ShareSDK one-key share panel with a fixed title, text and image, carrying the given
 * invite code in both the text and the link's "code" parameter.
 */
package com.raldeno.Jactivity;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class Shares {
	// 分享
	public static void showShareIncome(Context context, String yaoqingma) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle("欢迎来到安步学车");

		// A null code becomes empty, so the text and URL show nothing in its place rather than
		// "null".
		if (yaoqingma == null) {
			yaoqingma = "";
		}
		oks.setText("快来使用安步跟我一起来学车吧,我的邀请码是:" + yaoqingma + ",注册时填写会有惊喜噢。");
		oks.setImageUrl("https://share.example/images/fenxiang.jpg");
		oks.setUrl("https://share.example/weixin/home/share.html?code="
				+ yaoqingma);
		oks.show(context);
	}
}
