/*
 * Shows the user's coupons on two swipeable pages, with page 0 for type "1" and page 1 for type
 * "2", each page a list filled from the server. onCreate builds the pages and tab bar in init,
 * then starts one load per page. Each load's after() fills that page's data list and adapter, and
 * the click handlers later index those by row position. Tab clicks and page swipes both leave one
 * tab text disabled to mark the page on screen. A long press deletes a coupon on the server after
 * confirmation, and a tap opens a detail screen chosen by the row's type2.
 */
package com.pridenix.ningxia.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.ShoppingListViewAdapter;
import com.pridenix.ningxia.adapter.ShoppingPagerAdapter;
import com.pridenix.ningxia.beans.MyCouponsActivityVo;
import com.pridenix.ningxia.beans.MyCouponsDataVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.thread.ItktAsyncTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的优惠券
 * 
 *
 */
public class MyCouponsActivity extends AbstractActivity implements ViewPager.OnPageChangeListener ,View.OnClickListener, AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{

	private ListView cashListView,scoreListView;
	private ViewPager goodsViewPager;
	private LinearLayout secBar;
	/**
	 * One entry per child of secBar, where index i matches pager page i; a disabled entry marks
	 * the page being shown.
	 */
	private TextView[] secTexts;
	private TextView phoneNum;
	private RelativeLayout customerService;
	private View cashView,scoreView;
	/**
	 * Null until loadInfo gets code 0 for that type; the long-press and click handlers read these
	 * by row position.
	 */
	private ArrayList<MyCouponsDataVo> CashDataVo,ScoreDataVo;
	private ShoppingListViewAdapter cashListViewAdapter,scoreListViewAdapter;
	private RelativeLayout cashGoods,scoreGoods;
	
	private List<View> list=new ArrayList<View>();
	private ShoppingPagerAdapter adapter;
	
	//积分(2)品货券(1)
	private final String CASH="1";
	private final String SCORE="2";
	
	private String bogId;
	private String goodsId;
	/**
	 * These hold the values of the row last tapped in onItemClick; in loadInfo a parameter of the
	 * same name shadows type.
	 */
	private String type;
	private final String BOG_ID_STRING="bog_id";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_mycoupons);
		titleView.setText(R.string.mycoupons);
		// init must run before either load, because each load's after() writes into the views and
		// list views that init finds.
		init();
		// Both pages load at once and their answers may arrive in either order; only the first
		// call passes true as the dialog task's flag.
		loadInfo(CASH,true);
		loadInfo(SCORE,false);
	}

	public void init() {
		goodsViewPager=(ViewPager) findViewById(R.id.goods_vpager);
		secBar=(LinearLayout) findViewById(R.id.sec_bar);
		phoneNum=(TextView) findViewById(R.id.phonenum);
		customerService=(RelativeLayout) findViewById(R.id.kefu);
		cashView= LayoutInflater.from(this).inflate(R.layout.mallshop_viewpager_listview, null);
		// The order of adding sets the page indices: the cash view is page 0 and the score view is
		// page 1, matching tab indices in secTexts.
		list.add(cashView);
		scoreView= LayoutInflater.from(this).inflate(R.layout.mallshop_viewpager_listview, null);
		list.add(scoreView);
		adapter=new ShoppingPagerAdapter(list);
		goodsViewPager.setAdapter(adapter);
		goodsViewPager.setOnPageChangeListener(this);
		// secBar needs at least two children, since onPageSelected indexes secTexts by page
		// position.
		secTexts=new TextView[secBar.getChildCount()];
		for(int i=0;i<secTexts.length;i++){
			secTexts[i]= (TextView) secBar.getChildAt(i);
			secTexts[i].setOnClickListener(this);
		}
		// Tab 0 starts disabled to match page 0, which is shown first.
		secTexts[0].setEnabled(false);
		goodsViewPager.setCurrentItem(0);
		
		cashListView = (ListView) cashView.findViewById(R.id.mycoupons_listView);
		scoreListView = (ListView) scoreView.findViewById(R.id.mycoupons_listView);
		// Both lists share these handlers, which tell them apart by comparing the parent view.
		cashListView.setOnItemLongClickListener(this);
		scoreListView.setOnItemLongClickListener(this);
		cashListView.setOnItemClickListener(this);
		scoreListView.setOnItemClickListener(this);
		cashGoods = (RelativeLayout) cashView.findViewById(R.id.nogoods);
		scoreGoods = (RelativeLayout) scoreView.findViewById(R.id.nogoods);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_coupons, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		for(int i=0;i<secTexts.length;i++){
			// All tabs are enabled and then the tapped one is disabled before the pager moves; a
			// page change also fires onPageSelected, which sets the same states again.
			if(v==secTexts[i]){
				for(TextView textview:secTexts)
					textview.setEnabled(true);
				secTexts[i].setEnabled(false);
				goodsViewPager.setCurrentItem(i);
			}
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		
			for(int i=0;i<secTexts.length;i++){
				// The tabs are distinct views, so this matches only when i equals position; for
				// example, position 1 leaves tab 0 enabled and tab 1 disabled.
				if(secTexts[position]==secTexts[i]){
					for(TextView textview:secTexts)
						textview.setEnabled(true);
					secTexts[i].setEnabled(false);
				}
			}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public boolean onItemLongClick (AdapterView<?> parentview, View view,final int position, long id) {
		if(parentview==cashListView){
			// The row comes from the list behind the pressed view; rows exist only after loadInfo
			// has set an adapter over that list.
			final MyCouponsDataVo item = CashDataVo.get(position);
			final DialogBuilder dialogBuilder=new DialogBuilder(MyCouponsActivity.this);
			dialogBuilder.Dialogbtn2(getString(R.string.sure_delete_activity), R.layout.dialog_two_button, new MDialogMethod() {
				
				@Override
				public void dialogOk() {
					// 先取出要删除的记录id，再从列表中移除
					final String logId = item.getLog_id();
					// The cash row is removed only after the server answers with code 0, so a
					// refused or failed delete leaves it on the list.
					//删除积分和品货券优惠券
					new ItktAsyncTask<Void, Void, RootVo>(){

						@Override
						public RootVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().deleteCashGoodActivity(logId);
						}

						@Override
						public void after(RootVo baseVo) {
							if (baseVo != null) {
								if(baseVo.getCode() != 0){
									showShortToastMessage(baseVo.getMessage());
									dialogBuilder.mdialog.dismiss();
									return;
								}else{
									CashDataVo.remove(item);
									cashListViewAdapter.notifyDataSetChanged();
									showShortToastMessage(baseVo.getMessage());
									dialogBuilder.mdialog.dismiss();
								   }
								}
							}

						@Override
						public void exception() {
						}
						}.execute();
					// The dialog is closed as soon as the task starts, without waiting; after()
					// dismisses it again when the answer arrives. A null answer or an exception
					// changes nothing, so the row stays.
					dialogBuilder.mdialog.dismiss();
								}
				@Override
				public void dialogCancel() {
					dialogBuilder.mdialog.dismiss();
				}
			});
			
			
		}
		else if(parentview==scoreListView){
			final MyCouponsDataVo item = ScoreDataVo.get(position);
			final DialogBuilder dialogBuilder=new DialogBuilder(MyCouponsActivity.this);
			dialogBuilder.Dialogbtn2(getString(R.string.sure_delete_activity), R.layout.dialog_two_button, new MDialogMethod() {
				@Override
				public void dialogCancel() {
					dialogBuilder.mdialog.dismiss();
				}
				
				@Override
				public void dialogOk() {
					// The score list uses the same delete call as the cash list, passing this
					// coupon's log id.
					new ItktAsyncTask<Void, Void, RootVo>(){

						@Override
						public RootVo before(Void... params) throws Exception {
							// The coupon is taken by position at the long press, so a list that
							// shifts before the delete is confirmed still deletes that coupon.
							return RemoteImpl.getInstance().deleteCashGoodActivity(item.getLog_id());
										}

						@Override
						public void after(RootVo baseVo) {
							if (baseVo != null) {
								if(baseVo.getCode() != 0){
									showShortToastMessage(baseVo.getMessage());
									dialogBuilder.mdialog.dismiss();
								}else{
									// As with the cash list, a score row is removed only after the
									// server answers with code 0; a refused delete leaves the row
									// shown.
									ScoreDataVo.remove(item);
									scoreListViewAdapter.notifyDataSetChanged();
									showShortToastMessage(baseVo.getMessage());
									dialogBuilder.mdialog.dismiss();
								   }
								}
							}

						@Override
						public void exception() {
						}
										}.execute();
					dialogBuilder.mdialog.dismiss();
								}
							});
				}
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	/**
	 * 积分(2)品货券(1)
	 */
	private void loadInfo(final String type ,boolean bolg) {
		// Fetches one page's coupons: type "1" fills the cash page and type "2" fills the score
		// page; any other value changes neither list.
		new ItktAsyncTaskWithDialog<Void, Void, MyCouponsActivityVo>(
				getString(R.string.loading), bolg, true) {

			@Override
			public MyCouponsActivityVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyCouponsActivityVo(type);
			}

			@Override
			public void after(MyCouponsActivityVo result) {
				if (result != null) {
					if(result.getCode() == 0){
					// customerService and phoneNum are shared by both loads, so whichever answer
					// arrives last decides whether the service bar shows.
					customerService.setVisibility(View.VISIBLE);
					phoneNum.setText(MessageFormat.format(getString(R.string.service_tel),result.getNumber()));
					
					// Here type is the method parameter, not the field of the same name.
					if (CASH.equals(type)) {
						cashGoods.setVisibility(View.GONE);
						CashDataVo = result.getList();
						cashListViewAdapter = new ShoppingListViewAdapter(MyCouponsActivity.this,CashDataVo);
						cashListView.setAdapter(cashListViewAdapter);
							
					} else if (SCORE.equals(type)) {
						scoreGoods.setVisibility(View.GONE);
						ScoreDataVo = result.getList();
					    scoreListViewAdapter = new ShoppingListViewAdapter(MyCouponsActivity.this,ScoreDataVo);
						scoreListView.setAdapter(scoreListViewAdapter);
						}
					}else if(2 == result.getCode()){
						customerService.setVisibility(View.GONE);
						if(CASH.equals(type)){
							cashListView.setVisibility(View.GONE);
							cashGoods.setVisibility(View.VISIBLE);
							}else if(SCORE.equals(type)){
								scoreGoods.setVisibility(View.VISIBLE);
								scoreListView.setVisibility(View.GONE);
								}
						}else {
						// Any other code only shows the server message, and the page keeps its
						// current state.
						showShortToastMessage(result.getMessage());
							 }
					}
				}

			@Override
			public void exception() {
			}
		}.execute();

	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(parent==cashListView){
			
			// Rows are routed by type2, not by the page they are on. "1" opens
			// CashGoodsInfoActivity with the log id under bog_id. "2" also passes goods_id and
			// opens CashPurchasedActivity from this list but ScorePurchasedActivity from the score
			// list. Any other type2 does nothing.
			type = CashDataVo.get(position).getType2();
			bogId = CashDataVo.get(position).getLog_id();
			goodsId = CashDataVo.get(position).getGoods_id();
			if(type.equals("1")){
			//现金购买
					Intent intent = new Intent(MyCouponsActivity.this,CashGoodsInfoActivity.class);//CashGoodsInfoActivity现金购买详情
					intent.putExtra(BOG_ID_STRING, bogId);
					startActivity(intent);
			}else if(type.equals("2")){
					Intent intent = new Intent(MyCouponsActivity.this,CashPurchasedActivity.class);
					intent.putExtra(BOG_ID_STRING, bogId);
					intent.putExtra("goods_id", goodsId);//CashPurchasedActivity现金购买页面
					startActivity(intent);
					}
			}
		// This is a separate if rather than else, but parent can match only one of the two lists.
		if(parent==scoreListView){
			type = ScoreDataVo.get(position).getType2();
			bogId = ScoreDataVo.get(position).getLog_id();
			goodsId = ScoreDataVo.get(position).getGoods_id();
//1是现金2是积分
			if(type.equals("1")){
				//现金购买
				
				Intent intent = new Intent(MyCouponsActivity.this,CashGoodsInfoActivity.class);//CashGoodsInfoActivity现金购买详情
				intent.putExtra(BOG_ID_STRING, bogId);
				startActivity(intent);
			}else if(type.equals("2")){
				//积分
				Intent intent = new Intent(MyCouponsActivity.this,ScorePurchasedActivity.class);
				intent.putExtra(BOG_ID_STRING, bogId);
				
				intent.putExtra("goods_id", goodsId);
				startActivity(intent);
			}
		}
	}
}
