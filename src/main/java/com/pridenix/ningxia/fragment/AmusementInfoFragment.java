/*
 * Shows a pull-to-refresh list of amusement venues, loaded ten rows per page from the shared
 * FilterRequirement filters when type is 1, or from the search text for any other type.
 * onCreateView inflates the layout, then init binds the widgets and adapter and starts the first
 * refresh, and showListener wires the pull events, item clicks and the retry tap. onRefresh and
 * onLoadMore each clear a busy flag and start an async task. The task callbacks fill the adapter,
 * switch the footer's load-more on or off, toggle the empty-state text and set the flag back.
 * pageNum is shared by all of these and is read again when each result arrives.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.amusement.BusinessDetailActivity;
import com.pridenix.ningxia.activity.amusement.FilterRequirement;
import com.pridenix.ningxia.adapter.AmusementInfoAdapter;
import com.pridenix.ningxia.beans.AmusementListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktOtherAsyncTask;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 娱乐资讯
 */
public class AmusementInfoFragment extends Fragment implements
		AbOnListViewListener,IBase {
	/**
	 * Static, so the application context saved by the latest newInstance call is shared by every
	 * instance; onCreateView falls back to FlyApplication.context when it is null.
	 */
	private static Context context;
	// 娱乐类型
	private int type;
	// 搜索的内容
	private String searchStr;
	private AmusementInfoAdapter amusementInfoAdapter;
	// 页数和每页的大小 
	private int pageNum = 0;
	/**
	 * Page size sent to the server as a string; the callbacks compare result sizes against the
	 * literal 10, so both must change together.
	 */
	private static final String limit = "10";
	// 下拉刷新和上拉加载开关
	private boolean onRefreshflag = true;
	private boolean onLoadMoreflag = true;
	private View inflate;
	private AbPullListView mListView;
	private TextView noDataReminder;
	private ProgressBar progressBar1;

	/********************************* 碎片初始化 ***************************************/

	/**
	 * 该碎片,自带参数
	 * 
	 * @param context
	 *            传入执行的上下文
	 * @param type
	 *            传入显示的种类
	 * @param searchStr
	 *            搜索的内容
	 */
	public static AmusementInfoFragment newInstance(Context context,int type,String searchStr) {
		AmusementInfoFragment.context = context == null ? null : context.getApplicationContext();
		AmusementInfoFragment f = new AmusementInfoFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("searchStr",searchStr);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments come from newInstance; a fragment created without them fails here because
		// getArguments() is read without a null check.
		type = args.getInt("type");
		searchStr = args.getString("searchStr");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = FlyApplication.context;
		}
		try {
			inflate = LayoutInflater.from(context).inflate(R.layout.layout_amusementinfo_view,null);
		} catch (Exception e) {
			e.printStackTrace();
			// A null view leaves the fragment without UI; init and showListener are skipped
			// because both read views from inflate.
			return null;
		}
		init();
		showListener();
		return inflate;
	}

	/********************************* 碎片初始化 *****************************************/

	@Override
	public void onRefresh() {
		if (onRefreshflag) {
			// A refresh always restarts at page 0, and its callback replaces the adapter's rows
			// instead of appending.
			pageNum = 0;
			if (type == 1) {
				loadInfo(0);
			}else{
				loadInfoSearch(0);
			}
			onRefreshflag = false;
		}
	}

	@Override
	public void onLoadMore() {
		if (onLoadMoreflag) {
			// pageNum is advanced before the request and is not rolled back on failure or on an
			// empty page.
			pageNum++;
			if (type == 1) {
				loadInfo(1);
			}else{
				loadInfoSearch(1);
			}
			onLoadMoreflag = false;
		}
	}

	@Override
	public void init() {
		ItktLog.e("按区域:"+FilterRequirement.quyu+"\n 按分类:"+FilterRequirement.classid+"\n 热度:"+FilterRequirement.star+"\n 距离:"+FilterRequirement.juli);
		mListView = (AbPullListView) inflate.findViewById(R.id.listView);
		noDataReminder = (TextView) inflate.findViewById(R.id.textView1);
		progressBar1 = (ProgressBar) inflate.findViewById(R.id.progressBar1);
		// 设置进度条的样式
		mListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		amusementInfoAdapter = new AmusementInfoAdapter(context,1);
		mListView.setAdapter(amusementInfoAdapter);
		// Starts the first load as soon as the views exist; the progress bar stays visible until a
		// callback hides it.
		onRefresh();
	}

	/**
	 * 加载列表信息 type 0 下拉刷新 type 1 上拉加载更多
	 */
	private void loadInfo(final int type) {
		new ItktOtherAsyncTask<Void, Void, AmusementListVo>(false) {
			@Override
			public AmusementListVo before(Void... params) throws Exception {
				// The FilterRequirement values are read when the task runs, so filters changed
				// elsewhere apply to the next refresh or page.
				return RemoteImpl.getInstance().getAmusementListVo(FilterRequirement.TYPE,
						FilterRequirement.quyu, FilterRequirement.classid,
						FilterRequirement.star, FilterRequirement.juli,
						pageNum + "", limit);
			}
			@Override
			public void after(AmusementListVo result) {
				progressBar1.setVisibility(View.GONE);
				// 判断请求是否成功
				if (result.getCode() == 0) {
					// 判断服务器返回是否有数据
					if (result.getList().size() > 0) {
						mListView.setVisibility(View.VISIBLE);
						// A first page shorter than a full page means nothing more exists, so
						// load-more is switched off: 7 rows at pageNum 0 hide it, while 10 rows,
						// or any non-empty later page, keep it on.
						if (pageNum == 0 && result.getList().size() < 10) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						// 是否为下拉刷新
						if (type == 0) {
							amusementInfoAdapter.setList(result.getList());
							mListView.stopRefresh();
							onRefreshflag = true;
						} else {
							amusementInfoAdapter.setMoreList(result.getList());
							mListView.stopLoadMore();
							onLoadMoreflag = true;
						}
						amusementInfoAdapter.notifyDataSetChanged();
					} else {
						// 判断是不是第一次加载
						if (pageNum == 0) {
							onRefreshflag = true;
							noDataReminder.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							mListView.stopLoadMore();
							mListView.setPullLoadEnable(false);
							onLoadMoreflag = true;
							Toast.makeText(getActivity(), "已经没有更多数据了",Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					// A non-zero code re-allows refresh, ends a running load-more and shows the
					// empty-state text even when rows were already listed.
					onRefreshflag = true;
					if (type == 1) {
						mListView.stopLoadMore();
						onLoadMoreflag = true;
					}
					noDataReminder.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
			@Override
			public void exception() {
				// A failed request ends both spinners and re-allows both gestures, leaving the
				// rows as they were.
				progressBar1.setVisibility(View.GONE);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				onRefreshflag = true;
				onLoadMoreflag = true;
			}
		}.execute();
	}
	
	/**
	 * 搜索,加载列表信息 type 0 下拉刷新 type 1 上拉加载更多
	 */
	private void loadInfoSearch(final int type) {
		// Works like loadInfo, but the request carries the search text instead of the area, class,
		// rating and distance filters; the results are handled the same way.
		new ItktOtherAsyncTask<Void, Void, AmusementListVo>(false) {
			@Override
			public AmusementListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAmusementListSearch(FilterRequirement.TYPE,
						searchStr,pageNum + "", limit);
			}
			@Override
			public void after(AmusementListVo result) {
				progressBar1.setVisibility(View.GONE);
				// 判断请求是否成功
				if (result.getCode() == 0) {
					// 判断服务器返回是否有数据
					if (result.getList().size() > 0) {
						if (pageNum == 0 && result.getList().size() < 10) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						mListView.setVisibility(View.VISIBLE);
						// 是否为下拉刷新
						if (type == 0) {
							amusementInfoAdapter.setList(result.getList());
							mListView.stopRefresh();
							onRefreshflag = true;
						} else {
							amusementInfoAdapter.setMoreList(result.getList());
							mListView.stopLoadMore();
							onLoadMoreflag = true;
						}
						amusementInfoAdapter.notifyDataSetChanged();
					} else {
						// 判断是不是第一次加载
						if (pageNum == 0) {
							onRefreshflag = true;
							noDataReminder.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							mListView.stopLoadMore();
							mListView.setPullLoadEnable(false);
							onLoadMoreflag = true;
							Toast.makeText(getActivity(), "已经没有更多数据了",Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					onRefreshflag = true;
					if (type == 1) {
						mListView.stopLoadMore();
						onLoadMoreflag = true;
					}
					noDataReminder.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}
			@Override
			public void exception() {
				progressBar1.setVisibility(View.GONE);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				onRefreshflag = true;
				onLoadMoreflag = true;
			}
		}.execute();
	}

	@Override
	public void showListener() {
		mListView.setAbOnListViewListener(this);
		// 列表点击跳转事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent intent = new Intent(getActivity(),BusinessDetailActivity.class);
				// The click position counts the list's header view at position 0, so one is
				// subtracted to index the adapter; the shop id and name are sent together with the
				// current FilterRequirement.TYPE.
				intent.putExtra("shopId",amusementInfoAdapter.getItem(arg2-1).getId());
				intent.putExtra("shopName",amusementInfoAdapter.getItem(arg2-1).getShop_name());
				intent.putExtra("typeId",FilterRequirement.TYPE);
				startActivity(intent);
			}
		});
		// 无数据时点击事件
		noDataReminder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the empty-state text acts as a retry: it shows the progress bar again
				// and calls onRefresh, which does nothing if a refresh is still running.
				progressBar1.setVisibility(View.VISIBLE);
				noDataReminder.setVisibility(View.GONE);
				onRefresh();
			}
		});
	}

}
