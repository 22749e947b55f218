/*
 * Fetches a goods description for a given id and type and shows it as HTML in a new WebView, or
 * shows the server's message when the reply code is not "0". newInstance stores type and id in the
 * arguments, and onCreateView reads them back before calling initView and initData. initData posts
 * the request and fills the views that initView found from inside the callback. A progress dialog
 * stays up from the request until the failure or success callback.
 */
package com.pridenix.sinostore.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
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
import com.pridenix.sinostore.bean.ShopWareCsVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;

public final class GoodsDescFragment extends Fragment {
	
	private LinearLayout llGoodsInfo;
	private TextView tvNodetail;
	private String id_2;
	/**
	 * The default 1 is overwritten from the arguments in onCreateView. The fragment must therefore
	 * be built through newInstance, because with no arguments getArguments() returns null and
	 * onCreateView throws.
	 */
	private int type = 1;


	/**
	 * Type and id are kept in the fields and in the arguments bundle, so a fragment recreated by
	 * the system asks for the same goods.
	 */
	public static GoodsDescFragment newInstance(int type,String id) {
		GoodsDescFragment fragment = new GoodsDescFragment();
		fragment.type = type;
		fragment.id_2 = id;
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("id", id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e("onCreateView");
		type = getArguments().getInt("type");
		id_2 = getArguments().getString("id");
		View layout = inflater.inflate(R.layout.shop_fragment_goods_info, null);
		
		initView(layout);
		initData();
		
		return layout;
	}

	/**
	 * 初始化view
	 * @param view
	 */
	private void initView(View view) {
		tvNodetail = (TextView) view.findViewById(R.id.tv_nodetail);
		llGoodsInfo = (LinearLayout) view.findViewById(R.id.goods_info);
	}

	/**
	 * 获取商品详情
	 */
	private void initData() {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		// Failures of show() and dismiss() are swallowed so the request and its callbacks still go
		// ahead.
		try{
			dialog.show();
		}catch(Exception e){
			
		}
		
		RequestParams params = new RequestParams();
		// All four values go as query-string parameters even though the request is a POST, and
		// type is sent as text, e.g. 1 becomes "1".
		params.addQueryStringParameter("por", "103");
		params.addQueryStringParameter("proIden", Constants.STOREFLAG);
		params.addQueryStringParameter("id",id_2);// 商品id
		params.addQueryStringParameter("type", String.valueOf(type));
		ApiDebugUtil.debug(params);
		HttpUtils httpUtils_2 = new HttpUtils();
		httpUtils_2.send(HttpRequest.HttpMethod.POST, "http://mall.store.example/app/", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						LogUtils.i("jjjjjjjj=" + this.getRequestUrl());
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only the dialog closes; the views stay as inflated, with
						// nothing shown.
						try{
							dialog.dismiss();
						}catch(Exception e){
							
						}
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try{
							dialog.dismiss();
						}catch(Exception e){
							
						}
						
						// Stops if the fragment is no longer attached, since both the Toast and
						// the new WebView need the activity.
						if (getActivity() == null) {
							return;
						}
						String result = arg0.result;
						LogUtils.e("resultresultresultresult=" + result);
						// An empty or null body leaves the views as they are.
						if (!TextUtils.isEmpty(result)) {
							ShopWareCsVo entity = null;
							try {
								entity = JSON.parseObject(result,
										ShopWareCsVo.class);
							} catch (Exception e) {// 捕获所有异常
								e.printStackTrace();
								Toast.makeText(getActivity(), "数据解析出错",
										Toast.LENGTH_SHORT).show();
								return;
							}
							// Code "0" shows the details HTML. Any other code hides the container
							// and shows the server's message in tvNodetail.
							if ("0".equals(entity.getCode())) {
								// Each successful reply adds a fresh WebView to llGoodsInfo.
								// about:blank serves as the base URL against which relative links
								// in the HTML resolve.
								WebView wv = new WebView(getActivity());
								wv.loadDataWithBaseURL("about:blank",
										entity.getDetails(), "text/html",
										"utf-8", null);
								llGoodsInfo.addView(wv);
								llGoodsInfo.setVisibility(View.VISIBLE);
							} else {
								llGoodsInfo.setVisibility(View.GONE);
								tvNodetail.setVisibility(View.VISIBLE);
								tvNodetail.setText(entity.getMessage());
							}
						}
					}
				});

	}

}
