/*
 * A base for store screens that, when isTemplate is true, inflates a title-bar template in
 * onCreate. Both setContentView overloads then place their content in the template's body
 * container, replacing what was there. It also gives subclasses a toast, a way to start an
 * activity with optional extras, and a login check. post sends a POST with xUtils to the store
 * server and parses the string reply with fastjson into the requested class.
 */
package com.pridenix.sinostore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridenix.sinostore.system.Constants;

/**
 * 商城界面基类。isTemplate 为 true（默认）时在 onCreate 中加载带标题栏的模板，
 * setContentView 的内容放到标题栏下方的 shop_view_mainBody 中；子类要在 super.onCreate 之前设置 isTemplate。
 */
public abstract class BaseActivity extends FragmentActivity {

	/** 宿主应用登录界面的 action */
	private static final String ACTION_LOGIN = "com.pridenix.ningxia.Login";

	/** 是否使用标题栏模板 */
	protected boolean isTemplate = true;
	protected TextView titleView;
	/** 标题栏右侧文字 */
	protected TextView titleRightText;
	/** 标题栏右侧按钮区域 */
	protected View baseButRight;
	/** 返回，默认关闭当前界面 */
	protected View templateButtonLeft;
	/** 模板中放内容的容器 */
	private FrameLayout mainBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isTemplate) {
			super.setContentView(R.layout.shop_base_template);
			titleView = (TextView) findViewById(R.id.shop_title_text);
			titleRightText = (TextView) findViewById(R.id.shop_title_right_text);
			baseButRight = findViewById(R.id.shop_base_but_right);
			templateButtonLeft = findViewById(R.id.shop_title_but_left);
			mainBody = (FrameLayout) findViewById(R.id.shop_view_mainBody);
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Until onCreate has found mainBody, or when the template is off, the layout fills the
		// whole window instead.
		if (isTemplate && mainBody != null) {
			mainBody.removeAllViews();
			// Inflating with attachToRoot set to true keeps the layout root's own layout params
			// inside the FrameLayout.
			getLayoutInflater().inflate(layoutResID, mainBody, true);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void setContentView(View view) {
		if (isTemplate && mainBody != null) {
			mainBody.removeAllViews();
			mainBody.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			super.setContentView(view);
		}
	}

	public View getViewById(int id) {
		return findViewById(id);
	}

	public void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** 打开界面，bundle 可为 null */
	public void toActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 已登录返回 true；未登录时打开宿主的登录界面并返回 false
	 */
	public boolean isLogin() {
		// Login state comes from the static Constants.userCenterId that SinoStore.initData sets;
		// an empty or null id counts as logged out.
		if (!TextUtils.isEmpty(Constants.userCenterId)) {
			return true;
		}
		// This is an implicit intent with no component, so it opens whichever activity declares
		// that action.
		startActivity(new Intent(ACTION_LOGIN));
		return false;
	}

	/** 一次商城请求的应答，vo 为按类型解析的结果（无法解析时为 null） */
	protected interface Answer<T> {
		void on(T vo);
	}

	/** 把参数（都在查询串中）POST 到商城服务器；网络失败时提示 */
	protected <T> void post(RequestParams params, final Class<T> type, final Answer<T> answer) {
		// Callers put every parameter in the query string. On a network failure only a toast is
		// shown and the answer is never called.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://mall.shop.example/app/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showShortToast("网络不给力，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						T vo = null;
						try {
							// A body that fastjson cannot parse is logged and the answer receives
							// null, so every answer must handle null.
							vo = JSON.parseObject(arg0.result, type);
						} catch (Exception e) {
							e.printStackTrace();
						}
						answer.on(vo);
					}
				});
	}
}
