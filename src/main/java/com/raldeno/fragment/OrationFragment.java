/*
 * Shows the signed-in user's appointment orders in a two-page pager. Each page has its own
 * ListView, and two radio tabs switch between the pages. On every resume with the stored login
 * flag set, it rebuilds the pager adapter and reloads the shown page, and selecting a page loads
 * that page's orders through getData. Replies reach handler1, which parses the JSON into
 * OrderInfoBean objects, stores them in the shared goodsList field and refreshes both list
 * adapters. The field i holds the shown page and decides which reply is accepted and which list is
 * re-attached.
 */
package com.raldeno.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.R;
import com.raldeno.data.OrderGoods;
import com.raldeno.data.OrderInfoBean;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.YuYueXiangQingActivity;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint check is silenced because handler1 and the request handlers of getData are anonymous
 * inner Handlers, which keep a reference to this fragment while messages are queued.
 */
@SuppressLint("HandlerLeak")
public class OrationFragment extends Fragment {
    /**
     * Rebuilt on each logged-in onResume and then set on mPager.
     */
    private MyPagerAdapter adapter;
    private MyViewPager mPager;
    /**
     * The two page views; index 0 is page 0 and index 1 is page 1.
     */
    private List<View> listViews;
    private ImageView mLeft;
    private TextView mCenter;
    private ImageView mRight;
    /**
     * Tab buttons for pages 0 and 1. A click only moves the pager, and onPageSelected then checks
     * the matching button.
     */
    private RadioButton t0, t1;
    /**
     * Shown when the login flag is set; mRelativeLayout is shown instead when it is not.
     */
    private LinearLayout mLinearLayout;
    private RelativeLayout mRelativeLayout;
    private Context context;
    /**
     * One Intent is reused by both row click listeners. Each click sets the class and extras on it
     * before starting the activity.
     */
    private Intent intent = new Intent();
    /**
     * Scratch fields that the parser in handler1 overwrites for each order and for each goods
     * entry.
     */
    private OrderInfoBean orderInfoBean;
    private OrderGoods orderGoods;
    /**
     * Orders of the last loaded page. getData empties it in place and handler1 replaces it with a
     * new list. It starts empty, so the adapters count zero rows before any reply.
     */
    private ArrayList<OrderInfoBean> goodsList = new ArrayList<OrderInfoBean>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout params.
        View mView = inflater.inflate(R.layout.oration_fragment, container, false);
        // Must run before onResume, which reads the views and listViews set here.
        initTextView(mView, inflater);
        // The pager is found here, but it gets its adapter only in onResume, once the login flag
        // is known.
        mPager = (MyViewPager) mView.findViewById(R.id.view_page);
        return mView;
    }

    /**
     * Keeps the host activity as context, inflates the two page views and binds the title bar, the
     * tabs and the two visibility layouts.
     */
    private void initTextView(View mView, LayoutInflater inflater) {
        context = getActivity();
        listViews = new ArrayList<View>();
        // Both pages inflate the same layout separately, so each page has its own ListView under
        // the id order_listAll.
        listViews.add(inflater.inflate(R.layout.layout0, null));
        listViews.add(inflater.inflate(R.layout.layout0, null));

        mCenter = (TextView) mView.findViewById(R.id.tv_center);
        mCenter.setText("预约信息");
        mLeft = (ImageView) mView.findViewById(R.id.iv_left);
        // Both side icons of the title bar are hidden, leaving only the centered title.
        mLeft.setVisibility(View.GONE);
        mRight = (ImageView) mView.findViewById(R.id.iv_right);
        mRight.setVisibility(View.GONE);
        t0 = (RadioButton) mView.findViewById(R.id.tab0);
        t1 = (RadioButton) mView.findViewById(R.id.tab1);
        // Each listener carries its page index and only moves the pager; loading happens in
        // onPageSelected.
        t0.setOnClickListener(new MyOnClickListener(0));
        t1.setOnClickListener(new MyOnClickListener(1));
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.oration_layout);
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.oration_none);
    }

    /**
     * Both adapters read the shared goodsList field. They show whatever the most recent load of the
     * shown tab put there.
     */
    private MyBaseAdapter mydaper = new MyBaseAdapter();
    /**
     * Adapter for page 1; its rows are built the same way as those of mydaper.
     */
    private MyBaseAdapter1 mydaper1 = new MyBaseAdapter1();
    /**
     * ListView of page 0, and on the next line that of page 1; both are set by
     * getViewClickListener.
     */
    ListView vieWeiwan;
    ListView vieYiwan;
    /**
     * Serves the two fixed page views. When it is built, it binds each page's ListView to its
     * adapter and row click handler.
     */
    public class MyPagerAdapter extends PagerAdapter implements View.OnClickListener {
        public List<View> mListViews;
        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
            // Runs from the constructor, so each new pager adapter binds adapters and click
            // listeners to the same two ListViews again, replacing the previous ones.
            getViewClickListener(mListViews);
        }

        public View v0;
        public View v1;
        /**
         * Expects at least two views in the list.
         */
        public void getViewClickListener(List<View> listview) {
            v0 = listview.get(0);
            v1 = listview.get(1);

            vieWeiwan = (ListView) v0.findViewById(R.id.order_listAll);
            vieYiwan = (ListView) v1.findViewById(R.id.order_listAll);
            vieWeiwan.setAdapter(mydaper);
            vieYiwan.setAdapter(mydaper1);

            vieWeiwan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // arg2 is the row position, used directly as an index into goodsList, which
                    // holds the orders of the page last loaded.
                    intent.setClass(getActivity(), YuYueXiangQingActivity.class);
                    // Page 0 also passes the first goods' unit as order_time; an order without
                    // goods passes none.
                    intent.putExtra("page", "0");
                    intent.putExtra("order_time", goodsList.get(arg2).getGoods().size() > 0 ? goodsList.get(arg2).getGoods().get(0).getGoods_unit() : null);
                    intent.putExtra("order_id", goodsList.get(arg2).getOrder_id());
                    startActivity(intent);
                }

            });
            vieYiwan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // Page 1 passes only the page marker and the order id.
                    intent.setClass(getActivity(), YuYueXiangQingActivity.class);
                    intent.putExtra("page", "1");
                    intent.putExtra("order_id", goodsList.get(arg2).getOrder_id());
                    startActivity(intent);
                }

            });
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public int getCount() {
            // Equals the size of the given list; onResume passes listViews, which holds two views.
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Receives the replies that getData forwards, and only those for the page still shown.
     * msg.what selects the case: 404 carries an error text in msg.obj, and ORDERINFO carries the
     * JSON text.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case 404:
                    // Closes the loading dialog, then shows the error text.
                    DialogUtil.dismiss();
                    ToastUtil.ToastMe(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT);
                    break;

                // ORDERINFO carries the raw order-list response. Any parse or type error falls through to
                // the catch below and is only printed.
                case Constants.ORDERINFO:
                    JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
                    // Only succeed == 1 is parsed; any other value shows error_desc and leaves
                    // goodsList as getData left it.
                    if (jsonObj1.getInt("succeed") == 1) {
                        // The new list is built aside and replaces the old one at once; both
                        // adapters read the field, so both are told.
                        ArrayList<OrderInfoBean> list = new ArrayList<OrderInfoBean>();
                        // Each entry needs order_id, order_sn, pay_status, goods_amount, date and
                        // a goods array. getString and getJSONArray throw if one is missing, so a
                        // single bad entry drops the whole reply before goodsList is reassigned.
                        JSONArray jsondata = jsonObj1.getJSONArray("data");
                        for (int i = 0; i < jsondata.length(); i++) {
                            JSONObject json = (JSONObject) jsondata.get(i);
                            orderInfoBean = new OrderInfoBean();
                            // order_id

                            String order_id = json.getString("order_id");
                            orderInfoBean.setOrder_id(order_id);
                            // order_sn

                            String order_sn = json.getString("order_sn");
                            orderInfoBean.setOrder_sn(order_sn);
                            // pay_status

                            String pay_status = json.getString("pay_status");
                            orderInfoBean.setPay_status(pay_status);
                            // goods_amount

                            String goods_amount = json.getString("goods_amount");
                            orderInfoBean.setGoods_amount(goods_amount);
                            // date

                            String date = json.getString("date");
                            orderInfoBean.setDate(date);

                            JSONArray arr = json.getJSONArray("goods");

                            ArrayList<OrderGoods> goodsGoodsList = new ArrayList<OrderGoods>();
                            // Goods keep their reply order. The row adapters take the hour of the
                            // first entry and the hour of the last entry as the shown time range.
                            for (int j = 0; j < arr.length(); j++) {
                                JSONObject ob = (JSONObject) arr.get(j);

                                String rec_id = ob.getString("rec_id");
                                String order_id1 = ob.getString("order_id");
                                String goods_id = ob.getString("goods_id");
                                String goods_name = ob.getString("goods_name");
                                String goods_sn = ob.getString("goods_sn");
                                String goods_price = ob.getString("goods_price");
                                String hour = ob.getString("hour");
                                String type_id = ob.getString("type_id");
                                String cat_id = ob.getString("cat_id");
                                String goods_unit = ob.getString("goods_unit");

                                orderGoods = new OrderGoods();

                                orderGoods.setRec_id(rec_id);
                                orderGoods.setOrder_id(order_id1);
                                orderGoods.setGoods_id(goods_id);
                                orderGoods.setGoods_name(goods_name);
                                orderGoods.setGoods_sn(goods_sn);
                                orderGoods.setGoods_price(goods_price);
                                orderGoods.setHour(hour);
                                orderGoods.setType_id(type_id);
                                orderGoods.setCat_id(cat_id);
                                orderGoods.setGoods_unit(goods_unit);

                                goodsGoodsList.add(orderGoods);

                            }
                            orderInfoBean.setGoods(goodsGoodsList);

                            list.add(orderInfoBean);
                        }
                        goodsList = list;
                        mydaper.notifyDataSetChanged();
                        mydaper1.notifyDataSetChanged();

                        // Both branches end the same way: the adapter of page i is set again on
                        // its ListView, so that list redraws from the new goodsList.
                        if (goodsList != null && goodsList.size() != 0) {

                            if (i == 0) {
                                vieWeiwan.setAdapter(mydaper);
                            } else {
                                vieYiwan.setAdapter(mydaper1);
                            }

                        } else {
                            if (goodsList.size() == 0) {
                                goodsList.clear();
                                if (i == 0) {
                                    vieWeiwan.setAdapter(mydaper);
                                } else {
                                    vieYiwan.setAdapter(mydaper1);
                                }
                            }
                        }

                    } else {
                        ToastUtil.ToastMe(getActivity(), jsonObj1.getString("error_desc"), Toast.LENGTH_SHORT);

                    }
                    break;

                default:
                    break;
                }

            } catch (Exception e) {
                // The exception text only goes to standard output, and goodsList keeps what it
                // held, which after getData is the emptied list.
                System.out.println(e.toString());
            }
        }

    };
    /**
     * Row adapter for page 0. It reads goodsList on every call, so it follows the field when
     * handler1 swaps in a new list.
     */
    public class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero while a load is pending, because getData empties the list first.
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only a null convertView inflates a new one.
            if (convertView == null) {
                convertView = getLayoutInflater(getArguments()).inflate(R.layout.activity_all_list_item, null);
            }
            TextView kemu = (TextView) convertView.findViewById(R.id.oederall_itemkemu);
            TextView content = (TextView) convertView.findViewById(R.id.oederall_itemkemuContext);
            TextView time = (TextView) convertView.findViewById(R.id.oederall_itemkemudata);
            // An order with no goods returns the row without setting its texts.
            if(goodsList.get(position).getGoods().size()>0){
            OrderGoods good = goodsList.get(position).getGoods().get(0);

            kemu.setText(good.getGoods_name());
            content.setText(good.getGoods_unit());

            // The hour strings must be decimal integers, or parseInt throws here. The range runs
            // from the first goods' hour plus 5 to the last goods' hour plus 6: hours 3 and 5 give
            // "8:00~11:00", and a single goods with hour 2 gives "7:00~8:00".
            int beforHour = Integer.parseInt(goodsList.get(position).getGoods().get(0).getHour()) + 5;
            int afterHour = Integer.parseInt(goodsList.get(position).getGoods().get(goodsList.get(position).getGoods().size() - 1).getHour()) + 6;
            time.setText(beforHour + ":00" + "~" + afterHour + ":00");
            }
            return convertView;
        }

    }

    /**
     * Row adapter for page 1; its rows are built exactly as in MyBaseAdapter.
     */
    public class MyBaseAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                convertView = getLayoutInflater(getArguments()).inflate(R.layout.activity_all_list_item, null);
            }
            TextView kemu = (TextView) convertView.findViewById(R.id.oederall_itemkemu);
            TextView content = (TextView) convertView.findViewById(R.id.oederall_itemkemuContext);
            TextView time = (TextView) convertView.findViewById(R.id.oederall_itemkemudata);
            // Same rule as MyBaseAdapter: with no goods the texts stay unset; otherwise the range
            // is the first hour plus 5 to the last hour plus 6.
            if(goodsList.get(position).getGoods().size()>0){

            OrderGoods good = goodsList.get(position).getGoods().get(0);

            kemu.setText(good.getGoods_name());
            content.setText(good.getGoods_unit());
            int beforHour = Integer.parseInt(goodsList.get(position).getGoods().get(0).getHour()) + 5;
            int afterHour = Integer.parseInt(goodsList.get(position).getGoods().get(goodsList.get(position).getGoods().size() - 1).getHour()) + 6;
            time.setText(beforHour + ":00" + "~" + afterHour + ":00");
            }
            return convertView;
        }

    }

    /**
     * The list is emptied before the request, and the response arrives later through handler1,
     * unless another page is shown by then. Page index 0 requests type "1" and page 1 requests
     * type "2".
     */
    private void getData(final int index) {
        // Emptying the list first makes both pages show no rows until the reply arrives.
        goodsList.clear();
        mydaper.notifyDataSetChanged();
        mydaper1.notifyDataSetChanged();
        // Each call gets its own handler that remembers index, so a reply can be matched to the
        // page it was requested for.
        PublicRequest http = new PublicRequest(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A late reply for the page left since would show its orders under this one.
                if (index == i) {
                    handler1.handleMessage(msg);
                }
            }
        });
        // Needs stored user info; onResume calls this only when the login flag is set.
        String user_id = mUserInfo.GetUserInfo(getActivity()).getUser().getUser_id();
        int typeNumber = index + 1;
        String type = String.valueOf(typeNumber);
        http.getOrderInfo(getActivity(), user_id, type);

    }

    private boolean islogin = false;
    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on each resume, so signing in or out elsewhere switches between
        // the list and the empty layout on return.
        islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
        if (islogin) {
            mRelativeLayout.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            // Loads the page last shown; its reply is checked against i when it arrives.
            getData(i);
            // A new adapter on every resume also binds both ListViews again; setCurrentItem then
            // restores page i.
            adapter = new MyPagerAdapter(listViews);
            mPager.setAdapter(adapter);
            mPager.setCurrentItem(i);
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // getData runs before i is updated, but its reply handler reads i later, by
                    // which time this method has set it to arg0.
                    getData(arg0);
                    if (arg0 == 0) {
                        i = 0;
                        t0.setChecked(true);

                    } else if (arg0 == 1) {
                        i = 1;
                        t1.setChecked(true);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

        } else {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the shown page, 0 or 1. It starts at 0, keeps its value across resumes of this
     * instance, and is read by the reply filter in getData and by handler1.
     */
    int i = 0;
    /**
     * Tab click listener holding a fixed page index.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; loading and tab checking follow from onPageSelected.
            mPager.setCurrentItem(index);
        }
    }
}
