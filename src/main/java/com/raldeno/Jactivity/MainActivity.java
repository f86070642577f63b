/*
 * Hosts three fragments in one container and switches between them by hiding all and showing one,
 * chosen by the bottom radio buttons, which also set the top title. onCreate shows a loading
 * dialog, builds and adds the fragments, shows the first, then asks the server for device data
 * through PublicRequest. The reply arrives as a Message on handler, which closes the dialog and
 * parses the JSON into a Divice list; if the first entry's edition number differs from the
 * installed version, the user is offered a download. The back key only exits on a second press
 * within two seconds, and activity results are passed on to MyFragment.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.gson.reflect.TypeToken;
import com.raldeno.data.Divice;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.fragment.HomeFragment;
import com.raldeno.fragment.MyFragment;
import com.raldeno.fragment.OrationFragment;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Covers the lint warning for the anonymous Handler subclass assigned to the handler field.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private RadioButton mButton01, mButton02, mButton03, mButton04;
	private TextView mCenter;
	private HomeFragment mHome;
	private OrationFragment mOration;
	private MyFragment mMy;
	private ArrayList<Fragment> Fragmentlist;
	FragmentManager mManager;
	/**
	 * Display size in pixels, set in intentview; static so other classes can read it without a
	 * reference to this activity.
	 */
	public static int width;
	public static int height;
	/**
	 * Reread from shared preferences on every onResume.
	 */
	private boolean isLogin;
	public WindowManager wm;
	protected Context context;
	private ArrayList<ZaiXianDaTi> data;
	private ArrayList<ZaiXianDaTi> datayi;
	private TextView editText;
	private TextView testTextView;
	private LocationManager locationManager;
	private LocationListener locationListener;
	private String provider;
	String shop_latitude;
	String shop_longitude;
	private String lat;
	double latitude;
	private String longitude;
	private Location locationt;
	private boolean gps_enable;
	private boolean network_enable;
	private String address;
	/**
	 * Replaced by the parsed server list when a DEVICE reply succeeds.
	 */
	ArrayList<Divice> mdivice = new ArrayList<Divice>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		new Title(this);
		// The loading dialog stays up until handler receives its first message, 404 or DEVICE,
		// since handleMessage dismisses it before anything else.
		DialogUtil.createLoadingDialog(this,getString(R.string.dialog_isload));
		intentview();
		// fragment() must run before setectFragment, which walks Fragmentlist and would throw on a
		// null list.
		fragment();
		setectFragment(0);
		// Runs last; its result comes back later through handler, not as a return value.
		checkUpdata();
	}
	/**
	 * 检查版本更新
	 */
	private void checkUpdata() {
		// The request object reports back by sending Messages to handler, whose DEVICE and 404
		// cases deal with the outcome.
		PublicRequest http = new PublicRequest(handler);
		http.getDevice(this, "0");	
	}
	/**
	 * 版本不一致时提示下载更新
	 * 
	 * @param divices
	 */
	private void dialog(final ArrayList<Divice> divices) {
		String version = AppTools.getAppVersion(MainActivity.this);
		// Exact string comparison, so "1.0" against "1.0.0" still opens the prompt; the caller
		// only gets here with a non-empty list, since index 0 is read.
		if (!version.equals(divices.get(0).getEditionNo())) {
		// Confirm opens the download address with ACTION_VIEW so the system chooses the app that
		// views it; both buttons close the dialog.
		DialogUtil.createBaseCustomDialog(MainActivity.this,
						getString(R.string.version), true,
						getString(R.string.version2),
						new DialogUtil.Listener() {

							@Override
							public void SureOnClick() {
								Intent intent = new Intent();
								Uri uri =Uri.parse("https://downloads.example/app/app.apk");
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(uri);
								startActivity(intent);
								DialogUtil.dismiss();
							}

							@Override
							public void CancleOnClick() {
								DialogUtil.dismiss();
							}
						});
			}

	}
	/**
	 * getWidth and getHeight on Display are deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private void intentview() {
		wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		mButton01 = (RadioButton) findViewById(R.id.f_rb01);
		mButton03 = (RadioButton) findViewById(R.id.f_rb03);
		mButton04 = (RadioButton) findViewById(R.id.f_rb04);
		mCenter = (TextView) findViewById(R.id.top_title2_name);

		// The three bound buttons map to fragment indices 0, 1 and 2 in onClick.
		mButton01.setOnClickListener(this);
		mButton03.setOnClickListener(this);
		mButton04.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Lets BaseActivity handle the click first, then the tab switch follows.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.f_rb01:
			setectFragment(0);
			mCenter.setText("首页");
			break;
		case R.id.f_rb03:
			setectFragment(1);
			mCenter.setText("预约");
			break;
		case R.id.f_rb04:
			setectFragment(2);
			mCenter.setText(R.string.my);
			break;

		default:
			break;
		}
	}
	/**
	 * Every fragment is added to the same container, each in its own committed transaction, and
	 * none is ever removed, so switching is done purely by hide/show and each fragment keeps its
	 * state.
	 */
	private void fragment() {
		mManager = getSupportFragmentManager();
		mHome = new HomeFragment();
		mOration = new OrationFragment();
		mMy = new MyFragment();

		// List order fixes the index setectFragment uses: 0 home, 1 oration, 2 my.
		Fragmentlist = new ArrayList<Fragment>();
		Fragmentlist.add(mHome);
		Fragmentlist.add(mOration);
		Fragmentlist.add(mMy);
		for (Fragment fragment : Fragmentlist) {
			FragmentTransaction mTransaction = mManager.beginTransaction();
			mTransaction.add(R.id.fg_fragment, fragment);
			mTransaction.commit();
		}
	}

	/**
	 * One transaction per fragment: each is hidden, and the one at index i is shown again in the
	 * same transaction. For i=1: index 0 hidden, index 1 hidden then shown, index 2 hidden. An
	 * index outside 0..2 leaves all hidden.
	 */
	private void setectFragment(int i) {
		int j = 0;
		for (Fragment fragment : Fragmentlist) {
			FragmentTransaction mTransaction = mManager.beginTransaction();
			if (fragment != null) {
				mTransaction.hide(fragment);
				if (j == i) {
					mTransaction.show(fragment);
				}
			}
			mTransaction.commit();
			j++;
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is always consumed, on both down and up, so the default back handling never
		// runs; only the first down event without repeats calls exitApp, so holding the key counts
		// once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Starts at 0, so the first press is always far more than 2000 ms after it and shows the
	 * toast.
	 */
	private long exitTime = 0;

	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Every result goes to MyFragment regardless of requestCode.
	    mMy.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onResume() {
		super.onResume();
        isLogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Runs before the switch, so the dialog closes for every message type, including
				// ones the switch ignores.
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404: 
					ToastUtil.ToastMe(MainActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT);

					break;
case Constants.DEVICE:
    
    // On succeed == 1, "data" must hold a JSON array of Divice; otherwise error_desc is shown.
    JSONObject jsonObj = new JSONObject(msg.obj.toString());

    if (jsonObj.getInt("succeed") == 1) {

        String jsondata = jsonObj.getString("data");
        
        mdivice = JsonUtil.instance()
                .fromJson(jsondata, new TypeToken<ArrayList<Divice>>() {}.getType());
        
        // An empty list skips the prompt, which reads index 0.
        if (mdivice.size() != 0) {
            
            Log.i("=========", "====divice.getEdition()====" + mdivice.get(0).getEdition());
            dialog(mdivice);
        }

    } else {
        ToastUtil
                .ToastMe(MainActivity.this, jsonObj.getString("error_desc"),
                        Toast.LENGTH_SHORT);
    }
    break;

				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
