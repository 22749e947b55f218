/*
 * Shows one product's details in a vertical pager of fragments and handles the bottom actions:
 * toggling a favorite, buying normally or through a flash sale, phoning the shop, and returning to
 * the mall home screen. The detail fragment reports the loaded product through setOrderData. That
 * method stores it in detailsVo and in the static goodsId and shopId, and every click handler
 * reads detailsVo afterwards. The web fragment is laid over the main body by toGoodsWebView and
 * removed by dismissWebView, and isFragmentShow records which state is current so the back key
 * closes it first. Network actions post query parameters to the mall endpoint, and the flash-sale
 * request is also signed; the reply code then drives the toast, the button text and detailsVo.
 */
package com.pridenix.sinostore.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.VerticalViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.ShareAbstractActivity;
import com.pridenix.sinostore.adapter.GoodsFragmentAdapter;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.BuyNowVo;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.dialog.ShopDialogStyle3;
import com.pridenix.sinostore.fragment.GoodsDetailFragment;
import com.pridenix.sinostore.fragment.GoodsWebFragment;
import com.pridenix.sinostore.listener.OnAntiViolenceClickListener;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.SignUtil;

/**
 * Implements OrderDataInterface so the detail fragment can pass the loaded product back to this
 * activity.
 */
public class GoodsDetailActivity extends ShareAbstractActivity implements GoodsDetailFragment.OrderDataInterface {
	
	
	private VerticalViewPager pager;
	private GoodsFragmentAdapter adapter;
	private View goodsWebFragment; 
	private TextView btnCollection;
	private TextView btnShopping;
	private View goodsDown;
	/**
	 * Stays null until setOrderData runs; the collection and purchase branches read it directly,
	 * so they rely on that call having happened.
	 */
	private GoodsDetailsVo detailsVo;
	private RelativeLayout rlDetailsLayout;
	private View detailButtom;
	private Button btnGoToMall;
	/**
	 * Both are public static, so any class can read the current product's ids; they are cleared in
	 * onCreate and filled in setOrderData.
	 */
	public static String goodsId;
	public static String shopId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_goods_detail);

		// Static fields outlive the activity instance, so they are reset here; otherwise a
		// previous product's ids would remain until the new data arrives.
		goodsId = null;
		shopId = null;
		titleView.setText("商品详情");
		pager = (VerticalViewPager) getViewById(R.id.pager);
		goodsWebFragment = getViewById(R.id.goodsWebFragment);
		btnCollection = (TextView) getViewById(R.id.btn_collection);
		btnShopping = (TextView) getViewById(R.id.btn_shopping);
		goodsDown = getViewById(R.id.goods_down);
		rlDetailsLayout = (RelativeLayout) getViewById(R.id.rl_detail_layout);
		detailButtom = getViewById(R.id.goodsDetailBottom);
		btnGoToMall = (Button)getViewById(R.id.btn_GoToMall);
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//消费该区域的所有触摸事件
		goodsWebFragment.setOnTouchListener( new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true stops the framework from calling the view's own onTouchEvent, so
				// it is called by hand here to keep the view's normal handling while still
				// claiming every event.
				v.onTouchEvent(event);
				return true;
			}
		});
		// Created once and reused, so the same instance is added by toGoodsWebView and removed by
		// dismissWebView.
		fragment = new GoodsWebFragment();
		initView();
		initData();
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		Intent intent = new Intent();
		intent.putExtras(bundle);
		adapter = new GoodsFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
	}
	
	private void initView() {
		btnCollection.setOnClickListener(clickListener);
		btnShopping.setOnClickListener(clickListener);
		titleRightText.setText("联系客服");
		baseButRight.setOnClickListener(clickListener);
		btnGoToMall.setOnClickListener(clickListener);
	}
	
	/**手机返回键监听*/
	@Override
	public void onBackPressed() {
		// The back key first removes the overlaid web fragment; the activity only closes when that
		// fragment is not showing.
		if(isFragmentShow){
			dismissWebView();
		}else{
			super.onBackPressed();
		}
	}

	
	private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {
		
		@Override
		public void onAVClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_collection) {
				if(isLogin()){
					// A value of 0 means not yet favorited, which matches the labels set in
					// setOrderData, so a click adds the favorite; any other value removes it.
					if(detailsVo.is_collected == 0){
						addCollection();
					}else {
						concelConnection();
					}
				}
			} else if (id == R.id.btn_shopping) {
				if(isLogin()){
					if("0".equals(detailsVo.nums)){
						showShortToast("已卖完");
					}else{
						if(1 == detailsVo.is_ms){
							//秒杀
							buyNow();
						}else{
							// A regular purchase is blocked when available is "0" while
							// restriction is not "0". For example, restriction "2" and available
							// "0" give num 2 and a toast naming both. Otherwise the product goes
							// to SubmitOrderFormActivity under "goodsDetail".
							if("0".equals(detailsVo.available) && !"0".equals(detailsVo.restriction)){
								int num = Integer.parseInt(detailsVo.restriction) - Integer.parseInt(detailsVo.available);
								showShortToast(String.format("宝贝限购%s件，您已经购买%s件", detailsVo.restriction,num));
							}else{
								Bundle bundle = new Bundle();
								bundle.putSerializable("goodsDetail", detailsVo);
								toActivity(SubmitOrderFormActivity.class, bundle);
							}
						}
					}
				}
			} else if (id == R.id.shop_base_but_right) {
				if(detailsVo != null && !TextUtils.isEmpty(detailsVo.shop_tel)){
					// shop_tel may hold comma-separated numbers; one number gives a single-number
					// dialog, while two or more pass only the first two.
					String[] split = detailsVo.shop_tel.split(",");
					if(split.length == 1){
						ShopDialogStyle3 sd3 = new ShopDialogStyle3(GoodsDetailActivity.this, split[0]);
						sd3.show();
					}else{
						ShopDialogStyle3 sd3 = new ShopDialogStyle3(GoodsDetailActivity.this, split[0], split[1]);
						sd3.show();
					}
				}
			} else if (id == R.id.btn_GoToMall) {
				toActivity(FirstActivity.class, null);
				// Finishing removes this screen from the back stack after the home screen opens.
				finish();
			}
		}
	};
	
	
	GoodsWebFragment fragment ;
	/**
	 * Guards toGoodsWebView against adding the same fragment instance twice.
	 */
	boolean isFragmentShow = false;
	private void dismissWebView() {
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_out_left, R.anim.slide_out_left)
				.remove(fragment)
				.commit();
		isFragmentShow = false;
	}


	/**
	 * The flag flips right after commit because commit only schedules the transaction; a second
	 * call before it runs is still blocked.
	 */
	public void toGoodsWebView() {
		if(!isFragmentShow){
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_in_right, 0)
					.add(R.id.shop_view_mainBody, fragment)
					.commit();
			isFragmentShow = true;
		}
	}
	
	private void buyNow() {
		// Unlike the regular branch, this ignores restriction when available is "0". For example,
		// restriction "1" gives num 1 in the limit toast.
		if("0".equals(detailsVo.available)){
			int num = Integer.parseInt(detailsVo.restriction) - Integer.parseInt(detailsVo.available);
			showShortToast(String.format("宝贝限购%s件，您已经购买%s件", detailsVo.restriction,num));
		}else{
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("您的秒杀正在奋力拼抢中");
			// Exceptions from showing or dismissing the dialog are swallowed, so the request and
			// its result handling still go ahead.
			try {
				dialog.show();
			} catch (Exception e) {
			}
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("por", "604");
			params.addQueryStringParameter("proIden", Constants.STOREFLAG);
			params.addQueryStringParameter("user_id", Constants.userCenterId);
			params.addQueryStringParameter("goods_id", detailsVo.id);
			// The sign is computed over the parameters already added, so it must stay after all
			// the others.
			params.addQueryStringParameter("order_time", String.valueOf(System.currentTimeMillis()));
			params.addQueryStringParameter("sign", SignUtil.generateSign(params));
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i("getRequestUrl=" + getRequestUrl());
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.i("arg1========" + arg1);
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					String result = arg0.result;
					if(!TextUtils.isEmpty(result)){
						final BuyNowVo entity = JSON.parseObject(result, BuyNowVo.class);
						if(entity != null){
							// On code "0" the toast shows pay_time minutes. After 2000 ms the
							// order form opens with the product, ms_sign and my_sign. Codes "100"
							// and "103" get fixed messages, and any other code shows the server's
							// message.
							if("0".equals(entity.getCode())){
								showShortToast(String.format("抢购成功，请在%d分钟内付款", entity.pay_time));
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										Bundle bundle = new Bundle();
										bundle.putSerializable("goodsDetail", detailsVo);
										bundle.putSerializable("msSign", entity.ms_sign);
										bundle.putString("mySign", entity.my_sign);
										toActivity(SubmitOrderFormActivity.class, bundle);
									}
								}, 2000);
							}else if ("100".equals(entity.getCode())) {
								showShortToast("被秒光了...\n去看看其他商品吧");
							}else if ("103".equals(entity.getCode())) {
								showShortToast("超出限购了\n你不能买这么多啊亲");
							}else{
								showShortToast(entity.getMessage());
							}
						}
						
					}
				}
			});
		}
		
	}
	
	/**
	 * 删除收藏
	 */
	private void concelConnection() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "507");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("obj_id", detailsVo.id);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		HttpUtils httpUtils = new HttpUtils();
		// Failures are ignored, so the button and is_collected keep their old state.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i("result=" + getRequestUrl());
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				if(!TextUtils.isEmpty(result)){
					BaseVo entity = JSON.parseObject(result, BaseVo.class);
					// Only code "0" counts as removed; clearing is_collected makes the next click
					// add the favorite again.
					if(entity != null && "0".equals(entity.getCode())){
						showShortToast(getString(R.string.cancel_connection));
						btnCollection.setText("收藏");
						detailsVo.is_collected = 0;
					}
				}
			}
		});
	}

	/**
	 * 添加收藏
	 */
	private void addCollection() {
		final RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "505");
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		params.addQueryStringParameter("obj_id", detailsVo.id);
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtils.i(">>>>>>>>>>>"+getRequestUrl());
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				LogUtils.i(">>>>>>>>>>>"+result);
				if(!TextUtils.isEmpty(result)){
					BaseVo entity = JSON.parseObject(result, BaseVo.class);
					// Codes "0" and "9" are both treated as success, and is_collected is set to 1.
					if(entity != null && ("0".equals(entity.getCode()) || "9".equals(entity.getCode()))){
						showShortToast(getString(R.string.collection_success));
						btnCollection.setText("已收藏");
						detailsVo.is_collected = 1;
					}
				}
			}
		});
	}

	@Override
	public void setOrderData(GoodsDetailsVo data) {
		detailsVo = data;
		// The ids are stored before the branch, so they are set even for code "5".
		shopId = data.shop_id;
		goodsId = data.id;

		// For code "5", goodsDown is shown, the detail layout is hidden and the contact button is
		// disabled, and the bottom bar is never made visible. Any other code sets the collection
		// label and reveals detailButtom.
		if("5".equals(data.getCode())){
			goodsDown.setVisibility(View.VISIBLE);
			rlDetailsLayout.setVisibility(View.GONE);
			titleRightText.setVisibility(View.INVISIBLE);
			baseButRight.setClickable(false);
		}else{
			
			if(data.is_collected == 0){
				btnCollection.setText("收藏");
			}else{
				btnCollection.setText("已收藏");
			}
			
			detailButtom.setVisibility(View.VISIBLE);
		}
	}
}
