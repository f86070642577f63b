/*
 * Shows a list of coaches of type "1" and opens a coach's course details when a row is tapped.
 * onCreateView binds the list, then getData sends the request through PublicRequest. handler1
 * parses the reply into two parallel lists, one backing the adapter and one read by the tap
 * handler by position.
 */
package com.raldeno.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.KeErOneListAdapter;
import com.raldeno.data.JiaoLianList;
import com.raldeno.data.KeMuErList;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.otheractivity.JiaoLianKeChengInfoActivity;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class KeMuErThreeFregment extends Fragment{
	 private View mView1;
    private ListView mlist;
	   private Context context;
	    /**
	     * One Intent is reused for every tap, and its extras are overwritten before each start.
	     */
	    private Intent intent;
	    private ArrayList<JiaoLianList> jiaoLianList;
	    private KeErOneListAdapter adapter;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			mView1 = inflater.inflate(R.layout.kemuer_tfragment, container, false);
			
			  intent = new Intent();
			  context = getActivity();
			initView(mView1);
			getData();
			return mView1;
		}
		
	    private void getData(){
	    	PublicRequest http = new PublicRequest(handler1);
			String type="1";
			http.getKeMuERJiaoLian(getActivity(),type);
	    }
		private void initView(View mView1) {
			mlist = (ListView) mView1.findViewById(R.id.kemuer_two_list);
		
			// The tapped row's position indexes jiaoLianList and passes that coach's user id,
			// nickname and face image to the details screen.
			mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					intent.setClass(getActivity(), JiaoLianKeChengInfoActivity.class);
					intent.putExtra("id", jiaoLianList.get(arg2).getUser_id());
					intent.putExtra("name", jiaoLianList.get(arg2).getNickname());
					intent.putExtra("faceImage", jiaoLianList.get(arg2).getFace_img());
					startActivity(intent);
				}
			});
			
		}
		private Handler handler1 = new Handler() {
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					// Stores and shows the parsed coach list. A reply whose succeed is not 1 leaves
					// the previous list in place.
					case Constants.KeMuERJiaoLian:
						JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
						if (jsonObj2.getInt("succeed") == 1) {
							String jsondata = jsonObj2.getString("data");
							jiaoLianList = JsonUtil.instance().fromJson(jsondata,new TypeToken<ArrayList<JiaoLianList>>() {}.getType());
							// The same data array is parsed a second time into KeMuErList rows for
							// the adapter, so rows and jiaoLianList entries share positions.
							adapter = new KeErOneListAdapter(getActivity(), JsonUtil.instance().fromJson(jsondata, new TypeToken<ArrayList<KeMuErList>>() {}.getType()));
							mlist.setAdapter(adapter);
						}
						break;
				
					// A 404 message carries error text in msg.obj. Any DialogUtil progress dialog
					// is dismissed and the text is shown as a toast.
					case 404:
						DialogUtil.dismiss();
						ToastUtil.ToastMe(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT);
						break;
					}
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		};

}
