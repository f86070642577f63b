/*
 * Shows one coach's course info. The header comes from intent extras, then a single request fills
 * the student count, the hour count and the course list. onCreate reads the extras before calling
 * initView and getData, because initView puts the name and image on screen and getData sends jlId.
 * The reply comes back on handler1, which parses the JSON with Gson and reads only the first
 * element of the resulting list.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.GoodsAdapter;
import com.raldeno.data.ChouseKeCheng;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.Timetool;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.CircularImage;

import java.util.ArrayList;

import org.json.JSONObject;

public class JiaoLianKeChengInfoActivity extends BaseActivity {

	private CircularImage FaceImage;
	private TextView name,xueyuanNumber,keshiNumber;
	
	private ListView KeShi_lv;
	private ArrayList<ChouseKeCheng> kecheng_list;
	
	private ImageLoader imageLoader;
	
	/**
	 * Set once in onCreate from the "id", "name" and "faceImage" extras; an absent extra leaves
	 * the field null.
	 */
	private String jlId,jlName,jlFaceImageUrl;
	
	@Override
	protected void SetTitleView(ImageView mLeft,TextView mCenter,ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight); 
		mCenter.setText("课程教练");
        mRight.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_lian_ke_cheng_info);
		imageLoader = new ImageLoader(this);
		jlId = getIntent().getStringExtra("id");
		jlName = getIntent().getStringExtra("name");
		jlFaceImageUrl = getIntent().getStringExtra("faceImage");
		
		initView();
		getData();
	}

	
	private void initView(){
		
		FaceImage = (CircularImage) findViewById(R.id.jlKeCheng_Head);
		// The image is loaded from the intent URL, so the head shows before the course reply
		// arrives.
		imageLoader.DisplayImage(jlFaceImageUrl, FaceImage);
		name = (TextView) findViewById(R.id.jlKeCheng_nickname);
		name.setText(jlName);
		xueyuanNumber = (TextView) findViewById(R.id.jlKeCheng_xueyuanNumber);
		keshiNumber = (TextView) findViewById(R.id.jlKeCheng_keshiNumber);
		
		KeShi_lv = (ListView) findViewById(R.id.jlKeCheng_list);
		
	}
	
	/**
	 * The request uses the coach's id, with type and data both fixed at "1". The reply
	 * arrives later on handler1.
	 */
	private void getData(){
		PublicRequest http=new PublicRequest(handler1);
		String type = "1";
		String data = "1";
		http.getKeChengEr(this,jlId,data,type);
	}
	
	
	private Handler handler1=new Handler(){
		public void handleMessage(android.os.Message msg) {
			try{
			switch (msg.what) {
			// A reply with what KECHENGER carries the course list. The list is only replaced when
			// "succeed" is 1; otherwise kecheng_list keeps its previous value, which is null on
			// first load.
			case Constants.KECHENGER:
				JSONObject jsonObj2=new JSONObject(msg.obj.toString());
				if(jsonObj2.getInt("succeed")==1){
					String jsondata=jsonObj2.getString("data");
					kecheng_list = JsonUtil.instance().fromJson(jsondata, new TypeToken<ArrayList<ChouseKeCheng>>(){}.getType());
					// today's courses: their students, hours and slots
					xueyuanNumber.setText(kecheng_list.get(0).getTotal());
					// The hour count is the number of goods in the first element, so three goods
					// show "3".
					keshiNumber.setText(String.valueOf(kecheng_list.get(0).getGoods().size()));
					KeShi_lv.setAdapter(new GoodsAdapter(JiaoLianKeChengInfoActivity.this, kecheng_list.get(0).getGoods(), new ArrayList<Integer>(), Timetool.getnowtime2()));
					
				}
				break;
			// A 404 message carries display text in obj, shown as a short toast after any open
			// dialog is dismissed.
			case 404:
				DialogUtil.dismiss();
				ToastUtil.ToastMe(JiaoLianKeChengInfoActivity.this, msg.obj.toString(),Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}}catch(Exception e){
				// Parse and view errors only reach standard output, so the user sees no message
				// for them.
				System.out.println(e.toString());
			}
		};
	};
}
