/*
 * Shows one news section as a pull-to-refresh list with an image banner above it, and pages
 * through the section with a page counter. onCreateView builds the list and banner, shows the list
 * already kept on the section, then calls loadData. loadData first shows the cached first page on
 * the UI thread, then fetches the current page from the network in the background. Both results
 * pass through setView(NewsListVo, boolean), which stores the list on the section, fills or
 * appends to the adapter, and rebuilds the banner indicators through setView(List). onRefresh
 * resets pageNo to 0 and onLoadMore increments it before loading, and loadData rolls it back when
 * a later page fails.
 */
package com.pridenix.ningxia.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsAdapter;
import com.pridenix.ningxia.adapter.NewsBannerPagerAdapter;
import com.pridenix.ningxia.beans.NewsBannerVo;
import com.pridenix.ningxia.beans.NewsListVo;
import com.pridenix.ningxia.beans.NewsSectionVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.widget.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the list's AbOnListViewListener, so pull gestures call onRefresh and onLoadMore.
 */
public class NewsFragment extends Fragment implements AbOnListViewListener {
	
	private AbPullListView mListView;
	/**
	 * Set directly by newInstance, and holds the latest list that setView stored; after recreation
	 * onCreate rebuilds it from the arguments.
	 */
	NewsSectionVo newsSectionVo;
	
	/**
	 * The section is kept in a field, its id and name also in the arguments, so a fragment that
	 * the system recreates gets its section back (without the cached list) in onCreate.
	 */
	public static NewsFragment newInstance(NewsSectionVo newsSectionVo){
		NewsFragment newsFragment = new NewsFragment();
		newsFragment.newsSectionVo = newsSectionVo;
		Bundle args = new Bundle();
		args.putString("id", newsSectionVo.getId());
		args.putString("class_name", newsSectionVo.getClass_name());
		newsFragment.setArguments(args);
		return newsFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ItktLog.i("NewsFragment.onCreate");
		// Reached after the system recreates the fragment: the rebuilt section gets only the id
		// and class name from the arguments.
		if (newsSectionVo == null) {
			newsSectionVo = new NewsSectionVo();
			newsSectionVo.setId(getArguments().getString("id"));
			newsSectionVo.setClass_name(getArguments().getString("class_name"));
		}
	}
	
	View headView;
	NewsBannerPagerAdapter newsBannerPagerAdapter;

	NewsAdapter newsAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ItktLog.i("NewsFragment.onCreateView");
		
		View view = inflater.inflate(R.layout.fragment_news, null);
		mListView = (AbPullListView)view.findViewById(R.id.lv1);
		
        mListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        
        mListView.setAbOnListViewListener(this);
        
        // The empty view is also a retry button: tapping it reloads with the progress dialog
        // shown, the only path that passes true.
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv1);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData(true);
			}
		});
        mListView.setEmptyView(tvEmpty);
        
        // The banner header is inflated once per view, and setView(List) removes it and adds it
        // back on every banner update.
        headView = inflater.inflate(R.layout.head_banner, null);
        radioGroup = (RadioGroup) headView.findViewById(R.id.rg1);
        radioGroup.removeAllViews();
		tvPageInfo = (TextView)headView.findViewById(R.id.viewPager_info);
		tvPageInfo.setText(null);
		headPager = (ChildViewPager) headView.findViewById(R.id.Banner_ViewPager);
		// The banner is half as tall as the screen is wide, so a 1080-pixel-wide screen gives a
		// 540-pixel-tall pager.
		int screentWidth = getResources().getDisplayMetrics().widthPixels;
		headPager.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, screentWidth / 2));
		newsBannerPagerAdapter = new NewsBannerPagerAdapter(getActivity(), null);
		headPager.setAdapter(newsBannerPagerAdapter);
		// Added before setAdapter, since ListView before API 19 rejects headers added after the
		// adapter.
		mListView.addHeaderView(headView);
		
		
		
		newsAdapter = new NewsAdapter(getActivity(), null);
		mListView.setAdapter(newsAdapter);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setCancelable(true);
		// The section's previous list is shown at once as cache, then loadData(false) refreshes it
		// without a dialog.
		setView(newsSectionVo.getNewsListVo(), true);
		loadData(false);
		
		// Forward mostly vertical moves on the banner to the list so it can still scroll
		headView.setOnTouchListener(new View.OnTouchListener() {
			float downX = 0;
			float downy = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downy = event.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					float upX = event.getX();
					float upy = event.getY();
					// A move is forwarded when its vertical distance from the down point exceeds
					// the horizontal one, e.g. dx 10 and dy 40; returning false still lets the
					// banner handle the event.
					if (Math.abs(downX - upX) < Math.abs(downy - upy)) {
						mListView.onTouchEvent(event);
					}
					break;
				case MotionEvent.ACTION_UP:
					break;

				default:
					break;
				}
				return false;
			}
		});
		return view;
	}

	ProgressDialog progressDialog;

	private void loadData(final boolean isShowDialog) {
		new AsyncTask<Void, Void, NewsListVo>() {
			@Override
			protected void onPreExecute() {
				// With no network the task is cancelled here, so onPostExecute is not called and
				// the pull indicators must be stopped in this branch.
				if (!EquipmentUtil.checkNetState(getActivity())) {
					((AbstractActivity) getActivity())
							.showShortToastMessage(getString(R.string.no_network));
					cancel(true);
					mListView.stopLoadMore();
					mListView.stopRefresh();
					// A failed load-more must not leave the page counter advanced.
					if (pageNo > 0) pageNo--;
				}else{
					if(isShowDialog){
						progressDialog.show();
					}
					try {
						// Swallowing the exception keeps a failed cached read from stopping the
						// network fetch. Only the first page is shown from the cache first: a later
						// page is appended once, from the network.
						if (pageNo == 0) setView(RemoteImpl.getInstance().getNewsListVo(true,newsSectionVo.getId(), pageNo, pageSize), true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				};
			}

			@Override
			protected NewsListVo doInBackground(Void... params) {
				NewsListVo newsListVo = null;
				try {
					// Runs off the UI thread with the cache flag false; any exception leaves the
					// result null, which setView ignores.
					newsListVo = RemoteImpl.getInstance().getNewsListVo(false,newsSectionVo.getId(), pageNo, pageSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return newsListVo;
			}

			@Override
			protected void onPostExecute(NewsListVo result) {
				// Only the empty-view retry shows the dialog, so it is dismissed only when
				// showing.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				mListView.stopLoadMore();
				mListView.stopRefresh();
				setView(result, false);
				// A failed page is requested again on the next load-more.
				if ((result == null || result.getCode() != 0) && pageNo > 0) {
					pageNo--;
				}
			}

		}.execute();
	}
	
	ChildViewPager headPager;
    TextView tvPageInfo;
    RadioGroup radioGroup;
    ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
	/**
	 * A null result is ignored, and a network error code is toasted while a cached result with any
	 * code is still shown. Page 0 replaces the adapter rows and later pages append, e.g. pageNo 2
	 * adds up to 20 more rows.
	 */
	private void setView(NewsListVo result, boolean isCache) {
		if (result == null) {
			return;
		}
		if (result.getCode() != 0 && !isCache) {
			Toast.makeText(getActivity(), result.getMessage(),
					Toast.LENGTH_SHORT).show();
		} else {
			newsSectionVo.setNewsListVo(result);
			if (newsSectionVo.getNewsListVo() == null
					|| newsSectionVo.getNewsListVo().getList().isEmpty()) {
				// An empty cached page leaves load-more as it is; only an empty network page turns
				// it off.
				if(!isCache){
					mListView.setPullLoadEnable(false);
				}
			} else {
				if (pageNo == 0) { 
					newsAdapter.clearData();
				}
				
				newsAdapter.addData(newsSectionVo.getNewsListVo().getList());
				mListView.setPullLoadEnable(true);
				
			}
			// The banner is rebuilt from every stored result, appended pages included, so it
			// follows the wheels of the latest page.
			List<NewsBannerVo> bannerVos = result.getWheels();
            setView(bannerVos);
            newsBannerPagerAdapter.setData(result.getWheels());
		}
	}
	
	// 刷新完毕后重置参数 从0开始
	int pageNo = 0;
	/**
	 * Sent as the page size with every request, cached and remote alike.
	 */
	int pageSize = 20;

	@Override
	public void onRefresh() {
		pageNo = 0;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		loadData(false);
	}
	
	/**
	 * Kept across banner rebuilds so the same slide stays selected when the banner list is
	 * replaced.
	 */
	int currentPagePosition ;
	/**
	 * Clears the indicators and takes the header off first. The header and one radio button per
	 * banner come back only for a non-empty list, so on Honeycomb and later an empty list shows no
	 * banner.
	 */
	private void setView(final List<NewsBannerVo> bannerVos) {
		radioButtons.clear();
		radioGroup.removeAllViews();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			mListView.removeHeaderView(headView);
		if (bannerVos == null || bannerVos.isEmpty()) {
			return;
		}
		try {
			mListView.addHeaderView(headView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int lenth = bannerVos.size();
		for (int i = 0; i < lenth; i++) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(
					FlyApplication.context).inflate(R.layout.radiobutton, null);
			radioButtons.add(radioButton);
			radioButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// The button's index in radioButtons equals its page, since both
								// come from bannerVos in the same order.
								headPager.setCurrentItem(radioButtons
										.indexOf(buttonView));
							}
						}
					});
			radioGroup.addView(radioButton);
		}
			// Indicators appear only with two or more banners.
			if (radioGroup.getChildCount() > 1) {
				radioGroup.setVisibility(View.VISIBLE);
			} else {
				radioGroup.setVisibility(View.GONE);
			}
			
			// A new listener is set on each rebuild so it reads this call's bannerVos, keeping
			// titles and buttons in step with the current banners.
			headPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					currentPagePosition = position;
					ItktLog.i("headPager.onPageSelected:position==" + position);
					tvPageInfo.setText(bannerVos.get(position).getTitle());
					radioButtons.get(position).setChecked(true);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			// A stored position past the new list falls back to the first slide, e.g. position 3
			// with 2 banners becomes 0.
			if (currentPagePosition >= lenth) {
				currentPagePosition = 0;
			}
			tvPageInfo.setText(bannerVos.get(currentPagePosition).getTitle());
			// Checking the button also fires its listener, which moves the pager to that slide.
			radioButtons.get(currentPagePosition).setChecked(true);
	}
	
	
	
}
