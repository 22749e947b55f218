/*
 * Shows one points-mall item and redeems it with the user's stored points. Loading works as on the
 * cash screen but with object type "2". On a buy tap, the stored balance is compared with the
 * item's price. With enough points, the item either opens PurchaseGoodsActivity for a result or is
 * ordered from the server, whose reply carries the new balance and a goods code. Too few points,
 * found locally or as server code 3, opens the ShoppingGoodsFragment dialog. The newest balance is
 * kept in scoreAll and handed back by setResultToBeforeActivity, which Back, the title-bar left
 * button and returning screens all trigger.
 */
package com.pridenix.ningxia.activity.shop;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.GoodsOrderInfoVo;
import com.pridenix.ningxia.beans.ShallShopGoodActivityVo;
import com.pridenix.ningxia.beans.ShallShopGoodsDataVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.ShoppingGoodsFragment;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.thread.ItktAsyncTask;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;

/**
 * 积分商城详情界面
 * 
 * */
public class ShoppingScoreActivity extends AbstractActivity implements View.OnClickListener {
	private ImageView shopActivityImg;        	   //显示商品图片
	private TextView mallShopGoodsName;    		   //商品名称
	private TextView mallShopGoodsDate;    		   //使用期限
	private TextView goodsContent;      	       //商品简介
	private Button goodsCode;    				   //购买使用按钮
	private Intent intent;
	private String goodsId;
	private ShallShopGoodsDataVo goodsDataVos;
	
	/**
	 * Used both as the preference key holding the user's point balance and as the extra name for
	 * passing balances between screens.
	 */
	private final String SCORE="score";
	private final String REAL_OBJECT_TYPE="1";    //商品类型
	private int userScore,goodScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallshop_shopping_score);
		titleView.setText(R.string.shoping_itemTitle);
		init();
		Intent intent=getIntent();
		goodsId=intent.getExtras().getString("goods_id");
		// init runs before goods_id is read, but both happen before loadInfo needs them.
		loadInfo();
	}
	/**  加载商品信息*/ 
	private void loadInfo() {
		new ItktAsyncTaskWithDialog<Void, Void, ShallShopGoodActivityVo>(getString(R.string.loading),true,true) {
			@Override
			public ShallShopGoodActivityVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getGoodActivityVo("2", goodsId);
			}

			@Override
			public void after(ShallShopGoodActivityVo result) {
				if (result != null) {
					if (result.getCode() != 0) {
						Toast.makeText(ShoppingScoreActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
					} else {
						goodsDataVos = result.getEnentsDataVo();
						FinalBitmap fb = FinalBitmap.create(ShoppingScoreActivity.this);
						fb.configLoadfailImage(R.drawable.default21);
						fb.configLoadingImage(R.drawable.default21);
						String URL=ConnectionUtil.localUrl+goodsDataVos.getGoods_img();
						fb.display(shopActivityImg, URL);
				    	mallShopGoodsName.setText(goodsDataVos.getGoods_name());
				    	mallShopGoodsDate.requestFocus();
				    	mallShopGoodsDate.setText(goodsDataVos.getGoods_start()+"至"+goodsDataVos.getGoods_end());
				    	goodsContent.setText(goodsDataVos.getConten());
					}
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
	/** 初始化 */
	public void init(){
		shopActivityImg=(ImageView)findViewById(R.id.shopping_img);
		int width=FlyApplication.widthPixels;
		int height=width/2;
		shopActivityImg.setLayoutParams(new LinearLayout.LayoutParams(width,height));
		mallShopGoodsName=(TextView) findViewById(R.id.mallshop_goodsName);
		mallShopGoodsDate=(TextView) findViewById(R.id.mallshop_goods_date);
		goodsContent=(TextView) findViewById(R.id.goods_content);
		goodsCode=(Button) findViewById(R.id.goods_code);
		goodsCode.setOnClickListener(this);
		// The title-bar left button returns the current balance instead of simply finishing.
		templateButtonLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				setResultToBeforeActivity();
			}
		});
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_code:
			if (TextUtil.stringIsNotNull(FlyApplication.userId)) {
				if (goodsDataVos == null) {
					break;
				}
				// The button is disabled while a tap is handled so that repeat taps cannot start a
				// second order. Every path re-enables it except a successful redemption.
				goodsCode.setClickable(false);
				String score=SharedPreferenceUtil.getString(FlyApplication.context, SCORE);
				// The balance and the item price are both parsed as ints. For example, 500 against
				// 300 goes ahead, while 200 against 300 opens the dialog.
				userScore=Integer.parseInt(score);
				goodScore=Integer.parseInt(goodsDataVos.getScore());
				ItktLog.e("**----------userScore----------------------------"+userScore+"**----------goodScore----------------------------"+goodScore);
				if (userScore>=goodScore) {
					if ("1".equals(goodsDataVos.getType2())) {
						intent=new Intent(this,PurchaseGoodsActivity.class);
						intent.putExtra("goods_id", goodsId);
						intent.putExtra("type", goodsDataVos.getType());
						intent.putExtra("type2", goodsDataVos.getType2());
						// Started with request 1, so a "score" extra sent back from the purchase
						// screen reaches onActivityResult.
						startActivityForResult(intent, 1);
						goodsCode.setClickable(true);
						return;
					}
					new ItktAsyncTask<Void, Void, GoodsOrderInfoVo>() {
						@Override
						public GoodsOrderInfoVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().getGoodsOrderInfoVo(goodsDataVos.getType(),goodsDataVos.getType2(),goodsId);
						}
						@Override
						public void after(GoodsOrderInfoVo result) {
							// Re-enabled first; a successful reply then disables the button again
							// for good.
							goodsCode.setClickable(true);
							if (result != null) {
								if (result.getCode()==0) {
									// The reply's myscore becomes the balance reported back to the
									// previous screen.
									scoreAll=Integer.parseInt(result.getMyscore());
									goodsCode.setText(result.getGoods_code());
									goodsCode.setBackgroundResource(R.drawable.bg_enentitem_btn);
									goodsCode.setClickable(false);
								}else if(3==result.getCode()){
									ShoppingGoodsFragment selectDialog = new ShoppingGoodsFragment(
											ShoppingScoreActivity.this, R.style.dialog);
									selectDialog.setCanceledOnTouchOutside(false);
									selectDialog.show();
									goodsCode.setClickable(true);
								}else{
									showShortToastMessage(result.getMessage());
								}
							}
						}
						@Override
						public void exception() {
							goodsCode.setClickable(true);
						}
					}.execute();
				}else{
					ShoppingGoodsFragment selectDialog = new ShoppingGoodsFragment(
							this, R.style.dialog);
					selectDialog.setCanceledOnTouchOutside(false);
					selectDialog.show();
					goodsCode.setClickable(true);
				}
			} else {
				intent = new Intent(this, Login.class);
				startActivityForResult(intent, 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning intent with a non-empty score, whether from Login or from the purchase
		// screen, updates scoreAll and finishes this screen at once; the request code is not
		// checked.
		if (data != null) {
			String score = data.getStringExtra(SCORE);
	        if (TextUtil.stringIsNotNull(score)) {
	        	scoreAll=Integer.parseInt(score);
				setResultToBeforeActivity();
			}
	    }
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		// Back is consumed here, and the method returns true.
		case KeyEvent.KEYCODE_BACK:
			setResultToBeforeActivity();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
    	return true;
    }
    private void setResultToBeforeActivity(){
    	// The launching intent is reused, so goods_id goes back along with the score. The result
    	// code is always 0.
    	Intent intent = getIntent();
    	if (scoreAll!=-1) {
    		intent.putExtra(SCORE, String.valueOf(scoreAll));
		}
		setResult(0, intent);
		finish();
    }
    /**
     * Latest point balance from an order reply or a returning screen. It stays -1 until one
     * arrives, and in that case no score extra is sent back.
     */
    private int scoreAll=-1;
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
