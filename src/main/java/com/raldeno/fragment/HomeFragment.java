/*
 * Builds the home screen: a banner carousel loaded from the server, three entry tiles and a header
 * action. onCreateView asks for banners through PublicRequest, and the reply comes back to
 * handler1. For a BANNER reply, handler1 parses the list and calls setadapter, which builds one
 * page per banner, attaches the pager adapter, starts the mHandler auto-play loop and builds the
 * dot indicator. Clicks first read the saved login flag and send logged-out users to the login
 * screen, except on the quiz tile. The header action asks the server for the user's status, and
 * handler1 then shows a dialog or opens another screen.
 */
package com.raldeno.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.raldeno.Jactivity.Con_WebActivity;
import com.raldeno.Jactivity.LoginMeActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.BannerAdapter;
import com.raldeno.data.Banner;
import com.raldeno.data.JiaoLianList;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.HomeOnClickActivity;
import com.raldeno.otheractivity.JianlouDanActivity;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.MyGridView;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class HomeFragment extends Fragment implements View.OnClickListener {
	MyGridView gr;
	/** 轮播图list **/
	ArrayList<Banner> bannerList = new ArrayList<Banner>();
	/**
	 * Shared by the three tile clicks: setClass and putExtra overwrite "homePage" each time, so
	 * the extra always matches the tile just tapped.
	 */
	Intent intent = new Intent();
	/** 判断用户是否登录 **/
	private boolean islogin = false;
	/** 用户是否是vip **/
	int vip = 3;
	/**
	 * Starts at 3 and is overwritten from the same status reply as vip.
	 */
	int own = 3;
	
	 private ViewPager mViewPager;
	   /**
	    * Page views for the banner pager, one per banner. Their count also sets the number of dots
	    * and the auto-play wrap point, and onDestroyView empties the list.
	    */
	   private ArrayList<View> mViewList = new ArrayList<View>();
	   private LayoutInflater inflaterBanner;
	   private FrameLayout mFrame;
     private TextView mCenter;
     private TextView iv_right;
	   private String[] jiaoLianNames;
	   private String[] jiaoLianImgs;
	   private BitmapUtils mImageLoader1;
	   private ArrayList<JiaoLianList> jiaoLianList;
	   private View mView1;
	   
	   private LinearLayout h_zaixianyueche;
	   private LinearLayout h_zaixianbaoming;
	   private LinearLayout h_zaixiandati;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		inflaterBanner = LayoutInflater.from(getActivity());
		// The banner reply is handled later in handler1. setadapter, run from that reply, relies
		// on mViewPager and mView1 being set by initView below.
		getBanner();

		mView1 = inflater.inflate(R.layout.home_fragment_new, container, false);
		initView(mView1);
		
		return mView1;
	}
	
  private void  initView(View mView1){
	  jiaoLianList = new ArrayList<JiaoLianList>();
	  mImageLoader1 = new BitmapUtils(getActivity());
	  
	  mCenter = (TextView) mView1.findViewById(R.id.tv_center);
   iv_right = (TextView) mView1.findViewById(R.id.iv_right);
	 
		  mFrame = (FrameLayout) mView1.findViewById(R.id.frame1);
	     // The banner frame is sized from MainActivity.width at a 5:3 ratio. For a width of 1080
	     // the height is 1080 * 3 / 5 = 648.
	     LinearLayout.LayoutParams lParams_vp = (android.widget.LinearLayout.LayoutParams) mFrame.getLayoutParams();
		  lParams_vp .width = MainActivity.width;
		  lParams_vp .height = MainActivity.width * 3 / 5;
		  
	   mViewPager = (ViewPager) mView1.findViewById(R.id.vp11);
	   h_zaixianyueche=(LinearLayout) mView1.findViewById(R.id.h_zaixianyueche);
	   h_zaixianbaoming=(LinearLayout) mView1.findViewById(R.id.h_zaixianbaoming);
	   h_zaixiandati=(LinearLayout) mView1.findViewById(R.id.h_zaixiandati);
	   
	   iv_right.setOnClickListener(this);
	   h_zaixianyueche.setOnClickListener(this);
	   h_zaixianbaoming.setOnClickListener(this);
	   h_zaixiandati.setOnClickListener(this);
  }
  
	@Override
	public void onClick(View v) {

		// The flag is read from preferences on every click, so a login or logout made elsewhere
		// takes effect at the next tap. It defaults to false.
		islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		switch (v.getId()) {
		
		 case R.id.iv_right:
			 if (islogin) {
			 	// The reply arrives in handler1 as an ISBAOMINGORYUYUE message, and handler1
			 	// chooses between the dialog and the next screen.
			 	PublicRequest http = new PublicRequest(handler1);
				String user_id = mUserInfo.GetUserInfo(getActivity()).getUser().getUser_id();
				http.getIsBaoMing(getActivity(),user_id);
				} else {
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);
			}
			break;
		case R.id.h_zaixianyueche:
			if (islogin) {
			intent.setClass(getActivity(), HomeOnClickActivity.class);
			intent.putExtra("homePage", "zaixianyueche");
			startActivity(intent);
			} else {
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);
			}
			break;
		case R.id.h_zaixianbaoming:
			if (islogin) {
			intent.setClass(getActivity(), HomeOnClickActivity.class);
			intent.putExtra("homePage", "zaixianbaoming");
			startActivity(intent);
			} else {
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);
			}
			break;
		// Unlike the other two tiles, this one opens without a login check.
		case R.id.h_zaixiandati:
			intent.setClass(getActivity(), HomeOnClickActivity.class);
			intent.putExtra("homePage", "zaixiandati");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	 public void setadapter(final ArrayList<Banner> data) {
	  ImageLoader imageLoader = new ImageLoader(getActivity());
	      ImageView mImageView;
	      for (int i = 0; i < data.size(); i++) {
	          View view = LayoutInflater.from(getActivity()).inflate(R.layout.page1, null);
	          // j is a final copy of the loop index, so each page's listener opens the banner at
	          // its own position.
	          final int j =i;
	          view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startToWebActivity(getActivity(), data.get(j).getContent());
				}
			});
	          mViewList.add(view);
	          
	          mImageView = (ImageView) view.findViewById(R.id.home_banner);
	          if(data.get(i).getPicture()!=null){
	  			imageLoader.DisplayImage(data.get(i).getPicture(), mImageView);}else{mImageView.setImageResource(R.drawable.login_bg);}
	      }
	      BannerAdapter mAdapter = new BannerAdapter(mViewList, getActivity());
	      mViewPager.setAdapter(mAdapter);
	      mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	      // The first auto-play tick comes after 2 s. Later ticks come every 3 s from mHandler. A
	      // tick left from banners loaded before is dropped, so only one loop runs.
	      mHandler.removeMessages(0);
	      mHandler.sendEmptyMessageDelayed(0, 2000);
	      initIndicator();
	   }
	
	/**
	 * Passes the banner's content string under the extra "content". The intent is built from
	 * getActivity() but started from the given context.
	 */
	public void startToWebActivity(FragmentActivity context,String content){
		Intent intent = new Intent(getActivity(),Con_WebActivity.class);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	/**
	 * Adds one 30 by 30 pixel dot per entry of mViewList to the indicator container, so setadapter
	 * must fill that list first. The first dot gets check3 and the rest get check. The dots are
	 * kept in a local array that the page listener below captures.
	 */
	private void initIndicator() {
		final ImageView[] indicator_imgs = new ImageView[mViewList.size()];
		View v = mView1.findViewById(R.id.indicator1);
		for (int i = 0; i < mViewList.size(); i++) {
			ImageView imgView = new ImageView(getActivity());
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					30,30);
			params_linear.setMargins(6, 10, 6, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i].setBackgroundResource(R.drawable.check3);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.check);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { 
			
			    @Override
			    public void onPageSelected(int arg0) {
			     // Storing the selected page in index lets the auto-play carry on from a page the
			     // user swiped to. Every dot is reset before the selected one is marked, so
			     // exactly one is highlighted.
			     index=arg0;
			     for (int j = 0; j < indicator_imgs.length; j++) {
			    	 indicator_imgs[j].setBackgroundResource(R.drawable.check);
					}
			     indicator_imgs[arg0].setBackgroundResource(R.drawable.check3);
			     
			    }
			     
			    @Override
			    public void onPageScrolled(int arg0, float arg1, int arg2) {
			         
			    }
			     
			    @Override
			    public void onPageScrollStateChanged(int arg0) {
			         
			    }
			}); 
	}

	/**
	 * The pages, the banners and the auto-play belong to the view: a new view loads the banners
	 * again and builds its own pages.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandler.removeMessages(0);
		mViewList.clear();
		bannerList = null;
	}

	/**
	 * index is the next page the auto-play moves to. currentItem holds the last position
	 * MyPageChangeListener saw selected.
	 */
	int index = 0;
	private int currentItem = 0;
	private void getBanner() {
		PublicRequest http = new PublicRequest(handler1);
		// A null list, as onDestroyView leaves it, or an empty one triggers a new request. A
		// non-empty list skips it.
		if (bannerList == null || bannerList.size() <= 0) {
			http.getBanner(getActivity());
		}

	}
	
	/**
	 * Each what-0 message moves the pager one page and schedules the next tick 3 s later, so the
	 * loop runs until onDestroyView removes the pending tick. When index equals the page count
	 * plus one, it goes back to page 0 without animation. With 3 banners, that reset comes once
	 * index reaches 4.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (index != mViewList.size() + 1) {
                        mViewPager.setCurrentItem(index++);
                    } else {
                        index = 0;
                        mViewPager.setCurrentItem(index++, false);
                    }
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                    break;
            }
        };
    };
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isAutoPlay = false;
        
        /**
         * Settling sets isAutoPlay, which suppresses the wrap at the next idle.
         */
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
            case ViewPager.SCROLL_STATE_IDLE:
                // When isAutoPlay is false at idle, landing on the adapter's last position jumps
                // to 0 and landing on 0 jumps to the last, so the banner wraps around.
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                    mViewPager.setCurrentItem(0);
                } else if (mViewPager.getCurrentItem() == 0 && !isAutoPlay) {
                    mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A new drag clears isAutoPlay, so the idle that follows can wrap again.
                isAutoPlay = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isAutoPlay = true;
                break;
            }
        }
        
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        
        /**
         * Gives the selected page's view the check background and every other page check2, and
         * records pos in currentItem.
         */
        public void onPageSelected(int pos) {
            currentItem = pos;
            for (int i = 0; i < mViewList.size(); i++) {
                
                if (i == pos) {
                    mViewList.get(pos).setBackgroundResource(R.drawable.check);
                } else {
                    mViewList.get(i).setBackgroundResource(R.drawable.check2);
                }
            }
        }
    }
  /**
   * Handles each server reply on the main thread. A JSON or parse error falls into the catch and
   * is only printed, so fields set before the failing step keep their new values.
   */
  private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.ISBAOMINGORYUYUE:
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						JSONObject jsonOb = jsonObj1.getJSONObject("data");
						vip = jsonOb.getInt("vip");
						own = jsonOb.getInt("own");
						// Only vip 1 gets the dialog. Any other value, including the default 3,
						// opens JianlouDanActivity.
						if (vip == 1) {
							getDiaLog();// 弹窗
						} else {
				ToActivityUtil.toProductActivity(getActivity(), JianlouDanActivity.class);
						}
					} else {
						ToastUtil.ToastMe(getActivity(),
								jsonObj1.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;

				case Constants.BANNER:
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.getInt("succeed") == 1) {
						String jsondata1 = json.getString("data");
						 // The parsed list replaces bannerList, which getBanner checks before it
						 // requests again.
						 bannerList= JsonUtil.instance().fromJson(jsondata1, new TypeToken<ArrayList<Banner>>() {}.getType());
						 
	                     setadapter(bannerList);
					} else {
						ToastUtil.ToastMe(getActivity(),json.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				// A 404 message carries error text in msg.obj. Any DialogUtil progress dialog is
				// dismissed and the text is shown as a toast.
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

	/**
	 * Builds the dialog from dialog_jianlou and picks the title from vip. It is reached only from
	 * handler1 with vip 1, so there it shows the VIP title. The dialog ignores outside touches,
	 * and its button only dismisses it.
	 */
	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 自定义对话框
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_jianlou, null);

		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		if (vip == 1) {
			title.setText("您已是VIP无需捡漏！");
		} else {
			title.setText("暂无漏单可捡");
		}

		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		commit.setOnClickListener(listener);
	}
}
