/*
 * Holds the app's server addresses as public static final String constants. A few are absolute,
 * with a scheme and host: URL, ALIPAY_URL, FQ_URL, WALLET_URL and two complete file addresses. All
 * the rest are paths that begin with a slash. Nothing in this class joins a path to a base, so
 * each path names an endpoint but carries no host of its own. Every value is a compile-time
 * constant literal, so Java copies it into each class that reads it, and an edited value reaches a
 * caller only after that caller is recompiled. Several names hold the same path while similar
 * names often hold different ones, so go by the value.
 */
package com.valvitec.consumer.http;

/** 
 * 类描述：请求路径
 */
public class HttpType {
    
    /****** 公共path ********/
    public static final String IMAGEURL="http://";//图片链接统一前缀
    
    public static final String URL = "http://userapi.shopapp.example";//正式网
    /**
     * Unlike URL, this base already ends in a path segment, so any path appended to it lands under
     * that segment: ALIPAY_URL + LOGIN would give ".../zfbtest/login".
     */
    public static final String ALIPAY_URL="http://userapi.shopapp-test.example/zfbtest";//支付宝url
    /**
     * A complete upload address on a numeric host rather than a path. The relative
     * "/interface/Producttype/..." paths below do not contain this host.
     */
    public static final String UploadFile = "http://203.0.113.10/interface/Producttype/uploadfile";//上传文件
    /**
     * Relative path only: it has no scheme or host, so a base has to go in front before it forms a
     * requestable address.
     */
    public static final String CHECKVERSION = "/latestappversion";//检查最新版本
    
    /****** 登录 ********/
    public static final String LOGIN = "/login";//登录
    public static final String LOGOUT = "/logout";//退出
    /**
     * LOGINAfter and LOGINAfter1 differ in name only by a trailing digit but hold two different
     * paths, so choose by value.
     */
    public static final String LOGINAfter = "/addusertokeninfo";//记录登录后信息
    public static final String LOGINAfter1 = "/addtoken";//添加token
    public static final String REGISTER = "/register";//注册 
    public static final String VERTIFYCODE = "/registersms";//（注册）获取手机验证码
    /**
     * FINDPASWD holds the change-password path, while findPassword below holds a different path
     * ending in "sms". Java names are case-sensitive, so these are two separate constants despite
     * the similar spelling.
     */
    public static final String FINDPASWD= "/changepassword";//找回密码
    public static final String CHANGEPASSWORD_CAPTCHA = "/changepasswordcaptcha";//（修改密码）获取手机验证码
    public static final String findPassword = "/changepasswordsms";//（找回密码）获取手机验证码
    public static final String UPDATEPWD= "/changepwd";//修改密码
    public static final String REGISTERVERIFY_CODE = "/registerverifycode";//注册验证码
	public static final String THIRDPARTYLOGIN = "/thirdlogin";//第三方登录
    public static final String registerapply = "/registerapply";//注册申请

	
    /****** 菜谱 ********/
    public static final String getCookbook = "/getallproducts";//今日菜谱全部接口
    /**
     * The get prefix in this block marks constants, not accessor methods; each value is a path
     * string like the rest.
     */
    public static final String getClick = "/click";//修改一次后的接口
    public static final String getDingdan = "/mytakeoutlist";//我的外卖订单
    public static final String getShouHuoPerson = "/bmsaddresslist";//第一步的收货人信息列表
    public static final String getAddPerson = "/addbmsaddress";//添加收货信息
    public static final String getUpdatePerson = "/updbmsaddress";//修改收货信息
    public static final String getDelete = "/delbmsaddress";//删除收货人信息
    public static final String getYouhui = "/mycoupons";//根据用户id,获取优惠券列表数据
    public static final String getYuyuelist = "/mybookings";//根据用户ID得到我的预约列表数据
    public static final String getBanner = "/getadvertisement";//根据商家号获取广告信息
    public static final String getNearbyProducts = "/searchproducts";//根据经纬度进行餐品的附近搜索
    public static final String getShopProducts = "/searchshopproducts";//根据商家进行菜品搜索
    public static final String getCaipin = "/productdetailmeishi";//根据餐品查看详细信息
    public static final String getWaimai = "/addordermeishi";//添加外卖订单信息
    public static final String getYuyue = "/addbookingmeishi";//添加预约订单信息
    public static final String getError = "/shopcorrection";//商家报错接口
    public static final String getProductname = "/getproductname";//根据餐品信息获取餐品的详细信息
    public static final String getCaidan = "/bookingdetailmeishi";//根据预约单号获取预约订单详细信息
    public static final String qxCaidan = "/bookingcancel";//取消预约
    public static final String getLike = "/addlikeproduct";//喜欢餐品
    public static final String getLikeno = "/removelikeproduct";//取消喜欢餐品
    public static final String getcartnum ="/getcartnum"; //餐品数量
    public static final String getgiveproductlist ="/getgiveproductlist"; //得到商品列表
    public static final String getgiveloglist ="/getgiveloglist"; //送出，得到记录
    public static final String getgiveorderlist ="/getgiveorderlist"; //订单，我购的商品
    public static final String setgivereceive ="/setgivereceive"; //设置和获取，送出屏蔽
    public static final String GETGIVEPRICERANGEANDCATLIST ="/getgivepricerangeandcatlist"; //得到商家的金额范围
    public static final String GETGIVEPRODUCTFROMSEARCH ="/getgiveproductfromsearch"; //得到搜索商品列表
    public static final String getgiveproducthotlist ="/getgiveproducthotlist"; //得到搜索商品的热词
    public static final String addgiveorder ="/addgiveorder"; //换商品，下单
    public static final String getgiveinfo ="/getgiveinfo"; //得到被赠送的信息（商品信息，优惠券信息）
    public static final String getgiventroduceurl ="/getgiventroduceurl"; //得到赠送的url地址

    
	/****** 微生活 ********/
    public static final String STORELIST = "/interface/coupon/getshopinfo";//门店列表
    public static final String AroundFavor = "/interface/coupon/aroundcoupon";//获取附件优惠券
    public static final String FavorDetail = "/interface/coupon/coupon";//优惠券详情
    public static final String CLASSDETAIL = "/interface/voucher/index";//场景卡包
    public static final String FAVOURCLASS = "/interface/api/getcoupontype";//场景信息
    /**
     * Same value as CLASSDETAIL, so both names reach one endpoint. Editing either string leaves
     * the other as it was, and the two would then point to different paths.
     */
    public static final String SUBCLASS = "/interface/voucher/index";//细分场景信息
    public static final String GROUPCLASS = "/interface/Producttype/getgroupontype";//团购场景信息
    /**
     * Ends with "?", so query text goes straight after it: SHOPGROUPBUY + "id=5" gives
     * "/interface/producttype/btoiteminfo?id=5", and adding another "?" would repeat it. Its
     * segment is spelled "producttype" in lower case while neighbours use "Producttype"; the
     * strings differ and are sent as written.
     */
    public static final String SHOPGROUPBUY = "/interface/producttype/btoiteminfo?";//场景商家详情
    public static final String SHOPS = "/interface/Producttype/branchbusinfo";//分店信息
    /**
     * Also ends with "?", so query text is appended directly, as with SHOPGROUPBUY.
     */
    public static final String GroupDetail = "/interface/Producttype/getproductinfo?";//产品详情
    public static final String Addgroup = "/interface/producttype/addgroup";//添加团购
    public static final String Checkgroup = "/interface/producttype/checkgroup";//检查团购
    public static final String Weibimingxi = "/interface/iuser/getpice";//保险/团购-我的微币明细
    public static final String REFOUND = "/interface/iuser/refundlist";//退款列表
    public static final String SHOPCLASS = "/interface/api/getshoptype";//微生活品类
    public static final String SWTKYY = "/interface/iuser/swtk";//生活-我的团购收藏
    public static final String FWTKYY = "/interface/iuser/fwtk";//保险-我的团购收藏
    public static final String HISTORY = "/yesterdayawardlist";//历史中奖
    public static final String FUZZYSEARCH = "/interface/api/shopsearch";//商户搜索
    /**
     * Same path as FUZZYSEARCH, so the two names cannot be told apart by path alone.
     */
    public static final String SortGroup = "/interface/api/shopsearch";//团购排序搜索
    public static final String FAVORLIST = "/interface/shop/couponlist";//优惠券列表
    public static final String KEY = "/interface/api/getkey";//key值
    public static final String AroundGroup = "/interface/Producttype/aroundgroup";//团购列表
    public static final String ERWEIMA = "/interface/api/qrcode";//二维码
    public static final String ShopInfo = "/shopandcoupon";//团购详情
    public static final String SHOPFAVOR = "/couponsofshop";//商家优惠券
    public static final String GETDETAILCOUPON = "/getdetailcoupon";//优惠券详情
    public static final String GETSHOPCOUPONCODE = "/addcoupon";//领取优惠券
    public static final String GETCOUPONHOTCAT = "/getcouponhotcat";//优惠券热门分类
    public static final String TOBEMEMBER = "/interface/shop/attention";//商户详情--成为会员
    public static final String JOINMEMBER = "/addshopmember";//成为会员
    public static final String SHOPFOCUS = "/getattentionshop";//关注的商家列表
    public static final String DELETESHOPFOCUS = "/removeattention";//取消关注商家
    public static final String SHOPFOCUSTOGGLE = "/setattentionreceive";//关注商家消息开关
    /**
     * Ends with a slash, unlike CLOSESHOPFOCUS below. Appended text therefore becomes its own
     * segment: OPENSHOPFOCUS + "7" is "/interface/shop/shopmessageopen/7", whereas the same append
     * to CLOSESHOPFOCUS gives "shopmessageclose7".
     */
    public static final String OPENSHOPFOCUS = "/interface/shop/shopmessageopen/";//开启消息接受
    public static final String CLOSESHOPFOCUS = "/interface/shop/shopmessageclose";//关闭消息接受
    public static final String ShopRemark = "/getshopratings";//店铺评论
    public static final String Getshopphotolist = "/getshopphotolist";//店铺图片列表
    /**
     * Comment and ReViewShop below differ only by this trailing slash. They are distinct strings,
     * and only the slash form turns an appended value into a separate segment.
     */
    public static final String Comment = "/interface/api/rating/";//提交商家评论
    public static final String ReViewShop = "/interface/api/rating";//评价商家
    /**
     * Trailing slash here too, so appended text forms its own segment.
     */
    public static final String GROUPERINCOME = "/interface/api/getmarklist/";//授权用户标签
    public static final String DZLB = "/alsolike";//店铺详情猜你还喜欢
    public static final String shopComment = "/ratingaggregation";//本周星店铺评论
    public static final String dianzan = "/addpraise";//点赞
    public static final String qxdianzan = "/reducepraise";//取消点赞
    public static final String GETINFOBYWZCODE = "/getshopinfobywzcode";//根据商家号获取商家信息
    /**
     * Same value as GETINFOBYWZCODE above; both names point to one path.
     */
    public static final String GET_SHOPINFO_BY_WZCODE = "/getshopinfobywzcode";//根据商家号获取商家信息
    /**
     * Go by the values here: AROUNDCOUPONSLIST holds the shop-search path and AROUNDSHOPSLIST the
     * categories path, whatever their names suggest.
     */
    public static final String AROUNDCOUPONSLIST = "/searchshops";//附近商家搜索
    public static final String AROUNDSHOPSLIST = "/getcategories";//获取分类
    public static final String GETALLCATEORIES = "/getallcategories";//获取全部分类
    public static final String SEARCHSHOPS = "/searchspec";//商家搜索
    public static final String GETHOTKEY = "/gethotkey";//热门搜索关键字
    public static final String GETHOTWORDS = "/gethotwords";//热词
    
    /*****商家消息***********/
    public static final String SHOPMESSAGE = "/getshopmessage";//商家消息列表
    public static final String SHOPMESSAGEDETAIL = "/interface/message/shopinfo";//商家消息详情
    public static final String GETSHOPMESSAGESHOPLIST = "/getshopmessageshoplist";//发送消息的商家列表
    public static final String SYSTEMMESSAGE = "/getsystemmessage";//系统消息列表
    /*****系统消息***********/
    public static final String SYSTEMMESSAGEDETAIL = "/interface/message/row";//项目消息详情
    
    
	/****** 微生活、优惠券 ********/
    public static final String ShopCar = "/interface/ibuy/getcartlist";//获取购物车列表
    public static final String AroundInFavor = "/interface/coupon/aroundcouponthree";//获取附近优惠券
    public static final String offered = "/interface/ibuy/addtocart";//加入购物车
    public static final String CheckingPassword = "/interface/ibuy/checkpaypwd";//校验支付密码
    public static final String Consumerorder = "/interface/ibuy/noconsumerorder";//订单列表
    public static final String OKConsumerorder = "/interface/ibuy/consumerorder";//确认订单
    public static final String REDS="/getredpaper";//获取红包
    /**
     * Second absolute base, on its own host. The FQ_ paths that follow carry no host, so joining
     * them to URL and to FQ_URL gives addresses on two different servers.
     */
    public static final String FQ_URL = "http://fquserapi.shopapp.example";//趣域
    public static final String FQ_CONFIRM_ORDER="/fqconfirmorder";////肥趣订单信息
    public static final String FQ_ORDERLIST = "/fqorderlist";//肥趣订单列表
    public static final String FQ_ORDER_DETAIL = "/fqorderdetail";//肥趣订单详情
    public static final String SETFQRECEIVE = "/setfqreceive";//肥趣消息接收设置
    public static final String RemainingPay="/interface/ibuy/confirm";//输入支付密码剩下支付
    public static final String GETNUM="/interface/ibuy/getnum";//获取数量
    public static final String XIADAN="/addotherorder";//下单
    public static final String getOther = "/otherorderlist";//其他订单列表
    public static final String GetOpenCity="/getopencities";//获取所有开通的城市
    public static final String CITYS1 = "/getcities";//获取城市列表
    public static final String GETHOTCITIES = "/gethotcities";//获取热门城市
    public static final String FLIGHT = "/getthirdticketurl";//第三方票务地址
    public static final String getClickTicket = "/userclickedthirdticket";//记录点击第三方票务
    
    public static final String DeleteGoods="/interface/ibuy/delete";//删除物品
    public static final String getmobiledata="/getmobiledata";//手机话费流量
    
    /****** 购物车、订单 ********/
    public static final String GETCART = "/getcart";//获取购物车
    /**
     * addcart and offered above both carry an add-to-cart comment but hold different paths: one at
     * the root and one under "/interface/ibuy".
     */
    public static final String addcart = "/addcart";//加入购物车
    public static final String UPDATECARTPRODUCT = "/updcartproduct";//修改购物车商品
    public static final String DELCARTPRODUCT = "/delcartproduct";//删除购物车商品
    public static final String addorder = "/addorder";//提交订单
    public static final String ORDERLIST = "/orderlist";//订单列表
    public static final String DELETEORDER = "/delorder";//删除订单
    public static final String UPDATEORDERSTATUS = "/updorderstatus";//修改订单状态
    public static final String UPDORERSATUSBYTRADENO = "/updorderstatusbytradeno";//根据交易号修改订单状态
    
    /****** 收货地址 ********/
    public static final String ADDRESSMANAGER = "/interface/maddress/useraddress";//收货地址列表
    public static final String ADDNEWADDR = "/interface/maddress/useraddressadd";//添加收货地址
    public static final String UPDATEADDRESS = "/interface/maddress/useraddressedit";//修改收货地址
    public static final String DELETEADDRESS = "/interface/maddress/useraddressdel";//删除收货地址
    
    //点歌台
    public static final String QR_CODE="/qrcode";//获取二维码信息
    public static final String GETSHOPCATEORIES="/getshopcategories";//点歌台获取分类
    public static final String getproductsnum="/getproductsnum";//点歌台获取分类数量
    
   
    //微币
    public static final String WALLET_URL = "http://gameuserapi.shopapp.example";//微币
    public static final String WALLET_SHOP="/getshopredpaperlist";//商家微币列表
    public static final String WALLET_WZ="/getwzredpaperlist";//系统微币列表
    
    
	/****** 肥趣 ********/
    public static final String BERSERK_DETAIL = "/fqprojectdetail";//肥趣项目详情
    public static final String STOCK= "/fqgetremainnumber";//剩余数量
    /**
     * Complete address of a downloadable APK file; it already has a scheme and host, so it needs
     * no base in front.
     */
    public static final String DOWNLOAD_SHOP_APK="http://img1.shopapp.example/app/wzshop/shop.apk";
    public static final String BERSERK = "/fqsearch";//肥趣首页搜索
    public static final String REGISTER_INVITE = "/registerinvite";//使用邀请码注册
    public static final String CHANGEPHOTO = "/interface/iuser/headsculpture";//修改个人资料
    public static final String MODIFYUSERINFO ="/updateuserinfo";//修改个人昵称
    public static final String FEEDBACK = "/feedback";//肥趣活动规则----意见反馈
    public static final String SEARCHERTOLITE = "/searchspecial";//疯抢首页搜索
    public static final String FastHomeDetailRequest ="/fasthomedetail";//疯抢—首页
    public static final String GETFASTHOMEINFO ="/getfasthomeinfo";//疯抢商品列表
    public static final String USELL ="/addrecordread";//阅读量
    public static final String MSGNUM ="/recordreadnumber";//获取阅读消息数
    
    
/**手机充值***/
 public static final String rechargeorderlist ="/rechargeorderlist";//充值订单列表
 
 public static final String gamegiftaddress ="/gamegiftaddress";//取赠送列表
 public static final String gameredpapernote ="/gameredpapernote";//红包记录列表

 /*新增*/
 public static final String orderpaydetail ="/orderpaydetail";//获取订单详情
 public static final String orderpaylist ="/orderpaylist";//订单列表
 /**
  * addorderpay, addrechargeorder and addorder above share the submit-order comment but hold three
  * different paths.
  */
 public static final String addorderpay ="/addorderpay";//提交订单
 public static final String GETRECHARGEINTRODUCEURL ="/getrechargeintroduceurl";//获取介绍
 public static final String addrechargeorder ="/addrechargeorder";//提交订单
 public static final String getshopswitch ="/getshopswitch";//是否使用服务费
 /**
  * cancelorderpay and orderpaycancel below use the same words in reverse order and are two
  * different paths, so check the value before choosing one.
  */
 public static final String cancelorderpay ="/cancelorderpay";//取消订单
 public static final String orderpaycancel ="/orderpaycancel";//销号
 public static final String getgivetotal="/getgivetotal";//得到商品条数
 
 /** 游戏中心**/
 public static final String GAME_USERAGREE = "/useragreegame";//用戶协议
 public static final String GAME_AGREE = "/usergameagreementurl";//用戶协议地址
 public static final String GAME_STOCK = "/usergameruleurl";//用戶规则地址
 public static final String GAME_NICK = "/updateusernickname";//用戶昵称更换
 public static final String GAME_COUNT = "/gameopportunity";//剩余机会
 


 /**
  * Invite-code check path, separate from REGISTER_INVITE, which holds the path for registering
  * with an invite code.
  */
 public static final String checkInviteCode = "/registerinvitecheckcode";//检查邀请码注册





}
