/*
 * Shows the details of one booked practice order and lets the user cancel it, mark it done, or go
 * on to rate the coach. onCreate reads the order_id, order_time and page extras, and initView
 * picks which buttons to show from page. onResume asks the server for the order detail. Every
 * server reply comes back to handler1 as a Message whose what names the request and whose obj
 * holds the JSON text. handler1 parses that text, fills the views, or shows a toast and closes the
 * screen. The detail reply fills is_comment, order_idcancle and xiangQing, and the click handlers
 * read these later, so the action buttons depend on that reply having arrived.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.Coach;
import com.raldeno.data.OrderGoods;
import com.raldeno.data.YuYueXiangQing;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener only for yuyue_bt, and only when page is "1". The other buttons use
 * anonymous listeners.
 */
public class YuYueXiangQingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Empty until the detail reply (OrderYuYue) has been parsed. onClick and case clickpingjia both branch on it.
     */
    String is_comment = "";
    private TextView yuyue_shopName, yuyue_shopAddress, yuyue_shopJiaoLian, yuyue_KeMu,
            yuyue_time, yuyue_JuTiTime;
    private Button yuyue_bt, exit_yuyue_bt1, exit_yuyue_bt2;
    private LinearLayout exit_yuyue_ly;
    /**
     * Holds the order_id of the last goods entry parsed from the detail reply. It stays empty
     * until that reply arrives, and orderCancel sends this value.
     */
    String order_idcancle = "";
    /**
     * order_id and page come from the launching Intent. page "0" shows the cancel and complete
     * buttons, and page "1" shows the single rating button.
     */
    private String order_id, page;
    String order_time;
    Dialog lodingDialog;

    /**
     * Filled by the clickpingjia reply just before the rating screen opens. Being static, they
     * keep their values for the life of the process and any class can read them.
     */
    public static String coach_id = "", nickname = "", face_img = "", star_rate = "";

    /**
     * Stays null until the first detail reply with at least one data entry has been parsed.
     */
    private YuYueXiangQing xiangQing;

    /**
     * Runs on the thread whose Looper created it, so the view updates inside it happen on the UI
     * thread when the activity is built there. Every PublicRequest in this class is given this
     * handler.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // On success the activity closes. On failure only a toast is shown and the
                    // screen stays open.
                    case Constants.SENDPAYORDER:
                        JSONObject json1 = new JSONObject(msg.obj.toString());
                        if (json1.getInt("succeed") == 1) {// 成功
                            lodingDialog.dismiss();
                            Toast.makeText(YuYueXiangQingActivity.this, "付款成功!",
                                    Toast.LENGTH_SHORT).show();
                            YuYueXiangQingActivity.this.finish();
                        } else {
                            Toast.makeText(YuYueXiangQingActivity.this, "余额不足!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Reply to orderCancel, sent from the confirm dialog. On success the screen
                    // closes, so the list behind it can reload.
                    case Constants.CANCLEORDER:
                        JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.getInt("succeed") == 1) {// 成功
                            Toast.makeText(YuYueXiangQingActivity.this, "取消操作成功!",
                                    Toast.LENGTH_SHORT).show();
                            YuYueXiangQingActivity.this.finish();
                        } else {
                            Toast.makeText(YuYueXiangQingActivity.this, "取消操作失败!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Reply to sendWanChengOrder from exit_yuyue_bt1. It is handled the same way
                    // as cancel: finish on success, toast on failure.
                    case Constants.WANCHENGORDER:
                        JSONObject jsonDone = new JSONObject(msg.obj.toString());
                        if (jsonDone.getInt("succeed") == 1) {// 成功
                            Toast.makeText(YuYueXiangQingActivity.this, "完成练车成功!",
                                    Toast.LENGTH_SHORT).show();
                            YuYueXiangQingActivity.this.finish();
                        } else {
                            Toast.makeText(YuYueXiangQingActivity.this, "完成练车失败!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Here obj is shown as the toast text itself rather than parsed as JSON.
                    case 404:
                        DialogUtil.dismiss();
                        ToastUtil.ToastMe(YuYueXiangQingActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
                        break;
                    // Reply to getData. It parses the order, then fills the text views and the
                    // label on yuyue_bt.
                    case Constants.OrderYuYue:
                        JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
                        if (jsonObj2.getInt("succeed") == 1) {

                            // Each entry overwrites is_comment and xiangQing, so only the last
                            // entry in data is shown.
                            JSONArray jsondata = jsonObj2.getJSONArray("data");
                            for (int i = 0; i < jsondata.length(); i++) {
                                JSONObject ob = (JSONObject) jsondata.get(i);
                                is_comment = ob.getString("is_comment");
                                String schoolname = ob.getString("schoolname");
                                // Each coach entry replaces co, so only the last coach is kept. If
                                // the array is empty, co stays a blank Coach and its getters give
                                // whatever Coach defaults to.
                                JSONArray onearr = ob.getJSONArray("coach");
                                Coach co = new Coach();
                                for (int j = 0; j < onearr.length(); j++) {
                                    JSONObject ob1 = (JSONObject) onearr.get(j);

                                    co = new Coach();
                                    // This local nickname hides the static field of the same name,
                                    // so parsing here leaves the static value untouched.
                                    String nickname = ob1.getString("real_name");
                                    String seller_id = ob1.getString("seller_id");
                                    String lianche_address = ob1.getString("lianche_address");

                                    co.setNickname(nickname);
                                    co.setSeller_id(seller_id);
                                    co.setLianche_address(lianche_address);
                                }

                                JSONArray twoarr = ob.getJSONArray("goods");
                                ArrayList<OrderGoods> goodsList = new ArrayList<OrderGoods>();
                                for (int j = 0; j < twoarr.length(); j++) {
                                    JSONObject ob2 = (JSONObject) twoarr.get(j);
                                    OrderGoods goods = new OrderGoods();
                                    String rec_id = ob2.getString("rec_id");
                                    // Each goods entry overwrites order_idcancle, so the cancel
                                    // request uses the order_id of the last entry.
                                    order_idcancle = ob2.getString("order_id");
                                    String goods_id = ob2.getString("goods_id");
                                    String goods_name = ob2.getString("goods_name");
                                    String goods_sn = ob2.getString("goods_sn");
                                    String goods_number = ob2.getString("goods_number");
                                    String goods_price = ob2.getString("goods_price");
                                    String hour = ob2.getString("hour");
                                    String type_id = ob2.getString("type_id");
                                    String cat_id = ob2.getString("cat_id");
                                    String goods_unit = ob2.getString("goods_unit");
                                    goods.setRec_id(rec_id);
                                    goods.setOrder_id(order_idcancle);
                                    goods.setGoods_id(goods_id);
                                    goods.setGoods_name(goods_name);
                                    goods.setGoods_sn(goods_sn);
                                    goods.setGoods_number(goods_number);
                                    goods.setGoods_price(goods_price);
                                    goods.setHour(hour);
                                    goods.setType_id(type_id);
                                    goods.setCat_id(cat_id);
                                    goods.setGoods_unit(goods_unit);
                                    goodsList.add(goods);
                                }
                                String order_sn = ob.getString("order_sn");
                                String add_time = ob.getString("add_time");
                                String date = ob.getString("date");
                                String order_id = ob.getString("order_id");
                                String kemuname = ob.getString("kemuname");
                                String goods_amount = ob.getString("goods_amount");
                                String pay_status = ob.getString("pay_status");

                                xiangQing = new YuYueXiangQing();
                                xiangQing.setIs_comment(is_comment);
                                xiangQing.setSchoolname(schoolname);
                                xiangQing.setCoach(co);
                                xiangQing.setGoods(goodsList);
                                xiangQing.setOrder_sn(order_sn);
                                xiangQing.setAdd_time(add_time);
                                xiangQing.setDate(date);
                                xiangQing.setOrder_id(order_id);
                                xiangQing.setKemuname(kemuname);
                                xiangQing.setGoods_amount(goods_amount);
                                xiangQing.setPay_status(pay_status);
                            }
                            // xiangQing is a field, so if a later response has an empty data array,
                            // the values from the previous load stay on screen.
                            if (xiangQing != null) {
                                if (xiangQing.getSchoolname().equals("")
                                        || xiangQing.getSchoolname() == null) {
                                    yuyue_shopName
                                            .setText("暂无名称");
                                } else {
                                    yuyue_shopName
                                            .setText(xiangQing.getSchoolname());
                                }
                                // For page "1", is_comment "0" keeps the class onClick as the
                                // listener. For "1", the label changes and a direct listener
                                // replaces it. Any other value leaves the label empty.
                                if (page.equals("1")
                                        && xiangQing.getIs_comment()
                                        .equals("0")) {
                                    yuyue_bt.setText("评价教练");
                                } else if (page.equals("1")
                                        && xiangQing.getIs_comment()
                                        .equals("1")) {
                                    yuyue_bt.setText("查看评价内容");
                                    yuyue_bt.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // This order_id is the field from the Intent. The
                                            // local order_id in the loop above is out of scope
                                            // here.
                                            PublicRequest http = new PublicRequest(handler1);
                                            http.sendPingjia(YuYueXiangQingActivity.this, order_id);
                                        }
                                    });
                                }
                                yuyue_shopAddress.setText(xiangQing.getCoach()
                                        .getLianche_address());
                                yuyue_shopJiaoLian.setText(xiangQing.getCoach()
                                        .getNickname());
                                // With an empty goods list get(0) throws. The catch below prints
                                // the error, and the subject, time and slot views keep their
                                // earlier text.
                                yuyue_KeMu.setText(xiangQing.getGoods().get(0)
                                        .getGoods_name());
                                yuyue_time.setText(xiangQing.getGoods().get(0).getGoods_unit());
                                // Builds one line per goods entry from its hour plus 5 and plus 6.
                                // For example, hours "3" and "4" give "8:00 ~ 9:00", a blank line,
                                // then "9:00 ~ 10:00". A non-numeric hour throws
                                // NumberFormatException and ends the update at that point.
                                StringBuffer sb = new StringBuffer();
                                for (int j = 0; j < xiangQing.getGoods().size(); j++) {
                                    if (j == xiangQing.getGoods().size() - 1) {
                                        int beforHour = Integer.parseInt(xiangQing.getGoods().get(j).getHour()) + 5;
                                        int afterHour = Integer.parseInt(xiangQing.getGoods().get(j).getHour()) + 6;
                                        sb.append(beforHour + ":00" + " ~ " + afterHour + ":00");
                                    } else {
                                        int beforHour = Integer.parseInt(xiangQing.getGoods().get(j).getHour()) + 5;
                                        int afterHour = Integer.parseInt(xiangQing.getGoods().get(j).getHour()) + 6;
                                        sb.append(beforHour + ":00" + " ~ " + afterHour + ":00");
                                        sb.append("\r\n");
                                        sb.append("\r\n");
                                    }

                                }
                                yuyue_JuTiTime.setText(sb.toString());
                            }
                        }
                        break;

                    // Reply to sendPingjia. The coach fields are saved before the rating screen
                    // opens. is_comment then chooses the view screen ("1") or the write screen
                    // ("0"). Any other value saves the fields but opens nothing.
                    case Constants.clickpingjia:
                        JSONObject js = new JSONObject(msg.obj.toString());
                        if (js.getInt("succeed") == 1) {// 成功
                            coach_id = js.getJSONObject("data").getString("coach_id");
                            nickname = js.getJSONObject("data").getString("nickname");
                            face_img = js.getJSONObject("data").getString("face_img");
                            star_rate = js.getJSONObject("data").getString("star_rate");

                            Intent intent = new Intent();
                            if (is_comment.equals("1")) {
                                intent.setClass(YuYueXiangQingActivity.this, PingJiaJLChakanActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                                YuYueXiangQingActivity.this.finish();
                            } else if (is_comment.equals("0")) {
                                intent.setClass(YuYueXiangQingActivity.this, PingJiaJLActivity.class);
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                                YuYueXiangQingActivity.this.finish();
                            }

                        }


                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                System.out.println(e.toString());
            }

        };
    };

    @Override
    protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
        super.SetTitleView(mLeft, mCenter, mRight);// 调用父类的方法，记得
        mCenter.setText("预约详情");
        mRight.setVisibility(View.GONE);
        mLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeleteTitle.noTitle(this);
        super.onCreate(savedInstanceState);
        new Title(this);
        setContentView(R.layout.activity_yu_yue_xing_qing);
        // If page is missing, it is null, and the page.equals call in initView throws.
        order_id = getIntent().getStringExtra("order_id");
        order_time = getIntent().getStringExtra("order_time");
        page = getIntent().getStringExtra("page");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the detail reloads after the user returns
        // from another screen.
        getData();
    }

    /**
     * Fire and forget: the result arrives later in handler1 under OrderYuYue.
     */
    private void getData() {
        PublicRequest http = new PublicRequest(handler1);
        http.getOrderYuYue(this, order_id);
    }

    private void initView() {
        yuyue_shopName = (TextView) findViewById(R.id.yuyue_shopName);
        yuyue_shopAddress = (TextView) findViewById(R.id.yuyue_shopAddress);
        yuyue_shopJiaoLian = (TextView) findViewById(R.id.yuyue_shopJiaoLian);
        yuyue_KeMu = (TextView) findViewById(R.id.yuyue_KeMu);
        yuyue_time = (TextView) findViewById(R.id.yuyue_time);
        yuyue_JuTiTime = (TextView) findViewById(R.id.yuyue_JuTiTime);

        exit_yuyue_ly = (LinearLayout) findViewById(R.id.exit_yuyue_ly);
        exit_yuyue_bt1 = (Button) findViewById(R.id.exit_yuyue_bt1);
        exit_yuyue_bt2 = (Button) findViewById(R.id.exit_yuyue_bt2);

        yuyue_bt = (Button) findViewById(R.id.yuyue_bt);
        // page values other than "0" and "1" wire up no button here, so the screen stays
        // view-only.
        if (page.equals("0")) {
            yuyue_bt.setVisibility(View.GONE);
            exit_yuyue_ly.setVisibility(View.VISIBLE);
            exit_yuyue_bt2.setText("取消练车");
            exit_yuyue_bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getDiaLogon();
                }
            });
            // exit_yuyue_bt1 sends the complete request right away, with no confirmation dialog,
            // unlike the cancel button.
            exit_yuyue_bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendWanChengOrder(order_id);
                }
            });
        } else if (page.equals("1")) {
            yuyue_bt.setVisibility(View.VISIBLE);
            exit_yuyue_ly.setVisibility(View.GONE);
            // The label stays empty until the detail reply sets it from is_comment.
            yuyue_bt.setText("");
            yuyue_bt.setOnClickListener(this);
        }
    }

    /**
     * 取消练车
     */
    private void getDiaLogon() {
        // Inflates a custom confirm view. One listener serves both of its buttons and tells them
        // apart by view id.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                YuYueXiangQingActivity.this);
        LayoutInflater inflater = LayoutInflater
                .from(YuYueXiangQingActivity.this);
        View view = inflater.inflate(R.layout.dialog_jianlou_t, null);
        builder.setView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        Button commit = (Button) view.findViewById(R.id.resend_btns);
        Button cancle = (Button) view.findViewById(R.id.resend_btc);
        title.setText("确定取消该订单");
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Tapping outside does not close the dialog, but the back key still can, because only
        // touch-outside is turned off.
        dialog.setCanceledOnTouchOutside(false);
        android.view.View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.resend_btns:
                        // The user id comes from the saved login. The cancel result comes back to
                        // handler1 as message CANCLEORDER.
                        String user_id = mUserInfo.GetUserInfo(
                                YuYueXiangQingActivity.this).getUser()
                                .getUser_id();
                        // The dialog closes right after the request is sent. The result is shown
                        // later by handler1 as a toast.
                        orderCancel(user_id, order_id);
                        dialog.dismiss();
                        break;
                    case R.id.resend_btc:
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        commit.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.yuyue_bt:
                intent = new Intent();
                // is_comment is empty until the detail reply arrives, so an early tap falls to the
                // else branch and only shows the wait toast. For "1" the detail reply has already
                // swapped this listener out.
                if (page.equals("1")) {
                    if (is_comment.equals("0")) {
                        PublicRequest http = new PublicRequest(handler1);
                        http.sendPingjia(this, order_id);
                    } else {
                        ToastUtil.ToastMe(this, "正在获取，请稍等", Toast.LENGTH_SHORT);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The order_id parameter is not passed on. The request carries order_idcancle, so a cancel
     * sent before the detail reply arrives carries an empty id.
     */
    private void orderCancel(String user_id, String order_id) {
        PublicRequest http = new PublicRequest(handler1);
        http.CancleOrder(this, user_id, order_idcancle);
    }

    /**
     * The result comes back to handler1 as WANCHENGORDER.
     */
    private void sendWanChengOrder(String order_id) {
        PublicRequest http = new PublicRequest(handler1);
        http.sendWanChengOrder(this, order_id);
    }
}
