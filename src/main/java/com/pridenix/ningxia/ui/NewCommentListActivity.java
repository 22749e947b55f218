/*
 * Shows a paged comment list for one object, whose type and id arrive as Intent extras, and lets a
 * logged-in user like a comment. initView, onRefresh and onLoadMore each call getNewDatas with
 * mPage and then advance it. Each successful response goes to drawAdapterView, which replaces or
 * appends to the shared items list. A like request updates one item of that list in place.
 */
package com.pridenix.ningxia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.pridenix.itravel.httputils.NetWorkUtils;
import com.pridenix.itravel.utils.AppUtils;
import com.pridenix.itravel.utils.TimeMangerUtil;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.itravel.widget.pulltorefresh.JXListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.UserCommentAdapter;
import com.pridenix.ningxia.bean.CommentBean;
import com.pridenix.ningxia.okhttputils.OkHttpUtils;
import com.pridenix.ningxia.okhttputils.base.HttpArrayResult;
import com.pridenix.ningxia.okhttputils.base.HttpObjectResult;
import com.pridenix.ningxia.okhttputils.base.ResponseCallback;
import com.pridenix.ningxia.okhttputils.utils.ParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 */
public class NewCommentListActivity extends HPTBaseActivity implements JXListView.IXListViewListener ,AdapterView.OnItemClickListener ,UserCommentAdapter.OnButtonClickListener{

	private static final String COMMENT_TYPE = "comment_type";
	private static final String COMMENT_ID = "comment_id";
	
	@BindView(R.id.mJXListView)
	JXListView mJXListView;
	
	private List<CommentBean> items = new ArrayList<>();
	private UserCommentAdapter adapter;
	private String objectId;
	private String type;
	/**
	 * Next page number to request; it starts at 1 and each load call post-increments it, so it
	 * reads 2 right after page 1 is requested, which drawAdapterView relies on.
	 */
	private int mPage = 1;
	
	/**
	 * Launches the list; type and id are sent as obj_type and obj_id when pages load.
	 */
	public static void start(Activity context,String type,String id) {
		context.startActivity(new Intent(context, NewCommentListActivity.class)
		.putExtra(COMMENT_TYPE, type)
		.putExtra(COMMENT_ID, id));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_new_comment_list);
	}
	
	@Override
	public void initView() {
		setTitle("新闻评论");
		objectId = getIntent().getStringExtra(COMMENT_ID);
		type = getIntent().getStringExtra(COMMENT_TYPE);
		
		mJXListView.setXListViewListener(this);
		mJXListView.setPullRefreshEnable(true);
		mJXListView.setPullLoadEnable(true);
		mJXListView.setOnItemClickListener(this);
		
		// The first load requests page 1 and leaves mPage at 2.
		getNewDatas(mPage++,type,objectId);
	}

	private void getNewDatas(int page, String objType, String objectId) {
		// With no network the method restores the page counter, stops the pull indicators and
		// returns before any loading indicator is shown.
		if (!NetWorkUtils.isNetworkAvailable(this)) { mPage = page; stopLoadingView(); return; }
		showLoading("");
		HashMap<String, Object> map = new HashMap<>();
		map.put("page", page+"");
		map.put("obj_type", objType);
		map.put("obj_id", objectId);
		String url = ParamsUtils.buildParams("list_comment/", map);
		OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpArrayResult<CommentBean>>() {

			@Override
			public void onResponse(HttpArrayResult<CommentBean> response, int id) {
				// Loading and pull indicators are cleared before the error code is checked, so
				// they stop on a failed response too; an errcode of "0" with null data leaves the
				// list unchanged.
				hideLoading();
				stopLoadingView();
				if (TextUtils.equals(response.getErrcode(), "0")) {
					if (response.getData()!=null) {
						drawAdapterView(response.getData());
					}
				}else {
					ToastUtils.showShortToast(response.getErrdesc());
				}
			}
			
		});
		
	}
	
	
	private void drawAdapterView(List<CommentBean> data) {
		// mPage is 2 only when page 1 was the last page requested, from initView or onRefresh. In
		// that case, or when no adapter exists yet, the list is replaced rather than appended to.
		if (mPage==2 || adapter==null) {
			if (items!=null) {
				items.clear();
			}
			items.addAll(data);
			if(adapter!=null){
				adapter = null;
			}
			adapter = new UserCommentAdapter(this, items);
			adapter.setListener(this);
			mJXListView.setAdapter(adapter);
		}else {
			items.addAll(data);
			adapter.notifyDataSetChanged();
		}
		// A batch of fewer than 10 items turns load-more off: 7 comments disable it, while 10 keep
		// it on, and a later full batch turns it back on.
		if (data.size()<10) {
			mJXListView.setPullLoadEnable(false);
		}else {
			mJXListView.setPullLoadEnable(true);
		}
	}

	
	@Override
	public void onRefresh() {
		// Resetting to 1 before the call makes the next drawAdapterView see mPage==2 and replace
		// the list rather than append to it.
		mPage = 1;
		getNewDatas(mPage++,type,objectId);
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2, mPage is 3, so page 3 is requested and mPage becomes 4;
		// with no network getNewDatas sets it back to 3.
		getNewDatas(mPage++,type,objectId);
	}

	
	public void stopLoadingView() {
		mJXListView.stopRefresh();
		mJXListView.stopLoadMore();
		mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onLikeBtnClick(String id, int position) {
		// The like request is sent only when AppUtils.autoLogin() returns true; otherwise the
		// click does nothing here.
		if (AppUtils.autoLogin()) {
			setCommentLike(id,position);
		}
	}
	
	
	/**
	 * Returns silently with no network. On success the returned string becomes the hit count of
	 * the item at the clicked position, and the adapter redraws.
	 */
	private void setCommentLike(String id,final int position) {
		if (!NetWorkUtils.isNetworkAvailable(this)) { return; }
		showLoading("");
		HashMap<String, Object> map = new HashMap<>();
		map.put("token", mSpUtil.getToken());
		map.put("user_id", mSpUtil.getUserId());
		map.put("id", id);
		String url = ParamsUtils.buildParams("dianzan/", map);
		OkHttpUtils.get().url(url).build().execute(new ResponseCallback<HttpObjectResult<String>>() {

			@Override
			public void onResponse(HttpObjectResult<String> response, int id) {
				hideLoading();
				if (TextUtils.equals(response.getErrcode(), "0")) {
					items.get(position).setHit_count(response.getData());
					adapter.notifyDataSetChanged();
				}else {
					ToastUtils.showShortToast(response.getErrdesc());
				}
			}
		});
	}


}
