/*
 * Shows the comments on the news item passed in the Intent as a serialized NewsBean, one page at a
 * time, and lets a logged-in user post a comment. loadData fetches page pageNo of pageSize
 * comments in the background. onRefresh resets pageNo to 0 and onLoadMore increments it, and
 * setView clears the adapter only for page 0, so later pages are appended. onClick checks that the
 * text is not empty, that the user is logged in and that it is at most 50 characters, then
 * sendComment posts it and on success reloads from the first page through onRefresh.
 */
package com.pridenix.ningxia.activity.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.adapter.NoImgCommentAdapter;
import com.pridenix.ningxia.beans.CommentIdVo;
import com.pridenix.ningxia.beans.CommentListVo;
import com.pridenix.ningxia.beans.CommentSubmitVo;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.text.MessageFormat;

/**
 * 新闻评论列表界面
 */
public class NewsCommentActivity extends AbstractActivity implements AbOnListViewListener, android.view.View.OnClickListener{

	NoImgCommentAdapter adapter; // 评论列表适配器
	private AbPullListView commentList; // 评论列表

	byte type = 1; // 评论对象  1：新闻
	/**
	 * As a byte, pageNo counts 0 to 127, and one more increment wraps it to -128.
	 */
	byte pageNo; // 页码
	byte pageSize = 8; // 每页记录数

	ImageView ivSendComment; // 发表评论按钮
	EditText etComment; // 输入评论

	NewsBean newsBean; // 新闻实体

	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refresh_list);

		// The item is read under its class's canonical name, and its id selects both the comments
		// loaded and the item a new comment is posted to.
		newsBean = (NewsBean) getIntent().getSerializableExtra(NewsBean.class.getCanonicalName());

		initView();
		addListener();
		loadData(true);
	}

	// 初始化布局
	private void initView() {
		titleView.setText(getString(R.string.news_comment));
		
		etComment = (EditText) findViewById(R.id.comment_content);
		ivSendComment = (ImageView) findViewById(R.id.comment_submit);
		progressDialog = new ProgressDialog(this);

		commentList = (AbPullListView)findViewById(R.id.refreshList);
		commentList.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		commentList.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		commentList.setAbOnListViewListener(this);
		TextView tvEmpty = (TextView) findViewById(R.id.noData);
		tvEmpty.setVisibility(View.VISIBLE);
		// The "no data" text appears whenever the adapter has no rows.
		commentList.setEmptyView(tvEmpty);
		// The adapter starts without data; setView fills it once the first page arrives.
		adapter = new NoImgCommentAdapter(NewsCommentActivity.this, null);
		commentList.setAdapter(adapter);
	}

	// 增加监听器
	private void addListener(){
		ivSendComment.setOnClickListener(this);
	}
	
	/**
	 * 加载评论列表
	 * @param isShowDialog
	 */
	private void loadData(boolean isShowDialog) {
		// With no network both pull gestures are turned off, and only a later successful setView
		// turns load-more back on.
		if(!EquipmentUtil.checkNetState(this)){
			showShortToastMessage(getString(R.string.no_network));
			commentList.setPullLoadEnable(false);
			commentList.setPullRefreshEnable(false);
		}else{
			new ItktAsyncTaskWithDialog<Void, Void, CommentListVo>(getString(R.string.loading_news),isShowDialog,true) {

				@Override
				public CommentListVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getCommentList(newsBean.getId(), type, pageNo, pageSize);
				}

				@Override
				public void after(CommentListVo result) {
					// Both spinners are stopped, whether the request came from a pull-down refresh
					// or a load-more.
					commentList.stopLoadMore();
					commentList.stopRefresh();
					if(progressDialog.isShowing())
						progressDialog.dismiss();

					setView(result);
				}

				@Override
				public void exception() {
					// A failed load-more gives its page back, so the next one asks for it again.
					commentList.stopLoadMore();
					commentList.stopRefresh();
					// The guard keeps pageNo at 0 when a refresh of the first page fails.
					if (pageNo > 0) pageNo--;
				}
			}.execute();
		}
	}
	
	/** 设置News视图 */
	private void setView(CommentListVo result) {
		if (result != null) {
			// A non-zero code stops further paging and keeps the rows already shown.
			if (0 != result.getCode()) {
				commentList.setPullLoadEnable(false);
			}else{
				// Page 0 replaces the rows and later pages append. A refresh after three loaded
				// pages therefore shows only the first 8 comments again.
				if (pageNo == 0) {
					adapter.clearData();
				}
				adapter.addData(result.getList());
				
				// Paging stops only on an empty page. With 10 comments, page 0 gives 8, page 1
				// gives 2 and leaves load-more on, and page 2 comes back empty and turns it off.
				if (result.getList() != null && !result.getList().isEmpty()) {
					commentList.setPullLoadEnable(true);
				} else {
					commentList.setPullLoadEnable(false);
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		this.pageNo = 0;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		this.pageNo++;
		loadData(false);
	}


	// 监听评论发表
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_submit: // 评论内容提交
				// The keyboard is hidden first, so it is gone whichever check below fails.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);   
		        if (TextUtil.stringIsNull(etComment.getText().toString())) {
		        	showShortToastMessage(getString(R.string.no_content_comment));
		        } else {
		        	// A user who is not logged in is sent to Login, and the typed text stays in
		        	// the box.
		        	if (TextUtil.stringIsNull(FlyApplication.userId)) {
		    			FlyUtil.intentForward(this, Login.class);
		    			return;
		    		}
		        	//判断输入框中字符是否过多
        	         if(etComment.getText().toString().length()>50){
                                    	// Text over 50 characters is not sent; the message's {0}
                                    	// placeholder is filled with the current length, so 60
                                    	// characters show 60.
                                    	String info = this.getString(R.string.commentInfo);
                                    	info=MessageFormat.format(info, (etComment.length()));
                 	                    showShortToastMessage(info);
                                   }else{   	
		        	          // The request is sent only after the empty, login and length checks
		        	          // above have all passed.
		        	          sendComment(etComment.getText().toString());
                                   }       
		        }
		        break;
		}
	}
	
	/**
	 * 提交评论
	 */
	private void sendComment(final String comment){
		// Disabling the button blocks a second post while this one runs; onPostExecute enables it
		// again whatever the outcome.
		ivSendComment.setEnabled(false);
		new AsyncTask<Void,Void,CommentIdVo>(){

			@Override
			protected void onPreExecute() {
			}
			@Override
			protected CommentIdVo doInBackground(Void... params) {
				CommentIdVo vo = null;
				try {
					// Any exception is printed and swallowed, so a failed request reaches
					// onPostExecute as null.
					vo = RemoteImpl.getInstance().submitComment(new CommentSubmitVo(0,comment,newsBean.getId(),"1"),NewsCommentActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return vo;
			}
			@Override
			protected void onPostExecute(CommentIdVo result) {
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				
				// A null result shows no message and leaves the typed text in place.
				if (result != null) {
					if (result.getCode() == 0) {
							NewsCommentActivity.this.showShortToastMessage(getResources().getString(R.string.commentSuccess));
							// On success onRefresh reloads from page 0 so the new comment can
							// appear; on failure the server's message is shown instead, and the
							// input is cleared in both cases.
							NewsCommentActivity.this.onRefresh();
							etComment.setText(null);
					} else {
						NewsCommentActivity.this.showShortToastMessage(result.getMessage());	
						etComment.setText(null);
					}
				}
				//重新让发表按钮可以点击
				ivSendComment.setEnabled(true);
			}
		}.execute();
	}
	
	
}
