/*
 * Implements the app's IRemote data calls, each turning its arguments into one request to the
 * server and the JSON reply into a bean. Each method builds either a GET query string or a POST
 * parameter map carrying a fixed "por" code. It hands that to ConnectionUtil and parses the
 * returned text with fastjson's JSON.parseObject into the matching Vo class. Many requests also
 * read shared static state at call time: FlyApplication.userId, latitude and longitude, plus
 * values kept through SharedPreferenceUtil. The three news methods can read a LocalCache file
 * instead of the network. No method catches anything, so network and parse failures reach the
 * caller.
 */
package com.pridenix.ningxia.downdata.imp;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.beans.AcceptPrizeInfoVo;
import com.pridenix.ningxia.beans.AdverVo;
import com.pridenix.ningxia.beans.AmusementInfoVo;
import com.pridenix.ningxia.beans.AmusementListVo;
import com.pridenix.ningxia.beans.AnswerRule;
import com.pridenix.ningxia.beans.AnswerSourceVo;
import com.pridenix.ningxia.beans.AreaListVo;
import com.pridenix.ningxia.beans.BillVo;
import com.pridenix.ningxia.beans.BroadCastVo;
import com.pridenix.ningxia.beans.BusinessDetailVo;
import com.pridenix.ningxia.beans.CommentIdVo;
import com.pridenix.ningxia.beans.CommentListVo;
import com.pridenix.ningxia.beans.CommentSubmitVo;
import com.pridenix.ningxia.beans.ConsigneeInfoVo;
import com.pridenix.ningxia.beans.EasyFunBeginVo;
import com.pridenix.ningxia.beans.EasyFunEndVo;
import com.pridenix.ningxia.beans.EnentCodeVo;
import com.pridenix.ningxia.beans.EnentItemVo;
import com.pridenix.ningxia.beans.EnentsActivityVo;
import com.pridenix.ningxia.beans.EnentsListVo;
import com.pridenix.ningxia.beans.GoodsOrderInfoVo;
import com.pridenix.ningxia.beans.HomeInfoVo;
import com.pridenix.ningxia.beans.InteractionAnswerListVo;
import com.pridenix.ningxia.beans.LoadingVo;
import com.pridenix.ningxia.beans.LockingCheck;
import com.pridenix.ningxia.beans.LoginVo;
import com.pridenix.ningxia.beans.MessageVo;
import com.pridenix.ningxia.beans.MicChannelListVo;
import com.pridenix.ningxia.beans.MicProgramBean;
import com.pridenix.ningxia.beans.MyActivityVo;
import com.pridenix.ningxia.beans.MyCollectionDataVo;
import com.pridenix.ningxia.beans.MyCollectionRefreshVo;
import com.pridenix.ningxia.beans.MyCouponsActivityVo;
import com.pridenix.ningxia.beans.MyGoodVo;
import com.pridenix.ningxia.beans.MyPrizeVo;
import com.pridenix.ningxia.beans.NewsDetailVo;
import com.pridenix.ningxia.beans.NewsListVo;
import com.pridenix.ningxia.beans.NewsSectionListVo;
import com.pridenix.ningxia.beans.PhotoWallVo;
import com.pridenix.ningxia.beans.ProgramListVo;
import com.pridenix.ningxia.beans.RegistVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.beans.ShallShopGoodActivityVo;
import com.pridenix.ningxia.beans.ShallShopIndexActivityVo;
import com.pridenix.ningxia.beans.ShareAndPushVo;
import com.pridenix.ningxia.beans.SysMessageListVo;
import com.pridenix.ningxia.beans.TurntableGainVo;
import com.pridenix.ningxia.beans.TurntableInfoVo;
import com.pridenix.ningxia.beans.TurntableResultVo;
import com.pridenix.ningxia.beans.UserBean;
import com.pridenix.ningxia.beans.UserImageVo;
import com.pridenix.ningxia.beans.UserInfoVo;
import com.pridenix.ningxia.beans.VersionVo;
import com.pridenix.ningxia.downdata.api.IRemote;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.LocalCache;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteImpl implements IRemote {

	/**
	 * Sole instance handed out by getInstance; it is assigned once, in the static block below, and
	 * nothing else writes it.
	 */
	private static IRemote remote;
	
	static{
		// Created eagerly when the class is initialised, so getInstance never sees null and needs
		// no locking.
		remote = new RemoteImpl();
	}
	
	
	/**
	 * Callers get the shared IRemote through this method because the constructor is private; every
	 * call returns the same object.
	 */
	public static IRemote getInstance(){
		return remote;
	}
	
	/**
	 * Private so that the static block's instance is the only one.
	 */
	private RemoteImpl(){
	}
	
	@Override
	public UserBean getUserInfo() throws Exception {
		return null;
	}
	
	@Override
	public LoadingVo getLoading() throws Exception {
		// The query string here is just the por pair, with no user or paging fields.
		String por="por=809";
		String requestUrl=por;
		// The leading false is passed the same way by most calls in this class; only the news
		// requests and getHomeInfo(Boolean, String) may pass true.
		String reponse = ConnectionUtil.send(false,requestUrl, "get", null);
		LoadingVo resVo = JSON.parseObject(reponse,LoadingVo.class);
		return resVo;
	}

	@Override
	public SysMessageListVo getSysMessage(String userid) {
		return null;
	}

	@Override
	public HomeInfoVo getHomeInfo(Boolean isCache, String url) throws Exception {
		// The caller supplies the whole query string and the cache flag, and both are forwarded
		// unchanged, so the caller decides what is requested and whether true is passed.
		String reponse = ConnectionUtil.send(isCache, url, "get", null);
		// Logs the request and the raw reply at error level before parsing, so the JSON text can
		// be seen in the log even if parsing then fails.
		Log.e("json", url+"======"+reponse);
		HomeInfoVo vo = JSON.parseObject(reponse, HomeInfoVo.class);
		return vo;
	}

	/**
	 * 我的活动列表页
	 */
	@Override
	public MyActivityVo getMyActivityVo(String userid) throws Exception {
		// The user id is concatenated straight into the query; a null id becomes the text
		// "userid=null", and no value here is URL-encoded.
		String url = "por=303&userid=" + userid;
		String reponse = ConnectionUtil.send(false, url, "get", null);
		MyActivityVo myActivityVo = JSON.parseObject(reponse, MyActivityVo.class);
		return myActivityVo;
	}

	@Override
	public EnentsActivityVo getEnentsActivityVo() throws Exception {
		// A fixed request: goods_id is always "2", and no user id or argument is sent.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "801");
		param.put("goods_id", "2");
		String reponse = ConnectionUtil.send(false, "", "post", param);;
		EnentsActivityVo enentsActivityVo = JSON.parseObject(reponse, EnentsActivityVo.class);
		return enentsActivityVo;
	}

	/**
	 * 积分商城和现金换购商品详情
	 */
	@Override
	public ShallShopGoodActivityVo getGoodActivityVo(String type, String goods_id) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "801");
		// The user id is read from the static FlyApplication field when the call runs, not passed
		// in, so it must already hold the signed-in user.
		param.put("userid", FlyApplication.userId);
		param.put("type", type);
		param.put("goods_id", goods_id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		ShallShopGoodActivityVo goodDetailVo = JSON.parseObject(reponse, ShallShopGoodActivityVo.class);
		return goodDetailVo;
	}

	/**
	 * 地区选择列表
	 */
	@Override
	public AreaListVo getAreaListVo(String type,String city) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "400");
		param.put("userid", FlyApplication.userId);
		param.put("type", type);
		// city is sent only when non-null; an empty string is still put into the map and sent.
		if(city != null){
			param.put("city", city);
		}
		String reponse = ConnectionUtil.send(false, "", "post", param);
		AreaListVo areaListVo = JSON.parseObject(reponse, AreaListVo.class);

		return areaListVo;
	}

	/**
	 * 吃喝玩乐列表 
	 */
	@Override
	public AmusementListVo getAmusementListVo(String type, String quyu,
			String classid, String star, String juli, String pagenum,
			String limit) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "401");
		param.put("type", type);
		param.put("quyu", quyu);
		param.put("classid", classid);
		param.put("star", star);
		param.put("juli", juli);
		// Location comes from FlyApplication's static fields at call time, so results follow
		// whatever position was stored last.
		param.put("latitude", FlyApplication.latitude);
		param.put("longitude", FlyApplication.longitude);
		// pagenum is sent under limit1 and limit per page under limit2, matching the paging keys
		// used by the other list requests.
		param.put("limit1", pagenum);
		param.put("limit2", limit);
		param.put("userid", FlyApplication.userId);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		AmusementListVo amusementListVo = JSON.parseObject(reponse, AmusementListVo.class);
		return amusementListVo;
	}

	/**
	 * 商户评论列表
	 */
	@Override
	public CommentListVo getBusinessCommentList(String shopId, int pageNum) throws Exception {
		// A LinkedHashMap keeps the put order, so ConnectionUtil.post iterates the pairs in this
		// order, whereas HashMap iteration order is unspecified.
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();	
		paramsMap.put("por", "404");
		paramsMap.put("userid", FlyApplication.userId);
		paramsMap.put("id", shopId);
		// Concatenating with "" turns the int page into text, e.g. page 3 becomes "3"; page size
		// is fixed at 8 per request.
		paramsMap.put("limit1", pageNum + "");
		paramsMap.put("limit2", "8");
		// Uses ConnectionUtil.post rather than send, as several other POST requests here do.
		String response = ConnectionUtil.post("", paramsMap);
		CommentListVo commentListVo = JSON.parseObject(response, CommentListVo.class);
		return commentListVo;
	}

	/**
	 * 便民住宿列
	 */
	@Override
	public AmusementListVo getSettleDownList(String quyu, String price,
			String pagenum, String limit) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por","407");
		param.put("quyu", quyu);
		param.put("price", price);
		param.put("latitude", FlyApplication.latitude);
		param.put("longitude", FlyApplication.longitude);
		param.put("limit1", pagenum);
		param.put("limit2", limit);
		param.put("userid", FlyApplication.userId);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		AmusementListVo settleDownList = JSON.parseObject(reponse,AmusementListVo.class);
		return settleDownList;

	}

	/**
	 * 发表评论
	 */
	@Override
	public CommentIdVo submitComment(CommentSubmitVo commentInfo,Context context) throws Exception {
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("por", "106");
		paramsMap.put("userid", FlyApplication.userId);
		paramsMap.put("type",commentInfo.getType());
		paramsMap.put("id",commentInfo.getId());
		// The content goes into the map as a SpannableString, not a String, so the map value is a
		// CharSequence and its form on the wire depends on how ConnectionUtil turns values into
		// text.
		SpannableString spring = new SpannableString(commentInfo.getContent());
		paramsMap.put("content",spring);
		paramsMap.put("star",commentInfo.getStar());
		// Username and nickname are read from shared preferences through the given context at
		// submit time, not from the CommentSubmitVo.
		paramsMap.put("username", SharedPreferenceUtil.getString(context, "username"));
		paramsMap.put("nickname", SharedPreferenceUtil.getString(context, "nickname"));
		String response = ConnectionUtil.post("",paramsMap);
		CommentIdVo commentIdVo = JSON.parseObject(response, CommentIdVo.class);
		return commentIdVo;
	}

	/**
	 * 店铺详情页
	 */
	@Override
	public BusinessDetailVo getBusinessDetailVo(String shopId, String typeId) throws Exception {
		// Insertion-ordered map again, so the pairs reach ConnectionUtil.post in the order put.
		Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();	
		paramsMap.put("por", "403");
		paramsMap.put("userid", FlyApplication.userId);
		paramsMap.put("shopid", shopId);
		paramsMap.put("typeid", typeId);
		String response = ConnectionUtil.post("", paramsMap);
		BusinessDetailVo businessDetailVo = JSON.parseObject(response,BusinessDetailVo.class);
		return businessDetailVo;
	}

	/**
	 * 图片墙
	 */
	@Override
	public PhotoWallVo getPhotoWall(String pageNum, String shopId) throws Exception {

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("por", "405");
		paramsMap.put("userid", FlyApplication.userId);
		paramsMap.put("shopid", shopId);
		// pageNum is already a String here; adding "" leaves it unchanged except that a null
		// becomes "null". Page size is fixed at 8.
		paramsMap.put("limit1", pageNum + "");
		paramsMap.put("limit2", "8");
		String response = ConnectionUtil.post("", paramsMap);
		PhotoWallVo photoWallVo = JSON.parseObject(response, PhotoWallVo.class);
		return photoWallVo;
	}

	/**
	 * 活动列表
	 */
	@Override
	public EnentsListVo getEnentsListyVo(String type, int pageNo)throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("por", "300");
		paramsMap.put("userid", FlyApplication.userId);
		paramsMap.put("type", type);
		paramsMap.put("limit1", pageNo + "");
		// Event lists are paged five at a time; pageNo is converted to text the same way as the
		// other page numbers.
		paramsMap.put("limit2", "5");
		String response = ConnectionUtil.send(false, "", "post", paramsMap);
		EnentsListVo enentsListVo = JSON.parseObject(response, EnentsListVo.class);
		return enentsListVo;
	}

	/**
	 * 便民住宿详情
	 * @param houseid 列表id
	 */
	@Override
	public AmusementInfoVo getSettleDownDetails(String houseid) throws Exception {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("por", "408");
		paramsMap.put("houseid", houseid);
		paramsMap.put("userid", FlyApplication.userId);
		String response = ConnectionUtil.send(false, "", "post", paramsMap);
		AmusementInfoVo amusementInfoVo = JSON.parseObject(response, AmusementInfoVo.class);
		return amusementInfoVo;
	}

	/**
	 * 个人中心，我的收藏数据获取
	 */
	@Override
	public MyCollectionDataVo getMyCollectionDataVo(String userid, String type,
			String limit1, String limit2) throws Exception {
		// All four values are appended raw, e.g. userid "7", type "1", limit1 "0", limit2 "10"
		// gives "por=502&userid=7&type=1&limit1=0&limit2=10".
		String url = "por=502&userid="+userid+"&type="+type+"&limit1="+limit1+"&limit2="+limit2;
		String reponse = ConnectionUtil.send(false,url, "get", null);
		MyCollectionDataVo myCollectionDataVo = JSON.parseObject(reponse,MyCollectionDataVo.class);
		return myCollectionDataVo;
	}

	/**
	 * 登录
	 */
	@Override
	public LoginVo login(String phoneStr, String pwdStr) throws Exception {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("por", "1000");
		param.put("username", phoneStr);
		param.put("pwd", pwdStr);
		String response = ConnectionUtil.send(false, "", "post", param);
		LoginVo loginVo = JSON.parseObject(response, LoginVo.class);
		return loginVo;
	}

	/**
	 * 吃喝玩乐搜索 content代表关键字
	 */
	@Override
	public AmusementListVo getAmusementListSearch(String type, String content,
			String limit1, String limit2) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "402");
		param.put("type", type);
		param.put("content", content);
		param.put("latitude", FlyApplication.latitude);
		param.put("longitude", FlyApplication.longitude);
		param.put("limit1", limit1);
		param.put("limit2", limit2);
		param.put("userid", FlyApplication.userId);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		AmusementListVo amusementListVo = JSON.parseObject(reponse,AmusementListVo.class);
		return amusementListVo;
	}

	/**
	 * 我的活动页面，删除我的活动
	 */
	@Override
	public RootVo deleteMyActivity(String userid, String id) throws Exception {
		String url = "por=304&userid=" + userid + "&id=" + id;
		String reponse = ConnectionUtil.send(false, url, "get", null);
		RootVo rootVo = JSON.parseObject(reponse,RootVo.class);
		return rootVo;
	}

	/**
	 * 获取验证码
	 */
	@Override
	public RootVo getRegistUserCode(String phoneNum) throws Exception {
		String url = "por=1005&username=" + phoneNum;
		String reponse = ConnectionUtil.send(false, url, "get", null);
		RootVo rootVo = JSON.parseObject(reponse, RootVo.class);
		return rootVo;
	}

	/**
	 * 注册
	 */
	@Override
	public RegistVo regist(String username, String nickname, String password)
			throws Exception {
		// The channel is read from shared preferences through the application-wide
		// FlyApplication.context, so registration needs no Context argument.
		String channel = SharedPreferenceUtil.getString(FlyApplication.context, "channel");
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("por", "1001");
		param.put("username", username);
		param.put("nickname", nickname);
		param.put("pwd", password);
		param.put("channel", channel);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		RegistVo registVo = JSON.parseObject(reponse, RegistVo.class);
		return registVo;
	}

	/**
	 * 个人中心，获取用户修改的个人信息设置，例如更改昵称 邮箱 性别
	 */
	@Override
	public RootVo saveUserModifyInfo(String id, String username,
			String nickname, String sex, String email) throws Exception {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("por", "903");
		param.put("userid", id);
		param.put("username", username);
		param.put("nickname", nickname);
		param.put("sex", sex);
		param.put("email", email);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		RootVo rootVo = JSON.parseObject(reponse,RootVo.class);
		return rootVo;
	}

	/**
	 * 电台频道列表
	 */
	@Override
	public MicChannelListVo getMicChannelList(String userid) throws Exception{
		String por="por=200";
		String requestUrl=por;
		// The userid pair is added only for a non-null, non-empty id; otherwise the query is just
		// "por=200".
		if (userid!=null&&!userid.equals("")) {
			requestUrl+="&userid="+userid;
		}
		String reponse = ConnectionUtil.send(false,requestUrl, "get", null);
		MicChannelListVo vo = JSON.parseObject(reponse,MicChannelListVo.class);
		vo = JSON.parseObject(reponse,MicChannelListVo.class);
		return vo;
	}

	/**
	 * 当前电台栏目列表,programId电台ID
	 */
	@Override
	public ProgramListVo getMicProgramList(String programId, byte limit1,
			byte limit2) throws Exception {
		String por="por=201";
		// Bytes concatenate as decimal text, e.g. programId "3" with limit1 10 gives
		// "por=201&programId=3&limit1=10".
		String requestUrl=por+"&programId="+programId+"&limit1="+limit1;
		// limit2 is optional: passing 0 leaves the pair out entirely, any other value from -128 to
		// 127 is appended.
		if(limit2!=0){
			requestUrl += "&limit2="+limit2;
		}
		String reponse = ConnectionUtil.send(false,requestUrl, "get", null);
		ProgramListVo vo = JSON.parseObject(reponse,ProgramListVo.class);
		return vo;
	}

	/**
	 * 找回密码获取验证码
	 */
	@Override
	public RootVo getFindPwdCode(String phoneNum) throws Exception {
		String url = "por=1002&username="+phoneNum;
		String reponse = ConnectionUtil.send(false, url, "get", null);
		RootVo rootVo = JSON.parseObject(reponse,RootVo.class);
		return rootVo;
	}

	/**
	 * 修改密码接口，需要用户名，旧密码，新密码
	 */
	@Override
	public RootVo changePwd(String username, String oldPwd, String newPwd)
			throws Exception {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("por", "1009");
		param.put("username", username);
		param.put("old_pwd", oldPwd);
		param.put("pwd", newPwd);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		RootVo rootVo = JSON.parseObject(reponse, RootVo.class);
		return rootVo;
	}

	@Override
	public RootVo validCode(String username, int type, String code)
			throws Exception {
		// The int type is written in decimal, e.g. type 2 and code "1234" give
		// "...&type=2&code=1234".
		String url = "por=1003&username="+username+"&type="+type+"&code="+code;
		String response = ConnectionUtil.send(false, url, "get", null);
		RootVo rootVo = JSON.parseObject(response, RootVo.class);
		return rootVo;
	}

	//忘记密码里边第二部后修改密码
	@Override
	public RootVo modifyPwd(String username, String pwd) throws Exception {
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("por", "1004");
		param.put("username", username);
		param.put("pwd", pwd);
		String response = ConnectionUtil.send(false,"","post",param);
		RootVo rootVo = JSON.parseObject(response,RootVo.class);
		return rootVo;
	}

	/**
	 * 商城商品列表
	 */
	@Override
	public ShallShopIndexActivityVo getIndexActivityVo(String type, int pageNum)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "800");
		param.put("userid", FlyApplication.userId);
		param.put("type", type);
		// pageNum goes in as a boxed Integer while limit2 is the String "8", so this map holds
		// mixed value types and ConnectionUtil must turn each into text.
		param.put("limit1", pageNum);
		param.put("limit2", "8");
		String reponse = ConnectionUtil.send(false, "", "post", param);
		ShallShopIndexActivityVo vo = JSON.parseObject(reponse,ShallShopIndexActivityVo.class);
		return vo;
	}

	/**
	 * 我的兑换优惠券
	 */
	@Override
	public MyCouponsActivityVo getMyCouponsActivityVo(String type)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "803");
		param.put("userid", FlyApplication.userId);
		param.put("type", type);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		MyCouponsActivityVo myCouponsActivityVo = JSON.parseObject(reponse,MyCouponsActivityVo.class);
		return myCouponsActivityVo;
	}

	/**
	 * 收藏请求(添加，删除)
	 */
	@Override
	public RootVo add2DelCollect(String userid, byte type, byte action,
			String Id) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "501");
		param.put("userid", userid);
		// type and action are boxed Bytes, not Strings, in the parameter map.
		param.put("type", type);
		param.put("action", action);
		param.put("id", Id);
		// Passes null instead of "" as the address part, unlike the other POST calls that go
		// through send.
		String reponse = ConnectionUtil.send(false, null, "post", param);
		RootVo rootVo = JSON.parseObject(reponse,RootVo.class);
		return rootVo;
	}

	/**
	 * 答题规则和间隔时间，专注百分比，奖励数获取
	 */
	@Override
	public AnswerRule getAnswerRule(String id) throws Exception {
		// The query carries only por and the current FlyApplication.userId; the id argument does
		// not reach the request.
		String por="por=1100&userid="+FlyApplication.userId;
		String requestUrl=por;
		String response=ConnectionUtil.send(false,requestUrl,"get",null);
		AnswerRule vo=JSON.parseObject(response,AnswerRule.class);
		return vo;
	}

	/**
	 * 获取答题信息 type==1为正确 type ==2为错误
	 */
	@Override
	public InteractionAnswerListVo getAnswerList(String id) throws Exception {
		String por="por=1101&userid="+FlyApplication.userId;
		String requestUrl=por;
		String response=ConnectionUtil.send(false,requestUrl,"get",null);
		InteractionAnswerListVo vo=JSON.parseObject(response,InteractionAnswerListVo.class);
		return vo;
	}

	/*提交答案结果为1正确,2错误*/
	@Override
	public AnswerSourceVo getAnswerSource(String dati, String percentage)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		// por is put here as the Integer 1102 rather than the String form the other maps use.
		param.put("por", 1102);
		param.put("userid",FlyApplication.userId);
		param.put("percentage", percentage);
		param.put("dati", dati);
		String response = ConnectionUtil.post("",param);
		AnswerSourceVo src=JSON.parseObject(response,AnswerSourceVo.class);
		return src;
	}
	
	/**
	 * @param id为图片的ID
	 * @param type类型分类列表
	 * @param imageType图片类型,0为店铺图片，1为店铺收藏图片
	 * @param image图片base64加密
	 */
	@Override
	public RootVo updatePic(String type, String id, String image, String imageType)
			throws Exception {
		Map<String,Object> param=new HashMap<String,Object>();
		param.put("por","409");
		param.put("userid",FlyApplication.userId);
		param.put("type",type);
		param.put("id",id);
		// The Java name imageType is sent under the key "imgType"; image is the encoded picture
		// text described in the Javadoc above.
		param.put("imgType", imageType);
		param.put("image",image);
		String response=ConnectionUtil.post("",param);
		RootVo vo=JSON.parseObject(response,RootVo.class);
		return vo;
	}
	
	/**
	 * 电台节目单
	 */
	@Override
	public BillVo getPlayBill(int channel) throws Exception {
		String por="por=202";
		// The int channel is written in decimal, e.g. 5 gives "por=202&channel=5".
		String requestUrl=por+"&channel="+channel;
		String reponse = ConnectionUtil.send(false,requestUrl, "get", null);
		BillVo vo = JSON.parseObject(reponse,BillVo.class);
		return vo;
	}

	/**
	 * 删除个人中心我的收藏
	 */
	@Override
	public MyCollectionRefreshVo deleteMyCollection(String userid,
			String type, String action, String id) throws Exception {
		String por="por=501";
		// Uses the same por code as add2DelCollect but as a GET query with String type and action,
		// and parses the reply as MyCollectionRefreshVo instead of RootVo.
		String requestUrl=por+"&userid="+userid+"&type="+type+"&action="+action+"&id="+id;
		String reponse = ConnectionUtil.send(false,requestUrl, "get", null);
		MyCollectionRefreshVo vo = JSON.parseObject(reponse,MyCollectionRefreshVo.class);
		return vo;
	}

	/**
	 * 点击活动展示活动详情
	 */
	@Override
	public EnentItemVo getEnentItem(String id) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "301");
		param.put("userid", FlyApplication.userId);
		param.put("id", id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		EnentItemVo enentItemVo = JSON.parseObject(reponse, EnentItemVo.class);
		return enentItemVo;
	}

	/**
	 * 点击弹出菜单-打印验证
	 */
	@Override
	public EnentCodeVo getEnentCode(String userid, String id) throws Exception {
		// userid and id are appended as given; a null in either becomes the text "null" in the
		// query.
		String url = "por=302&userid=" + userid + "&id=" + id;
		String reponse = ConnectionUtil.send(false, url, "get", null);
		EnentCodeVo enentCodeVo = JSON.parseObject(reponse, EnentCodeVo.class);
		return enentCodeVo;
	}

	/**
	 * 便民地址数据列表
	 */
	@Override
	public AmusementListVo getMapListfortype(String type, String limit1,
			String limit2) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "406");
		param.put("type", type);
		// Like the other nearby-place lists, position is taken from FlyApplication at call time
		// rather than from arguments.
		param.put("latitude", FlyApplication.latitude);
		param.put("longitude", FlyApplication.longitude);
		param.put("limit1", limit1);
		param.put("limit2", limit2);
		param.put("userid", FlyApplication.userId);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		AmusementListVo amusementListVo = JSON.parseObject(reponse,AmusementListVo.class);
		return amusementListVo;
	}

	/*上传头像*/
	@Override
	public UserImageVo uploadUserImage(String userId, String img)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "904");
		param.put("userid", userId);
		param.put("img", img);
		// The suffix is always ".jpg", whatever format the img text holds.
		param.put("suffix", ".jpg");
		String response=ConnectionUtil.post("",param);
		UserImageVo vo=JSON.parseObject(response,UserImageVo.class);
		return vo;
	}

	@Override
	public NewsSectionListVo getNewsSectionListVo(boolean isFromCache) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "101");
		param.put("userid", FlyApplication.userId);
		String reponse;
		// Reads a stored reply whose file name LocalCache derives from ConnectionUtil.URL and this
		// same parameter map, so the cached entry is found by the same por and userid as the
		// network request.
		if (isFromCache) {
			reponse = LocalCache.loadFileCache(LocalCache.getFileName(
					ConnectionUtil.URL, param));
		} else {
			// The network path passes true as the first argument, unlike the non-news requests in
			// this class.
			reponse = ConnectionUtil.send(true, "", "post", param);
		}

		NewsSectionListVo newsSectionListVo = JSON.parseObject(reponse,NewsSectionListVo.class);
		return newsSectionListVo;
	}

	@Override
	public NewsListVo getNewsListVo(boolean isFromCache, String id, int pageNo,
			int pageSize) throws Exception {
		// This map has no userid entry, unlike the section and detail requests, so the user does
		// not take part in the request or the cache file name.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "102");
		param.put("classid", id);
		// pageNo and pageSize become text, e.g. 2 and 20 give limit1 "2" and limit2 "20"; the
		// cache name is built from these same values, so each page has its own cached entry.
		param.put("limit1", pageNo + "");
		param.put("limit2", pageSize + "");
		String reponse;
		if (isFromCache) {
			reponse = LocalCache.loadFileCache(LocalCache.getFileName(
					ConnectionUtil.URL, param));
		} else {
			reponse = ConnectionUtil.send(true, "", "post", param);
		}
		NewsListVo newsListVo = JSON.parseObject(reponse, NewsListVo.class);
		return newsListVo;
	}

	@Override
	public NewsDetailVo getNewsDetailVo(boolean isFromCache, String id)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "103");
		param.put("id", id);
		param.put("userid", FlyApplication.userId);
		String reponse;
		if (isFromCache) {
			// Same cache lookup pattern as the section list; the key includes the article id and
			// the current userid.
			reponse = LocalCache.loadFileCache(LocalCache.getFileName(
					ConnectionUtil.URL, param));
		} else {
			reponse = ConnectionUtil.send(true, "", "post", param);
		}
		NewsDetailVo newsDetailVo = JSON.parseObject(reponse, NewsDetailVo.class);
		return newsDetailVo;
	}

	@Override
	public HomeInfoVo getHomeInfo() throws Exception {
		String por = "por=100";
		// Fixed home query; unlike the two-argument getHomeInfo above, the address and first
		// argument are chosen here.
		String json=ConnectionUtil.send(false, por, "get", null);
		HomeInfoVo vo=JSON.parseObject(json, HomeInfoVo.class);
		return vo;
	}

	@Override
	public BroadCastVo getBroadCastInfo() throws Exception {
		String por = "por=203";
		String json=ConnectionUtil.send(false, por, "get", null);
		// Logs the raw broadcast reply at error level before parsing it.
		Log.e("json", json);
		BroadCastVo vo=JSON.parseObject(json,BroadCastVo.class);
		return vo;
	}

	@Override
	public ConsigneeInfoVo getConsigneeInfo(String userid, String log_id)
			throws Exception {
		// Unlike most shop requests, userid comes from the argument rather than from
		// FlyApplication.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "804");
		param.put("userid",userid);
		param.put("log_id",log_id);
		String response = ConnectionUtil.send(false, "", "post", param);
		ConsigneeInfoVo infoVo = JSON.parseObject(response,ConsigneeInfoVo.class);
		return infoVo;
	}

	@Override
	public ShareAndPushVo getOrSendVal(String userId, int action, String val)
			throws Exception {
		String por="por=900";
		// action is an int written in decimal, and val is appended raw; e.g. userId "7", action 1,
		// val "on" gives "&userid=7&action=1&val=on".
		String urlMethod="&userid="+userId+"&action="+action+"&val="+val;
		String url=por+urlMethod;
		String response=ConnectionUtil.send(false,url,"get",null);
		ShareAndPushVo vo=JSON.parseObject(response,ShareAndPushVo.class);
		return vo;
	}

	@Override
	public RootVo sendSuggest(String username, String suggestStr,
			String contactInfo) throws Exception {
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		paramsMap.put("por", "905");
		paramsMap.put("username", username);
		paramsMap.put("contents", suggestStr);
		// contact_way is sent only when given; a null contact leaves the key out of the request.
		if(contactInfo!=null){
			paramsMap.put("contact_way", contactInfo);
		}
		String response = ConnectionUtil.post("",paramsMap);
		RootVo rootVo = JSON.parseObject(response, RootVo.class);
		return rootVo;
	}

	@Override
	public GoodsOrderInfoVo getGoodsOrderInfoVo(
			String type, String type2, String goods_id)
			throws Exception {
		// The short overload of the 802 request: only user, type, type2 and goods_id are sent.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "802");
		param.put("userid", 	FlyApplication.userId);
		param.put("type", 		type);
		param.put("type2", 		type2);
		param.put("goods_id", 	goods_id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		GoodsOrderInfoVo goodsOrderInfoVo = JSON.parseObject(reponse,GoodsOrderInfoVo.class);
		return goodsOrderInfoVo;
	}
	
	/**
	 * type 0为积分商城 type 1为两现金换购减商品库存并插入用户日志 type 2为插入实物优惠券记录用户的实物优惠券并减商品库存
	 */
	@Override
	public GoodsOrderInfoVo getGoodsOrderInfoVo(String type, String type2,
			String goods_id, String user_name, String number, String address,
			String remark) throws Exception {
		// The same 802 request with delivery details added; the Javadoc above describes what the
		// type values mean to the server.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "802");
		param.put("userid", 	FlyApplication.userId);
		param.put("type", 		type);
		param.put("type2", 		type2);
		param.put("goods_id", 	goods_id);
		param.put("user_name", 	user_name);
		param.put("number", 	number);
		param.put("address", 	address);
		param.put("remark", 	remark);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		GoodsOrderInfoVo goodsOrderInfoVo = JSON.parseObject(reponse,GoodsOrderInfoVo.class);
		return goodsOrderInfoVo;
	}

	@Override
	public GoodsOrderInfoVo getGoodsOrderInfoVo(String type,String goods_id, String score,
			String content,String user_name,String number,String address,String remark) throws Exception {
		
		// Third 802 overload: type2 is fixed below and score and content are added alongside the
		// delivery fields.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "802");
		param.put("userid", 	FlyApplication.userId);
		param.put("type", 		type);
		// type2 is always "1" in this overload, so callers cannot choose it.
		param.put("type2", 		"1");
		param.put("goods_id", 	goods_id);
		param.put("score", 		score);
		param.put("user_name",	user_name);
		param.put("conten", 	content);
		param.put("number", 	number);
		param.put("address", 	address);
		param.put("remark", 	remark);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		GoodsOrderInfoVo goodsOrderInfoVo = JSON.parseObject(reponse,GoodsOrderInfoVo.class);
		return goodsOrderInfoVo;
		
	}

	/**
	 * 获取所有频道和节目的评论列表
	 * @param id 评论列表的对象id
	 * @param type 0为频道 1为节目
	 * @param limit1 每页数
	 * @param limit2 当前页数
	 */
	@Override
	public CommentListVo getCommentList(String id, byte type, byte limit1,
			byte limit2) throws Exception {
		// The type and limit bytes are written in decimal, e.g. id "9", type 1, limit1 10 gives
		// "por=105&id=9&type=1&limit1=10".
		String params ="por=105&id="+id+"&type="+type+"&limit1="+limit1;
		// As in getMicProgramList, a limit2 of 0 means the pair is left out.
		if(limit2!=0){
			params+="&limit2="+limit2;
		}
		String response = ConnectionUtil.send(false, params, "get", null);
		CommentListVo vo = JSON.parseObject(response, CommentListVo.class);
		return vo;
	}

	/**
	 * 获取频道的栏目信息
	 * @param id 分类标识符
	 * @param userid  用户编号
	 */
	@Override
	public MicProgramBean getLanmuInfo(String id,String userid) throws Exception {
		String params ="por=204&classid="+id;
		// userid is appended only when TextUtil.stringIsNotNull accepts it; otherwise the query
		// holds just por and classid.
		if(TextUtil.stringIsNotNull(userid)){
			params+="&userid="+userid;	
		}
		String response = ConnectionUtil.send(false, params, "get", null);
		MicProgramBean vo = JSON.parseObject(response, MicProgramBean.class);
		return vo;
	}

	/***
	 * 删除现金换购的活动
	 */
	@Override
	public RootVo deleteCashGoodActivity(String log_id) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "806");
		param.put("userid", FlyApplication.userId);
		param.put("log_id", log_id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		RootVo rootVo  = JSON.parseObject(reponse,RootVo.class);
		return rootVo;
	}

	/**
	 * 积分中的我的物品
	 * @param goods_id 获取物品Id
	 */
	@Override
	public MyGoodVo getMyGoodActivity(String log_id,String goods_id) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "805");
		param.put("userid", FlyApplication.userId);
		param.put("log_id", log_id);
		param.put("goods_id", goods_id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		MyGoodVo myGoodVo = JSON.parseObject(reponse,MyGoodVo.class);
		return myGoodVo;
	}

	// 版本信息
	@Override
	public VersionVo getVersionInfo() throws Exception {
		String params ="por=902";
		String response = ConnectionUtil.send(false, params, "get", null);
		VersionVo vo = JSON.parseObject(response, VersionVo.class);
		return vo;
	}

	@Override
	public AdverVo downLoadAdver() throws Exception {
		String params ="por=906";
		String response = ConnectionUtil.send(false, params, "get", null);
		AdverVo vo = JSON.parseObject(response, AdverVo.class);
		return vo;
	}

	/**
	 * 用户积分余额
	 */
	@Override
	public UserInfoVo getUserInfo(String id) throws Exception {
		String params ="por=901&userid="+id;
		String response = ConnectionUtil.send(false, params, "get", null);
		UserInfoVo vo = JSON.parseObject(response, UserInfoVo.class);
		return vo;
	}
	
	/**
	 * 轻松砍开始界面（记录用户操作过的砍次数返回 和剩余可帮助砍的次数）
	 * @param userid 用户编号
	 */
	@Override
	public EasyFunBeginVo getEasyFunBeginInfo(String userid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		// userid comes from the argument, so the caller picks the user rather than FlyApplication.
		param.put("por", "1110");
		param.put("userid", userid);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		EasyFunBeginVo vo = JSON.parseObject(reponse,EasyFunBeginVo.class);
		return vo;
	}

	/**
	 * 轻松砍砍活动结束
	 */
	@Override
	public EasyFunEndVo getEasyFunEndInfo(String id,String userid) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "1115");
		param.put("userid", userid);
		param.put("id", id);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		EasyFunEndVo vo = JSON.parseObject(reponse,EasyFunEndVo.class);
		return vo;
	}
	/**
	 * 获取消息
	 */
	@Override
	public MessageVo getMessageInfo(String imei, String acttype,
			String rectype)throws Exception{
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("por", "1007");
		// The imei argument is sent under the key "identCode".
		param.put("identCode", imei);
		param.put("acttype", acttype);
		param.put("rectype", rectype);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		MessageVo vo = JSON.parseObject(reponse,MessageVo.class);
		return vo;
	}

	/**
	 * 获取轮盘信息列表
	 */
	@Override
	public TurntableInfoVo getTurntableInfo() throws Exception {
		// The lottery queries read FlyApplication.userId when called; if it is null the query
		// carries "userid=null".
		String params ="por=1200&userid="+FlyApplication.userId;
		String response = ConnectionUtil.send(false, params, "get", null);
		TurntableInfoVo vo = JSON.parseObject(response, TurntableInfoVo.class);
		return vo;
	}

	/**
	 * 获取轮盘抽奖结果
	 */
	@Override
	public TurntableResultVo getTurntableResult(String gain)throws Exception {
		// gain is appended raw ahead of the user id, e.g. gain "3" gives
		// "por=1201&gain=3&userid=...".
		String params ="por=1201&gain="+gain+"&userid="+FlyApplication.userId;
		String response = ConnectionUtil.send(false, params, "get", null);
		TurntableResultVo vo = JSON.parseObject(response, TurntableResultVo.class);
		return vo;
	}

	/**
	 * 获取用户中奖信息
	 */
	@Override
	public MyPrizeVo getMyPrizeInfo() throws Exception {
		String params ="por=1203&userid="+FlyApplication.userId;
		String response = ConnectionUtil.send(false, params, "get", null);
		MyPrizeVo vo = JSON.parseObject(response, MyPrizeVo.class);
		return vo;
	}

	/**
	 * 获取领奖信息
	 */
	@Override
	public AcceptPrizeInfoVo getAcceptInfo(String id) throws Exception {
		// Both the stored user id and the given prize id are appended without encoding.
		String params ="por=1204&userid="+FlyApplication.userId+"&id="+id;
		String response = ConnectionUtil.send(false, params, "get", null);
		AcceptPrizeInfoVo vo = JSON.parseObject(response, AcceptPrizeInfoVo.class);
		return vo;
	}
	
	/**
	 * 获取用户免费翻牌次数
	 */
	@Override
	public TurntableGainVo getTurntableTimes()throws Exception {
		String params ="por=1205&userid="+FlyApplication.userId;
		String response = ConnectionUtil.send(false, params, "get", null);
		TurntableGainVo vo = JSON.parseObject(response, TurntableGainVo.class);
		return vo;
	}
	
	/**
	 * 提交中奖信息
	 */
	@Override
	public RootVo SubmitInforActivity(String yonghu, String mobile,
			String address, String notice, String prizemessageid)
			throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		// The JSON reply is parsed only as RootVo, so just the common fields are read back.
		param.put("por", "1202");
		param.put("userid", FlyApplication.userId);
		param.put("yonghu", yonghu);
		param.put("mobile", mobile);
		param.put("address", address);
		param.put("notice", notice);
		param.put("prizemessageid", prizemessageid);
		String reponse = ConnectionUtil.send(false, "", "post", param);
		RootVo vo = JSON.parseObject(reponse,RootVo.class);
		return vo;
	}

	String endDay;
	String arrival;
	@Override
	public LockingCheck getLockingCheckNews(String id) throws Exception {
		// This query names the user key "user_id", not "userid" as the other requests do.
		String por="por=160&user_id="+id;
		String str=ConnectionUtil.send(false, por, "get", null);
		LockingCheck lockingCheck=JSON.parseObject(str,LockingCheck.class);
		return lockingCheck;
	}

	@Override
	public LoginVo dumplingLogin(String userId,String userName,String channel,
			String nickName,String status)throws Exception {
		// Unlike every other request, this builds an absolute address whose query already holds
		// fixed por and channel values and ends with "&" so the encoded pairs can follow.
		String str2="http://app-server.example/app/?por=9000&channel=2&";
		// Each value goes through encodeParam, so spaces, "&" and non-ASCII text in names cannot
		// break the query; every pair but the last ends with "&".
		String	nickNameSt="nickName="+encodeParam(nickName)+"&";
		String statusSt="status="+encodeParam(status)+"&";
		String userIdSt="userId="+encodeParam(userId)+"&";
		String userNameSt="userName="+encodeParam(userName);
		// Pairs are joined in the order nickName, status, userId, userName, giving e.g.
		// "...&nickName=a+b&status=1&userId=7&userName=x".
		String userParam=str2+nickNameSt+statusSt+userIdSt+userNameSt;
		
		// Calls the send overload that takes a full address instead of a relative query and has no
		// cache flag.
		String responseJson=ConnectionUtil.send(	userParam, "get", null);
		// Logs the raw reply at info level before it is parsed into LoginVo.
		Log.i("请求返回数据", responseJson);
		LoginVo userInfoBean=JSON.parseObject(responseJson, LoginVo.class);
		return userInfoBean;
	}

	private static String encodeParam(String value) throws Exception {
		// String.valueOf turns null into the text "null", so a null value is sent as "null";
		// URLEncoder then writes UTF-8 percent escapes and a space as "+", e.g. "a b" becomes
		// "a+b".
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
	
}
