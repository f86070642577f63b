/*
 * Loads the user's cards of type "2" when its view is built and lists them through
 * XueShiKaAdapter. The request made in Data replies on handler1, which converts the data array
 * with Gson and attaches the filled adapter. Unlike XueShiKaFragmentOne, it neither opens nor
 * closes a loading dialog.
 */
package com.raldeno.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.XueShiKaAdapter;
import com.raldeno.data.XueShiKa;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class XueShiKaFragmentTwo extends Fragment {
    private ListView order_listAll;
    private XueShiKaAdapter adapter;
    private XueShiKa xueshibean;
    ArrayList<XueShiKa> xueshibeanList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View mView = inflater.inflate(R.layout.layout0, null);
        initView(mView);
        xueshibeanList = new ArrayList<XueShiKa>();
        adapter = new XueShiKaAdapter(getActivity());

        // The list was just created, so this passes every time and each new view starts a load.
        if (xueshibeanList.size() == 0) {
            Data();
        }
        return mView;
    }

    private void initView(View mView) {
        order_listAll = (ListView) mView.findViewById(R.id.order_listAll);

    }



    private void Data() {
        PublicRequest http = new PublicRequest(handler1);
        String user_id = mUserInfo.GetUserInfo(getActivity()).getUser().getUser_id();
        // Selects the second card type; the rest of the request matches the type "1" list.
        String type_id  = "2";
        http.geXueShiKa(getActivity(), user_id,type_id);
    }

    // 通知Handler数据下载完成
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                case 404:
                    // Shows the error text from msg.obj; there is no dialog to close here.
                    ToastUtil.ToastMe(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT);
                    break;
                case Constants.XUESHIKA:
                    JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
                    // Only succeed == 1 fills the list; any other value leaves the ListView
                    // without an adapter and shows nothing.
                    if (jsonObj2.getInt("succeed") == 1) {
                        String jsondata = jsonObj2.getString("data");
                        xueshibeanList  = JsonUtil.instance().fromJson(jsondata, new TypeToken<ArrayList<XueShiKa>>() {
}.getType());
                        // The adapter is attached only when Gson returned a list.
                        if (xueshibeanList != null) {
                            adapter.setdata(xueshibeanList);
                            order_listAll.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    break;

                default:
                    break;
                }

            } catch (Exception e) {
                // Parse errors are only printed, and the ListView keeps what it showed before.
                System.out.println(e.toString());
            }
        }

    };


}
