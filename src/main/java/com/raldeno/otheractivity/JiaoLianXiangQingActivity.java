/*
 * Shows a coach's detail page with rating, counts, price and student comments, and lets the user
 * open all comments or book. onCreate takes the course object, coach id and face image from the
 * intent. onResume sends two requests, so both are repeated each time the screen returns. Replies
 * arrive on handler1, which fills the comment list directly and hands the detail bean to setData.
 * The two click targets are wired in initView and handled in onClick.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.ComentAdapter;
import com.raldeno.data.Comment;
import com.raldeno.data.JiaoLianXiangQing;
import com.raldeno.data.Kecheng;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.title.DeleteTitle;
import com.raldeno.tools.ImageLoader_Round;
import com.raldeno.tools.ListUtil;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class JiaoLianXiangQingActivity extends BaseActivity  implements View.OnClickListener{
	RoundCornerImageView head;
	TextView name,xueYuanNumber,keShiNumber,haoPingNumber,address,jiaxiaoName,nowPrice;
	ListView plListView;
	RatingBar star;
	/**
	 * The course passed as the "obj" extra; it is only used to start the booking screen.
	 */
	Kecheng data;
	String coach_id;
	ComentAdapter adapter;
	/**
	 * Replaced, not appended to, by each successful comments reply, so repeated onResume loads do
	 * not duplicate rows.
	 */
	ArrayList<Comment> mylist=new ArrayList<Comment>();
	ImageLoader_Round imageLoader;
	String Face_img;
	Button chouseOK;
	LinearLayout jl_H;
	LinearLayout jl__leijimsg3y;
	TextView huiZong;
	JiaoLianXiangQing jiaolianMsgBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaolian_xiangqing);
		imageLoader=new ImageLoader_Round(this);
		data=(Kecheng) getIntent().getSerializableExtra("obj");
		coach_id=getIntent().getStringExtra("id");
		Face_img=getIntent().getStringExtra("Face_img");
		initView();
	}
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			finish();		
			}
		});
		mCenter.setText("教练详情");
		mRight.setVisibility(View.GONE);
	}

	/**
	 * Both requests report to handler1, and their replies may come back in either order. They are
	 * told apart by msg.what: JIAOLIANXIANGQING is the detail and PINGJIACOMMEN is the comments.
	 */
	private void getData(){
		PublicRequest http=new PublicRequest(handler1);
		http.geJiaoLianXiangQing(this,coach_id);
		http.getKeComment(this, coach_id);
	}
	private void initView() {
		jl__leijimsg3y=(LinearLayout) findViewById(R.id.jl__leijimsg3y);
		jl__leijimsg3y.setOnClickListener(this);
		head=(RoundCornerImageView) findViewById(R.id.jiaolian_head);
		// The face image comes from the intent, so it shows before the detail reply arrives.
		imageLoader.DisplayImage(Face_img, head);
		name=(TextView) findViewById(R.id.jiaolian_nickname);
		star=(RatingBar) findViewById(R.id.jiaolian_start);
		plListView=(ListView) findViewById(R.id.xueyuanpingjia_list);
		nowPrice=(TextView) findViewById(R.id.jl_price);
		xueYuanNumber=(TextView) findViewById(R.id.jl__xueyuanNumber);
		keShiNumber=(TextView) findViewById(R.id.jl__keshiNumber);
		haoPingNumber=(TextView) findViewById(R.id.jl__shuliangNumber);
		address=(TextView) findViewById(R.id.jl_address);
		jiaxiaoName=(TextView) findViewById(R.id.jl_ganjueContent);
		chouseOK=(Button) findViewById(R.id.jlxiangqing_bt);//选择教练按钮
		chouseOK.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the detail and comments after returning
		// from the comment or booking screen.
		getData();
	}
	private Handler handler1=new Handler(){
		public void handleMessage(android.os.Message msg) {
			try{
			switch (msg.what) {
			case 404:
				DialogUtil.dismiss();
				ToastUtil.ToastMe(JiaoLianXiangQingActivity.this, msg.obj.toString(),Toast.LENGTH_SHORT);
				break;
			case Constants.PINGJIACOMMEN://评价列表
				JSONObject jsonO=new JSONObject(msg.obj.toString());
				if(jsonO.getInt("succeed")==1){
					String jsondata=jsonO.getString("data");
					mylist=JsonUtil.instance().fromJson(jsondata,new TypeToken<ArrayList<Comment>>() {}.getType());
					adapter=new ComentAdapter(JiaoLianXiangQingActivity.this,mylist);
					plListView.setAdapter(adapter);
					// Called after setAdapter, since the height is measured from the rows the
					// adapter supplies.
					ListUtil.setListViewHeightBasedOnChildren(plListView);
				}
				break;
			
			case Constants.JIAOLIANXIANGQING:
				JSONObject jsonObj1=new JSONObject(msg.obj.toString());
				if(jsonObj1.getInt("succeed")==1){
					String jsondata=jsonObj1.getString("data");
					jiaolianMsgBean=new JiaoLianXiangQing();
					// The bean made on the line above is replaced at once by the Gson result. The
					// null check keeps setData from running when Gson yields null.
					jiaolianMsgBean=JsonUtil.instance().fromJson(jsondata,new TypeToken<JiaoLianXiangQing>() {}.getType());
					if(jiaolianMsgBean!=null){
						setData();
					}					
				}else{
					// A missing "error_desc" key throws here and ends in the catch, so no toast
					// appears.
					ToastUtil.ToastMe(JiaoLianXiangQingActivity.this,jsonObj1.getString("error_desc"),Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}}catch(Exception e){
				System.out.println(e.toString());
			}
		};
	};
	/**
	 * Fills the views in order from the loaded bean. A null or empty nickname shows a placeholder.
	 * A star_rate of "4.5" gives four and a half stars. A non-numeric rate throws, which handler1
	 * catches, so the shop, address, counts and price after it stay unset. A shoufei of "120"
	 * shows "120元/小时".
	 */
	protected void setData() {	
		if(jiaolianMsgBean.getNickname()==null||jiaolianMsgBean.getNickname().equals("")){
			name.setText("暂无昵称");
		}else{
		name.setText(jiaolianMsgBean.getNickname());
		}
		star.setRating(Float.parseFloat(jiaolianMsgBean.getStar_rate()));
		jiaxiaoName.setText(jiaolianMsgBean.getShop_name());
		address.setText(jiaolianMsgBean.getLianche_address());
		xueYuanNumber.setText(jiaolianMsgBean.getTotal());
		keShiNumber.setText(jiaolianMsgBean.getKeshi());
		haoPingNumber.setText(jiaolianMsgBean.getComment_count());
		nowPrice.setText(jiaolianMsgBean.getShoufei()+"元/小时");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jl__leijimsg3y:
			Intent intent = new Intent();
			intent.setClass(this, PingJiaActivity.class);
			// The coach id is the "id" extra, so this works before the detail has loaded.
			intent.putExtra("coach_id", coach_id);
			startActivity(intent);
			break;
		case R.id.jlxiangqing_bt:
			// Booking uses the course from the intent, not the detail loaded from the server.
			startActivity(BaoMingYuYueActivity.forPackage(this, data));
			break;
	}

  }
}
