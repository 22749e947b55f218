/*
 * Lists the user's prizes from the server and opens a claim page for each one. Rows with
 * prize_state "2" open the purchase page for a result, and the tapped row is remembered in
 * position_choice. Any other state opens AcceptPrizeActivity by id. When the purchase page returns
 * success, the remembered row is marked state "1" and the list is redrawn.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.PurchaseGoodsActivity;
import com.pridenix.ningxia.adapter.MyPrizeAdapter;
import com.pridenix.ningxia.beans.MyPrizeInfoVo;
import com.pridenix.ningxia.beans.MyPrizeVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;

import java.util.ArrayList;

/**
 * @action 我的奖品
 *
 */
public class MyPrizeActivity extends AbstractActivity{
	private ListView myPrize;
	private ArrayList<MyPrizeInfoVo> myPrizeInfoVos;
	private MyPrizeAdapter myPrizeAdapter;
	private TextView service_tel;
	private RelativeLayout nogoods;
	private String kefu;
	private Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_prize);
		titleView.setText(getString(R.string.mycoupons));
		init();
		addListener();
		loadInfo();
	}
	
	private void loadInfo(){
		new ItktAsyncTaskWithDialog<Void,Void, MyPrizeVo>(getString(R.string.get_listing), true,true) {
			@Override
			public MyPrizeVo before(Void... params)	throws Exception {
				return RemoteImpl.getInstance().getMyPrizeInfo();
			}

			@Override
			public void after(MyPrizeVo result) {
				if(result!=null){
					// Code 0 fills the list; code 2 means no prizes and swaps the list for the
					// empty view; any other code shows the server message. A null result does
					// nothing.
					if(result.getCode()==0){
						myPrizeInfoVos = result.getJson();
						myPrizeAdapter = new MyPrizeAdapter(myPrizeInfoVos, MyPrizeActivity.this);
						myPrize.setAdapter(myPrizeAdapter);
					}else if(2 == result.getCode()){
						nogoods.setVisibility(View.VISIBLE);
						myPrize.setVisibility(View.GONE);
					}else{
						Toast.makeText(MyPrizeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {
				showShortToastMessage(getString(R.string.loading_failed));
			}
		}.execute();
	}
	
	/**
	 * 跳转到购物详情页的奖品位置，返回后更新其状态
	 */
	private int position_choice = -1;
	/**
	 * 点击
	 */
	private void addListener(){
		myPrize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// myPrizeInfoVos is the list handed to the adapter, so position indexes it
				// directly.
				if(!myPrizeInfoVos.get(position).getPrize_state().equals("2")){
					intent = new Intent(MyPrizeActivity.this,AcceptPrizeActivity.class);
					intent.putExtra("id", myPrizeInfoVos.get(position).getId());
					startActivity(intent);
				}else{
					// Remembered so onActivityResult knows which row to update; it is reset to -1
					// afterwards.
					position_choice = position;
					intent = new Intent(MyPrizeActivity.this,PurchaseGoodsActivity.class);
					intent.putExtra("type", "3");//适合用于 跳转到 购物详情页    
					intent.putExtra("goods_id", myPrizeInfoVos.get(position).getId());
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	
	private void init(){
		myPrize = (ListView) findViewById(R.id.myPrize);
		service_tel = (TextView) findViewById(R.id.service_tel);
		nogoods  = (RelativeLayout) findViewById(R.id.nogoods);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; any returned Intent with success set to true updates the
		// remembered row.
		if(data!=null&&data.getBooleanExtra("success", false)){
			// The state is changed locally, without reloading the list from the server.
			myPrizeAdapter.getMyPrizeVo().get(position_choice).setPrize_state("1");
			myPrizeAdapter.notifyDataSetChanged();
			position_choice = -1;
		}
	}
	
	
}
