/*
 * Shows a member's VIP profile: each time the screen resumes it asks PublicRequest for the info of
 * the stored user id, and handler1 parses the JSON data into a VIPInfo with Gson's TypeToken and
 * copies its fields into the labels. Licence and household codes are mapped to fixed Chinese
 * captions in setdata. The title bar comes from BaseActivity through SetTitleView, where the left
 * icon finishes the screen and the right icon is hidden.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.VIPInfo;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

public class VIPInFoActivity extends BaseActivity {
    // 姓名、性别、证件号、驾照类别、户口类型、居住地、联系地址
    TextView info_name;
    TextView info_sex;
    TextView info_idcard;
    TextView info_xuetype;
    TextView info_hutype;
    TextView info_juzhudi;
    TextView info_address;
    TextView jijaoxiao;
    TextView jiaolian;
    /**
     * Starts as an empty object so the field is not null before the first reply; handler1 replaces
     * it on success.
     */
    VIPInfo Info = new VIPInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zizhu_yuyue_info);
        initView();


    }

    private void initView() {
        info_name = (TextView) findViewById(R.id.info_name);
        info_sex = (TextView) findViewById(R.id.info_sex);
        info_idcard = (TextView) findViewById(R.id.info_idcard);
        info_xuetype = (TextView) findViewById(R.id.info_xuetype);
        info_hutype = (TextView) findViewById(R.id.info_hutype);
        info_juzhudi = (TextView) findViewById(R.id.info_juzhudi);
        info_address = (TextView) findViewById(R.id.info_address);
        jijaoxiao = (TextView) findViewById(R.id.info_jiaxiao);
        jiaolian = (TextView) findViewById(R.id.info_jiaxiaojiaolian);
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
        mCenter.setText("VIP信息");
        mRight.setVisibility(View.GONE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the labels every time the user comes
        // back to this screen.
        getData();
    }
    private void getData() {

        // The user id comes from the saved login info, and the chained calls need GetUserInfo and
        // getUser to return non-null objects.
        String user_id = mUserInfo.GetUserInfo(VIPInFoActivity.this).getUser().getUser_id();
        PublicRequest http = new PublicRequest(handler1);
        http.getVIPInfo(VIPInFoActivity.this, user_id);
    }

    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constants.VIPPERSIONINFO:
                        JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
                        // Only succeed == 1 updates the labels; otherwise error_desc is toasted
                        // and the old values stay.
                        if (jsonObj2.getInt("succeed") == 1){
                            String jsondata = jsonObj2.getString("data");
                            Info = JsonUtil.instance().fromJson(jsondata,new TypeToken<VIPInfo>(){}.getType());
                            // setdata runs inside this try, so an exception it throws, for example
                            // from a null code field, is caught and printed like a parse error.
                            setdata();
                        }else {
                            ToastUtil.ToastMe(VIPInFoActivity.this,jsonObj2.getString("error_desc"), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 404:
                        ToastUtil.ToastMe(VIPInFoActivity.this,msg.obj.toString(), Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    };

    private void setdata() {
        info_name.setText(Info.getName());
        info_sex.setText(Info.getSex());
        info_idcard.setText(Info.getIdentityCard());
        // Province, city and district are joined with two spaces each, e.g. "A  B  C".
        info_juzhudi.setText(Info.getProvince()+"  "+Info.getCity()+"  "+Info.getQu());
        info_address.setText(Info.getAddress());
        jijaoxiao.setText(Info.getSchool_name());
        jiaolian.setText(Info.getReal_name());

        // Licence codes: "1" and "0" both show C1 manual, "2" shows C2 automatic; any other value
        // leaves the label text unchanged.
        if (Info.getJiazhao().equals("1")){
            info_xuetype.setText("C1手动挡");
        }else if (Info.getJiazhao().equals("2")){
            info_xuetype.setText("C2自动挡");
        }else if (Info.getJiazhao().equals("0")){
            info_xuetype.setText("C1手动挡");
        }
        String hou = Info.getHukou();

        // Household codes follow the same pattern: "1" and "0" mean local, "2" means non-local,
        // and anything else leaves the label as it was.
        if(hou.equals("1")){
            info_hutype.setText("本地户口");
        }
        if( hou.equals("2")){
            info_hutype.setText("外地户口");
        }
        if( hou.equals("0")){
            info_hutype.setText("本地户口");
        }
    }
}
