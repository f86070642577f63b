/*
 * Shows a menu screen that, while a loading dialog is up, requests the question set of type "2"
 * through PublicRequest and stores the parsed list in the shared static AppTools.zongTiMuSi. The
 * reply comes back on handler1, which closes the dialog on success, on a server error or on a 404
 * message. Two entries open KeMuYiActivity or KeMuSiActivity and finish this screen, and the exit
 * image just finishes it.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.title.DeleteTitle;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class SouYeiTJAcyivity extends Activity implements View.OnClickListener {

    /**
     * One Intent is reused for both destinations; setClass rewrites its target before each start.
     */
    private Intent intent;

    private ImageView iv_exit;

    private TextView k_kemunyi;
    private TextView k_kemusi;
    private ArrayList<ZaiXianDaTi> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeleteTitle.noTitle(this);
        setContentView(R.layout.activity_shouyi_tj);
        // The dialog is opened before initData so it covers the whole request; the success, error
        // and 404 branches of handler1 close it.
        DialogUtil.createLoadingDialog(this, getString(R.string.dialog_isload));

        initView();
        initData();
    }

    private void initData(){
        PublicRequest http = new PublicRequest(handler1);
        String type = "2";
        http.getDaTi(SouYeiTJAcyivity.this,type);
    }

    private void initView() {
        intent = new Intent();
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        k_kemunyi = (TextView) findViewById(R.id.k_kemunyi);
        k_kemusi = (TextView) findViewById(R.id.k_kemusi);

        iv_exit.setOnClickListener(this);
        k_kemunyi.setOnClickListener(this);
        k_kemusi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:

                finish();

                break;
            case R.id.k_kemunyi:
                intent.setClass(this,KeMuYiActivity.class);
                startActivity(intent);
                // Finishing here means Back from the opened screen does not return to this menu.
                finish();

                break;
            case R.id.k_kemusi:

                intent.setClass(this,KeMuSiActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Created as a field while the activity is being constructed, so with no Looper argument it
     * delivers messages on the thread that built the activity.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                   case Constants.ZAIXIANDATI:
                       JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
                       // Only succeed == 1 counts as success; any other value shows the server's
                       // error_desc as a toast.
                       if (jsonObj1.getInt("succeed") == 1){
                           String jsondata = jsonObj1.getString("data");
                           data = new ArrayList<ZaiXianDaTi>();
                           data = JsonUtil.instance().fromJson(jsondata,new TypeToken<ArrayList<ZaiXianDaTi>>(){}.getType());
                           // A null parse result leaves the previous shared list in place rather
                           // than clearing it.
                           if (data != null){
                               AppTools.zongTiMuSi = data;
                           }
                           DialogUtil.dismiss();
                       }else{
                           DialogUtil.dismiss();
                           ToastUtil.ToastMe(SouYeiTJAcyivity.this,jsonObj1.getString("error_desc"), Toast.LENGTH_SHORT);
                       }
                       break;
                    // The 404 case expects msg.obj to carry the text to show.
                    case 404:
                        DialogUtil.dismiss();
                        ToastUtil.ToastMe(SouYeiTJAcyivity.this,msg.obj.toString(), Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    };
}
