/*
 * Shows the enrollment details for a course order and takes payment by points, WeChat or a third
 * method that YiWangTong completes. onCreate reads the enrollment record, price, order id, seller
 * id and school names from the launching Intent. intview then binds the views and listeners, and
 * setview fills them. Tapping a payment row stores a code in ZhiFuType. The confirm button opens a
 * dialog whose OK button works out point and pay_fee from the points field, then sends a
 * points-payment request, starts PayActivity, or requests a code that the handler passes to
 * YiWangTong. The handler acts on server replies; on the points path it ends the screen with
 * RESULT_OK whether the reply reports success or not.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.weixin.paydemo.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Kechengqueren1Activity extends BaseActivity implements View.OnClickListener {
    private TextView xinmin,idcrad,sex,AddressSheng,
            AddressQu,AddressShi,dizhi,tv_shopname,tv_jlname;
    private Button ok_bt;
    private TextView tv_payprice;
    // 0 积分支付 1 微信支付 2 一网通
    private String ZhiFuType="";
    private LinearLayout v_zhiFu1;
    private LinearLayout v_zhiFu2,v_zhiFu3;
    private ImageView v_zhiFu1_img,v_zhiFu2_img,v_zhiFu3_img;
    // 价格和积分等
    double jiaqian=0.00;
    double jifen=0.00;
    /**
     * point and pay_fee are the string amounts sent to the server or to PayActivity; the dialog's
     * confirm handler sets them.
     */
    String point="";
    String pay_fee="";
    String inputJiFen="";
    // 接受话信息
    private MyBoMingChouse mybomingchouse;
    // 价格
    double good_price;
    /**
     * Text form of good_price, for example 1200.0 becomes "1200.0"; all later arithmetic parses it
     * back to a double.
     */
    String price;
    EditText sendchouse_jinfen_e;
    String order_id;
    String seller_id;
    // 驾校的
    private String JXname,JXshop_name;
    @Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter,
                                ImageView mRight) {
        super.SetTitleView(mLeft, mCenter, mRight);
        mLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Returns RESULT_CANCELED so the caller can tell leaving by the back arrow from
                // the payment paths, which finish with RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mCenter.setText("检查信息");
        mRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kechengqueren1);
        //接收学员报名信息
        mybomingchouse = (MyBoMingChouse) getIntent().getSerializableExtra("chouseInfo");
        // Bundle.getDouble gives 0.0 when the key is absent, so a missing price shows as 0.0
        // instead of failing.
        good_price=getIntent().getExtras().getDouble("good_price");
        price=String.valueOf(good_price);
        order_id=getIntent().getExtras().getString("order_id");
        seller_id=getIntent().getStringExtra("seller_id");
        // 驾校名字
        JXname=getIntent().getStringExtra("JXname");
        JXshop_name=getIntent().getStringExtra("JXshop_name");

        // intview must run first, because setview writes into the views that intview looks up.
        intview();
        setview();
    }

    /**
     * 功能：控件初始化
     */
    private void intview(){
        sendchouse_jinfen_e=(EditText) findViewById(R.id.sendchouse_jinfen_e);
        // 积分监听
        sendchouse_jinfen_e.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 单独的小数点不是数字，清空
                if(s.toString().equals(".")){
                    sendchouse_jinfen_e.setText("");
                }else if(!s.toString().equals("")){
                    // Example: price "1200.0" and input "200" show "价格：1000.0元". Input "1500" is
                    // larger than the price, so a toast appears, the field is cleared and the
                    // label goes back to the full price. Clearing fires this method again with
                    // empty text, which the else-if skips.
                    jiaqian=Double.parseDouble(price);
                    jifen=Double.parseDouble(s.toString());
                    if(Double.parseDouble(s.toString())>jiaqian){
                        ToastUtil.ToastMe(Kechengqueren1Activity.this,"积分不能大于金额",Toast.LENGTH_SHORT);
                        sendchouse_jinfen_e.setText("");
                        tv_payprice.setText("价格"+price);
                    }else {
                        tv_payprice.setText("价格："+(jiaqian-jifen)+"元");
                    }
                }
            }
        });

        // 机构和场地
        tv_jlname=(TextView) findViewById(R.id.tv_jlname);
        tv_shopname=(TextView) findViewById(R.id.tv_shopname);

        // 户口和驾照类型为 0 时按 1 处理
        if(mybomingchouse.getHukou().equals("0")){
            mybomingchouse.setHukou("1");
        }
        if(mybomingchouse.getXueZhaoType().equals("0")){
            mybomingchouse.setXueZhaoType("1");
        }
        // 价格
        tv_payprice=(TextView) findViewById(R.id.tv_payprice);
        // 学员信息
        xinmin=(TextView) findViewById(R.id.tv_kechengxinmin3);
        idcrad=(TextView) findViewById(R.id.tv_idcard3);
        sex=(TextView) findViewById(R.id.tv_sex3);
        AddressSheng=(TextView) findViewById(R.id.tv_juzhusheng3);
        AddressQu=(TextView) findViewById(R.id.tv_juzhuqu3);
        AddressShi=(TextView) findViewById(R.id.tv_juzhu3);
        dizhi=(TextView) findViewById(R.id.tv_dizhi3);
        // 确认按钮
        ok_bt=(Button) findViewById(R.id.bt_tijiaobaomin3);

        // 初始化支付
        v_zhiFu1=(LinearLayout) findViewById(R.id.v_zhiFu01);
        v_zhiFu2=(LinearLayout) findViewById(R.id.v_zhiFu02);
        v_zhiFu3=(LinearLayout) findViewById(R.id.v_zhiFu03);
        // 绑定事件
        v_zhiFu1.setOnClickListener(this);
        v_zhiFu2.setOnClickListener(this);
        v_zhiFu3.setOnClickListener(this);
        v_zhiFu1_img=(ImageView) findViewById(R.id.v_zhiFu01_img);
        v_zhiFu2_img=(ImageView) findViewById(R.id.v_zhiFu02_img);
        v_zhiFu3_img=(ImageView) findViewById(R.id.v_zhiFu03_img);

        ok_bt.setOnClickListener(this);

    }

    /**
     * The price label starts at the undiscounted price; the points watcher replaces it once the
     * user types.
     */
    private void setview(){
        // 机构场地
        tv_jlname.setText(JXname);
        tv_shopname.setText(JXshop_name);
        // 学员信息
        xinmin.setText(mybomingchouse.getName());
        idcrad.setText(mybomingchouse.getShenFenCode());
        sex.setText(mybomingchouse.getSex());
        tv_payprice.setText("价格"+price);
        AddressSheng.setText(mybomingchouse.getCity0());
        AddressShi.setText(mybomingchouse.getCity1());
        AddressQu.setText(mybomingchouse.getCity2());
        dizhi.setText(mybomingchouse.getAddress());
        ok_bt.setText("确认付款");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_zhiFu03:
                ZhiFuType="2";
                v_zhiFu1_img.setImageResource(R.drawable.btn_radio_off);
                v_zhiFu2_img.setImageResource(R.drawable.btn_radio_off);
                v_zhiFu3_img.setImageResource(R.drawable.btn_radio_on);
                break;
            case R.id.v_zhiFu02:
                ZhiFuType="1";
                v_zhiFu1_img.setImageResource(R.drawable.btn_radio_off);
                v_zhiFu2_img.setImageResource(R.drawable.btn_radio_on);
                v_zhiFu3_img.setImageResource(R.drawable.btn_radio_off);
                break;
            case R.id.v_zhiFu01:
                ZhiFuType="0";
                v_zhiFu1_img.setImageResource(R.drawable.btn_radio_on);
                v_zhiFu2_img.setImageResource(R.drawable.btn_radio_off);
                v_zhiFu3_img.setImageResource(R.drawable.btn_radio_off);
                break;
            // All three methods go through the same confirmation dialog. The method-specific work
            // happens in the dialog's OK handler, which reads ZhiFuType when it is pressed.
            case R.id.bt_tijiaobaomin3:
                if(ZhiFuType.equals("0")){
                    getyueDiagle();
                }else if(ZhiFuType.equals("1")){
                    //微信支付
                    getyueDiagle();
                }else if(ZhiFuType.equals("2")){
                    getyueDiagle();
                    // 一网通支付
                }else {
                    ToastUtil.ToastMe(this,"请选择支付方式",Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    /**
     * 功能：内部请求，调用服务器积分计算接口
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            JSONObject json;
            try {
                switch (msg.what)
                {
                    case Constants.VIPPAY:
                        json = new JSONObject(msg.obj.toString());
                        // On success the payment-success dialog appears, and its button finishes
                        // the activity with RESULT_OK.
                        if (json.getInt("succeed") == 1) {
                            // 提交成功，进入对话框
                            getDiaLog();
                        }else {
                            ToastUtil.ToastMe(Kechengqueren1Activity.this,"支付失败！",Toast.LENGTH_SHORT);
                            // 支付失败也跳转
                            setResult(RESULT_OK);
                            finish();
                        }break;
                    // Messages with what 404 carry a text message, which is shown unchanged.
                    case 404:
                        ToastUtil.ToastMe(Kechengqueren1Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
                        break;
                    // The reply must contain data.code. That code goes to YiWangTong, which starts
                    // on top of this screen without finishing it.
                    case Constants.YI1:
                        json = new JSONObject(msg.obj.toString());
                        Log.i("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq",json.toString());

                        String code =json.getJSONObject("data").getString("code");
                        Intent intent = new Intent();
                        intent.setClass(Kechengqueren1Activity.this,YiWangTong.class);
                        intent.putExtra("code",code);
                        startActivity(intent);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The request is built around handler so that its Constants.VIPPAY branch can process the
     * result.
     */
    private void sendVipOrder(String user_id,String order_id,String pay_fee,String point){
        PublicRequest http = new PublicRequest(handler);
        http.sengVIPOrder(Kechengqueren1Activity.this,user_id, order_id, pay_fee, point);//积分计算接口
    }

    /**
     * 功能 :对话框
     */
    private void getyueDiagle(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Kechengqueren1Activity.this);
        View view = LayoutInflater.from(Kechengqueren1Activity.this).inflate(R.layout.dialog_jianlou_t, null);
        builder.setView(view);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final Button commit = (Button) view.findViewById(R.id.resend_btns);
        final Button cancle = (Button) view.findViewById(R.id.resend_btc);
        title.setText("确定支付吗？");
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.resend_btc:
                        dialog.dismiss();
                        break;
                    case R.id.resend_btns:
                        dialog.dismiss();
                        // 微信和一网通按输入积分抵扣后的价格支付
                        inputJiFen=sendchouse_jinfen_e.getText().toString();
                        // Example: price "1200.0" and field "200" give point "200.0" and pay_fee
                        // "1000.0"; an empty field gives point "0" and pay_fee "1200.0". The
                        // WeChat and third-method branches use these values as they are, and the
                        // points branch computes them again.
                        point=inputJiFen.equals("")?"0":String.valueOf(Double.parseDouble(inputJiFen));
                        pay_fee=String.valueOf(Double.parseDouble(price)-Double.parseDouble(point));
                        if(ZhiFuType.equals("0")){
                            // 积分支付
                            // 请求接口
                            if(price!=null||!price.equals("")){
                                UserInfo info = mUserInfo.GetUserInfo(Kechengqueren1Activity.this);
                                String user_id = info.getUser().getUser_id();
                                jiaqian=Double.parseDouble(price.toString());
                                // 如果积分不为空
                                inputJiFen=sendchouse_jinfen_e.getText().toString();
                                if(!inputJiFen.equals("")&&inputJiFen!=null){
                                    jifen=Double.parseDouble(inputJiFen);
                                    // 判断我的积分大于要加的积分吗
                                    String mypoint=mUserInfo.GetUserInfo(Kechengqueren1Activity.this).getUser().getPoint();
                                    double myjifen=Double.parseDouble(mypoint);
                                    // If the requested points exceed the balance, a toast appears
                                    // and break leaves the switch without sending any request.
                                    if(jifen>myjifen){
                                        ToastUtil.ToastMe(Kechengqueren1Activity.this,"积分不足",Toast.LENGTH_SHORT);
                                        break;
                                    }else {
                                        // 加的积分
                                        if(jifen>=jiaqian){
                                            point=String.valueOf(jifen);
                                            pay_fee="0";
                                        }else {
                                            point=String.valueOf(jifen);
                                            pay_fee=String.valueOf(jiaqian-jifen);
                                        }
                                    }
                                }else {
                                    //这里是没有笔积分
                                    point="0";
                                    pay_fee=price;
                                }
                                mUserInfo.GetUserInfo(Kechengqueren1Activity.this);
                                String user_id1 = info.getUser().getUser_id();
                                sendVipOrder(user_id1,order_id, pay_fee,point);
                            }
                        }else if(ZhiFuType.equals("1")){
                            // 微信支付
                            Intent intent = new Intent();
                            // Mode 2 and the order id go into static fields of AppTools, so they
                            // outlive this activity, which finishes right after starting
                            // PayActivity.
                            AppTools.WXcode = 2;
                            AppTools.WXorderId = order_id;
                            intent.putExtra("type",2);
                            intent.putExtra("amount",pay_fee);
                            intent.putExtra("out_trade_no",order_id);
                            intent.putExtra("point",point);
                            intent.setClass(Kechengqueren1Activity.this,PayActivity.class);
                            startActivity(intent);
                            // The screen closes with RESULT_OK as soon as PayActivity starts,
                            // without waiting for the payment outcome.
                            setResult(RESULT_OK);
                            finish();
                        }else if(ZhiFuType.equals("2")){
                            // 一网通 这是一网通方式
                            PublicRequest http = new PublicRequest(handler);
                            UserInfo info = mUserInfo.GetUserInfo(Kechengqueren1Activity.this);

                            http.YI1(Kechengqueren1Activity.this,info.getUser().getUser_id(),info.getUser().getUser_name(),order_id,pay_fee
                                    ,"http://pay.example/ecmobile/controller/yktNotif.php","abc");
                        }
                        break;

                }
            }
        };
        commit.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
    }
    /**
     * Outside touches do not close this dialog. Its button dismisses it and finishes the activity
     * with RESULT_OK.
     */
    private void getDiaLog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Kechengqueren1Activity.this);
        View view = LayoutInflater.from(Kechengqueren1Activity.this).inflate(R.layout.dialog_jianlou, null);
        builder.setView(view);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final Button commit = (Button) view.findViewById(R.id.resend_btn);
        title.setText("支付成功");
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        commit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
