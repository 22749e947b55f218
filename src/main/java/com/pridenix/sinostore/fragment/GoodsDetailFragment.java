/*
 * Top page of the goods detail screen. onCreateView binds the views and starts initData, which
 * asks the mall API for the goods named by the host intent's "goodsId", for the current user. A
 * reply with code "0" is shown by showDetail, and replies with "0" or "5" are both passed to the
 * host through OrderDataInterface. Any other code shows the server message. The host must be a
 * GoodsDetailActivity that implements that interface, since the code casts getActivity() to both
 * types.
 */
package com.pridenix.sinostore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.R;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.adapter.GoodsListAdapter;
import com.pridenix.sinostore.bean.GoodsDetailsVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.BitmapHelp;

/**
 * 商品信息页：按界面的 goodsId 取商品详情，显示后交给界面（OrderDataInterface）。
 */
public class GoodsDetailFragment extends Fragment {

	/** 详情取到后交给界面 */
	public interface OrderDataInterface {
		void setOrderData(GoodsDetailsVo data);
	}

	private ImageView ivPic;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvNums;
	private TextView tvShop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.shop_fragment_goods_detail, container, false);
		ivPic = (ImageView) layout.findViewById(R.id.shop_ivPic);
		tvName = (TextView) layout.findViewById(R.id.shop_goodsName);
		tvPrice = (TextView) layout.findViewById(R.id.shop_goodsPrice);
		tvNums = (TextView) layout.findViewById(R.id.goods_nums);
		tvShop = (TextView) layout.findViewById(R.id.shop_name);
		layout.findViewById(R.id.tv_goods_web).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the web page only once GoodsDetailActivity's static goodsId is set; until
				// then taps are ignored.
				if (GoodsDetailActivity.goodsId != null) {
					((GoodsDetailActivity) getActivity()).toGoodsWebView();
				}
			}
		});
		// Runs on each view creation, so the detail is requested again whenever the view is
		// rebuilt.
		initData();
		return layout;
	}

	/**
	 * 获取商品详情
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "102");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		// The id is read from the host's intent, not from fragment arguments.
		params.addQueryStringParameter("id", getActivity().getIntent().getStringExtra("goodsId"));
		params.addQueryStringParameter("user_id", Constants.userCenterId);
		ApiDebugUtil.debug(params);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failures are only logged, so the host never receives data in that case.
						LogUtils.e("goods detail: " + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// A reply can arrive after the fragment is detached, when getActivity() is
						// null; returning then avoids using a missing context.
						if (getActivity() == null || TextUtils.isEmpty(arg0.result)) {
							return;
						}
						GoodsDetailsVo vo;
						// A malformed body shows a parse-error toast instead of crashing.
						try {
							vo = JSON.parseObject(arg0.result, GoodsDetailsVo.class);
						} catch (Exception e) {
							Toast.makeText(getActivity(), "数据解析出错", Toast.LENGTH_SHORT).show();
							return;
						}
						if (vo == null) {
							return;
						}
						if ("0".equals(vo.getCode())) {
							showDetail(vo);
						} else if (!"5".equals(vo.getCode())) {
							Toast.makeText(getActivity(), vo.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						((OrderDataInterface) getActivity()).setOrderData(vo);
					}
				});
	}

	private void showDetail(GoodsDetailsVo vo) {
		BitmapHelp.getBitmapUtils(getActivity()).display(ivPic, Constants.PIC_HOST + vo.img_url);
		tvName.setText(vo.name);
		String price = GoodsListAdapter.priceText(getActivity(), vo.cash, vo.price);
		// An is_ms of 1 shows the flash-sale price before the normal price; e.g. ms_price "9.9",
		// cash "20", price "0" shows "秒杀价9.9元  原价20元".
		if (1 == vo.is_ms) {
			tvPrice.setText(String.format("秒杀价%s元  原价%s", vo.ms_price, price));
		} else {
			tvPrice.setText(price);
		}
		tvNums.setText(String.format("库存：%s", vo.nums));
		tvShop.setText(vo.shop_name);
	}
}
