/*
 * Shows a student's enrollment record for review and submits it to the server as a booking.
 * onCreate reads the record from the "chouseInfo" extra; intview binds the views and the confirm
 * button, and setview fills them, turning the licence-type and household codes into labels. The
 * confirm button sends every field of the record, with the logged-in user's id, through
 * PublicRequest. The handler reads the reply and, when data.result is "true", stores the success
 * flag and record in static AppTools fields and closes the screen.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.MyBoMingChouse;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KechengquerenActivity extends BaseActivity implements View.OnClickListener {

    private TextView xinmin,idcrad,sex,phone,jiazhao,AddressSheng,
            AddressQu,AddressShi,dizhi,hukou;
    private Button ok_bt;
    private LinearLayout tv_zhuFu_ly;
    /**
     * 接受话信息
     */
    private MyBoMingChouse mybomingchouse;
    /**
     * 价格
     */
    double good_price;
    @Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter,
                                ImageView mRight) {
        super.SetTitleView(mLeft, mCenter, mRight);
        mLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishes without setting a result, so the caller gets RESULT_CANCELED by
                // default.
                finish();
            }
        });
        mCenter.setText("确认信息");
        mRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kechengqueren);
        //接收学员报名信息
        mybomingchouse = (MyBoMingChouse) getIntent().getSerializableExtra("chouseInfo");
        good_price=getIntent().getExtras().getDouble("good_price");

        // intview must run first, because setview writes into the views that intview looks up.
        intview();
        setview();
    }
    private void setview(){
        xinmin.setText(mybomingchouse.getName());
        phone.setText(mybomingchouse.getPhoneNumber());
        idcrad.setText(mybomingchouse.getShenFenCode());
        sex.setText(mybomingchouse.getSex());
        // Only the codes "1" and "2" map to labels; any other value leaves the text from the
        // layout. The household code below works the same way.
        if(mybomingchouse.getXueZhaoType().equals("1")){
            jiazhao.setText("c1手动挡");
        }else if(mybomingchouse.getXueZhaoType().equals("2")){
            jiazhao.setText("c2自动挡");
        }
        if(mybomingchouse.getHukou().equals("1")){
            hukou.setText("本地户口");
        }else if(mybomingchouse.getHukou().equals("2")){
            hukou.setText("外地户口");
        }
        AddressSheng.setText(mybomingchouse.getCity0());
        AddressShi.setText(mybomingchouse.getCity1());
        AddressQu.setText(mybomingchouse.getCity2());
        dizhi.setText(mybomingchouse.getAddress());
        ok_bt.setText("确认预约");
    }
    /**
     * The confirm button is the only view given a listener, so it is the only id onClick can
     * receive.
     */
    private void intview(){
        xinmin=(TextView) findViewById(R.id.tv_kechengxinmin);
        phone=(TextView) findViewById(R.id.tv_phone);
        idcrad=(TextView) findViewById(R.id.tv_idcard);
        sex=(TextView) findViewById(R.id.tv_sex);
        jiazhao=(TextView) findViewById(R.id.tv_jiazhao);
        hukou=(TextView) findViewById(R.id.tv_h);
        AddressSheng=(TextView) findViewById(R.id.tv_juzhusheng);
        AddressQu=(TextView) findViewById(R.id.tv_juzhuqu);
        AddressShi=(TextView) findViewById(R.id.tv_juzhu);
        dizhi=(TextView) findViewById(R.id.tv_dizhi);
        ok_bt=(Button) findViewById(R.id.bt_tijiaobaomin);
        ok_bt.setOnClickListener(this);
    }
    /**
     * 功能：内部请求
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            JSONObject json;
            try {
                switch (msg.what)
                {
                    case Constants.SENDUSERINFO:
                        json = new JSONObject(msg.obj.toString());
                        // succeed equal to 1 only means the request was accepted; the booking
                        // outcome is data.result. Because result is converted with toString, a
                        // JSON boolean true and the string "true" both count as success.
                        if (json.getInt("succeed") == 1) {
                            //订单信息
                            String jsondata=json.getString("data");
                            JSONObject json1=new JSONObject(jsondata);
                            //预约售出
                            String result=json1.get("result").toString();

                            if(result.equals("true")){
                                // Static fields keep the success flag and the submitted record
                                // after this activity finishes.
                                AppTools.ISYuYuSucceed=true;
                                AppTools.ISYuYuSucceedUserInfo=mybomingchouse;
                                Toast.makeText(KechengquerenActivity.this, "预约"+"成功!", 200).show();
                                finish();
                            }else{
                                Toast.makeText(KechengquerenActivity.this, "预约失败!", 200).show();
                            }

                        }else {
                            // When succeed is not 1, the whole raw reply text is shown as the
                            // message.
                            ToastUtil.ToastMe(KechengquerenActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
                        }
                        break;
                    // Messages with what 404 carry a text message, which is shown unchanged.
                    case 404:
                        ToastUtil.ToastMe(KechengquerenActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
                        break;
                }
            } catch (JSONException e) {
                // Parse errors are only printed; the screen stays open and the user sees no
                // message.
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_tijiaobaomin:
                // 请求接口
                UserInfo info = mUserInfo.GetUserInfo(KechengquerenActivity.this);
                String user_id = info.getUser().getUser_id();
                sendUserInfo(user_id, mybomingchouse.getName(), mybomingchouse.getSex(),
                        mybomingchouse.getShenFenCode(), mybomingchouse.getPhoneNumber(), mybomingchouse.getCity0(), mybomingchouse.getCity1(),
                        mybomingchouse.getCity2(), mybomingchouse.getAddress(), mybomingchouse.getHukou(), mybomingchouse.getXueZhaoType());
                break;
        }
    }


    /**
     * Forwards the fields in this order to sengUserInfo and passes handler so that its
     * Constants.SENDUSERINFO branch can process the reply.
     */
    private void sendUserInfo(String user_id,String name,String sex,String shenFenCode,String phoneNumber,String city0,String city1,String city2,String address,String hukou,String type){
        PublicRequest http = new PublicRequest(handler);
        http.sengUserInfo(KechengquerenActivity.this,user_id, name, sex, shenFenCode, phoneNumber, city0, city1,
                city2, address, hukou, type);
    }

}
