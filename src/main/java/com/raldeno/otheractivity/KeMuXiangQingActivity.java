/*
 * Shows one coach's profile and the open time slots for a chosen date and subject, lets the user
 * pick a run of adjacent slots, and submits them as an order. onCreate reads the coach item, date
 * and subject from the Intent. Each onResume clears the pending choice strings and requests the
 * slot list through PublicRequest, whose reply arrives in handler1. handler1 fills the header
 * through setData and binds the slots to a GoodsAdapter that shares ChouseWhartList. Taps go
 * through xuanke, which edits that run; the confirm button calls sendData, and its reply opens
 * SendChouseActivity and closes this screen.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.GoodsAdapter;
import com.raldeno.data.ChouseKeCheng;
import com.raldeno.data.Goods;
import com.raldeno.data.KeMuErList;
import com.raldeno.data.OrderGoods;
import com.raldeno.data.SendChouse;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ListUtil;
import com.raldeno.tools.Timetool;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class KeMuXiangQingActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView kmxq_listView;
	private TextView kmxq_name, kmxq_shopName, kmxq_address, kmxq_Number1,
			kmxq_Number2, kmxq_zonghui;
	private RatingBar kmxq_start;
	private RoundCornerImageView kmxq_head;
	private Button kmxq_bt;
	private GoodsAdapter mydaper;
	private ArrayList<Goods> goods = new ArrayList<Goods>();
	private boolean isClick = false;
	private String kemu;
	String canlendar, chouseContent;
	private ImageLoader mImageLoader1;
	private ChouseKeCheng kechengBean;
	private KeMuErList kemuerBeanItem;
	private LinearLayout leiji_pingjia;
	/**
	 * lastIndex is the last goods index written by xuanke's rebuild loop, and it is the slot the
	 * confirm button checks for availability.
	 */
	private int acount = 0, lastIndex = 0;
	private String AllChouseNumber = "", number = "";
	String goods_id;
	/**
	 * AllGoodsNumber holds the comma-joined goods ids of the current run with a trailing comma,
	 * e.g. "12,13,"; sendData strips that last comma.
	 */
	private String AllGoodsNumber = "", goodsnumber = "";
	private String Allcont = "", cont = "";
	/**
	 * Holds indices into kechengBean's goods for the selected run, kept ascending and adjacent by
	 * xuanke; HourList holds the matching slot hours at the same positions, so both lists must be
	 * changed together.
	 */
	private ArrayList<Integer> ChouseWhartList = new ArrayList<Integer>();
	private ArrayList<Integer> HourList = new ArrayList<Integer>();
	SendChouse sengChouse;
	private ImageView goods_chouseImage;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeMuXiangQingActivity.this.finish();
			}
		});
		mCenter.setText("教练详情");
		mRight.setImageResource(R.drawable.icon_moblie);
		mRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation before placing a phone call.
				getDiagle();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ke_mu_xiang_qing);
		// All three extras are read without null checks; kemu and canlendar are later compared
		// with equals, and the item supplies the coach id for every request.
		kemu = getIntent().getStringExtra("kemu");
		kemuerBeanItem = (KeMuErList) getIntent().getSerializableExtra("item");
		canlendar = getIntent().getStringExtra("riqi");
		initView();
	}

	private void initView() {
		leiji_pingjia = (LinearLayout) findViewById(R.id.kmxq_pingjia);
		kmxq_head = (RoundCornerImageView) findViewById(R.id.kmxq_head);
		kmxq_name = (TextView) findViewById(R.id.kmxq_name);
		kmxq_shopName = (TextView) findViewById(R.id.kmxq_shopName);
		kmxq_address = (TextView) findViewById(R.id.kmxq_address);
		kmxq_Number1 = (TextView) findViewById(R.id.kmxq_Number1);
		kmxq_Number2 = (TextView) findViewById(R.id.kmxq_Number2);
		kmxq_start = (RatingBar) findViewById(R.id.kmxq_start);
		kmxq_zonghui = (TextView) findViewById(R.id.kmxq_zonghui);
		kmxq_bt = (Button) findViewById(R.id.kmxq_bt);
		kmxq_bt.setText("确认选择该教练");
		leiji_pingjia.setOnClickListener(this);
		kmxq_bt.setOnClickListener(this);
		kmxq_listView = (ListView) findViewById(R.id.kmxq_listView);
		kmxq_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String date = Timetool.getnowtime2();
				// 当天的课程只能选择当前时间之后的时间段
				if (canlendar.equals(date)) {

					// A slot on today's date is accepted only while the current hour is below the
					// slot hour plus 5: for a slot hour of 9, a current hour of 13 passes (13 <
					// 14) and 14 is ignored. Other dates accept any tap, and xuanke then checks
					// availability.
					String nowHour = Timetool.getnowtime3();
					int hour = Integer.parseInt(kechengBean.getGoods()
							.get(arg2).getHour()) + 5;
					int newHour = Integer.parseInt(nowHour);
					if (newHour < hour) {
						xuanke(arg2);
					}
				} else {
					xuanke(arg2);
				}

			}

		});
	}

	/**
	 * Requests this coach's slots for canlendar and kemu, using the user_id from the Intent item;
	 * the reply arrives in handler1 as KECHENGDATA.
	 */
	private void getData() {
		PublicRequest http = new PublicRequest(handler1);
		String user_id = kemuerBeanItem.getUser_id();
		http.getKeChengData(this, user_id, canlendar, kemu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both choice strings are cleared on every resume, so the confirm button asks for a slot
		// again until a new tap; ChouseWhartList itself is left as it is.
		AllChouseNumber = "";
		number = "";
		getData();
	}

	/**
	 * KECHENGDATA carries the slot list, SENDCHOUSE the created order and 404 a failed request; any parse error is
	 * only printed, so the screen keeps its previous state.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject jsonObj1;
				switch (msg.what) {
				case Constants.KECHENGDATA:

					jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1.getString("data");
						kechengBean = new ChouseKeCheng();
						kechengBean = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ChouseKeCheng>() {

								}.getType());
						if (kechengBean != null) {

							// goods is replaced by the new list, and a new adapter is built each
							// time over it and over the same ChouseWhartList object that xuanke
							// edits.
							goods = kechengBean.getGoods();
							String comment_cont = kechengBean.getTotal();
							String pinglinNumber = String.valueOf(kechengBean
									.getComment_count());
							// If setData throws, e.g. on a star rate that is not a number, the
							// catch below prints the error and the adapter is not set.
							setData(comment_cont, pinglinNumber);
							mydaper = new GoodsAdapter(KeMuXiangQingActivity.this,
									goods, ChouseWhartList, canlendar);

							kmxq_listView.setAdapter(mydaper);
							ListUtil.setListViewHeightBasedOnChildren(kmxq_listView);
						}
					} else {

						ToastUtil.ToastMe(KeMuXiangQingActivity.this,
								jsonObj1.getString("error_desc"),
								Toast.LENGTH_SHORT);
					}

					break;
				case Constants.SENDCHOUSE:
					jsonObj1 = new JSONObject(msg.obj.toString());
					// Only succeed == 1 is acted on; any other reply leaves the screen as it is,
					// with no toast.
					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1.getString("data");
						sengChouse = new SendChouse();
						sengChouse = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<SendChouse>() {
								}.getType());
						if (sengChouse != null) {
							Intent intent = new Intent();
							// Collects each ordered product's hour, in the order the reply lists
							// them, for the next screen.
							ArrayList<String> hour = new ArrayList<String>();
							for (int i = 0; i < sengChouse.getOrder_info()
									.getProducts().size(); i++) {

								hour.add(sengChouse.getOrder_info()
										.getProducts().get(i).getHour());
							}
							intent.setClass(KeMuXiangQingActivity.this,
									SendChouseActivity.class);
							intent.putExtra("kemuerBeanItem", kemuerBeanItem);
							intent.putExtra("price", sengChouse.getOrder_info()
									.getTotal());
							intent.putExtra("chouse", hour);
							intent.putExtra("order_id",
									sengChouse.getOrder_id());
							startActivity(intent);
							// The selected run is emptied before this screen finishes.
							ChouseWhartList.clear();
							finish();
						} else {
							ToastUtil.ToastMe(KeMuXiangQingActivity.this,
									msg.obj.toString(), Toast.LENGTH_SHORT);
						}
					}
					break;

				case 404:
					// Dismisses any loading dialog and shows the raw message text.
					DialogUtil.dismiss();
					ToastUtil.ToastMe(KeMuXiangQingActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				default:
					break;

				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};

	/**
	 * Fills the coach header from the Intent item and the two counts from the slot reply;
	 * Float.parseFloat throws on a star rate that is not numeric.
	 */
	protected void setData(String comment_cont, String pinglinNumber) {
		mImageLoader1 = new ImageLoader(this);
		mImageLoader1.DisplayImage(kemuerBeanItem.getFace_img(), kmxq_head);
		kmxq_name.setText(kemuerBeanItem.getReal_name());
		kmxq_start.setRating(Float.parseFloat(kemuerBeanItem.getStar_rate()));
		kmxq_shopName.setText(kemuerBeanItem.getShop_name());
		kmxq_address.setText(kemuerBeanItem.getLianche_address());
		// The summary label is written only while Allcont is empty, which holds until the first
		// tap; after that xuanke grows Allcont, and this line leaves the label unchanged.
		if (Allcont == null || Allcont.equals("")) {
			kmxq_zonghui.setText("暂无预约 " + Allcont);
		}
		kmxq_Number1.setText(comment_cont);
		kmxq_Number2.setText(pinglinNumber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kmxq_pingjia:
			// The selection run is emptied before leaving for the review list.
			ChouseWhartList.clear();
			Intent intent = new Intent();
			intent.setClass(this, PingJiaActivity.class);
			intent.putExtra("coach_id", kemuerBeanItem.getUser_id());
			startActivity(intent);
			break;
		case R.id.kmxq_bt:
			// AllChouseNumber stays empty until xuanke has run since the last resume, and is empty
			// again once the selected run is emptied.
			if (AllChouseNumber == null || AllChouseNumber.equals("")) {
				Toast.makeText(this, "请选择上课时间", Toast.LENGTH_SHORT).show();
			} else {
				// If the slot reply has not arrived yet, the tap does nothing.
				if (kechengBean != null) {
					// lastIndex is the last index left in ChouseWhartList by xuanke; "0" marks a
					// bookable slot.
					if (kechengBean.getGoods().get(lastIndex).getIs_available()
							.equals("0")) {
						sendData();
					} else {
						Toast.makeText(this, "请选择可预约的课程", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		}
	}

	/**
	 * Builds a two-button dialog from dialog_jianlou_t: the confirm button dials a fixed number
	 * with ACTION_CALL and the other only dismisses; touching outside does not close it.
	 */
	private void getDiagle() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_jianlou_t, null);
		builder.setView(view);
		final TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btns);
		Button cancle = (Button) view.findViewById(R.id.resend_btc);
		title.setText("是否拨打电话");
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.resend_btns:
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:00000000000");
					intent.setData(data);
					startActivity(intent);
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

	/**
	 * Posts the run as an order: for AllGoodsNumber "12,13," products becomes "12,13". kemu "0"
	 * maps to type_id "1", "1" maps to "2", and any other value sends an empty type_id. The user
	 * id comes from the saved login info, and the reply reaches handler1 as SENDCHOUSE.
	 */
	private void sendData() {
		PublicRequest http = new PublicRequest(handler1);
		UserInfo info = mUserInfo.GetUserInfo(this);
		String user_id = info.getUser().getUser_id();
		String products;
		if (AllGoodsNumber.length() > 0) {
			products = AllGoodsNumber.substring(0, AllGoodsNumber.length() - 1);
		} else {
			products = AllGoodsNumber;
		}
		String type_id = "";
		if (kemu.equals("0")) {
			type_id = "1";
		} else if (kemu.equals("1")) {
			type_id = "2";
		}
		http.sendChouse(this, user_id, products, type_id);
	}

	/**
	 * Edits the selected run after a tap, ignoring slots whose availability is not "0". With run
	 * [3,4] at hours [9,10], tapping 5 at hour 11 appends to give [3,4,5]. Tapping 3 drops the
	 * first slot, tapping 4 drops the last, and tapping 7 replaces the run with [7]. In a one-slot
	 * run max equals min, so tapping that slot empties the run.
	 */
	private void xuanke(int position) {
		if (kechengBean.getGoods().get(position).getIs_available().equals("0")) {
			if (ChouseWhartList.size() > 0) {
				int max = ChouseWhartList.get(ChouseWhartList.size() - 1);// 取出最大的可选时间段索引
				int maxHour = HourList.get(HourList.size() - 1);// 取出最大的选择时间
				int min = ChouseWhartList.get(0);// 取出最小的可选时间段索引
				int minHour = HourList.get(0);// 取出最小的选择时间
				int DXHour = Integer.parseInt(kechengBean.getGoods().get(position)
						.getHour());// 取出当前点击时间段的时间

				// Only the two ends can be removed, which keeps the run contiguous.
				if (position == max) {
					ChouseWhartList.remove(ChouseWhartList.size() - 1);
					HourList.remove(HourList.size() - 1);

				} else if (position == min) {
					if (ChouseWhartList.size() > 0) {
						ChouseWhartList.remove(0);
						HourList.remove(0);

					}
				} else if (position == min - 1 && minHour - DXHour == 1) {
					// Extends downward only when the slot is the previous index and exactly one
					// hour earlier; the append branch below mirrors this upward.
					ChouseWhartList.add(0, position);
					HourList.add(0, Integer.parseInt(kechengBean.getGoods()
							.get(position).getHour()));
				} else if (position == max + 1 && DXHour - maxHour == 1) {
					ChouseWhartList.add(position);
					HourList.add(Integer.parseInt(kechengBean.getGoods()
							.get(position).getHour()));
				} else {
					// Any other tap, including one across a gap, starts a new run at this slot.
					ChouseWhartList.clear();
					HourList.clear();
					ChouseWhartList.add(position);
					HourList.add(Integer.parseInt(kechengBean.getGoods()
							.get(position).getHour()));
				}
			} else {
				ChouseWhartList.add(position);
				HourList.add(Integer.parseInt(kechengBean.getGoods().get(position)
						.getHour()));
			}
			// Rebuilt from the whole run on each tap; after the loop lastIndex and chouseContent hold
			// the last slot.
			AllGoodsNumber = "";
			for (int i = 0; i < ChouseWhartList.size(); i++) {
				lastIndex = ChouseWhartList.get(i);
				goods_id = kechengBean.getGoods().get(lastIndex).getGoods_id();
				chouseContent = kechengBean.getGoods().get(lastIndex)
						.getGoods_name();
				AllGoodsNumber = AllGoodsNumber + goods_id + ",";
			}
			// Unlike AllGoodsNumber, these strings grow on every tap instead of being rebuilt;
			// AllChouseNumber empties with the run, so the confirm button asks for a slot.
			Allcont = cont + chouseContent + ",";
			cont = Allcont;
			goodsnumber = AllGoodsNumber;
			AllChouseNumber = ChouseWhartList.isEmpty() ? "" : number + lastIndex + ",";
			number = AllChouseNumber;
			// Tells the adapter, which holds ChouseWhartList, that the run has changed.
			mydaper.notifyDataSetChanged();
			ListUtil.setListViewHeightBasedOnChildren(kmxq_listView);
		}
		
	}
}
