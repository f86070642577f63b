// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: show() hands the title, text and
// address to Android's share chooser as plain text.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String mTitle;
	private String mText;
	private String mUrl;

	// No sign-in happens with the share chooser.
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setText(String text) {
		mText = text;
	}

	// A plain-text share carries no image.
	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		send.putExtra(Intent.EXTRA_TEXT, mUrl == null ? mText : mText + "\n" + mUrl);
		Intent chooser = Intent.createChooser(send, mTitle);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
