// Stand-in for the bank's secure keyboard helper cmb.pb.util.CMBKeyboardFunc. There is no bank
// keyboard here: it handles no address, so the WebView loads each one itself.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

	public CMBKeyboardFunc(Activity activity) {
	}

	public boolean HandleUrlCall(WebView view, String url) {
		return false;
	}
}
