/*
 * Shows the user's profile tab: a header with avatar and name, plus rows that open further
 * screens. Every tap goes through onClick, which checks the islogin flag and sends a logged-out
 * user to the login screen instead of the chosen one. onResume re-reads that flag from shared
 * preferences through setPhotoAndName, so the header follows login changes made on other screens.
 * Tapping the avatar while logged in offers camera or gallery, the picked image is cropped, and
 * UpPhoto uploads the cropped bitmap on a worker thread, then stores the returned face path and
 * reloads the header.
 */
package com.raldeno.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.raldeno.Jactivity.IncomeActivty;
import com.raldeno.Jactivity.LoginMeActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.Jactivity.SettingActivity;
import com.raldeno.Jactivity.WoDeJiFen;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.MessageActivity;
import com.raldeno.otheractivity.XueShiKaActivity;
import com.raldeno.title.Title;
import com.raldeno.tools.CameraUtil;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.PhotoUpload;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.ActionSheetDialog;
import com.raldeno.view.PhotoPickUtil;
import com.raldeno.view.RoundCornerImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener {
    LinearLayout head_bg_ly;
    RoundCornerImageView mPicture;
    private LinearLayout mIncome, mjiFen, mSetting, mxueShi,myfragment_exit;
    PhotoPickUtil util;
    ImageLoader imageLoader;
    UserInfo mInfo = new UserInfo();
    /**
     * Cached copy of the stored "login" flag; only setPhotoAndName assigns it, so before the first
     * onResume it is false and every row routes to the login screen.
     */
    private boolean islogin = false;
    private BitmapUtils mImageLoader;
    private TextView tv_center;
	private TextView mCenter;
	private ImageView iv_left;
	private ImageView iv_right;
	private TextView myfragment_loginname;
	//拍照保存的文件名
	private static final String IMAGE_FILE_NAME = "/face.jpg";
	//请求码
	private static final int CODE_GALLERY_REQUEST = 0xa0;
	private static final int CODE_CAMERA_REQUEST = 0xa1;
	/**
	 * onActivityResult treats this code as the crop result, whose intent carries the cropped
	 * bitmap under "data".
	 */
	public static final int CODE_RESULT_REQUEST = 0xa2;
    private static final DialogInterface.OnClickListener OnClickListener = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the container attaches
		// it; attaching here as well would add it twice.
		View mView = inflater.inflate(R.layout.my_fragment, container, false);
        Title mTitle=new Title(getActivity());
        initview(mView);
		return mView;
	}

	private void initview(View mView) {
        head_bg_ly = (LinearLayout) mView.findViewById(R.id.head_bg_ly);
        LinearLayout.LayoutParams lParams_vp = (LinearLayout.LayoutParams) head_bg_ly.getLayoutParams();
        // The header is sized from the screen width kept in MainActivity with a 5:3 ratio, e.g.
        // width 1080 gives height 1080 * 3 / 5 = 648.
        lParams_vp.width = MainActivity.width;
        lParams_vp.height = (MainActivity.width * 3 / 5);
        myfragment_loginname=(TextView) mView.findViewById(R.id.myfragment_loginname);
        // Alpha is on the 0–255 scale, so 180 leaves the name's background partly see-through; the
        // layout must give this view a background, as the drawable is used directly.
        myfragment_loginname.getBackground().setAlpha(180);
		tv_center = (TextView) mView.findViewById(R.id.tv_center);
		tv_center.setText("个人信息");
		iv_left = (ImageView) mView.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		iv_right = (ImageView) mView.findViewById(R.id.iv_right);
		mPicture = (RoundCornerImageView) mView
				.findViewById(R.id.myfragment_picture);
		mIncome = (LinearLayout) mView.findViewById(R.id.myfragment_income);
		mjiFen = (LinearLayout) mView.findViewById(R.id.myfragment_jiFen);
		mSetting = (LinearLayout) mView.findViewById(R.id.myfragment_setting);
		mxueShi = (LinearLayout) mView.findViewById(R.id.myfragment_xueShi);
		myfragment_exit=(LinearLayout) mView.findViewById(R.id.myfragment_exit);
		
		// Every clickable view shares this fragment as listener, and onClick tells them apart by
		// view id.
		iv_right.setOnClickListener(this);
		myfragment_exit.setOnClickListener(this);
		mPicture.setOnClickListener(this);
		mxueShi.setOnClickListener(this);
		myfragment_loginname.setOnClickListener(this);
		mIncome.setOnClickListener(this);
		mjiFen.setOnClickListener(this);
		mSetting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case opens its screen only when logged in and otherwise opens LoginMeActivity, so
		// new rows should follow the same check.
		switch (v.getId()) {
		case R.id.iv_right:
			if(islogin)
			{
				ToActivityUtil.toProductActivity(getActivity(), MessageActivity.class);	
			}else{		
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);	
			}
			break;
		case R.id.myfragment_jiFen:
			if(islogin)
			{
			  ToActivityUtil.toProductActivity(getActivity(), WoDeJiFen.class);
			}else{				
				 ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);	
			}
			break;
		case R.id.myfragment_income:
			if(islogin)
			{
			   ToActivityUtil.toProductActivity(getActivity(), IncomeActivty.class);
			}else{				
				 ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);}
			break;
		case R.id.myfragment_picture:
			if(islogin){
				updataHead();	
			}else{				
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);	
			}
			break;
		// The name row is reversed: logged out it opens login, logged in it only shows a toast
		// saying the user is already logged in.
		case R.id.myfragment_loginname:
			if(!islogin)
			{
			 ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);
			}else{ToastUtil.ToastMe(getActivity(), "您已在登录状态", Toast.LENGTH_SHORT);}
			break;
		case R.id.myfragment_xueShi:
			if(islogin)
			{
				ToActivityUtil.toProductActivity(getActivity(), XueShiKaActivity.class);
			}else{
				ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);	
			}
			break;
		case R.id.myfragment_setting:
			if(islogin){
		    ToActivityUtil.toProductActivity(getActivity(), SettingActivity.class);
            }else{
            	 ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);
            }
			break;
		case R.id.myfragment_exit:
			if(islogin){
			 exit();}
			else{ 
				 ToActivityUtil.toProductActivity(getActivity(), LoginMeActivity.class);}
			break;
		default:
			break;
		}
	}

	private void exit() {
	// The confirm dialog uses a custom layout, and one listener below serves both of its buttons
	// by id.
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jianlou_t, null);
	builder.setView(view);
	
	TextView title=(TextView) view.findViewById(R.id.title);
	Button commit=(Button) view.findViewById(R.id.resend_btns);
	Button cancle=(Button) view.findViewById(R.id.resend_btc);
	title.setText("是否注销登录");
    final Dialog dialog=builder.create();
    dialog.show();
    // A tap outside does not close the dialog, so the user has to answer through its buttons.
    dialog.setCanceledOnTouchOutside(false);
   View.OnClickListener listener = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		case R.id.resend_btns:					
			// Only the stored flag is cleared; the islogin field keeps its old value until the
			// next onResume re-reads it, and the saved user info stays in storage, which is why
			// its nickname can still be passed as the "phone" extra.
			SharedPreferencesUtil.putBoolean("islogin", "login", false);
			Intent intent=new Intent();
			intent.setClass(getActivity(), LoginMeActivity.class);
			intent.putExtra("phone", mUserInfo.GetUserInfo(getActivity()).getUser().getNickname());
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
   commit.setOnClickListener(listener );
   cancle.setOnClickListener(listener);
    
    }

	@Override
	public void onResume() {
		super.onResume();
		// Re-reading on every resume lets the header pick up a login or logout that happened on
		// another screen.
		setPhotoAndName();
	}

	private void setPhotoAndName() {
		// A missing key counts as logged out.
		islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		if (islogin) {
			imageLoader=new ImageLoader(getActivity());
			// The avatar is loaded from the stored face path, which UpPhoto overwrites after a
			// successful upload.
			imageLoader.DisplayImage(mUserInfo.GetUserInfo(getActivity()).getUser().getFace_img(), mPicture);
			myfragment_exit.setVisibility(View.VISIBLE);
			myfragment_loginname.setText(mUserInfo.GetUserInfo(getActivity()).getUser().getUser_name());
		} else {
			mPicture.setImageResource(R.drawable.headprictue);
			myfragment_loginname.setText("未登录");
			 myfragment_exit.setVisibility(View.GONE);
		}
		
	}

	private void updataHead() {
		
		// The sheet can be cancelled, but not by tapping outside it.
		ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity());
		sheetDialog
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(false);
		sheetDialog
				.addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
								// 判断存储卡是否可以用，可用进行存储
								if (CameraUtil.hasSdcard()) {		
									intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												IMAGE_FILE_NAME)));
								}	
								// Started through the activity, so the result is delivered to the
								// hosting activity with this request code.
								getActivity().startActivityForResult(intentFromCapture,
										CODE_CAMERA_REQUEST);	
							}
						});
		sheetDialog
				.addSheetItem("相册选择", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
						// The gallery result carries the chosen image's URI in getData, which the
						// gallery branch hands to cropping.
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intentFromGallery.setType("image/*"); // 设置文件类型
						getActivity().startActivityForResult(intentFromGallery,
								CODE_GALLERY_REQUEST);
							}
						});
		sheetDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, including the call to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CODE_GALLERY_REQUEST:
                CameraUtil.cropRawPhoto(getActivity(),data.getData());

				break;
			case CODE_CAMERA_REQUEST:
				// Storage is checked again because the photo was only written to the file when
				// storage was present at capture time.
				if (CameraUtil.hasSdcard()) {
			        File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							IMAGE_FILE_NAME);
					 CameraUtil.cropRawPhoto(getActivity(),Uri.fromFile(tempFile));
		        } else {
		            ToastUtil.ToastMe(getActivity(), "没有SDCard!",Toast.LENGTH_SHORT);
		        }
				break;	
			case CODE_RESULT_REQUEST:
				// A crop result without an intent is skipped; UpPhoto also does nothing when the
				// extras or the bitmap are missing, so no loading dialog appears then.
				if (data != null) {
					UpPhoto(data);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void UpPhoto(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			final Bitmap photo = extras.getParcelable("data");
			if(photo != null)
			{
				DialogUtil
				.createLoadingDialog(getActivity(), "正在上传头像");
				// The cropped bitmap is shown at once, before the upload ends, and stays shown
				// after a failed upload until the next setPhotoAndName redraws the header.
				mPicture.setImageBitmap(photo);
			// The upload runs off the main thread. Dismissing the dialog and showing toasts are
			// posted back through runOnUiThread of the activity held here, which stays usable when
			// the user has left the screen before the upload ends.
			final Activity activity = getActivity();
			new Thread(new Runnable() {
				public void run() {
				PhotoUpload photoUpload=new PhotoUpload();
				// A null reply from uploadFile is treated as failure; otherwise the reply is
				// parsed as JSON.
				final String str = photoUpload.uploadFile(mUserInfo.GetUserInfo(activity).getUser().getUser_id(), photo);
				activity.runOnUiThread(new Runnable(){
				        public void run(){
				        try {
				        	// The dialog is dismissed before parsing, so it also closes when the
				        	// reply is not valid JSON.
				        	DialogUtil.dismiss();
				        	if(str == null)
				        		ToastUtil.ToastMe(activity, "头像更改失败", Toast.LENGTH_LONG);
				        	else
				        	{
				        		JSONObject jsonObject = new JSONObject(str);
				        		// A code of 0 means failure and shows the server's error_desc; any
				        		// other code counts as success.
				        		if(jsonObject.getInt("code") == 0)
				        			ToastUtil.ToastMe(activity, jsonObject.getString("error_desc"), Toast.LENGTH_LONG);
				        		else {
				        			ToastUtil.ToastMe(activity, "头像更改成功", Toast.LENGTH_LONG);
				        			// The server's face path replaces the stored one.
				        			// setPhotoAndName then reloads the header from it, while the
				        			// fragment is still attached.
				        			String face = jsonObject.getJSONObject("data").getString("face");
				        			UserInfo info = mUserInfo.GetUserInfo(activity);
				        			info.getUser().setFace_img(face);
				        			mUserInfo.SaveUserInfo(activity, info);
				        			if (isAdded()) {
				        				setPhotoAndName();
				        			}
								}
							}	
				        } catch (JSONException e) {
							// A malformed reply is only logged; the user sees no toast for it and
							// the stored face path is unchanged.
							e.printStackTrace();
						}
				        }    
				});
				}
				}).start();
			}
			
		}

	}

}
