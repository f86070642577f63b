/*
 * Shows a confirmation page for a signup: onCreate reads the MyBoMingChouse passed as the
 * "chouseInfo" extra, binds the labels and then fills them from it. The payment-choice radio
 * buttons and the submit button all register this activity as listener, and each click goes to
 * BaseActivity's onClick, since no view id has its own case here.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.MyBoMingChouse;

public class XinxiqurenActivity extends BaseActivity implements View.OnClickListener {
    private MyBoMingChouse mybomingchouse;
    private TextView xinmin,phone,idcrad,sex,jiazhao,hukou,zhuzhi,dizhi;
    private RadioButton yue,weixin,yika;
    private Button zhifu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinxiquren);
        // The cast and the later getters need this extra to be present and to be a MyBoMingChouse;
        // intview must run before setview because setview writes to the views it finds.
        mybomingchouse = (MyBoMingChouse) getIntent().getSerializableExtra("chouseInfo");
        intview();
        setview();
    }
    private void intview() {
        xinmin = (TextView) findViewById(R.id.tv_kechengxinmin);
        phone = (TextView) findViewById(R.id.tv_phone);
        idcrad = (TextView) findViewById(R.id.tv_idcard);
        sex = (TextView) findViewById(R.id.tv_sex);
        jiazhao = (TextView) findViewById(R.id.tv_jiazhao);
        hukou = (TextView) findViewById(R.id.tv_h);
        zhuzhi = (TextView) findViewById(R.id.tv_juzhu);
        dizhi = (TextView) findViewById(R.id.tv_dizhi);
        yue = (RadioButton) findViewById(R.id.yuer);
        weixin = (RadioButton) findViewById(R.id.weixin);
        yika = (RadioButton) findViewById(R.id.yikatong);
        zhifu = (Button) findViewById(R.id.bt_tijiaozhifu);
        yue.setOnClickListener(this);
        weixin.setOnClickListener(this);
        yika.setOnClickListener(this);
        zhifu.setOnClickListener(this);
    }
    @Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
        super.SetTitleView(mLeft, mCenter, mRight);
        mCenter.setText("确认信息");
        mRight.setVisibility(View.GONE);
    }
    private void setview() {
        xinmin.setText(mybomingchouse.getName());
        phone.setText(mybomingchouse.getPhoneNumber());
        idcrad.setText(mybomingchouse.getShenFenCode());
        sex.setText(mybomingchouse.getSex());
        jiazhao.setText(mybomingchouse.getXueZhaoType());
        // Values are shown exactly as stored in the extra, with no code-to-text mapping.
        hukou.setText(mybomingchouse.getHukou());
        zhuzhi.setText(mybomingchouse.getAddress());
        // The three city parts are joined with single spaces, while zhuzhi shows the street
        // address.
        dizhi.setText(mybomingchouse.getCity0()+" "+mybomingchouse.getCity1()+" "+mybomingchouse.getCity2());
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:break;
        }
    }

}
