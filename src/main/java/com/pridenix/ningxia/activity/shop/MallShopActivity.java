/*
 * Shows a shop screen with two pager pages, one grid of cash goods and one of score goods, and a
 * tab bar kept in step with the page in view. onCreate starts one load per page before init builds
 * the views. Each result reaches after(), which appends that page's goods to its own list,
 * switches the empty layouts and pull-load, and stores the user's score and sign-in count in
 * shared preferences. Pulling to load more raises that page's counter and calls loadInfo again.
 * The coupons bar opens coupons when a user id is set, and Login for a result otherwise.
 */
package com.pridenix.ningxia.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullGridView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.adapter.ShoppingGridAdapter;
import com.pridenix.ningxia.adapter.ShoppingPagerAdapter;
import com.pridenix.ningxia.beans.ShallShopIndexActivityVo;
import com.pridenix.ningxia.beans.ShallShopIndexDataVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/** 商城入口界面 */
public class MallShopActivity extends AbstractActivity implements IBase,ViewPager.OnPageChangeListener,View.OnClickListener,AbOnListViewListener {
	/** 返回 */ 
	private ImageView mallShopBack;
	/** 我的优惠券 */
	private RelativeLayout mallShopMyCoupons;
	
	private LinearLayout secBar;
	private TextView secTexts[];
	private Intent intent;
	
	private ViewPager goodsViewPager;
	private View cashView,scoreView;
	private AbPullGridView cashGoodsGrid,scoreGoodsGrid;
	private RelativeLayout cashNoGoods,scoreNoGoods;
	private ShoppingPagerAdapter adapter;
	private ArrayList<ShallShopIndexDataVo> cashDataVo, scoreDataVo;
	private ShoppingGridAdapter cashGridAdapter,scoreGridAdapter;
	private List<View> list = new ArrayList<View>();
	
	private int pageNumcash=0;
	private int pageNumscore=0;
	private final String CASH = "1";
	private final String SCORE = "2";
	
	private final String SCORE_STRING = "score";
	
	private TextView userScore,continuous;
	private String type ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_view);
		// Both loads start before init(). after() uses the grids, adapters and lists that init
		// creates, so init must have run before any result arrives. The two calls differ only in
		// type and in the third argument, which only the cash call sets true.
		loadInfo(CASH, pageNumcash, true);
		loadInfo(SCORE, pageNumscore, false);
		init();
		showListener();
		// A disabled tab marks the selected one. Tab 0 matches the pager's first page, and onClick
		// and onPageSelected keep the same rule.
		secTexts[0].setEnabled(false);
		
	}

	/** 初始化 */
	@Override
	public void init() {
		mallShopBack = (ImageView) findViewById(R.id.mallshop_back);
		mallShopMyCoupons = (RelativeLayout) findViewById(R.id.mycoupons_bar);
		goodsViewPager = (ViewPager) findViewById(R.id.goods_vpager);
		secBar = (LinearLayout) findViewById(R.id.sec_bar);
		userScore = (TextView) findViewById(R.id.mallshop_scores_content);
		continuous = (TextView) findViewById(R.id.mallshop_days_content);
		
		mallShopBack.setOnClickListener(this);
		mallShopMyCoupons.setOnClickListener(this);
		
		cashView = LayoutInflater.from(this).inflate(R.layout.mallshop_viewpager_grid, null);
		scoreView = LayoutInflater.from(this).inflate(R.layout.mallshop_viewpager_grid, null);
		
		cashNoGoods = (RelativeLayout)cashView.findViewById(R.id.no_goods);
		scoreNoGoods = (RelativeLayout)scoreView.findViewById(R.id.no_goods);
		
		list.add(cashView);
		list.add(scoreView);
		adapter = new ShoppingPagerAdapter(list);
		goodsViewPager.setAdapter(adapter);
		goodsViewPager.setOnPageChangeListener(this);
		
		// Each child of secBar is cast to TextView, and tab i maps to pager page i. The bar
		// therefore needs exactly as many children as list has views (two) for setCurrentItem and
		// onPageSelected to line up.
		secTexts = new TextView[secBar.getChildCount()];
		for (int i = 0; i < secTexts.length; i++) {
			secTexts[i] = (TextView) secBar.getChildAt(i);
			secTexts[i].setOnClickListener(this);
		}
		goodsViewPager.setCurrentItem(0);
		
		cashGoodsGrid = (AbPullGridView)cashView.findViewById(R.id.goods_grid);
		scoreGoodsGrid = (AbPullGridView)scoreView.findViewById(R.id.goods_grid);
		
		cashDataVo = new ArrayList<ShallShopIndexDataVo>();
		scoreDataVo = new ArrayList<ShallShopIndexDataVo>();
		cashGridAdapter = new ShoppingGridAdapter(this, cashDataVo, CASH);
		scoreGridAdapter = new ShoppingGridAdapter(this, scoreDataVo, SCORE);
		
		cashGoodsGrid.setAdapter(cashGridAdapter);
		scoreGoodsGrid.setAdapter(scoreGridAdapter);
		cashGoodsGrid.setPullLoadEnable(true);
		cashGoodsGrid.setPullRefreshEnable(false);
		
		scoreGoodsGrid.setPullLoadEnable(true);
		scoreGoodsGrid.setPullRefreshEnable(false);
		
		// type follows the visible page: CASH for page 0 and SCORE otherwise.
		// onPageScrollStateChanged updates it and onLoadMore passes it on.
		type = CASH ;
		
		cashGoodsGrid.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		cashGoodsGrid.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		
		scoreGoodsGrid.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		scoreGoodsGrid.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-empty "score" extra from the finished activity is saved under the same key that
		// after() writes, and then shown.
		if(data!=null&&TextUtil.stringIsNotNull(data.getStringExtra(SCORE_STRING))){
			SharedPreferenceUtil.saveString(FlyApplication.context, SCORE_STRING, data.getStringExtra(SCORE_STRING));
			if(TextUtil.stringIsNotNull(data.getStringExtra(SCORE_STRING))){
				userScore.setText(data.getStringExtra(SCORE_STRING));
			}
		}
		
		// Result code 0 re-reads both labels from preferences. If the block above just saved a
		// score, this shows that same value again, together with the stored "signCount".
		if (resultCode==0) {
			String score ;
			score = SharedPreferenceUtil.getString(FlyApplication.context, SCORE_STRING);
			userScore.setText(score);
			
			String days ;
			days = SharedPreferenceUtil.getString(FlyApplication.context, "signCount");
			continuous.setText(days);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Sends page to before() through execute(page) as params[0]. type, "1" or "2", decides which
	 * list and grid after() updates.
	 */
	private void loadInfo(final String type, final int page, boolean itit){
		new ItktAsyncTaskWithDialog<Integer, Void, ShallShopIndexActivityVo>(getString(R.string.loading), itit, true) {
			@Override
			public ShallShopIndexActivityVo before(Integer... params) throws Exception {
				return RemoteImpl.getInstance().getIndexActivityVo(type, params[0]);
			}
			
			@Override
			public void after(ShallShopIndexActivityVo result) {
				// Both footers stop whichever list loaded, because both grids may be showing
				// load-more.
				cashGoodsGrid.stopLoadMore();
				scoreGoodsGrid.stopLoadMore();
				if (result!=null) {
					// Code 0 is the success path. A non-empty list is appended, so pages build up.
					// An empty list shows the no-goods layout only when nothing was loaded before.
					// For example, an empty page 3 after 20 loaded items changes nothing on
					// screen.
					if(result.getCode() == 0){
						if (CASH.equals(type)) {
							cashNoGoods.setVisibility(View.GONE);
							cashGoodsGrid.setPullLoadEnable(true);
							if (!result.getList().isEmpty()) {
								cashDataVo.addAll(result.getList());
								cashGridAdapter.setData(cashDataVo);
								cashGridAdapter.notifyDataSetChanged();
							}else if (cashDataVo.isEmpty()) {
								cashNoGoods.setVisibility(View.VISIBLE);
							}
						}else if(SCORE.equals(type)){
							scoreNoGoods.setVisibility(View.GONE);
							scoreGoodsGrid.setPullLoadEnable(true);
							if (!result.getList().isEmpty()) {
								scoreDataVo.addAll(result.getList());
								scoreGridAdapter.setData(scoreDataVo);
								scoreGridAdapter.notifyDataSetChanged();
							}else if (scoreDataVo.isEmpty()) {
								scoreNoGoods.setVisibility(View.VISIBLE);
							}
						}
					}else {
						// Any other code turns pull-load off for this list and back on for the
						// other one. If this list already holds goods, only a "no more" toast
						// appears. Otherwise its grid is hidden for the empty layout, and the
						// other page is checked and handled the same way.
						if (CASH.equals(type)) {
							scoreGoodsGrid.setPullLoadEnable(true);
							cashGoodsGrid.setPullLoadEnable(false);
							if (!cashDataVo.isEmpty()) {
								showShortToastMessage(getString(R.string.noMoreMessage));
							}else{
								cashGoodsGrid.setVisibility(View.GONE);
								cashNoGoods.setVisibility(View.VISIBLE);
								if (!scoreDataVo.isEmpty()) {
									scoreNoGoods.setVisibility(View.GONE);
								}else{
									scoreGoodsGrid.setVisibility(View.GONE);
									scoreNoGoods.setVisibility(View.VISIBLE);
								}
							}
							
						}else{
							cashGoodsGrid.setPullLoadEnable(true);
							scoreGoodsGrid.setPullLoadEnable(false);
							if (!scoreDataVo.isEmpty()) {
								showShortToastMessage(getString(R.string.noMoreMessage));
							}else{
								scoreGoodsGrid.setVisibility(View.GONE);
								scoreNoGoods.setVisibility(View.VISIBLE);
								if (!cashDataVo.isEmpty()) {
									cashNoGoods.setVisibility(View.GONE);
								}else{
									cashGoodsGrid.setVisibility(View.GONE);
									cashNoGoods.setVisibility(View.VISIBLE);
								}
							}
						}
						
						scoreGoodsGrid.stopLoadMore();
						cashGoodsGrid.stopLoadMore();
						
					}
					// Runs for every non-null result, whatever its code. The values are stored
					// under "score" and "signCount", the keys that onActivityResult reads back.
					userScore.setText(result.getUser_score());
					continuous.setText(result.getContinuous());
					SharedPreferenceUtil.saveString(FlyApplication.context, SCORE_STRING, result.getUser_score());
					SharedPreferenceUtil.saveString(FlyApplication.context, "signCount", result.getContinuous());
				} 
				
			}
			@Override
			public void exception() {
			}
		}.execute(page);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mall_shop, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// A tab click enables every tab, disables the clicked one and moves the pager to the same
		// index. The switch below then handles the back and coupons views by id.
		for (int i = 0; i < secTexts.length; i++) {
			if (v == secTexts[i]) {
				for (TextView tv : secTexts) {
					tv.setEnabled(true);
				}
				secTexts[i].setEnabled(false);
				goodsViewPager.setCurrentItem(i);
			}
		}
		switch (v.getId()) {
		case R.id.mallshop_back:
			finish();
			break;
		case R.id.mycoupons_bar:
			// A non-empty FlyApplication.userId counts as logged in. Without one, Login is started
			// with request code 0, and its result comes back to onActivityResult.
			if(TextUtil.stringIsNotNull(FlyApplication.userId)){
				intent = new Intent(this, MyCouponsActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this, Login.class);
				startActivityForResult(intent, 0);
			}
			break;
		}
	}
	
	/**
	 * 自定义消息提示
	 * 
	 * @param text
	 */
	public void toast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// On every scroll-state change, type is reset from the current item, so onLoadMore fetches
		// for the page actually shown.
		if (goodsViewPager.getCurrentItem()==0) {
			type = CASH ;
		}else{
			type = SCORE ;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// secTexts[arg0] equals secTexts[i] only when i equals arg0, so this selects tab arg0.
		// arg0 must be below secTexts.length.
		for (int i = 0; i < secTexts.length; i++) {
			if(secTexts[arg0] == secTexts[i]){
				for (TextView tv : secTexts) {
					tv.setEnabled(true);
				}
				secTexts[i].setEnabled(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The page counter is pre-incremented. The first load-more after the initial page 0 asks
		// for page 1, and the counter has already advanced before the request returns.
		if (goodsViewPager.getCurrentItem() == 0) {
			loadInfo(type, ++pageNumcash, false);
		} else {
			loadInfo(type, ++pageNumscore, false);
		}
	}
	
	@Override
	public void showListener() {
		// Must run after init(), because both grids are created there. onCreate keeps that order.
		cashGoodsGrid.setAbOnListViewListener(this);
		scoreGoodsGrid.setAbOnListViewListener(this);
	}

	
}
