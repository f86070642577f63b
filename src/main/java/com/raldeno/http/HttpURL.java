/*
 * Stores request addresses as String constants: a few are complete https addresses, while most are
 * relative paths such as "user/signin.php" or "cart/list" that name no host and become requestable
 * only once joined to a base. Nothing here performs that joining; callers read the static fields
 * directly. Several fields are static but not final, so any code can replace those paths at run
 * time, and every later reader sees the new text. Some paths already carry a query string, and
 * several fields hold identical text.
 */
package com.raldeno.http;

public class HttpURL {

	/**
	 * Ends in a slash, so plain concatenation with a relative path gives a full address: URL +
	 * "user/signin.php" yields .../ecmobile/controller/user/signin.php.
	 */
	public static final String URL = "https://i.shop-api.example/ecmobile/controller/";
	/**
	 * Ends in "?url=/", so anything concatenated after it becomes the value of the url query
	 * parameter instead of part of the path: URL2 + "cart/list" yields
	 * .../ecmobile/?url=/cart/list.
	 */
	public static final String URL2 = "https://i.shop-api.example/ecmobile/?url=/";
	/**
	 * A complete address on a different host, so prefixing it with URL or URL2 would produce a
	 * malformed address.
	 */
	public static final String YI1 = "https://wx.pay-portal.example/ecmobile/controller/netpay/merchant_code.php";
	//服务列表
	  public static final String SERVICELIST="https://a.shop-api.example/ecmobile/controller/user/service_list.php";
	  /**
	   * Complete address whose path sits under /weixin/ rather than /ecmobile/, so it is not a
	   * relative path to be appended to URL or URL2.
	   */
	  public static final String CODE="https://i.shop-api.example/weixin/vcode/send.php";
	  public static final String GETWEBDATA = "";


//	  资讯
		public static final String ORATION = "information/infor_list.php";
		public static final String ORATIONDATA = "information/infor_one.php";

		//能否交易
		public static final String NOTVIP = "check_order.php";
		//查询订单
		public static String SENDUSERINFO = "check_order1.php";
		public static final String ZAIXIANDATISI = "kemu4.php";
		//验证二次交易
		public static final String SENDCHOUSE = "flow.php";
		//二次交易
		public static final String VIPSENGCHOUSE = "flow2.php";
		public static final String VIPPERSIONINFO = "vipbaominginfo.php";
		//支付VIP
		public static final String VIPPAY = "flow1_vip.php";
		//订单
		public static String WANCHENGORDER = "wanchengorder.php";
		
		//收益明细
		public static final String INCOMEDETAIL = "me.php?act=account_list";
		
		/**
		 * Holds the same text as INCOME below; they are separate fields, so editing one does not
		 * change the other. The text already contains "?act=", so any further parameter must be
		 * appended with "&", not "?".
		 */
		public static final String INCOM = "me.php?act=my_account";
		//注册
		public static final String REGISTER = "user/register.php";
		//登陆
		public static final String LOGIN = "user/signin.php";
		//点击更换昵称
		public static final String NICKNAME = "user/update_nickname.php";
		//点击更新密码
		public static final String UPDATE_PASSWORD = "user/update_pass.php";
		//忘记密码
		public static final String PASSWORD = "user/forget_pass.php";
		//获取课程的数据
		public static String KECHENGDATA = "goods/coach_goods.php";
		//附近的科目二
		public static String KEMUERNEARBAY = "kemu2_nearby.php";
	    //选择什么课程
		  public static String SENDPAYORDER = "flow1.php";
		  /**
		   * Static but not final, like SENDUSERINFO, WANCHENGORDER, KECHENGDATA, KEMUERNEARBAY,
		   * SENDPAYORDER and ORDERYUYUE, so an assignment anywhere changes it for all readers; its
		   * text differs from JIAOLIANXIANGQING only by the trailing 1.
		   */
		  public static String clickpingjia = "user/coach_detail1.php";
		//在线答题
			public static final String ZAIXIANDATI = "kemu1.php";
	  public static final String JIANLOUDAN = "goods/jianludan.php";
		//教练课程
			public static final String KECHENGER = "goods/coach_goods.php";
		//教练详情
			public static final String JIAOLIANXIANGQING = "user/coach_detail.php";
		//学时卡
		public static final String XUESHIKA = "user/xueshika.php";
		//科目二
		public static final  String KEMUER = "kemu2.php";
		//卡信息
		public static final  String CARDINFO = "cardinfo.php";
		/**
		 * Points to kemu21.php, next to KEMUER's kemu2.php; go by the string, not the field name.
		 */
		public static final  String KEMUER1 = "kemu21.php";
		//查询是否已经报名
		public static final String ISBAOMINGORYUYUE = "is_baoming.php";
		//银行卡信息
		public static final String YINHANG = "card.php";
		//查询是否是vip
		public static final String VIPINFO = "check_order.php";
		//预约订单详情
		public static String ORDERYUYUE = "orderdetail.php";
		//预约
		public static final String YUYUEINFO = "baominginfo.php";
		public static final String SHOPDETAIL = "shop/check_shop.php";
//		我的积分图片
		public static final String WoDeJiFenImage = "https://i.shop-api.example/ecmobile/?url=/user/qrcode";
		//添加购物车
		public static final String ADDSHOPCAR = "cart/create";
		//获得所有城市
		public static final String CITY = "region_city.php";
		//获取积分转让
		public static final String ZHUANGRANG = "user/transfer_point.php";
		/**
		 * CITY0, CITY2 and CITY3 all hold "region" with no extension, so any of them gives the
		 * same address once joined to a base.
		 */
		public static final String CITY0 = "region";
		public static final String CITY2 = "region";
		public static final String CITY3 = "region";
		//微信充值信息
		public static final String PayWeiXinChongzhi = "rechargeconfirm.php";
		//微信充值支付信息
		public static final String PayWeiXinZhiFuZhifu =  "rechargeconfirm3.php";
		/**
		 * The field suffix does not match the file: this one is rechargeconfirm2.php while
		 * PayWeiXinZhiFuZhifu is rechargeconfirm3.php.
		 */
		public static final String PayWeiXinZhiFuZhifu1 = "rechargeconfirm2.php";
		/**
		 * Like the other cart/, address/, order/ and flow/ paths, this has no .php extension,
		 * unlike most paths in this class.
		 */
		public static final String CARTLIST = "cart/list";
		public static final String ORDERINFOR = "order/order_info.php";
		 public static final String NEWPONIT = "user/userupdate.php";
//		广告
		public static final String BANNER = "banner.php?act=list";
		public static final String CARTCOUNT = "cart/count";
//		版本
		public static final String EDITION = "edition.php";
		public static final String CANCLEORDER = "order_cancel.php";
		public static final String SHOPLIST = "shop/shop_list.php";
		 public static final String UPDATEHOPCAR = "cart/update";
		public static final String SUBMIITCOMMENT = "goods/pub_comment.php";
		//订单评论
		public static final String COMMENT = "orders_comments.php";
		 public static final String SAYLIST = "lecture/lecture.php";
		 public static final String SAYDETAIL = "lecture/check_lecture.php";
		 public static final String PINGJIACOMMEN= "coach_comment.php";
		 public static final String TICKET = "check_ticket.php";
		public static final String ORDERINFO = "orderlist.php";
		public static final String MYMOERY = "user/yuer.php";
		public static final String MESSAGE = "message.php";
		public static final String SEEK = "goods/search.php";
		public static final String PSLIST = "goods/category.php";
		public static final String PSLISTDATA = "coach.php";
		public static final String PSDATA = "goods/goods_info.php";
		/**
		 * Mixed case is kept as written, since many servers treat URL paths as case-sensitive.
		 */
		public static final String SERVICEBUY = "flow/checkOrder";
		public static final String DEFAULTADDR = "address/add";
		public static final String COMMENT_GET = "get_order_comment.php";
		/**
		 * Same text as INCOM, including the act=my_account query.
		 */
		public static final String INCOME = "me.php?act=my_account";
		public static final String DEVICE = "listversion.php";
	    public static final String ORDERLIST = "order/list";
	    
	    public static final String DEFAULTLIST = "address/list";
		public static final String COMMENTLIST = "goods/comment.php";
	    /**
	     * Paired with DEFAULTADDR's "address/add" and DELETEADDR's "address/delete" as
	     * extension-less address paths.
	     */
	    public static final String ADDRUPDATA = "address/update";

	    public static final String DELETEADDR = "address/delete";
		public static final String INTRODUCE = "me.php?act=about_us";
	    public static final String DELETEFIRST = "address/info";
	    public static final String SETADDRDEFAULT = "address/setDefault";
	    public static final String RECEIVEDR = "order/affirmReceived";
	    public static final String FLOWDONE = "flow/done";
	    public static final String CARTREMOVE = "cart/remove";
	    public static final String CARTDELETE = "cart/delete";
	    /**
	     * A plain relative file path, so like the other .php entries it must be joined to a base
	     * before use.
	     */
	    public static final String SENDQUEST = "recharge.php";
	    public static final String KECHENG = "goods/school_goods.php";
	    public static final String LOUDANORDER = "jianlu_flow.php";

}
