/*
 * Hosts five program-guide pages in a ViewPager, one PlayBillFragment per channel group, with a
 * row of radio buttons kept in step with the current page. Clicking a button moves the pager to
 * its TAB index, and onPageSelected checks the button for a page reached by swiping, so both
 * routes end with the page and the button matching. loadData builds the fragments in TAB order, so
 * each TAB constant is also that fragment's position in the pager. The static lists and mapData
 * belong to the class rather than to one screen, and onDestroy empties both.
 */
package com.pridenix.ningxia.activity.mico;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.PlayBillFragmentAdapter;
import com.pridenix.ningxia.beans.PlayBillBean;
import com.pridenix.ningxia.fragment.PlayBillFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBillActivity extends FragmentActivity implements
		View.OnClickListener {

	/** 公共频道*/
	public static final int TAB_PUBLIC = 0;
	/** 卫星频道*/
	public static final int TAB_SATELLITE = 1;
	/** 经济生活*/
	public static final int TAB_ECONOMIC = 2;
	/** 电影*/
	public static final int TAB_MOVIES = 3;
	/** 少儿*/
	public static final int TAB_CHILDRENS = 4;

	private RadioButton cPublic;
	private RadioButton satellite;
	private RadioButton economic;
	private RadioButton movies;
	private RadioButton childrens;
	private ImageView back;
	/**
	 * Clickable area that closes the screen, just as the back image does.
	 */
	private RelativeLayout Rela_menu1;
	
	private ViewPager viewPager;

	private PlayBillFragment mPublicChannel;
	private PlayBillFragment mSatelliteChannel;
	private PlayBillFragment mEconomicChanel;
	private PlayBillFragment mMoviesChanel;
	private PlayBillFragment mChildrensChanel;
	/** 公共频道*/
	private int publicChannel = 1;
	/** 卫星频道*/
	private int satelliteChannel = 2;
	/** 经济生活*/
	private int economicChanel = 3;
	/** 电影*/
	private int moviesChanel = 4;
	/** 少儿*/
	private int childrensChanel = 5;
	/**
	 * Filled by loadData in TAB order and handed to the adapter; because it is static, every
	 * instance shares it, and onDestroy clears it.
	 */
	public static List<Fragment> lists;
	
	/**
	 * Static cache of PlayBillBean lists keyed by Integer; it is created once with the class and
	 * emptied, not replaced, in onDestroy.
	 */
	public static Map<Integer,List<PlayBillBean>> mapData = new HashMap<>();
	
	public static Handler myCollectionTabTextNumHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 将标题栏去除
		super.onCreate(savedInstanceState);

		setContentView(R.layout.playbill_activity);
		init();
		addListener();
		loadData();
	}

	private void init() {
		cPublic = (RadioButton) findViewById(R.id.public_channel);
		satellite = (RadioButton) findViewById(R.id.satellite_channel);
		economic = (RadioButton) findViewById(R.id.economic_channel);
		movies = (RadioButton) findViewById(R.id.movies_channel);
		childrens = (RadioButton) findViewById(R.id.childrens_channel);
		back = (ImageView) findViewById(R.id.my_playbill_back);
		back.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		Rela_menu1 = (RelativeLayout)findViewById(R.id.Rela_menu1);
	}

	public void loadData() {
		lists = new ArrayList<Fragment>();
		// Channel ids 1 to 5 go to the fragments, one above their TAB position; for example,
		// satelliteChannel 2 sits at TAB_SATELLITE 1.
		mPublicChannel = new PlayBillFragment(publicChannel);
		mSatelliteChannel = new PlayBillFragment(satelliteChannel);
		mEconomicChanel = new PlayBillFragment(economicChanel);
		mMoviesChanel = new PlayBillFragment(moviesChanel);
		mChildrensChanel = new PlayBillFragment(childrensChanel);
		
		
		lists.add(mPublicChannel);
		lists.add(mSatelliteChannel);
		lists.add(mEconomicChanel);
		lists.add(mMoviesChanel);
		lists.add(mChildrensChanel);
		// The fragment list is attached with setLists before the adapter is given to the pager, so
		// the pager sees all five pages from the start.
		PlayBillFragmentAdapter fragmentAdapter = new PlayBillFragmentAdapter(getSupportFragmentManager());
		fragmentAdapter.setLists(lists);
		viewPager.setAdapter(fragmentAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static collections drops the cached data and the fragment references when
		// the screen closes; a new instance rebuilds lists in loadData.
		if (mapData != null) {
			mapData.clear();
		}
		if (lists != null) {
			lists.clear();
		}
		
	}

	private void addListener() {
		cPublic.setOnClickListener(this);
		satellite.setOnClickListener(this);
		economic.setOnClickListener(this);
		movies.setOnClickListener(this);
		childrens.setOnClickListener(this);
		back.setOnClickListener(this);
		Rela_menu1.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int id) {
				// The page index equals a TAB constant, so checking the matching radio button
				// keeps the tab row in step when the user swipes.
				switch (id) {
				case TAB_PUBLIC:
					cPublic.setChecked(true);
					break;
				case TAB_SATELLITE:
					satellite.setChecked(true);
					break;
				case TAB_ECONOMIC:
					economic.setChecked(true);
					break;
				case TAB_MOVIES:
					movies.setChecked(true);
					break;
				case TAB_CHILDRENS:
					childrens.setChecked(true);
					break;
				default:
					break;
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_playbill_back:
			finish();
			break;
		case R.id.public_channel:
			// Example: tapping the satellite button moves to page 1; if the page changes,
			// onPageSelected(1) then checks that same button.
			viewPager.setCurrentItem(TAB_PUBLIC);
			break;
		case R.id.satellite_channel:
			viewPager.setCurrentItem(TAB_SATELLITE);
			break;
		case R.id.economic_channel:
			viewPager.setCurrentItem(TAB_ECONOMIC);
			break;
		case R.id.movies_channel:
			viewPager.setCurrentItem(TAB_MOVIES);
			break;
		case R.id.childrens_channel:
			viewPager.setCurrentItem(TAB_CHILDRENS);
			break;
		// The menu area closes the screen, the same as the back image.
		case R.id.Rela_menu1:
			finish();
			break;
		}
	}
}
