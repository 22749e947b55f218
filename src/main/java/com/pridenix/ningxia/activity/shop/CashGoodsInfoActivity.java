/*
 * Shows the consignee and shipping details of one order, identified by the "bog_id" extra and the
 * current user ID. loadInfo() fetches a ConsigneeInfoVo and fills the views that init() looked up,
 * so init() must run first. When the record has both a courier name and a waybill number, an
 * underlined query link appears. Tapping it opens CashGoodsLogisticsActivity with the courier code
 * and the waybill number.
 */
package com.pridenix.ningxia.activity.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.beans.ConsigneeInfoVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;

/**
 * @category 货到付款物品信息
 */
public class CashGoodsInfoActivity extends AbstractActivity implements IBase{
	private Intent intent;
	private String bogId;
	private TextView nameEd;
	private TextView tel;
	private TextView address;
	private TextView remark;
	
	private TextView companyInfo;
	private TextView wayBill;
	private TextView query;
	/**
	 * Courier code from getCompany(), which differs from the displayed getCom_name(); it is null
	 * until loadInfo() finds both courier fields.
	 */
	private String logCode;
	private String wayBillNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_goods_info);
		titleView.setText(R.string.deliver_goods);
		
		intent = getIntent();
		// Order key that is sent together with FlyApplication.userId to the consignee lookup.
		bogId = intent.getStringExtra("bog_id");
		
		init();
		loadInfo();
		showListener();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cash_goods_info, menu);
		return true;
	}
	
	@Override
	public void init() {
		nameEd = (TextView) findViewById(R.id.c_name_ed);
		tel = (TextView) findViewById(R.id.c_tel);
		address = (TextView) findViewById(R.id.c_address);
		remark = (TextView) findViewById(R.id.c_remark);
		
		companyInfo = (TextView) findViewById(R.id.company_info);
		wayBill = (TextView) findViewById(R.id.waybill_info);
		query = (TextView) findViewById(R.id.query);
		// Underlines the text so it reads as a link.
		query.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void showListener() {
		query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This replaces the field that held the launching intent; bogId has already been
				// read from it.
				intent = new Intent(CashGoodsInfoActivity.this, CashGoodsLogisticsActivity.class);
				intent.putExtra("companyInfo", logCode);//快递公司编号
				intent.putExtra("waybillInfo", wayBillNum);//快递单号
				//跳转到查询界面，并传递快递公司编号，快递单号
				startActivity(intent);
			}
		});
	}
	
	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, ConsigneeInfoVo>(
				getString(R.string.loading), true, true) {

			@Override
			public ConsigneeInfoVo before(Void... params) throws Exception {
				// The remote lookup result is passed to after(); a null result leaves every view
				// unchanged.
				return RemoteImpl.getInstance().getConsigneeInfo(FlyApplication.userId, bogId);
			}

			@Override
			public void after(ConsigneeInfoVo result) {
				if (result != null) {
					// A non-zero code counts as failure: the server message is shown as a toast
					// and nothing is filled in.
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
						return;
					}
					//填入收货人信息
					nameEd.setText(result.getUser_name());
					tel.setText(result.getNumber());
					address.setText(result.getAddress());
					remark.setText(result.getRemark());
					
					//快递公司和快递单号都有时才显示并可查询
					if("".equals(result.getCom_name()) || "".equals(result.getPostal_num())){
						
					}else {
						companyInfo.setText(result.getCom_name());
						wayBill.setText(result.getPostal_num());
						query.setVisibility(View.VISIBLE);
						logCode = result.getCompany();
						wayBillNum = result.getPostal_num();
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
