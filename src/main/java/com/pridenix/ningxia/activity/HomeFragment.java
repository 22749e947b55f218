/*
 * Builds the home screen: a pull-to-refresh news list whose header holds a half-screen banner
 * pager with radio-button dots and a caption, plus a ten-cell grid of section shortcuts.
 * onCreateView inflates and wires the views, fills the grid, starts loadData and starts a
 * ThreadShow thread that, while flag is true, posts a message every 5 s to the handler, which
 * advances the pager. loadData fetches HomeInfoVo in an async task. On success it stores the
 * score, rebuilds the dots and banner adapter, and replaces the news adapter. tvList, radioButtons
 * and currentPagePosition are shared by that callback, the page listener and the handler.
 */
package com.pridenix.ningxia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.amusement.AmusementActivity;
import com.pridenix.ningxia.activity.amusement.SettleDownActivity;
import com.pridenix.ningxia.activity.fm.FMActivity;
import com.pridenix.ningxia.activity.mico.MicroAudioVisualActivity;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.activity.news.NewsHomeActivity;
import com.pridenix.ningxia.activity.video.VideoActivity;
import com.pridenix.ningxia.adapter.GridViewHomeAdapter;
import com.pridenix.ningxia.adapter.HomeBannerAdapter;
import com.pridenix.ningxia.adapter.NewsAdapter;
import com.pridenix.ningxia.beans.HomeBannerBean;
import com.pridenix.ningxia.beans.HomeGridSortsVo;
import com.pridenix.ningxia.beans.HomeInfoVo;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.widget.ChildViewPager;
import com.pridenix.shakeprize.utils.DispatchIntentHelper;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.system.Constants;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbOnListViewListener, ViewPager.OnPageChangeListener {
	/**
	 * Replaced on every load, including each pull-down refresh; onDestroy cancels whichever task
	 * was started last.
	 */
	private AsyncTask<Void, Void, HomeInfoVo> mTask;

	private AbPullListView homeNews;

	private ChildViewPager homeViewPager;
	private HomeBannerAdapter bannerAdapter;

	private TextView bannerInfo;
	private RadioGroup pointRadioGroup;

	private NewsAdapter newsAdapter;
	private List<NewsBean> newsData;

	/**
	 * Last selected banner page; the handler increments it and onPageSelected writes back the real
	 * position, so it stays within the banner count.
	 */
	private int currentPagePosition;
	Thread auto;
	/**
	 * Volatile because onResume and onPause write it on the main thread while the ThreadShow
	 * thread reads it.
	 */
	private volatile boolean flag;

	/**
	 * Banners from the last successful load; null until then, which is why the handler checks it
	 * before paging.
	 */
	ArrayList<HomeBannerBean> tvList;
	/**
	 * One dot per banner in the same order, so indexOf on a dot gives its page.
	 */
	ArrayList<RadioButton> radioButtons = new ArrayList<>();

	public LinearLayout main;
	private GridView gridView;
	private View headView;

	/**
	 * Parallel to imgs: the loop runs over imgs.length and indexes this array, so both must keep
	 * the same length, and index i must match case i in goHomeSort.
	 */
	private String[] array = new String[] { "新闻", "微视听", "阅读", "电视", "广播",
			"商城", "摇一摇", "美食", "安居", "娱乐" ,};
	private int[] imgs = new int[] { R.drawable.nav_news_selector, R.drawable.nav_hear_selector,
			R.drawable.nav_read_selector, R.drawable.nav_vedio_selector,
			R.drawable.nav_fm_selector,R.drawable.nav_shop_selector,
			R.drawable.nav_game_selector,R.drawable.nav_cate_selector,
			R.drawable.nav_house_selector,R.drawable.nav_yule_selector,};
	public View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.home_fragment_head, null);
		init(root, inflater);
		showListenter();
		initGridView();
		loadData();

		// A recreated view replaces the old thread; the interrupt makes its loop exit.
		if (auto != null) {
			auto.interrupt();
		}
		auto = new Thread(new ThreadShow());
		auto.start();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		flag = true;
		Log.i("dd", flag + "");
	}

	@Override
	public void onPause() {
		super.onPause();
		flag = false;
		Log.i("dd", flag + "");
	}

	private void init(View root, LayoutInflater inflater) {
		homeNews = (AbPullListView) root.findViewById(R.id.Home_News);
		homeNews.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Pull-up loading stays off, matching the empty onLoadMore.
		homeNews.setPullLoadEnable(false);
		headView = inflater.inflate(R.layout.home_fragment, null);
		gridView = (GridView) headView.findViewById(R.id.grid_view);
		pointRadioGroup = (RadioGroup) headView
				.findViewById(R.id.home_RadioGroup);
		bannerInfo = (TextView) headView.findViewById(R.id.viewPager_info);
		homeViewPager = (ChildViewPager) headView
				.findViewById(R.id.Banner_ViewPager);

		// Banner height is half the screen width (2:1), e.g. 1080 px wide gives 540 px.
		int screentWidth = FlyApplication.widthPixels;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screentWidth / 2);
		homeViewPager.setLayoutParams(layoutParams);
		// The header sits above the news rows, so list positions are offset; onItemClick subtracts
		// the header count.
		homeNews.addHeaderView(headView);
		// Starts with no data so the list can render before the first load finishes.
		newsAdapter = new NewsAdapter(getActivity(), null);
		homeNews.setAdapter(newsAdapter);
	}

	private void initGridView() {
		List<HomeGridSortsVo> data = new ArrayList<HomeGridSortsVo>();
		for (int i = 0; i < imgs.length; i++) {
			HomeGridSortsVo bean = new HomeGridSortsVo();
			bean.setName(array[i]);
			bean.setImgResId(imgs[i]);
			data.add(bean);
		}
		GridViewHomeAdapter gdAdapter = new GridViewHomeAdapter(getActivity(),
				R.layout.home_gridview_item, data);
		gridView.setAdapter(gdAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				goHomeSort(getActivity(), position, view);
			}
		});
	}
	
	/**
	 * Static so other screens can reuse it; it maps a grid position to a destination. Positions 0
	 * and 2 open the same news screen told apart by TAG "news" or "read", and 7 and 9 open
	 * AmusementActivity with type "2" or "1". Positions outside 0–9 do nothing.
	 */
	public static void goHomeSort(Context context,int pos,View view){
		switch (pos) {
		case 0:// 新闻
			Intent news = new Intent(context, NewsHomeActivity.class);
			news.putExtra("TAG", "news");
			FlyUtil.intentForward(context, news);
			break;
		case 1:// 微视听
			FlyUtil.intentForwardNetWork(context, MicroAudioVisualActivity.class);
			break;
		case 2:// 阅读
			Intent read = new Intent(context,
					NewsHomeActivity.class);
			read.putExtra("TAG", "read");
			FlyUtil.intentForward(context, read);
			break;
		case 3:// 电视
			FlyUtil.intentForwardNetWork(context, VideoActivity.class);
			break;
		case 4:// 广播
			FlyUtil.intentForwardNetWork(context, FMActivity.class);
			break;
		case 5:// 商城
			Intent storeIntent = new Intent(context, FirstActivity.class);
			FlyUtil.intentForward(context, storeIntent);
			break;
		case 6:// 摇一摇
			// A URISyntaxException is only printed, so nothing opens.
			try {
				DispatchIntentHelper.dispatchIntent(context, Constants.userCenterId);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			break;
		case 7:// 美食
			Intent intent1 = new Intent(context,AmusementActivity.class);
			intent1.putExtra(AmusementActivity.type, "2");
			FlyUtil.intentForward(context,intent1);
			break;
		case 8:// 安居
			FlyUtil.intentForwardNetWork(context, SettleDownActivity.class);
			break;
		case 9:// 娱乐
		    Intent intent = new Intent(context,AmusementActivity.class);
		    intent.putExtra(AmusementActivity.type, "1");
			FlyUtil.intentForward(context,intent);
			break;
		}
	}

	private void showListenter() {
		homeNews.setOnItemClickListener(this);
		homeNews.setAbOnListViewListener(this);
		homeViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) asks the load task to stop and may interrupt its worker thread if it is
		// running.
		mTask.cancel(true);
		try {
			if (auto != null) {
				auto.interrupt();
			}
		} catch (Exception e) {
			auto = null;
			e.printStackTrace();
		}

	}

	// 加载首页信息
	private void loadData() {
		mTask = new ItktAsyncTaskWithDialog<Void, Void, HomeInfoVo>() {
			@Override
			public HomeInfoVo before(Void... params) throws Exception {
				// Query string for the home request; with userId "42" it becomes
				// "por=100&userid=42", and without a user it stays "por=100".
				String url = "por=100";
				if (TextUtil.stringIsNotNull(FlyApplication.userId)) {
					url += "&userid=" + FlyApplication.userId;
				}
				return RemoteImpl.getInstance().getHomeInfo(false, url);
			}

			@Override
			public void after(HomeInfoVo result) {
				// The refresh indicator stops on every result, including failures.
				homeNews.stopRefresh();
				// Only code 0 counts as success; any other result leaves banners, dots and news
				// unchanged.
				if (result != null && result.getCode() == 0) {
					// The score goes to the application field, a "com.broadcast.jifen" broadcast,
					// preferences under "jifen" and SinoStore.
					FlyApplication.jiFen = result.getScore();
					Intent jifen = new Intent("com.broadcast.jifen");
					getActivity().sendBroadcast(jifen);
					SharedPreferenceUtil.saveString(getActivity(), "jifen",
							result.getScore());
					SinoStore.initScore(result.getScore());

					tvList = result.getBanners();
					if (tvList != null && tvList.size() > 0) {
						// A detached fragment has no activity; returning here also skips the news
						// update below.
						if(getActivity()==null){
							return;
						}
						// Old dots are cleared so a refresh does not append a second set.
						if(pointRadioGroup!=null){
							pointRadioGroup.removeAllViews();
						}
						if (radioButtons!=null && radioButtons.size() > 0) {
							radioButtons.clear();
						}
						int lenth = tvList.size();
						for (int i = 0; i < lenth; i++) {
							final RadioButton radioButton = (RadioButton) LayoutInflater
									.from(FlyApplication.context).inflate(
											R.layout.radiobutton, null);
							radioButtons.add(radioButton);
							radioButton
									.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											// Only the newly checked dot moves the pager, to the
											// page at that dot's index.
											if (isChecked) {
												homeViewPager
														.setCurrentItem(radioButtons
																.indexOf(buttonView));
											}
										}
									});
							
							pointRadioGroup.addView(radioButton);
							// The listener is attached before this check, so checking the first
							// dot also calls setCurrentItem.
							if (i == 0) {
								radioButton.setChecked(true);
							}
						}
						// A single banner gets no dots.
						if (pointRadioGroup.getChildCount() > 1) {
							pointRadioGroup.setVisibility(View.VISIBLE);
						} else {
							pointRadioGroup.setVisibility(View.GONE);
						}
						
						// The modulo keeps a stale position valid when the new list is shorter,
						// e.g. position 4 with 3 banners gives index 1; the caption is later reset
						// to banner 0 once the new adapter is set.
						bannerInfo.setText(tvList.get(currentPagePosition % lenth)
								.getIntro());
						radioButtons.get(currentPagePosition % lenth).setChecked(true);
						bannerAdapter = new HomeBannerAdapter(getActivity(),
								tvList);
						homeViewPager.setAdapter(bannerAdapter);
						bannerInfo.setText(tvList.get(0).getIntro());

					}

					newsData = result.getNews();
					// An empty or missing news list keeps the previous adapter.
					if (newsData != null && newsData.size() > 0) {
						newsAdapter = new NewsAdapter(getActivity(), newsData);
						homeNews.setAdapter(newsAdapter);
						homeNews.stopRefresh();
					}
				}
			}

			@Override
			public void exception() {
				homeNews.stopRefresh();
			}

		};
		mTask.execute();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows take the first positions; if the count is 2, position 2 maps to news item 0,
		// and header taps give a negative index and are ignored.
		int index = position - homeNews.getHeaderViewsCount();
		if (newsData == null || index < 0 || index >= newsData.size()) {
			return;
		}
		// Only the id is copied into a fresh bean, passed under the NewsBean class name as key.
		NewsBean bean = new NewsBean();
		bean.setId(newsData.get(index).getId());
		Intent go = new Intent(getActivity(), NewsDetailActivity.class);
		go.putExtra(NewsBean.class.getName(), bean);
		getActivity().startActivity(go);
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh reruns the whole load, replacing mTask and rebuilding banners and
		// dots.
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPageSelected(int position) {
		currentPagePosition = position;
		// The modulo keeps the index inside tvList and radioButtons; checking the dot fires its
		// listener, which sets the same page again.
		bannerInfo.setText(tvList.get(position % tvList.size()).getIntro());
		radioButtons.get(position % tvList.size()).setChecked(true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Messages arrive from the ThreadShow thread but are handled on this handler's looper thread,
	 * so the pager is never touched from the worker.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (homeViewPager != null && tvList != null && tvList.size() > 0) {
				if (msg.what == 1) {// 轮播图自动翻页
					Log.i("dd", "viewPager");
					homeViewPager
							.setCurrentItem(++currentPagePosition % tvList.size());
				}
				super.handleMessage(msg);
			}

		};
	};

	/**
	 * Runs until interrupted; only while flag is true (between onResume and onPause) does it sleep 5000 ms
	 * and then post a message with what = 1, so the banner turns only while the fragment is
	 * resumed.
	 */
	class ThreadShow implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				if (flag) {
					try {
						Thread.sleep(5000);
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} catch (InterruptedException e) {
						// Catching InterruptedException clears the interrupted status, so without
						// this return the loop condition would never see the interrupt.
						return;
					} catch (Exception e) {
						// Any other failure is printed and the loop keeps running.
						e.printStackTrace();
						System.out.println("thread error...");
					}
				}

			}
		}
	}
}
