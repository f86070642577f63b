/*
 * Lists the logged-in user's messages of type "1" and opens the content of a tapped message in
 * MessageitemActivity. onCreateView binds the list and creates the adapter, then getData sends the
 * request with the stored user id. handler1 parses the reply, gives the list to the adapter and
 * attaches it. Taps read content from the same list by position.
 */
package com.raldeno.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.MessageAdapter;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.MessageitemActivity;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageFregmentOne extends Fragment implements AdapterView.OnItemClickListener{
	  private ListView order_listAll;
	  private com.raldeno.adapter.MessageAdapter adapter;
	    private ArrayList<com.raldeno.data.Message> mess;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View mView = inflater.inflate(R.layout.layout0, null);
		
		order_listAll = (ListView)mView.findViewById(R.id.order_listAll);
		order_listAll.setOnItemClickListener(this);
		
		adapter = new MessageAdapter(getActivity());
		
		getData();
		return mView;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int possint,
			long arg3) {
		// possint indexes mess, the list given to the adapter, so the content matches the tapped
		// row.
		String cont =mess.get(possint).getContent();
		Intent intent = new Intent(getActivity(),MessageitemActivity.class);
		intent.putExtra("cont", cont);
		startActivity(intent);
	}
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
			
				case Constants.MESSAGE:
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1.getString("data");
				      mess = new ArrayList<com.raldeno.data.Message>();
				      mess =  JsonUtil.instance().fromJson(jsondata,new TypeToken<ArrayList<com.raldeno.data.Message>>() {}.getType());

                       // A null parse result, as Gson gives for JSON null data, skips the update
                       // and keeps the previous rows.
                       if(mess!=null){
				    	  // Setting the data before attaching and notifying makes the rows redraw
				    	  // even if an earlier reply already attached the adapter.
				    	  adapter.setData(mess);
				    		order_listAll.setAdapter(adapter);
							adapter.notifyDataSetChanged();	
                       }
				      
					} else {
						ToastUtil.ToastMe(getActivity(),
								jsonObj1.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;

				// For a 404 message, any DialogUtil progress dialog is dismissed and the error
				// text from msg.obj is shown as a toast.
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
 
	private void getData() {
		PublicRequest http = new PublicRequest(handler1);
		// The user id is read from saved login info, so a user must be stored before this screen
		// loads.
		String user_id = mUserInfo.GetUserInfo(getActivity()).getUser().getUser_id();
		String type = "1";

		http.getMessage(getActivity(),user_id,type);
	}
}
