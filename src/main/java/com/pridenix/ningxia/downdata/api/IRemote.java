package com.pridenix.ningxia.downdata.api;

import android.content.Context;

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

public interface IRemote {
	
	/**
	 * 注册接口
	 * @param phone - String 手机号码
	 * @param password - String 密码
	 * @param code - String 验证码
	 * @return - RegistVo
	 * @throws Exception
	 */
	public RegistVo regist(String phone,String password,String code) throws Exception ;
	
	/**
	 * 登录接口
	 * @param phone - String 手机号
	 * @param password - String 密码
	 * @return - LoginVo
	 * @throws Exception
	 */
	public LoginVo login(String phone,String password) throws Exception ;
	
	/**
	 * 获取注册用户验证码接口
	 * @param phone - String 手机号
	 * @return - RootVo
	 * @throws Exception
	 */
	public RootVo getRegistUserCode(String phone) throws Exception ;
	
	/**
	 * 获取找回密码验证码接口
	 * @param phone - String 手机号
	 * @return- RootVo
	 * @throws Exception
	 */
	public RootVo getFindPwdCode(String phone) throws Exception ;
	
	/**
	 * 发送验证码
	 * @param phone   --- String    手机号 
	 * @param type   ---- int       0-注册用户验证码  1-找回密码验证码，2-修改密码验证码'
	 * @param code --- String    验证码
	 * @return  RootVo
	 * @throws Exception -
	 */
	public RootVo validCode(String phone,int type,String code) throws Exception;
	
	/**
	 * 修改密码
	 * @param phone - String 手机号
	 * @param password - String 密码
	 * @return RootVo
	 */
	public RootVo modifyPwd(String phone,String password)throws Exception;
	
	/**
	 * 修改密码
	 * @param param - String 用户登录成功后返回的id
	 * @param oldPwd - String 旧密码
	 * @param newPwd - String 新密码
	 * @return - RootVo 
	 * @throws Exception
	 */
	public RootVo changePwd(String param,String oldPwd,String newPwd)throws Exception;
	
	/**
	 * 获取栏目新闻列表
	 * @return - NewsSectionListVo
	 * @throws Exception
	 */
	public NewsSectionListVo getNewsSectionListVo(boolean isRefresh) throws Exception;
	
	/**
	 * 获取新闻列表中视频集合
	 * @param cpid  横移列表该字段传par1 竖屏列表传par2
	 * @return NewsListVo
	 * @throws Exception
	 */
	public NewsListVo getNewsListVo(boolean isRefresh,String cpid,int page , int size) throws Exception;
	
	/**
	 * 获取新闻列表详细
	 * @return NewsDetailVo
	 * @param cpid- String  新闻id
	 * @return - NewsDetailVo
	 * @throws Exception
	 */
	public NewsDetailVo getNewsDetailVo(boolean isRefresh,String cpid)throws Exception;
	
	
	/**
	 * 获取新闻和城市公示
	 * @param newsId - String 新闻id
	 * @return  - LockingCheck
	 * @throws Exception
	 */
	public LockingCheck getLockingCheckNews(String newsId) throws Exception;
	
	/**
	 * 首页信息
	 * @return HomeInfoVo
	 * @throws Exception
	 */
	public HomeInfoVo getHomeInfo() throws Exception;
	
	/**
	 * 首页信息
	 * @return HomeInfoVo
	 * @throws Exception
	 */
	public HomeInfoVo getHomeInfo(Boolean pullNexFlush,String includes) throws Exception;
	
	/**
	 * 城市列表
	 * @return AreaListVo
	 * @throws Exception
	 */
	public AreaListVo getAreaListVo(String param,String columnValues) throws Exception;
	
	/**
	 * 城市列表
	 * @return AmusementListVo
	 * @throws Exception
	 */
	public AmusementListVo getAmusementListVo(String param,String fpk,String lng,String lat,String cpid,String pageNo,String item) throws Exception;
	
	/**
	 * Search form of the amusement list. It takes a key in place of the fpk, lng, lat and cpid
	 * filters of getAmusementListVo. Paging stays as Strings (pageNo, item). It returns the same
	 * AmusementListVo type, so results can go through the same list handling.
	 */
	public AmusementListVo getAmusementListSearch(String param, String key, String pageNo, String item) throws Exception;
	
	/** 
	 * 主页版本更新数据接口
	 * @return
	 * @throws Exception
	 */
	public VersionVo getVersionInfo()throws Exception;
	
	/** 
	 * 广告页面下载数据接口
	 * @return
	 * @throws Exception
	 */
	public AdverVo downLoadAdver()throws Exception;
	
	/** 
	 * 启动页
	 * @return
	 * @throws Exception
	 */
	public LoadingVo getLoading()throws Exception;
	
	/** 
	 * 获取电台
	 * @return
	 * @throws Exception
	 */
	public MicChannelListVo getMicChannelList(String param)throws Exception;
	
	/** 
	 * 电台节目单列表
	 * @return
	 * @throws Exception
	 */
	public ProgramListVo getMicProgramList(String param,byte pageIndex,byte pageSize)throws Exception;
	
	
	/** 
	 * 电台直播接口。根据栏目id查询出对应的电台
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public MicProgramBean getLanmuInfo(String param,String columnId) throws Exception;
	
	
	/** 
	 * 上报友盟
	 * @param param  用户名
	 * @param urlMapping  ，0代表切换城市，1代表分享新闻,2代表分享订餐，3代表分享娱乐
	 * @param currentCity 当前城市
	 * @return ShareAndPushVo
	 * @throws Exception
	 */
	public ShareAndPushVo getOrSendVal(String param,int urlMapping,String currentCity) throws Exception;
	
	/** 
	 * 电台用户或者新闻评论提交接口
	 * @param CommentVo
	 * @return CommentIdVo
	 * @throws Exception
	 */
	public CommentIdVo submitComment(CommentSubmitVo commentVo,Context context) throws Exception;
	
	/** 
	 * 获取评论列表
	 * @param newsId
	 * @param type 	1:新闻  2:电台节目
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public CommentListVo getCommentList(String newsId,byte type,byte pageIndex,byte pageSize)throws Exception;
	/**
	 * 商家评论列表
	 * @param newsId
	 * @param pageNo
	 * @return
	 * @throws Exception
	 */
	public CommentListVo getBusinessCommentList(String newsId,int pageNo)throws Exception;
	
	/**
	 * 事件汇
	 * @param uintsValues
	 * @return
	 */
	public EnentsListVo getEnentsListyVo(String uintsValues,int pageIndex)throws Exception; 
	
	
	/**
	 * 事件汇活动组接口
	 * @return
	 * @throws Exception
	 */
	public EnentsActivityVo getEnentsActivityVo()throws Exception; 
	
	/**
	 * 事件详情点赞
	 * @param uinfo 用户
	 * @param cpid id
	 * @return
	 * @throws Exception
	 */
	public RootVo add2DelCollect(String uinfo,byte lodFlag, byte ldl, String cpid)throws Exception;
	
	/**
	 * 商家详情
	 * @param infoId  infoid
	 * @param userInfo  用户
	 * @return
	 * @throws Exception
	 */
	public BusinessDetailVo  getBusinessDetailVo(String infoId, String userInfo)throws Exception;  
	
	
	/**
	 * 获取双十一来源
	 * @param cpid 答案
	 * @param userInfo
	 * @return
	 * @throws Exception
	 */
	public AnswerSourceVo getAnswerSource(String cpid, String userInfo)throws Exception;  
	
	/**
	 * 获取双十一规则
	 * @param cpid
	 * @return
	 * @throws Exception
	 */
	public AnswerRule getAnswerRule(String cpid)throws Exception;  
	
	/**
	 * 获取双十一发布的题
	 * @param cpid - String 中奖id
	 * @return InteractionAnswerListVo
	 * @throws Exception
	 */
	public InteractionAnswerListVo getAnswerList(String cpid)throws Exception;  

	/**
	 * 登录接口
	 * @param userName - String 用户名
	 * @param nickName - String 昵称
	 * @param userPhoto - String 用户头像
	 * @param loginType - String 登录类型：0(数据库登陆) , 1(新浪微博), 2(腾讯微博), 3(人人网)
	 * @param openId- String 唯一id
	 * @return - LoginVo
	 * @throws Exception
	 */
	public LoginVo dumplingLogin(String userName,String nickName,String userPhoto, String loginType, String openId) throws Exception;
		
	/**
	 * 我的中奖记录
	 * @return MyPrizeVo
	 * @throws Exception
	 */
	public MyPrizeVo getMyPrizeInfo()throws Exception;
	
	
	/**
	 * 我的中奖记录详情
	 * @param cpid - String 中奖id
	 * @return AcceptPrizeInfoVo
	 * @throws Exception
	 */
	public AcceptPrizeInfoVo getAcceptInfo(String cpid)throws Exception;
	
	/**
	 * 我的消息
	 * @param userInfo - String 用户信息
	 * @return - MessageVo
	 * @throws Exception
	 */
	public MessageVo getMessageInfo(String userInfo, String page, String pageSize)throws Exception;
	
	/**
	 * 电子大转盘首页数据
	 * @return TurntableInfoVo
	 * @throws Exception
	 */
	public TurntableInfoVo getTurntableInfo()throws Exception;
	
	/**
	 * 获取转盘领取状态
	 * @return TurntableGainVo
	 * @throws Exception
	 */
	public TurntableGainVo getTurntableTimes() throws Exception;
	
	/**
	 * 获取转盘中奖信息
	 * @param userInfo - String 用户信息
	 * @return TurntableResultVo
	 * @throws Exception
	 */
	public TurntableResultVo getTurntableResult(String userInfo)throws Exception;
	
	/**
	 * 修改个人信息
	 * @param userInfo - String 用户信息
	 * @param name - String 用户名
	 * @param gender - String 性别
	 * @param headImg - String 头像地址
	 * @param param - String 出身日期
	 * @return RootVo
	 * @throws Exception
	 */
	public RootVo saveUserModifyInfo(String userInfo,String name,String gender,String headImg, String param)throws Exception;
	
	
	/**
	 * 获取账单查询
	 * @param period - 1代表前一天。2代表前2天
	 * @return BillVo
	 * @throws Exception
	 */
	public BillVo getPlayBill(int period)throws Exception;


	/**
	 * 查询
	 * @param param   用户id
	 * @param ldl 	1代表我的收藏,0代表历史浏览
	 * @return
	 * @throws Exception
	 */
	public MyCollectionDataVo getMyCollectionDataVo(String param, String ldl, String pageNo, String pageSize)throws Exception;
	
	/**
	 * 刷新、下一页
	 * @param param  用户id
	 * @param ldl   1代表我的收藏,0代表历史浏览 
	 * @param opFlag   op操作 0代表清空数据，1代表下一页 
	 * @param currentNum   当前数据量 
	 * @return
	 * @throws Exception
	 */
	public MyCollectionRefreshVo deleteMyCollection(String param, String ldl, String opFlag, String currentNum)throws Exception; 
	
	/**
	 * 我的活动列表
	 * @param param   userInfo
	 * @return
	 * @throws Exception
	 */
	public MyActivityVo getMyActivityVo(String param)throws Exception; 
	
	/**
	 * 删除我的活动
	 * @param param   userInfo
	 * @param cpid  活动id
	 * @return --	{"userId":"", "status":	"0, 1(后台数据已被删除)"}
	 * @throws Exception
	 */
	public RootVo deleteMyActivity(String param, String cpid)throws Exception; 
	
	/**
	 * Takes only param, with no cpid, unlike deleteMyActivity. It returns the common RootVo type
	 * shared with the other delete and submit calls.
	 */
	public RootVo deleteCashGoodActivity(String param)throws Exception; 
	
	/**
	 * 参加、未过期活动列表
	 * @param param   
	 * @return
	 * @throws Exception
	 */
	public MyCouponsActivityVo getMyCouponsActivityVo(String param)throws Exception; 
	
	/**
	 * 限时购首页meiyong
	 * @param pageNo  1
	 * @param param   id
	 * @return
	 * @throws Exception
	 */
	public ShallShopIndexActivityVo getIndexActivityVo(String param, int pageNo)throws Exception;
	
	/**
	 * 限时购首页sanyi
	 * @param param   活动id
	 * @param cpi   商品id
	 * @return
	 * @throws Exception
	 */
	public ShallShopGoodActivityVo getGoodActivityVo(String param, String cpi)throws Exception;
	
	/**
	 * 创建订单 三级菜单
	 * @param userId   用户id
	 * @param param   商品id
	 * @param providerId   商家id
	 * @return
	 * @throws Exception
	 */
	public GoodsOrderInfoVo getGoodsOrderInfoVo(String userId, String param, String providerId)throws Exception; 
	
	/**
	 * 保存客户收货人信息
	 * @param userId   用户id
	 * @param param   商品id
	 * @param providerId   联系人
	 * @param returnFlag 手机号码
	 * @param movieId 地址
	 * @return
	 * @throws Exception
	 */
	public GoodsOrderInfoVo getGoodsOrderInfoVo(String userId, String param, String providerId, String returnFlag, String movieId, String pageNo, String pageSize)throws Exception; 
	
	/**
	 * 创建订单 四级菜单
	 * @param userId   用户id
	 * @param param   联系人
	 * @param providerId   手机号码
	 * @param returnFlag 地址
	 * @param movieId 邮政编码
	 * @param attrs 
	 * @return
	 * @throws Exception
	 */
	public GoodsOrderInfoVo getGoodsOrderInfoVo(String userId, String param, String providerId, String returnFlag, String movieId, String pageNo, String pageSize, String attrs)throws Exception; 
	
	/**
	 * 我的商品列表
	 * @param userId   用户id
	 * @param param   联系人
	 * @return
	 * @throws Exception
	 */
	public MyGoodVo getMyGoodActivity(String userId, String param)throws Exception; 
	
	/**
	 * 地址管理
	 * @param userid   用户id
	 * @param param   fromUrl
	 * @return
	 * @throws Exception
	 */
	public ConsigneeInfoVo getConsigneeInfo(String userid, String param)throws Exception; 
	
	/**
	 * Uses the same five parameter names, in the same order, as the first five of the
	 * consignee-saving getGoodsOrderInfoVo overload, without the paging pair. Arguments are
	 * matched by position only, so keep that order. The name starts with a capital letter, unlike
	 * the other methods.
	 */
	public RootVo SubmitInforActivity(String userId, String param, String providerId, String returnFlag, String movieId)throws Exception; 

	/** 
	 * 购票
	 * @param unit	单位
	 * @return
	 * @throws Exception
	 */
	public EnentItemVo getEnentItem(String unit)throws Exception; 
	
	/** 
	 * 电影码
	 * @param typeFlag	单位
	 * @param num	id
	 * @return
	 * @throws Exception
	 */
	public EnentCodeVo getEnentCode(String typeFlag, String num)throws Exception; 
	
	/** 
	 * 我的消息
	 * @param userInfo	用户信息
	 * @return
	 */
	public SysMessageListVo getSysMessage(String userInfo);
	
	/** 
	 * 用户信息查询
	 * @return
	 * @throws Exception
	 */
	public UserInfoVo getUserInfo(String param)throws Exception; 
	
	/**
	 * The no-argument overload returns UserBean, not UserInfoVo. Switching between the two
	 * overloads changes the result type.
	 */
	public UserBean getUserInfo()throws Exception; 
	
	/** 
	 * 广播
	 * @return
	 * @throws Exception
	 */
	public BroadCastVo getBroadCastInfo()throws Exception; 
	
	/** 
	 * 意见反馈
	 * @return
	 * @throws Exception
	 */
	public RootVo sendSuggest(String userid, String infos, String email)throws Exception; 
	
	/** 
	 * 获取结算
	 * @param userId
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public AmusementListVo getSettleDownList(String userId, String cId, String key, String index)throws Exception;
	
	/** 
	 * 获取结算详情
	 * @param cpi
	 * @return
	 * @throws Exception
	 */
	public AmusementInfoVo getSettleDownDetails(String cpi)throws Exception;
	
	/** 
	 * 获取照片墙信息
	 * @param param 
	 * @param cpi
	 * @return
	 * @throws Exception
	 */
	public PhotoWallVo getPhotoWall(String param, String cpi)throws Exception;
	
	/** 
	 * 图片上传
	 * @param param 
	 * @param filePth
	 * @return
	 * @throws Exception
	 */
	public UserImageVo uploadUserImage(String param, String filePth)throws Exception;
	
	/** 
	 * 修改用户资料
	 * @param param 
	 * @param infos
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public RootVo updatePic(String param, String infos, String id, String photo)throws Exception;
	
	/** 
	 * 地图商家标识
	 * @param param 分店集合
	 * @param photo
	 * @param summary
	 * @return
	 * @throws Exception
	 */
	public AmusementListVo getMapListfortype(String param, String photo, String summary)throws Exception;
	
	/** 
	 * 电子大转盘首页TurntableInfoVo
	 * @return
	 * @throws Exception
	 */
	public EasyFunBeginVo getEasyFunBeginInfo(String id) throws Exception;
	
	/** 
	 * 电子大转盘首页TurntableInfoVo
	 * @return
	 * @throws Exception
	 */
	public EasyFunEndVo getEasyFunEndInfo(String id,String userId) throws Exception;
	
}
