/*
 * Switches between two tabs of a study-hours card screen by showing one of two fragments in the
 * xueshika_fragment container. Each fragment is created and added on its first selection and
 * afterwards only shown or hidden, so its state survives tab switches. MyClick maps the two tab
 * labels to indexes 0 and 1 and recolours them; onCreate opens tab 0.
 */
package com.raldeno.otheractivity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.XueShiKaAdapter;
import com.raldeno.fragment.XueShiKaFragmentOne;
import com.raldeno.fragment.XueShiKaFragmentTwo;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.tools.SharedPreferencesUtil;

public class XueShiKaActivity extends BaseActivity{
	UserInfo mInfo = new UserInfo();
	private XueShiKaAdapter adapter;
	private XueShiKaFragmentOne one;
	    private XueShiKaFragmentTwo two;
	    private TextView xueshika_tb1,xueshika_tb2;
	    private FragmentManager fragmentManager;
	    private MyClick click;
	    private boolean islogin;
	
	@Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
        super.SetTitleView(mLeft, mCenter, mRight);
        mCenter.setText("学时卡");
        mRight.setVisibility(View.GONE);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xue_shi_ka);	
		islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		fragmentManager = getFragmentManager();
		initView();
		// Tab 0 is selected at start, matching initView, which already colours its label as
		// active.
		setTabSelection(0);
	}
	
	private void initView() {
    	xueshika_tb1 = (TextView) findViewById(R.id.xueshika_tb1);
    	xueshika_tb2= (TextView) findViewById(R.id.xueshika_tb2);
    	xueshika_tb1.setTextColor(0xFF25b8f5);
    	click = new MyClick();
    	xueshika_tb1.setOnClickListener(click);
    	xueshika_tb2.setOnClickListener(click);
    }
	/**
	 * Every call hides all fragments created so far, then adds or shows the chosen one, all in one
	 * transaction. Example: from tab 0, choosing 1 for the first time hides one and adds two;
	 * choosing 0 again hides both and shows one. An index other than 0 or 1 just hides everything.
	 */
	public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
        case 0:
            if (one == null) {
                // 如果Fragment为空，则创建一个并添加到界面上
                one = new XueShiKaFragmentOne();
                transaction.add(R.id.xueshika_fragment, one);
            } else {
                // 如果Fragment不为空，则直接将它显示出来
                transaction.show(one);
            }
            break;
        case 1:
            if (two == null) {
                // 如果Fragment为空，则创建一个并添加到界面上
                two = new XueShiKaFragmentTwo();
                transaction.add(R.id.xueshika_fragment, two);
            } else {
                // 如果Fragment不为空，则直接将它显示出来
                transaction.show(two);
            }
            break;

        default:
            break;
        }
        transaction.commit();
    }

	/**
	 * Fragments that are still null have never been added, so only created ones are hidden.
	 */
	private void hideFragments(FragmentTransaction transaction) {
    if (one != null) {
        transaction.hide(one);
    }
    if (two != null) {
        transaction.hide(two);
    }
}
	
	@Override
    protected void onResume() {
    	super.onResume();
    }
	public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xueshika_tb1:
                	XueShiKaActivity.this.setTabSelection(0);
                	// The selected label gets the highlight colour 0xFF25b8f5 and the other goes
                	// back to opaque black.
                	xueshika_tb1.setTextColor(0xFF25b8f5);
                	xueshika_tb2.setTextColor(0xFF000000);
                    break;
                case R.id.xueshika_tb2:
                	XueShiKaActivity.this.setTabSelection(1);
                	xueshika_tb2.setTextColor(0xFF25b8f5);
                	xueshika_tb1.setTextColor(0xFF000000);
                    break;
                }
            }
        }
	
}
