/*
 * Shows the news sections as tabs: a TabPageIndicator is bound to a ViewPager backed by
 * NewsFragmentStatePagerAdapter, and the section list from RemoteImpl feeds the adapter. loadData
 * applies getNewsSectionListVo(true) at once and then, with network available,
 * getNewsSectionListVo(false) in a background task, both through setView. A "read" TAG extra opens
 * tab 8 with the reading title, and the title then follows the selected page.
 */
package com.pridenix.ningxia.activity.news;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.NewsFragmentStatePagerAdapter;
import com.pridenix.ningxia.beans.NewsSectionListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 新闻首页
 * 
 */
public class NewsHomeActivity extends AbstractActivity {

	// 頁签
	private TabPageIndicator indicator;
	// 數據源
	NewsFragmentStatePagerAdapter newsPagerAdapter;
	ProgressDialog progressDialog;
	private ViewPager viewPager;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_home);
		newsPagerAdapter = new NewsFragmentStatePagerAdapter(
				getSupportFragmentManager());
		// initView calls tag.equals, so callers are expected to pass a non-null TAG extra.
		tag = getIntent().getStringExtra("TAG");
		initView();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ItktLog.i("NewsHomeActivity.onResume");
	}

	private void initView() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_news));
		indicator = (TabPageIndicator) findViewById(R.id.viewPager_info);
		viewPager = (ViewPager) findViewById(R.id.vp1);
		viewPager.setAdapter(newsPagerAdapter);
		indicator.setViewPager(viewPager);
		// Index 8 is treated as the reading tab here and in onPageSelected. Any exception from
		// selecting it is caught and logged, and the title is then left unset.
		if (tag.equals("read")) {
			try {
				indicator.setCurrentItem(8);
				titleView.setText("阅读");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			titleView.setText(getString(R.string.news));
		}
		indicator
			.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if( position == 8 ) {
						titleView.setText("阅读");
					} else {
						titleView.setText(getString(R.string.news));
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
	}

	private void loadData() {

		try {
			// The flag-true result is applied synchronously before the network check; failures are
			// only logged.
			setView(RemoteImpl.getInstance().getNewsSectionListVo(
					true));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!EquipmentUtil.checkNetState(NewsHomeActivity.this)) {
			showShortToastMessage(getString(R.string.no_network));
			return;
		} else {
			// 动画进行
			new ItktAsyncTaskWithDialog<Void, Void, NewsSectionListVo>(
					getString(R.string.loading_news), true, true) {

				@Override
				public NewsSectionListVo before(Void... params)
						throws Exception {
					NewsSectionListVo result = RemoteImpl.getInstance()
							.getNewsSectionListVo(false);
					return result;
				}

				@Override
				public void after(NewsSectionListVo result) {
					setView(result);
				}

				@Override
				public void exception() {

				}

			}.execute();
		}

	}

	private void setView(NewsSectionListVo result) {
		// A non-null result with a non-zero code shows its message and keeps the current tabs. A
		// null or code-0 result goes to the adapter, and notifyDataSetChanged rebuilds the tab
		// strip.
		if (result != null && result.getCode() != 0) {
			showShortToastMessage(result.getMessage());
			return;
		} else {
			newsPagerAdapter.setData(result);

			indicator.notifyDataSetChanged();
		}

	}

}
