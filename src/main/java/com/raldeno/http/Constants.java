/*
 * Declares integer request codes as constants of an interface, so every field is implicitly
 * public, static and final, and a class implementing the interface can use the names unqualified.
 * Each value is a compile-time constant, so it is inlined wherever it is read, and code using it
 * must be recompiled when a value changes. The values are neither contiguous nor all distinct, so
 * a code cannot serve as an array index, and a new code must be checked against the whole list.
 */
package com.raldeno.http;

public interface Constants {
	/**
	 * Codes 0 through 38 run in steps of one from here, so up to CARTLIST each new value in this
	 * range was simply the previous one plus one.
	 */
	public static final int GETCODE = 0;
	public static final int INTRODUCE = 1;
	public static final int CODE = 2;
	public static final int REGISTER = 3;
	public static final int LOGIN = 4;
	public static final int INCOME = 5;
	//咨讯列表
	public static final int ORATION = 6;
	//咨讯详情
	public static final int ORATIONDETAIL = 7;
	public static final int PASSWORD = 8;
	//收益明细
	public static final int INCOMEDETAIL = 9;
	//商家列表
	public static final int SHOPLIST = 10;
	//商家详情
	public static final int SHOPDETAIL = 11;
	//搜索
		public static final int SEEK = 12;
	//商品列表
	public static final int PSLIST = 13;
	//商品列表详情
	public static final int PSLISTDATA = 14;
	//商品详情
	public static final int PSDATA = 15;
	//商品列表
	public static final int PSLISTDATAT = 16;
	//商品列表详情
	public static final int PSLISTDATATP = 17;
	
	/**
	 * DEVICE takes 18 and continues the unbroken run begun by GETCODE.
	 */
	public static final int DEVICE = 18;
	//修改昵称
	public static final int NICKNAME = 19;
	//添加购物车
	public static final int ADDSHOPCAR = 20;
	//更新购物车
	public static final int UPDATEHOPCAR = 21;
	
	public static final int SERVICEBUY = 22;
	//添加地址
	public static final int DEFAULTADDR = 23;
	
	/**
	 * The three MCITY codes are consecutive, 24 to 26, so a range test from MCITY to MCITY3 would
	 * match exactly these three.
	 */
	public static final int MCITY = 24;
	public static final int MCITY2 = 25;
	public static final int MCITY3 = 26;
	
	//地址列表
	public static final int DEFAULTLIST = 27;
	
	//删除地址
	public static final int DELETEADDR = 28;
	
	//地址详情
	public static final int DELETEFIRST = 29;
	
	//设置默认地址
	public static final int SETADDRDEFAULT = 30;
	
	//修改默认地址
	public static final int UPDATEADDR = 31;
	
	/**
	 * SAYLIST and SAYDETAIL take adjacent values 32 and 33.
	 */
	public static final int SAYLIST = 32;
	public static final int SAYDETAIL = 33;
	public static final int BANNER = 34;
	public static final int EDITION = 35;
	
	/**
	 * HOTCITY and ALLCITY take 36 and 37, just before CARTLIST closes the contiguous run at 38.
	 */
	public static final int HOTCITY = 36;
	public static final int  ALLCITY = 37;
	
	public static final int CARTLIST = 38;
	
	/**
	 * No constant holds 39, so the cart codes 38, 40, 41 and 42 do not form one contiguous range.
	 */
	public static final int CARTDELETE = 40;
	
	public static final int CARTREMOVE = 41;
	
	public static final int CARTCOUNT = 42;
	
	//培训驾校列表
	public static final int KEMUER = 48;
	
	/**
	 * Codes 43 to 47 have no constant, so KEMUER at 48 and this one at 49 start a new run.
	 */
	public static final int KEMUER1 = 49;
	
	public static final int JIAOLIANXIANGQING = 50;
	
	public static final int ZAIXIANDATI = 51;
	
	//在线课程驾校
	public static final int KeMuERJiaoLian = 52;
	//驾校三练教练
	public static final int KeMuSANJiaoLian = 53;
	
	public static final int JIANLOUDAN = 54;
	public static final int KECHENG = 55;
	/**
	 * After KECHENGER at 57 the values stop ascending and jump among the 60s through 600s, so the
	 * next free number has to be found by scanning every value rather than by adding one to the
	 * last.
	 */
	public static final int XUESHIKA = 56;
	//驾校学车
	public static final int KECHENGER = 57;
	
	//意见反馈
	public static final int MESSAGE = 88;

	//我的余额
	public static final int MYMOERY = 89;
	
	//发送个人信息
	public static final int SENDUSERINFO = 85;
	
	//完成订单
	public static final int WANCHENGORDER = 84;
	
	//预约订单
	public static final int OrderYuYue = 83;
	
	//我的积分
	public static final int WODEJIFEN = 82;
	
	//订单详情
	public static final int ORDERINFO = 81;
	//获取订单评价内容 
	public static final int COMMENT = 80;
	
	//发送二次交易的内容
	public static final int SENDCHOUSE = 87;
	//查询报名信息
	public static final int YUYUEINFO = 119;
	//查询订单
			public static final int  LOUDANORDER= 99 ;
			//查询后台是否成功
			public static final int ZAIXIANDATISI = 100;
	
	//是否是vip
	public static final int NOTVIP = 102;
	
	//请求vip
	public static final int VIPPAY = 103; 
	
	//取消订单
	public static final int CANCLEORDER = 104;
	
	
	//充值
	public static final int SENDQUEST= 105;
	
	//查询是否是vip
	public static final int VIPINFO= 101;
	
	//VIP二次交易
	public static final int VIPSENGCHOUSE=  120;
	
	//VIP报名信息
	public static final int VIPPERSIONINFO=  129;
	
	
	/**
	 * Holds 96, placed between 129 and 98, and 97 is not used by any constant.
	 */
	public static final int KEMUERNEARBAY=  96;
	
			/**
			 * JIAOLIAN and REFRESH, declared just below, both equal 241, so a switch on these
			 * codes cannot list both as case labels; the compiler rejects duplicate labels.
			 */
			public static final int SENDPAYORDER= 98 ;
			//获取课程的数据
			public static final int KECHENGDATA = 86;
			//驾校报名
			public static final int JIAOLIAN = 241;
			//下拉刷新
			public static final int REFRESH = 241;
			//上拉加载数据
			public static final int LOAD = 242;
			
			//我的积分图片
			public static final int WoDeJiFenImage = 117;
			//评价列表
			public static final int COMMENTLIST = 70;
			//获取论坛列表的数据
			
			public static final int GETFORUMLIST = 118;
			//提交评论
			public static final int SUBMIITCOMMENT = 69;
			//是否已经报名了
			public static final int ISBAOMINGORYUYUE = 115;
			
			
			//收到的评价
			public static final int RECEIVEDR = 71;
			
			/**
			 * With clickpingjia at 130, PINGJIACOMMEN at 131 and PayWeiXinZhiFuZhifu1 at 132, this
			 * and YI1 complete the run 130 to 134.
			 */
			public static final int GETWEBDATA = 133;
			//新积分
			public static final int NEWPONIT = 116;
			public static final int YI1 = 134;
			
			//教练评价
			public static final int PINGJIACOMMEN= 131;
					
			//微信充值信息
			public static final int  PayWeiXinChongzhi=112;
			//微信充值支付信息
			public static final int  PayWeiXinZhiFuZhifu=113;
			//微信充值支付1信息
			public static final int  PayWeiXinZhiFuZhifu1=132;
			//转让
			public static final int  ZHUANGRANG=114;
			//获取银行卡的信息
			public static final int  YINHANG = 121;
			//获取卡信息
					public static final int  CARDINFO = 128;
					
					public static final int clickpingjia=130;
					/**
					 * REGIONID and GETSERVICE, at 609 and 610, are the only codes above 300; the
					 * block between them counts down from 68 to 64.
					 */
					public static final int REGIONID = 609;
					//获取订单信息
					public static final int  ORDERINFOR=68;
					//获取车票
					public static final int  TICKET=67;
					//获取订单列表
					public static final int  ORDERLIST=66;
					//完成订单中的列表内容
					public static final int  FLOWDONE=65;
					//修改地址
					public static final int ADDRUPDATE = 64;
					//获取服务
					public static final int GETSERVICE = 610;
					//修改密码
					public static final int UPDATE_PASSWORD = 292;
}
