/*
 * Lists activities of one category in a pull-to-refresh list, the category being chosen by the num
 * argument and mapped to a request type in onRefresh and onLoadMore. onCreateView inflates the
 * layout, runs init and showListener, then starts a refresh. getDate runs the request in an async
 * task; its callbacks add rows to list, pass them to ActsAdapter and release the refresh or
 * load-more guard. Tapping a row opens ShoppingScoreActivity with that row's Act_list object.
 */
package com.pridenix.ningxia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.shop.ShoppingScoreActivity;
import com.pridenix.ningxia.adapter.ActsAdapter;
import com.pridenix.ningxia.beans.Act_list;
import com.pridenix.ningxia.beans.EnentsListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.ItktLog;

import java.io.Serializable;
import java.util.ArrayList;

public class EnentsInfoFragment extends Fragment implements IBase, AbOnListViewListener {
	private View view;
	/**
	 * Set by newInstance but replaced with the hosting activity in onCreate; this is the context
	 * used for inflation, the adapter and intents.
	 */
	private Context context;
	/**
	 * Holds every row loaded since the last refresh; item clicks look rows up here rather than in
	 * the adapter.
	 */
	private ArrayList<Act_list> list = new ArrayList<Act_list>();
	private int num;
	public static final String TYPE = "type";
	public static final String KEY = "key";
	public static final String ENENTS = "enent_id";
	private ActsAdapter eAdapter;
	private AbPullListView mListView;
	/**
	 * flag guards load-more and flag_0 guards refresh; each is false while its request runs and is
	 * set back to true by the callbacks.
	 */
	private boolean flag = true;
	private boolean flag_0 = true;
	private int pageNum = 0;
	/**
	 * Step added to pageNum on each load-more, so pageNum runs 0, 5, 10 as a row offset; the request
	 * asks for page pageNum / lenghNum.
	 */
	private int lenghNum = 5;
	private LinearLayout linearLayout1;
	private TextView tv_noInfor;

	/******************************* 碎片初始化 ****************************************/

	/**
	 * 传递参数使用
	 * @param context
	 * @param num
	 * @param key
	 * @return
	 */
	public static EnentsInfoFragment newInstance(Context context, int num, String key) {
		EnentsInfoFragment f = new EnentsInfoFragment();
		f.context = context;
		Bundle args = new Bundle();
		args.putInt(TYPE, num);
		args.putString(KEY, key);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		num = getArguments().getInt(TYPE);
		context = getActivity();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(context).inflate(R.layout.activities_listview, null);
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		init();
		showListener();
		onRefresh();
		return view;
	}

	/******************************* 碎片初始化 ****************************************/
	@Override
	public void init() {
		mListView = (AbPullListView) view.findViewById(R.id.listView1);
		tv_noInfor = (TextView) view.findViewById(R.id.textView1);
		mListView.setPullLoadEnable(true);
		eAdapter = new ActsAdapter(context);
		mListView.setAdapter(eAdapter);
		mListView.setAbOnListViewListener(this);
	}

	/**
	 * 加载活动列表
	 * @param pageNum
	 * @param type 活动类型
	 */
	private void getDate(int pageNum, final int type) {

		new ItktAsyncTask<Void, Void, EnentsListVo>() {

			@Override
			public EnentsListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getEnentsListyVo(type + "", pageNum / lenghNum);
			}

			@Override
			public void after(EnentsListVo result) {
				ItktLog.e("-------after----------Enents_list_Vo----------------->>" + result);
				if (result != null) {
					// Any non-null response, successful or not, hides linearLayout1; a null result
					// is handled by exception().
					linearLayout1.setVisibility(View.GONE);
					if (result.getCode() == 0) {
						mListView.setVisibility(View.VISIBLE);
						// Page 0 marks a refresh: it drops the old rows and re-allows refresh. Every
						// other page re-allows load-more.
						if (pageNum == 0) {
							onLoad();
							flag_0 = true;
							list.clear();
						} else {
							onLoad();
							flag = true;
						}
						// The adapter receives the whole accumulated list each time, not only the
						// new rows.
						list.addAll(result.getAct_list());
						eAdapter.addData(list);
						eAdapter.notifyDataSetChanged();
					}else{
						// A non-zero code hides the list only on page 0; rows shown by earlier
						// pages stay on screen.
						if(pageNum==0){
							mListView.setVisibility(View.GONE);
							tv_noInfor.setVisibility(View.VISIBLE);
						}
						onLoad();
						flag_0 = true;
						flag = true;
					}
				} else {
					exception();
				}
			}

			@Override
			public void exception() {
				onLoad();
				flag_0 = true;
				flag = true;
			}
		}.execute();
	}

	@Override
	public void onRefresh() {
		if (flag_0) {
			pageNum = 0;
			flag_0 = false;
			if (num == 0) {
				// num 0, 1, 2 and 3 map to request types 3, 1, 2 and 4; any other num starts no
				// request and leaves flag_0 false, so refresh stays blocked.
				getDate(pageNum, 3);
			} else if (num == 1) {
				getDate(pageNum, 1);
			} else if (num == 2) {
				getDate(pageNum, 2);
			}else if(num==3){
				getDate(pageNum, 4);
			}
			// Runs right after the task is started, before its result arrives.
			eAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		if (flag) {
			flag = false;
			pageNum += lenghNum;
			if (num == 0) {
				// Here num 0 requests type 3, num 1 requests type 1, and every other num requests
				// type 2.
				getDate(pageNum, 3);
			} else if (num == 1) {
				getDate(pageNum, 1);
			} else {
				getDate(pageNum, 2);
			}
		}
	}

	@Override
	public void showListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ItktLog.e("嘻嘻哈哈weizhi" + position);
				Intent intent = new Intent(context, ShoppingScoreActivity.class);
				Bundle b = new Bundle();
				// The row is looked up in list by the click's id cast to int and sent as a
				// Serializable extra named goods.
				b.putSerializable("goods", (Serializable) list.get((int) id));
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 2 opens ShoppingScoreActivity again, with no extras.
		if (resultCode == 2) {
			Intent intent = new Intent(context, ShoppingScoreActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Ends both the refresh header and the load-more footer, whichever one is running.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
