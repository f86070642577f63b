/*
 * Sends the app's server requests: each method packs its arguments into an array of key/value
 * string pairs and hands them, with an endpoint and a request code from Constants, to
 * HttpUtilPHP.invokePost. Every request is given the same inner handler, myHandler, which copies
 * each reply into the handler the caller supplied at construction. The caller tells replies apart
 * only by Message.what, which carries the Constants code the sending method passed; a few methods
 * share a code or an endpoint, as noted at each. Apart from the two handlers, nothing is kept
 * between calls, so one object can issue any number of requests.
 */
package com.raldeno.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raldeno.Jactivity.Con_WebActivity;

/**
 * Keeps no per-request data, so overlapping requests all report through the same pair of handlers
 * and are told apart only by their what code.
 */
public class PublicRequest{
	/**
	 * Receives every reply in the end; it is dereferenced on each reply with no null check, so it
	 * must be non-null before any request is sent.
	 */
	private Handler handler;
	
	/**
	 * Written by getInstance with the object it has just built; nothing in this class reads it
	 * back.
	 */
	private static PublicRequest instance;
	
	/**
	 * Only stores the handler, but the myHandler field initializer also runs during construction,
	 * so the object must be built on a thread that has a Looper, such as the main thread, or the
	 * no-argument Handler constructor throws.
	 */
	public PublicRequest(Handler handler){
		this.handler=handler;
	}

	/**
	 * Builds a fresh object on every call rather than reusing one: calling it with handler A and
	 * then handler B gives two separate objects, and the static field afterwards refers only to
	 * the one bound to B.
	 */
	public static PublicRequest getInstance(Handler handler){
		instance = new PublicRequest(handler);
		return instance;
	}
	/**
	 * Bound to the Looper of the constructing thread by the no-argument Handler constructor; as an
	 * anonymous inner class it holds a reference to this object, and through it the caller's
	 * handler, while messages are pending, which is the lint warning the annotation silences.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {   //本类里的handler处理
		@Override
		public void handleMessage(Message msg) {
			// Only what and obj are copied, so arg1, arg2 and any Bundle data are dropped;
			// handleMessage is called directly rather than the message being sent, so the caller's
			// code runs at once on myHandler's thread and the new message never enters a queue.
			handler.handleMessage(handler.obtainMessage(msg.what, msg.obj));   //把接收到的数据转移到你传递的handler中处理
		};
	};
	
	
	/***********************************************
	*                   用户模块                   *
	************************************************/
	
//	获取验证码
	public void getCode(Context context,String username){
		// The username argument goes out under the key mobile; the reply is routed under
		// Constants.CODE.
		String[][] param={{"mobile",username}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.CODE, "https://i.service.example/weixin/vcode/send.php",param);
	}
//	关于我们
	public void getIntrdouct(Context context){
		// An empty array sends no form fields; the action is carried in the query string of the
		// endpoint instead.
		String[][] param={};
		HttpUtilPHP.invokePost(context, myHandler, Constants.INTRODUCE, "https://i.service.example/ecmobile/controller/me.php?act=about_us",param);
	}
	/**
	 * 获取电子二维码
	 * @param context
	 * @param order_id
	 */
	public void getTicket(Context context,String order_id){
		// One pair only; the reply comes back with what set to Constants.TICKET.
		String[][] param={{"order_id",order_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.TICKET, "https://i.service.example/ecmobile/controller/check_ticket.php",param);
	}
	/**
	 * 订单详情
	 * @param context
	 * @param order_id
	 */
	public void getOrderInfor(Context context,String order_id){
		String[][] param={{"order_id",order_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ORDERINFOR, "https://i.service.example/ecmobile/controller/order/order_info.php",param);
	}
	/**
	 * 提交评价
	 * @param context
	 * @param order_id
	 */
	public void getSubComment(Context context,String uid,String order_id,String content){
		// Sends three pairs in the order uid, order_id, content, although the javadoc lists only
		// order_id.
		String[][] param={{"uid",uid},{"order_id",order_id},{"content",content}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SUBMIITCOMMENT, "https://i.service.example/ecmobile/controller/goods/pub_comment.php",param);
	}
	/**
	 * 评价列表
	 * @param context
	 * @param goods_id
	 * @param page
	 * @param page_j
	 */
	public void getCommentList(Context context, String goods_id,String page, String page_j){
		// The page_j argument is sent under the key pagenum, the same paging pair that
		// getIncomeDetail and getSeek use.
		String[][] param = {{ "goods_id", goods_id },{ "page", page },{ "pagenum", page_j } };
		HttpUtilPHP.invokePost(context, myHandler,Constants.COMMENTLIST, 
				"https://i.service.example/ecmobile/controller/goods/comment.php",param);
	}
//	注册
	public void getRegister(Context context, String mobile,String mobilec,String mobile_code,String mobile_codec,
			String password,String code,String type){
		// Seven pairs, each argument under its own name; the c-suffixed fields are sent as
		// separate values beside mobile and mobile_code, and nothing is compared or checked on
		// this side.
		String[][] param = { { "mobile", mobile }, { "mobilec", mobilec }, { "mobile_code",mobile_code },
				{ "mobile_codec", mobile_codec }, { "password", password },{ "code", code },{ "type", type} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.REGISTER, "https://i.service.example/ecmobile/controller/user/register.php",param);
	}
//	登录
	public void getLogin(Context context,String user_name,String password,String type){
		// The user_name argument goes out under the key name, not user_name.
		String[][] param={{"name",user_name},{"password",password},{"type",type}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.LOGIN, "https://i.service.example/ecmobile/controller/user/signin.php",param);
	}
//	获取版本
	public void getDevice(Context context,String editionNo) {
		// The editionNo argument is sent under the key type; getEdition sends the same kind of
		// value under editionNo, with a status, to a different endpoint.
		String[][] param={{"type",editionNo}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.DEVICE, "https://i.service.example/ecmobile/controller/listversion.php",param);
	}
//	我的收入
	public void getIncome(Context context,String user_id){
		String[][] param={{"user_id",user_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.INCOME, "https://i.service.example/ecmobile/controller/me.php?act=my_account",param);
	}
//	收入明细
	public void getIncomeDetail(Context context,String user_id,String page,String pagenum){
		// Paging values travel as strings, so the caller converts page numbers before calling;
		// compare GetForumdatalist, which takes an int.
		String[][] param={{"user_id",user_id},{"page",page},{"pagenum",pagenum}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.INCOMEDETAIL, "https://i.service.example/ecmobile/controller/me.php?act=account_list",param);
	}
//	资讯列表
	public void getOration(Context context,String start,String count){
		// Sends start and count; getSayList reuses these two keys.
		String[][] param={{"start",start},{"count",count}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ORATION, "https://i.service.example/ecmobile/controller/information/infor_list.php",param);
	}
//	资讯详情
	public void getOrationData(Context context, String infor_id) {
		String[][] param={{"infor_id",infor_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ORATIONDETAIL, "https://i.service.example/ecmobile/controller/information/infor_one.php",param);
	}
//	讲座列表
	public void getSayList(Context context, String page, String count) {
		// The argument named page goes out under the key start, the same pair of keys that
		// getOration sends.
		String[][] param={{"start",page},{"count",count}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SAYLIST, "https://i.service.example/ecmobile/controller/lecture/lecture.php",param);
	}
//	修改昵称
	public void getNickName(Context context,String uid,String nickname ){
		// Sends the user id and the new nickname as two plain pairs; the reply comes back under
		// Constants.NICKNAME.
		String[][] param={{"uid",uid},{"nickname",nickname}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.NICKNAME, "https://i.service.example/ecmobile/controller/user/update_nickname.php",param);
	}
//	讲座详情
	public void getSayDetail(Context context, String id) {
		String[][] param={{"id",id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SAYDETAIL, "https://i.service.example/ecmobile/controller/lecture/check_lecture.php",param);
	}

//	忘记密码
	public void getPassWord(Context context,String mobile,String mobile_code,String mobilec,
			String mobile_codec,String new_password,String again_password){
		// The type pair is fixed at 1 in the code rather than taken from an argument, and the
		// mobile and code pairs are ordered mobile, mobile_code, mobilec, mobile_codec, unlike
		// getRegister; new_password and again_password are not compared here.
		String[][] param={{"mobile",mobile},{"mobile_code",mobile_code},{"mobilec",mobilec},
				{"mobile_codec",mobile_codec},{"new_password",new_password},
				{"again_password",again_password},{"type","1"}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.PASSWORD, "https://i.service.example/ecmobile/controller/user/forget_pass.php",param);
	}
	
//	轮播图
	public void getBanner(Context context){
		// Empty array again; the list action is carried in the query string.
		String[][] param={};
		HttpUtilPHP.invokePost(context, myHandler, Constants.BANNER, "https://i.service.example/ecmobile/controller/banner.php?act=list",param);
	}
//	店铺
	public void getShopList(Context context,String longitude,String latitude,String city) {
		// Coordinates are passed as strings, so the caller formats them before the call; no range
		// or format is checked here.
		String[][] param={{"longitude",longitude},{"latitude",latitude},{"city",city}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SHOPLIST, "https://i.service.example/ecmobile/controller/shop/shop_list.php",param);
	}

	public void getShopDetail(Context context, String longitude,String latitude,String seller_id) {
		// Same coordinate pair as getShopList, plus the seller_id of the one shop being fetched.
		String[][] param={{"longitude",longitude},{"latitude",latitude},{"seller_id",seller_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SHOPDETAIL, "https://i.service.example/ecmobile/controller/shop/check_shop.php",param);
	}

	/****************************************************
     *                   商品模块                        *
     ***************************************************/ 
//	搜索查教练
	public void getSeek(Context context, String function,String page, String pagenum, String longitude, String latitude, String city) {
		// Sends the search term under function, together with paging, position and city in one
		// request.
		String[][] param = { { "function", function },
				{ "page", page },{ "pagenum", pagenum },{ "longitude", longitude },{ "latitude", latitude },
				{"city", city} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.SEEK, "https://i.service.example/ecmobile/controller/goods/search.php",param);
	}

//	服务商品类目
	public void getPSlist(Context context) {
		// Sends no fields and takes no input beyond the context.
		String[][] param = {};
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSLIST, "https://i.service.example/ecmobile/controller/goods/category.php",param);
	}
	
	public void getPSlistData(Context context ,String cat_id,String seller_id, String type_id,String page,String pagenum,
			String city, String longitude, String latitude) {
		// Pairs are sent in an order different from the parameter list, and act is fixed to
		// goodsList; getPSlistData2, getPSlistData3 and geJiaoLian post to the same endpoint, and
		// their act value and code tell the operations apart.
		String[][] param = { { "cat_id", cat_id }, { "page", page }, {"pagenum", pagenum},
				{ "city", city },{ "longitude", longitude },{ "latitude", latitude },
				{ "seller_id", seller_id },{ "type_id", type_id }, {"act", "goodsList"} };		
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSLISTDATA, 
				"https://i.service.example/ecmobile/controller/coach.php",param);	
	}
	
	public void getPSlistData2(Context context ,String seller_id, String type_id) {
		// Same endpoint as getPSlistData with act set to selectedGoods; the reply comes back under
		// Constants.PSLISTDATAT.
		String[][] param = { { "seller_id", seller_id }, {"act", "selectedGoods"}, {"type_id", type_id} };		
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSLISTDATAT, 
				"https://i.service.example/ecmobile/controller/coach.php",param);	
	}
	
	
	public void getPSlistData3(Context context ,String seller_id, String type_id) {
		// Same endpoint again with act set to allGoodsList; the reply comes back under
		// Constants.PSLISTDATATP.
		String[][] param = { { "seller_id", seller_id }, {"type_id", type_id}, {"act", "allGoodsList"} };		
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSLISTDATATP, 
				"https://i.service.example/ecmobile/controller/coach.php",param);	
	}
	
	public void getPSData(Context context ,String goods_id,String seller_id) {
		// Identifies one item by goods_id together with its seller_id.
		String[][] param = { { "goods_id", goods_id },  {"seller_id", seller_id} };		
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSDATA, 
				"https://i.service.example/ecmobile/controller/goods/goods_info.php",param);	
	}
	
//	版本信息
	public void getEdition(Context context,String editionNo, String status) {
		// Sends editionNo under its own key together with a status value.
		String[][] param = {  { "editionNo", editionNo },{ "status", status } };
		HttpUtilPHP.invokePost(context, myHandler, Constants.EDITION, "https://i.service.example/ecmobile/controller/edition.php",param);
	}
//	获取热门城市
	public void getHotCity(Context context) {
		// getHotCity, getCity and getRegionid share one endpoint; the fixed act pair chooses the
		// operation and each has its own code.
		String[][] param={{"act","hot_city"}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.HOTCITY, "https://i.service.example/ecmobile/controller/region_city.php",param);
	}
//	获取全部城市
	public void getCity(Context context, String city_name) {
		// act is all_city; city_name is sent as given, and what an empty value does is decided by
		// the server.
		String[][] param={{"act","all_city"},{"city_name",city_name}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ALLCITY, "https://i.service.example/ecmobile/controller/region_city.php",param);
	}
	
//	获取地区ID
	public void getRegionid(Context context, String city_code) {
		// act is set_position, and the city code the caller passes goes with it.
		String[][] param={{"act","set_position"},{"city_code",city_code}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.REGIONID, "https://i.service.example/ecmobile/controller/region_city.php",param);
	}
//	修改密码
	public void getNewPassword(Context context, String uid, String password ,String new_password,String again_password) {
		// Old, new and repeated passwords are all sent; whether the two new values match is not
		// checked here.
		String[][] param={{"uid",uid},{"password",password},{"new_password",new_password},{"again_password",again_password}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.UPDATE_PASSWORD, "https://i.service.example/ecmobile/controller/user/update_pass.php",param);
	}
//	获取服务列表
	public void getGetService(Context context) {
		String[][] param={};
		// Posts to a different host from every other request in this class.
		HttpUtilPHP.invokePost(context, myHandler, Constants.GETSERVICE, "https://a.service.example/ecmobile/controller/user/service_list.php",param);
	}
	//	获取购物车
		public void getCartList(Context context, String uid, String sid,String seller_id,String type_id) {
			// Session data travels as the bracketed keys session[uid] and session[sid]; every
			// cart, address and order method below that takes uid and sid sends them this way.
			String[][] param={{"session[uid]",uid},{"session[sid]",sid},{"seller_id",seller_id},{"type_id",type_id}};
			HttpUtilPHP.invokePost(context, myHandler, Constants.CARTLIST, "https://i.service.example/ecmobile/?url=/cart/list",param);
		}
//	购物车 删除单个商品
		public void getCartDelete(Context context, String uid, String sid,String rec_id) {
			// Removes one cart line identified by rec_id.
			String[][] param={{"session[uid]",uid},{"session[sid]",sid},{"rec_id",rec_id}};
			HttpUtilPHP.invokePost(context, myHandler, Constants.CARTDELETE, "https://i.service.example/ecmobile/?url=/cart/delete",param);
		}
//	购物车 清空购物车
		public void getCartRemove(Context context, String uid, String sid,String seller_id) {
			// Scoped by seller_id rather than by one line, unlike getCartDelete.
			String[][] param={{"session[uid]",uid},{"session[sid]",sid},{"seller_id",seller_id}};
			HttpUtilPHP.invokePost(context, myHandler, Constants.CARTREMOVE, "https://i.service.example/ecmobile/?url=/cart/remove",param);
		}
//	添加
		public void getAddCar(Context context, String sessionuid, String sessionsid,
				String goods_id,String number,String seller_id,String type_id) {
			// The quantity travels as the string number, and no range is checked here.
			String[][] param = { { "session[uid]", sessionuid },{ "session[sid]", sessionsid },{ "goods_id", goods_id },{ "number", number },
					{ "seller_id", seller_id },{ "type_id", type_id } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.ADDSHOPCAR, 
					"https://i.service.example/ecmobile/?url=/cart/create",param);
		}
//	修改购物车 
		public void getUpdateCar(Context context,String sessionuid ,String sessionsid,
				String new_number,String rec_id) {
			// Sends the new quantity for the cart line rec_id; the value is passed through
			// unchanged.
			String[][] param = { { "session[uid]", sessionuid },{ "session[sid]", sessionsid},
					{ "new_number", new_number },{ "rec_id", rec_id} };
			HttpUtilPHP.invokePost(context, myHandler, Constants.UPDATEHOPCAR, 
					"https://i.service.example/ecmobile/?url=/cart/update",param);
		}
//	确认订单 
		public void getServiceBuy(Context context,String sessionuid ,String sessionsid,
				String seller_id,String type_id) {
			// Sends the session pair with the seller and type that pick the cart to check out.
			String[][] param = { { "session[uid]", sessionuid },{ "session[sid]", sessionsid},
					{ "seller_id", seller_id },{ "type_id", type_id} };
			HttpUtilPHP.invokePost(context, myHandler, Constants.SERVICEBUY, 
					"https://i.service.example/ecmobile/?url=/flow/checkOrder",param);
		}
//	添加地址
		public void getAddr(Context context, String uid, String sid,
				String name,String country,String province,String city,String district, String address, String tel,
				String default_address) {
			// Address fields use bracketed keys such as address[consignee]; the name argument
			// fills address[consignee].
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },
					{ "address[consignee]", name },{ "address[country]", country },{ "address[province]", province },
					{"address[city]", city },{ "address[district]", district },{ "address[address]", address },
					{ "address[tel]", tel },{ "address[default_address]", default_address } };  
			// Routed under Constants.DEFAULTADDR, the same code getDefaultAddr uses.
			HttpUtilPHP.invokePost(context, myHandler, Constants.DEFAULTADDR, 
					"https://i.service.example/ecmobile/?url=/address/add",param);
		}
//	设置购物车的默认地址
		public void getDefaultAddr(Context context, String uid, String sid,
				String name,String country,String province,String city,String district, String address, String tel,
				String default_address) {
			// Same pairs, endpoint and code as getAddr, so the receiving handler cannot tell a
			// reply to this call from one to getAddr.
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },
					{ "address[consignee]", name },{ "address[country]", country },{ "address[province]", province },
					{"address[city]", city },{ "address[district]", district },{ "address[address]", address },
					{ "address[tel]", tel },{ "address[default_address]", default_address } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.DEFAULTADDR, 
					"https://i.service.example/ecmobile/?url=/address/add",param);
		}
//	修改地址
		public void getAddrUpdate(Context context, String uid, String sid, String address_id, 
				String name,String country,String province,String city,String district, String address, String tel,
				String default_address) {
			// Same address pairs as getAddr, plus address_id choosing which stored address is
			// changed.
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },{ "address_id", address_id },
					{ "address[consignee]", name },{ "address[country]", country },{ "address[province]", province },
					{"address[city]", city },{ "address[district]", district },{ "address[address]", address },
					{ "address[tel]", tel },{ "address[default_address]", default_address } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.ADDRUPDATE, "https://i.service.example/ecmobile/?url=/address/update",param);
		}
//	地址列表的地址 
		public void getAddrFirst(Context context, String uid, String sid,String address_id) {
			// Same endpoint and pairs as getAddrFirst2; only the code differs (DELETEFIRST here),
			// and that code alone decides where the reply is handled.
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },{ "address_id", address_id } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.DELETEFIRST, 
					"https://i.service.example/ecmobile/?url=/address/info",param);
		}
//	购物车的地址 
		public void getAddrFirst2(Context context, String uid, String sid,String address_id) {
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },{ "address_id", address_id } };
			// Same request as getAddrFirst, but the reply comes back under Constants.UPDATEADDR.
			HttpUtilPHP.invokePost(context, myHandler, Constants.UPDATEADDR, 
					"https://i.service.example/ecmobile/?url=/address/info",param);
		}
//	设置默认的地址 
		public void getDefault(Context context, String uid, String sid,String address_id) {
			// Only the session pair and address_id are sent; the address fields themselves are
			// not.
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },{ "address_id", address_id } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.SETADDRDEFAULT, 
					"https://i.service.example/ecmobile/?url=/address/setDefault",param);
		}
//	地址列表
		public void getAddrList(Context context, String uid, String sid) {
			// Lists addresses for the session pair alone, with no paging keys.
			String[][] param = { {"session[uid]", uid },{"session[sid]", sid } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.DEFAULTLIST, 
					"https://i.service.example/ecmobile/?url=/address/list",param);
		}
//	删除地址列表
		public void getDeleteAddrList(Context context, String uid, String sid, String address_id) {
			// Deletes by address_id; the reply comes back under Constants.DELETEADDR.
			String[][] param = {{ "session[uid]", uid },{ "session[sid]", sid },{ "address_id", address_id } };
			HttpUtilPHP.invokePost(context, myHandler, Constants.DELETEADDR, 
					"https://i.service.example/ecmobile/?url=/address/delete",param);
		}
//	确认购买服务
		public void getFlowDone(Context context, String uid, String sid,String pay_id,String shipping_id,String seller_id,String type_id) {
			// Sends the chosen payment and shipping ids along with the seller and type that pick
			// the cart.
			String[][] param = { {"session[uid]", uid },{"session[sid]", sid },{"pay_id", pay_id},
					{"shipping_id", shipping_id},{"seller_id", seller_id},{"type_id", type_id}};
			HttpUtilPHP.invokePost(context, myHandler, Constants.FLOWDONE, "https://i.service.example/ecmobile/?url=/flow/done",param);
		}
//	订单列表
		public void getOrderList(Context context, String uid, String sid, 
				String page,String count,String type) {
			// Paging uses page and count here, not pagenum.
			String[][] param = { {"session[uid]", uid },{"session[sid]", sid },{"page", page },
					{"count", count},{"type", type}};
			HttpUtilPHP.invokePost(context, myHandler, Constants.ORDERLIST, "https://i.service.example/ecmobile/?url=/order/list",param);
		}
//	确认收货
		public void getReceived(Context context, String uid, String sid, String order_id) {
			// Marks one order received; the reply comes back under Constants.RECEIVEDR.
			String[][] param = { {"session[uid]", uid },{"session[sid]", sid },{"order_id", order_id }	};
			HttpUtilPHP.invokePost(context, myHandler, Constants.RECEIVEDR, "https://i.service.example/ecmobile/?url=/order/affirmReceived",param);
		}
		
//	购物车--地址联动
		public void mecity(Context context, String parent_id) {  //获取二级地址
			// mecity, mecity2 and mecity3 post one parent_id to the same endpoint and differ only
			// in the code (MCITY, MCITY2, MCITY3), so a call through mecity2 comes back with what
			// set to MCITY2 and the handler knows which level to fill.
			String[][] param = { { "parent_id",parent_id  }
					};
			HttpUtilPHP.invokePost(context, myHandler, Constants.MCITY, 
					"https://i.service.example/ecmobile/?url=/region",param);
		}
		public void mecity2(Context context,String parent_id) {  //获取三级地址
			// The trailing comma in the initializer is legal Java and adds no element; the array
			// still holds one pair.
			String[][] param = { { "parent_id",parent_id  },
					};
			HttpUtilPHP.invokePost(context, myHandler, Constants.MCITY2, 
					"https://i.service.example/ecmobile/?url=/region",param);
		}
		public void mecity3(Context context,String parent_id ) {  //获取四级地址
			String[][] param = { { "parent_id",parent_id }
					};
			HttpUtilPHP.invokePost(context, myHandler, Constants.MCITY3, 
					"https://i.service.example/ecmobile/?url=/region",param);
		}
//	判断购物车中商品的数量
		public void getCartNumber(Context context,String uid,String sid, String seller_id) {
			// Sends the session pair with seller_id, and the count arrives under
			// Constants.CARTCOUNT.
			String[][] param = { { "session[uid]",uid }, { "session[sid]", sid }, { "seller_id", seller_id }
					};
			HttpUtilPHP.invokePost(context, myHandler, Constants.CARTCOUNT, 
					"https://i.service.example/ecmobile/?url=/kemu2.php",param);
		}
		
/************************************************
 *                教练                          *
 ************************************************/
	
//	科目一--项目--显示界面
	public void getDaTi(Context context, String type) {
		// The type value is passed straight through under the key type.
		String[][] param = { {"type", type} };
		HttpUtilPHP.invokePost(context,myHandler, Constants.ZAIXIANDATI,
						"https://i.service.example/ecmobile/controller/kemu1.php",param);
	}
	
//	科目四--项目--显示界面
	public void getDaTiSi(Context context, String type_id) {
		// The type_id argument is sent under the key type, the same key getDaTi uses.
		String[][] param = { {"type", type_id} };
		HttpUtilPHP.invokePost(context,myHandler, Constants.ZAIXIANDATISI,
						"https://i.service.example/ecmobile/controller/kemu4.php",param);
	}
	
//	科目二列表地址
	public void getKeMuER(Context context, String shop_longitude, String shop_latitude, String type, String date) {
		// Position keys are shop_longitude and shop_latitude, and date goes out as a string in
		// whatever format the caller supplies.
		String[][] param = { {"shop_longitude", shop_longitude},{"shop_latitude", shop_latitude},
				{"type", type} ,{"date", date}};
		HttpUtilPHP.invokePost(context,myHandler, Constants.KEMUER,
    					"https://i.service.example/ecmobile/controller/kemu2.php",param);		    					
	
	}
	
//	指定驾校的科目二列表
	public void getKeMuER1(Context context, String seller_id, String longitude, String latitude, String type, String date) {
		// Plain longitude and latitude arguments are sent under shop_longitude and shop_latitude,
		// and seller_id limits the list to one school.
		String[][] param = { {"seller_id", seller_id},{"shop_longitude", longitude},{"shop_latitude", latitude},
				{"type", type} ,{"date", date}};
		HttpUtilPHP.invokePost(context,myHandler, Constants.KEMUER1,
    					"https://i.service.example/ecmobile/controller/kemu21.php",param);
	}
	
//	科目二的24小时之内的接口	
	public void getKeMuErNear(Context context, String shop_longitude, String shop_latitude, String type, String date) {
		String[][] param = { {"shop_longitude", shop_longitude},{"shop_latitude", shop_latitude},
				{"type", type} ,{"date", date}};
		// The endpoint's file name comes from HttpURL.KEMUERNEARBAY appended to the common
		// controller path.
		HttpUtilPHP.invokePost(context,myHandler, Constants.KEMUERNEARBAY,
    					"https://i.service.example/ecmobile/controller/"+HttpURL.KEMUERNEARBAY,param);	
	}
	
//	教练科目二--指定教练--的type_id接口---获取科目二的type_id代替接口
	public void getKeMuERJiaoLian(Context context, String kemu) {  
		// Same endpoint as getKeMuER but only the type pair is sent, with kemu under the key type;
		// the code KeMuERJiaoLian keeps its reply apart from getKeMuER's.
		String[][] param = { { "type", kemu }
				};
		HttpUtilPHP.invokePost(context, myHandler,Constants.KeMuERJiaoLian,
				"https://i.service.example/ecmobile/controller/kemu2.php",param);
	}
	
//获取教练列表
	public void getkecheng(Context context, String type_id, String type_id1, String longitude, String latitude) { //课程列表
		// Sends two type ids, with the position under the shop_ keys as in getKeMuER.
		String[][] param = { { "type_id", type_id }, { "type_id1", type_id1 },
				{ "shop_longitude", longitude }, { "shop_latitude", latitude }
				};
		HttpUtilPHP.invokePost(context, myHandler, Constants.KECHENG, 
				"https://i.service.example/ecmobile/controller/goods/school_goods.php",param);
	}
	
//	教练科目详情
	public void geJiaoLianXiangQing(Context context, String user_id) {
		// Fetches one coach's details by user_id.
		String[][] param = { { "user_id", user_id }
				};
		HttpUtilPHP.invokePost(context, myHandler, Constants.JIAOLIANXIANGQING, 
				"https://i.service.example/ecmobile/controller/user/coach_detail.php",param);   
	}
	
/**
 * 获取教练评论
 **/
	public void getKeComment(Context context, String coach_id) {
		// Only the coach_id is sent; no paging keys are given.
		String[][] param = { {"coach_id", coach_id}};
		HttpUtilPHP.invokePost(context,myHandler,Constants.PINGJIACOMMEN,
				"https://i.service.example/ecmobile/controller/coach_comment.php",param);   
	}
	
	public void geJiaoLian(Context context) {  
		// Takes no input: all three values are written into the code, no act pair is sent, and the
		// reply shares Constants.PSLISTDATA with getPSlistData.
		String[][] param = { { "session[uid]", "3" }, { "session[sid]", "3"}, { "seller_id", "3" }
				};
		HttpUtilPHP.invokePost(context, myHandler, Constants.PSLISTDATA, 
				"https://i.service.example/ecmobile/controller/coach.php",param);
	}
	
//	科目二--查看最新订单信息---接口
	public void getLouDan(Context context) {
		// The user_id pair is fixed in the code rather than taken from an argument.
		String[][] param = {{"user_id","131"}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.JIANLOUDAN, "https://i.service.example/ecmobile/controller/goods/jianludan.php",param);
	}
	
//	学时卡界面
	public void geXueShiKa(Context context, String user_id, String type_id) {
		String[][] param = { {"user_id", user_id},{"type_id", type_id} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.XUESHIKA,
						"https://i.service.example/ecmobile/controller/user/xueshika.php",param);
		// Logged at info level after the request is handed off, so the line appears whether or not
		// the request succeeds.
		Log.i("学时卡", "==https://i.service.example/ecmobile/controller/user/xueshika.php");
	}
	
//	评价接口	
	public void sendComment(Context context, String user_id, String order_id, String content, String star1,
			String star2, String star3, String star4, String user_name,String coach_id) {
		// Nine pairs, with the four star ratings sent as strings under star1 to star4.
		String[][] param = { {"user_id", user_id},{"order_id", order_id},{"content", content},
				{"star1", star1},{"star2", star2},{"star3", star3},{"star4", star4},
				{"user_name", user_name},{"coach_id",coach_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.COMMENT, 
				"https://i.service.example/ecmobile/controller/orders_comments.php",param);
	}
	/**
	 * 获取订单评论
	 * @param context
	 * @param order_id
	 */
	public void getComment(Context context,String order_id){
		String[][] param = {{"order_id", order_id}};
		// Uses Constants.COMMENT, the same code as sendComment, so both replies reach the handler
		// with the same what.
		HttpUtilPHP.invokePost(context, myHandler, Constants.COMMENT, 
				"https://i.service.example/ecmobile/controller/get_order_comment.php",param);
	}
//	显示订单
	public void getOrderInfo(Context context, String user_id, String type) {
		String[][] param = { {"user_id",user_id},{"type",type} };
		// Sends user_id with a type value that the server uses to pick which orders come back.
		HttpUtilPHP.invokePost(context, myHandler, Constants.ORDERINFO, "https://i.service.example/ecmobile/controller/orderlist.php",param);
	}
	
//	获取我的积分
	public void geWoDeJiFen(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// Reads the point balance for one user; the reply comes back under Constants.WODEJIFEN.
		HttpUtilPHP.invokePost(context, myHandler, Constants.WODEJIFEN, 
				"https://i.service.example/ecmobile/controller/point.php",param);
	}
	
//	订单预约
	public void getOrderYuYue(Context context, String orderid) {
		String[][] param = { {"order_id", orderid} };
		// The file name comes from HttpURL.ORDERYUYUE, and the orderid argument goes out under
		// order_id.
		HttpUtilPHP.invokePost(context, myHandler, Constants.OrderYuYue,
				"https://i.service.example/ecmobile/controller/"+HttpURL.ORDERYUYUE,param);
	}
//	预约完成
	public void sendWanChengOrder(Context context, String order_id) {
		String[][] param = { {"order_id", order_id} };
		// Endpoint name from HttpURL.WANCHENGORDER; only the order id is sent.
		HttpUtilPHP.invokePost(context, myHandler, Constants.WANCHENGORDER, 
				"https://i.service.example/ecmobile/controller/"+HttpURL.WANCHENGORDER,param);
	}
//	个人信息
	public void sengUserInfo(Context context, String user_id, String name, String sex, String shenFenCode, String phoneNumber, 
			String city0, String city1, String city2, String address, String hukou, String type) {
		// Keys differ from the parameter names: shenFenCode goes as identityCard, phoneNumber as
		// telPhone, city0 to city2 as home1 to home3, and hukou as houku.
		String[][] param = { {"user_id", user_id},{"name", name},{"sex", sex},
				{"identityCard", shenFenCode},{"telPhone", phoneNumber},{"home1", city0},{"home2", city1},
				{"home3", city2},{"address",address},{"houku", hukou},{"type", type}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SENDUSERINFO, "https://i.service.example/ecmobile/controller/"+HttpURL.SENDUSERINFO,param);
	}
	
//	预约课程时控制课程显示或过期
	public void getKeChengData(Context context, String user_id, String date, String type) {
		String[][] param = {{"user_id", user_id},{"date", date},{"type", type}};
		// Endpoint from HttpURL.KECHENGDATA; the date string is passed as given.
		HttpUtilPHP.invokePost(context, myHandler, Constants.KECHENGDATA, "https://i.service.example/ecmobile/controller/"+HttpURL.KECHENGDATA,param);
	}
	
//	科目二---指定教练的type_id---通过type_id 找到课程二价格
	public void getKeChengEr(Context context, String user_id, String data, String type) {
		// The second argument is sent under the key data, whereas getKeChengData sends its date
		// under date.
		String[][] param = { {"user_id",user_id},{"data",data},{"type",type} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.KECHENGER,
				"https://i.service.example/ecmobile/controller/goods/coach_goods.php",param);
	}
	
//	提交选中的项目
	public void sendChouse(Context context, String user_id, String products, String type_id) {
		// Products go as one string, so the caller encodes the selection before calling.
		String[][] param = { {"user_id", user_id},{"products", products},{"type_id", type_id} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.SENDCHOUSE, "https://i.service.example/ecmobile/controller/flow.php",param);
	}
	
//	获取消息
	public void getMessage(Context context, String user_id, String type) {
		String[][] param = { {"user_id", user_id},{"type", type} };
		// The type value picks which messages come back for the user.
		HttpUtilPHP.invokePost(context, myHandler, Constants.MESSAGE,
						"https://i.service.example/ecmobile/controller/message.php",param);
	}

//	获取我的余额
	public void getMyMoery(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// Reads the balance for one user id; the reply comes back under Constants.MYMOERY.
		HttpUtilPHP.invokePost(context, myHandler, Constants.MYMOERY,
						"https://i.service.example/ecmobile/controller/user/yuer.php",param);
	}
	
//	提交订单
	public void sendPayOrder1(Context context, String products, String user_id) {
			// Sends products before user_id, the reverse of sendChouse's order.
			String[][] param = { {"products", products},{"user_id", user_id}
					};
			HttpUtilPHP.invokePost(context, myHandler, Constants.LOUDANORDER, 
					"https://i.service.example/ecmobile/controller/jianlu_flow.php",param);
	}
//	发送订单数据
	public void sendPayOrder(Context context, String user_id, String order_id, String pay_id, String pay_fee, String point) {
		// Amount and points are strings, so no numeric check happens here; the endpoint comes from
		// HttpURL.SENDPAYORDER.
		String[][] param = { {"user_id", user_id},{"order_id", order_id},{"pay_id", pay_id},
				{"pay_fee", pay_fee},{"point", point}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SENDPAYORDER, "https://i.service.example/ecmobile/controller/"+HttpURL.SENDPAYORDER,param);
	}
	
//	发送VIP信息
	public void sendVipInfo(Context context, String user_id, String shop_id, String name, String sex, String identityCard, 
			String telphone, String home1, String home2, String home3, String address,
			String seller_id, String coach_id) {
		// Same endpoint as sendNotVip; this one adds shop_id, seller_id and coach_id, and its
		// reply comes back under Constants.VIPINFO.
		String[][] param = { {"user_id", user_id},{"shop_id", shop_id},{"name", name},
				{"sex", sex},{"identityCard", identityCard},{"telPhone", telphone},{"home1", home1},{"home2", home2},
				{"home3", home3},{"address",address},{"seller_id", seller_id},{"coach_id", coach_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.VIPINFO, "https://i.service.example/ecmobile/controller/check_order.php",param);
	}
	
//	非会员订单
	public void sendNotVip(Context context, String user_id, String name, String sex,
			String identityCard, String telphone, String home1, String home2, String home3, 
			String address, String houku, String type) {
		// Same endpoint as sendVipInfo, but sends houku and type instead of the shop, seller and
		// coach ids, and replies arrive under Constants.NOTVIP.
		String[][] param = { {"user_id", user_id},{"name", name},{"sex", sex},
				{"identityCard", identityCard},{"telPhone", telphone},{"home1", home1},{"home2", home2},
				{"home3", home3},{"address",address},{"houku", houku},{"type", type}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.NOTVIP, "https://i.service.example/ecmobile/controller/check_order.php",param);
	}
	
//	非会员支付
	public void sengVIPOrder(Context context, String user_id, String order_id, String pay_fee, String point) {
		String[][] param = { {"user_id", user_id},{"order_id", order_id},{"pay_fee", pay_fee},
				{"point", point}};
		// Like sendPayOrder but with no pay_id pair.
		HttpUtilPHP.invokePost(context, myHandler, Constants.VIPPAY, "https://i.service.example/ecmobile/controller/flow1_vip.php",param);
	}
	
//	非VIP支付跳转订单支付页面
	public void sendVIPChouse(Context context, String user_id, String order_id, String type_id) {
		// The type_id argument is sent under the key pay_id.
		String[][] param = { {"user_id", user_id},{"order_id", order_id},
				{"pay_id", type_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.VIPSENGCHOUSE, "https://i.service.example/ecmobile/controller/flow2.php",param);
	}
	
//	取消订单
	public void CancleOrder(Context context, String user_id, String order_id) {
		String[][] param = { {"user_id", user_id},{"order_id", order_id}};
		// Cancels by user and order id; the reply comes back under Constants.CANCLEORDER.
		HttpUtilPHP.invokePost(context, myHandler, Constants.CANCLEORDER, "https://i.service.example/ecmobile/controller/order_cancel.php",param);
	}
	
//	充值
	public void sengQuest(Context context, String uid, String jine) {
		// The jine argument is sent under the key amount.
		String[][] param = { {"uid", uid},{"amount", jine}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.SENDQUEST, "https://i.service.example/ecmobile/controller/recharge.php",param);
	}
	
//	支付成功返回数据
	public void sengPayWeiXinZhiFu(Context context, String out_trade_no) {
		// The out_trade_no argument goes out under the key order_id; sengPayWeiXinZhiFu1 does the
		// same but to another endpoint and under its own code.
		String[][] param = { {"order_id", out_trade_no}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.PayWeiXinZhiFuZhifu, "https://i.service.example/ecmobile/controller/rechargeconfirm3.php",param);
	}
	
	public void sengPayWeiXinZhiFu1(Context context, String out_trade_no) {
		String[][] param = { {"order_id", out_trade_no}};
		// Same single pair as sengPayWeiXinZhiFu, with a different endpoint and
		// Constants.PayWeiXinZhiFuZhifu1.
		HttpUtilPHP.invokePost(context, myHandler, Constants.PayWeiXinZhiFuZhifu1, "https://i.service.example/ecmobile/controller/rechargeconfirm2.php",param);
	}
	
//	支付成功返回充值数据
	public void sengPayWeiXinChongzhi(Context context, String out_trade_no) {
		String[][] param = { {"out_trade_no", out_trade_no}};
		// Unlike the two methods above, out_trade_no is sent under its own name.
		HttpUtilPHP.invokePost(context, myHandler, Constants.PayWeiXinChongzhi, "https://i.service.example/ecmobile/controller/rechargeconfirm.php",param);
	}
	
//	赠送积分
	public void setjifen(Context context, String fromUserId, String toUserId, String pointValue) {
		// Both user ids and the point value go as strings; no check is made here that the two ids
		// differ or that the value is positive.
		String[][] param = { {"fromUserId", fromUserId},{"toUserId", toUserId},{"pointValue", pointValue}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ZHUANGRANG, "https://i.service.example/ecmobile/controller/user/transfer_point.php",param);
	}
	
//	检测积分
	public void getNewPoint(Context context, String user_id) {
		String[][] param = { {"user_id", user_id}};
		// Sends only user_id, and the reply comes back under Constants.NEWPONIT.
		HttpUtilPHP.invokePost(context, myHandler, Constants.NEWPONIT, "https://i.service.example/ecmobile/controller/user/userupdate.php",param);
	}
	
//	是否已经报名
	public void getIsBaoMing(Context context, String user_id) {  
		// One pair only; the reply comes back under Constants.ISBAOMINGORYUYUE.
		String[][] param = {
				{"user_id", user_id}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.ISBAOMINGORYUYUE, 
				"https://i.service.example/ecmobile/controller/is_baoming.php",param);
	}
	
//	获取我的二维码
	public void geWoDeJiFenImage(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// Posts user_id to a ?url= style endpoint, like the cart calls, but without the session
		// pair.
		HttpUtilPHP.invokePost(context, myHandler, Constants.WoDeJiFenImage, 
				"https://i.service.example/ecmobile/?url=/user/qrcode",param);
	}
	
//	论坛infro
	public void GetForumdatalist(Context context, int page) {
		// The int page is turned into a string by concatenation, so page 2 is sent as "2"; gzx and
		// pageNum are fixed in the code, and the request goes to the bare controller path.
		String[][] param = { {"gzx", "159"},{"page", page+""},{"pageNum", "10"}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.GETFORUMLIST, 
				"https://i.service.example/ecmobile/controller/",param);
	}
	
//	获取报名状态
	public void getYuYueInfo(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// Reads the sign-up state for one user id.
		HttpUtilPHP.invokePost(context, myHandler, Constants.YUYUEINFO, 
				"https://i.service.example/ecmobile/controller/baominginfo.php",param);
	}
	
//	获取VIP报名状态方法
	public void getVIPInfo(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// The VIP counterpart of getYuYueInfo: same single pair, different endpoint and code.
		HttpUtilPHP.invokePost(context, myHandler, Constants.VIPPERSIONINFO, 
				"https://i.service.example/ecmobile/controller/vipbaominginfo.php",param);
	}
	
//	保存银行卡信息
	public void getYinHang(Context context, String user_id, String card_number, String card_type) {
		// Card number and type are sent as given, with no format check here.
		String[][] param = { {"user_id", user_id},{"card_number",card_number},{"card_type", card_type}};
		HttpUtilPHP.invokePost(context, myHandler, Constants.YINHANG, 
				"https://i.service.example/ecmobile/controller/card.php",param);
	}
	
//	显示银行卡信息
	public void CardInfo(Context context, String user_id) {
		String[][] param = { {"user_id", user_id} };
		// Fetches stored card details by user_id alone.
		HttpUtilPHP.invokePost(context, myHandler, Constants.CARDINFO, "https://i.service.example/ecmobile/controller/cardinfo.php",param);
	}
	
//	评论返回页面
	public void sendPingjia(Context context, String order_id) {
		String[][] param = { {"order_id", order_id} };
		// Endpoint name from HttpURL.clickpingjia; only the order id is sent.
		HttpUtilPHP.invokePost(context, myHandler, Constants.clickpingjia,
				"https://i.service.example/ecmobile/controller/"+HttpURL.clickpingjia,param);
	}
	
//	获取网页数据
	public void getWebdata(Con_WebActivity con_WebActivity, String uid) {
		String[][] param = { {"coach_id",uid} };
		// The activity is passed where the other methods take a Context, and uid goes out under
		// the key coach_id, to the bare controller path.
		HttpUtilPHP.invokePost(con_WebActivity, myHandler, Constants.GETWEBDATA, "https://i.service.example/ecmobile/controller/",param);
	}

///APP网页支付接口
	public void YI1(Context context, String uid, String mobile, String order_id, String amount, String mchurl,
			String mchtoken) {
		// The order_id argument is sent as bill and mchtoken as para, and the request goes to a
		// separate payment host rather than the host the other requests use.
		String[][] param = { {"user_id", uid},{"mobile",mobile},{"bill", order_id}
		,{"amount", amount},{"mchurl",mchurl},{"para", mchtoken} };
		HttpUtilPHP.invokePost(context, myHandler, Constants.YI1, "https://wx.pay.example/ecmobile/controller/netpay/merchant_code.php",param);
	}

}
