/*
 * Shows the delivery details for one won prize, identified by the "id" intent extra. It loads the
 * record once and fills name, phone, address and notice. When the shipping state is delivered it
 * also shows carrier and waybill and reveals a query button that passes both to the logistics
 * screen.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.shop.CashGoodsLogisticsActivity;
import com.pridenix.ningxia.beans.AcceptPrizeInfoVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;

public class AcceptPrizeActivity extends AbstractActivity{

	private TextView name_ed,tel,address,remark,company_info,waybill_info,query;

	private Intent intent;
	private String id;
	/**
	 * Shipping-state value meaning delivered, compared with equals against the response.
	 */
	private String DELIVERED = "2";
	
	private String companyInfo,waybillInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accept_prize);
		titleView.setText(getString(R.string.win_prize_info));
		
		intent = getIntent();
		id = intent.getStringExtra("id");
		init();
		addListener();
		loadInfo();
	}

	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, AcceptPrizeInfoVo>(getString(R.string.loading),true,true) {

			@Override
			public AcceptPrizeInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAcceptInfo(id);
			}

			@Override
			public void after(AcceptPrizeInfoVo result) {
				if (result!=null) {
					if (result.getCode()==0) {
						name_ed.setText(result.getYonghu());
						tel.setText(result.getMobile());
						address.setText(result.getAdress());
						remark.setText(result.getNotice());
						// Only this branch sets companyInfo and waybillInfo and makes query
						// visible, so the click handler uses values loaded here.
						if (result.getShh_types().equals(DELIVERED)) {
							company_info.setText(result.getPostcompany());
							waybill_info.setText(result.getPostnum());
							query.setVisibility(View.VISIBLE);
							companyInfo = result.getPostcompany();
							waybillInfo = result.getPostnum();
						}
					}else{
						// A non-zero code shows the server message as a toast; a null result does
						// nothing.
						showShortToastMessage(result.getMessage());
					}
						
				}
			}

			@Override
			public void exception() {
				
			}
		}.execute();
	}

	private void addListener() {
		query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replaces the stored launch intent; id was already read in onCreate, so nothing
				// depends on the old one.
				intent = new Intent(AcceptPrizeActivity.this,CashGoodsLogisticsActivity.class);
				intent.putExtra("companyInfo", companyInfo);
				intent.putExtra("waybillInfo", waybillInfo);
				startActivity(intent);
			}
		});
	}

	private void init() {
		name_ed = (TextView) findViewById(R.id.prize_name_ed);
		tel = (TextView) findViewById(R.id.prize_tel);
		address = (TextView) findViewById(R.id.prize_address);
		remark = (TextView) findViewById(R.id.prize_remark);
		company_info = (TextView) findViewById(R.id.prize_company_info);
		waybill_info = (TextView) findViewById(R.id.prize_waybill_info);
		query = (TextView) findViewById(R.id.prize_query);
	}
	
	
}
