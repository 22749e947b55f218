/*
 * Shows the details of one housing listing whose id comes in through the launching intent.
 * onCreate sets up two image loaders, binds views in init, starts the background fetch in getData
 * and then wires listeners in showListener. When the fetch succeeds, its result fills the text
 * fields, sizes the header image and a horizontal strip of thumbnails, builds a dial intent and
 * sets the collect checkbox. Toggling that checkbox sends a collect or uncollect request. The back
 * button and the top-left button reopen MyCollectionActivity when the isFromCollection extra is
 * "1".
 */
package com.pridenix.ningxia.activity.amusement;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.beans.AmusementInfoVo;
import com.pridenix.ningxia.beans.BusinessDetailVo;
import com.pridenix.ningxia.beans.ImageVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.widget.HorizontialListView;

import java.util.ArrayList;

/**
 * 文件名： SettleDownDetailsActivity.java 功能：定居详情
 */
public class SettleDownDetailsActivity extends ShareAbstractActivity implements
		IBase, OnClickListener {
	private ImageView setledownDetailsIv;// 顶部图片
	private HorizontialListView setledownDetailsLv;// 图片列表
	private TextView setledownType;// 类型
	private TextView setledownName;// 小区名称
	private TextView setledownAddress;// 小区地址
	private TextView setledownPrice;// 小区价格
	private TextView setledownPhone;// 电话
	private TextView setledownPhoneNum;// 号码
	private TextView playledownPhone;// 拨打电话
	private CheckBox setledownCollect;// 收藏
	private TextView setledownShard;// 分享
	private Intent call_intent;// 打电话
	private String houseid;// 定居id
	private AmusementInfoVo amustmentInfoVo;
	/**
	 * When false, the checked-change listener returns at once; getData clears it only around its
	 * own setChecked(true), so loading an already collected listing does not send a new collect
	 * request.
	 */
	private boolean flag = true;// 标记

	private HorizontialListViewAdapter horizontialListViewAdapter;
	/**
	 * Strip size, recomputed on every successful load from the screen width and the image count.
	 */
	private LayoutParams lp_lv;
	/**
	 * Thumbnail size, assigned in getData before the adapter that reads it in getView is created.
	 */
	private LayoutParams lp_lv_item;
	/**
	 * 传进来的标记是从我的收藏传进来的还是从其他页面传进来的
	 */
	private String isFromCollection = "";
	/**
	 * Loader for the header image, with default21 as its loading and failure placeholder;
	 * finalBitmap43 does the same for thumbnails with default43.
	 */
	private FinalBitmap finalBitmap21;
	private FinalBitmap finalBitmap43;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.my_collection_settle));
		setContentView((LayoutInflater.from(this).inflate(
				R.layout.activity_settledown_details, null)));
		// Used both to fetch the details and as the item id in setCollect.
		houseid = getIntent().getStringExtra("houseid");
		finalBitmap21 = new FinalBitmap(this);
		finalBitmap43 = new FinalBitmap(this);
		finalBitmap21.configLoadingImage(R.drawable.default21);
		finalBitmap21.configLoadfailImage(R.drawable.default21);
		finalBitmap43
				.configLoadingImage(R.drawable.default43);
		finalBitmap43
				.configLoadfailImage(R.drawable.default43);
		// init must bind the views before getData's after() writes to them; showListener runs
		// after both and registers the listeners.
		init();
		getData();
		showListener();
	}

	@Override
	public void init() {
		isFromCollection = this.getIntent().getStringExtra(
				FlyApplication.isFromCollection);
		setledownDetailsIv = (ImageView) findViewById(R.id.setledown_details_iv);
		setledownDetailsLv = (HorizontialListView) findViewById(R.id.setledown_details_lv);
		setledownType = (TextView) findViewById(R.id.setledown_type);
		setledownName = (TextView) findViewById(R.id.setledown_name);
		setledownAddress = (TextView) findViewById(R.id.setledown_address);
		setledownPrice = (TextView) findViewById(R.id.setledown_price);
		setledownPhone = (TextView) findViewById(R.id.setledown_phone);
		setledownPhoneNum = (TextView) findViewById(R.id.setledown_phone_num);
		setledownPhoneNum.setVisibility(View.GONE);
		playledownPhone = (TextView) findViewById(R.id.setledown_phone_play);
		playledownPhone.setVisibility(View.VISIBLE);
		setledownCollect = (CheckBox) findViewById(R.id.setledown_collect);
		setledownShard = (TextView) findViewById(R.id.setledown_shard);
		// Same routing as onBackPressed: it reopens the collection list only when the extra is
		// "1", otherwise it just finishes.
		templateButtonLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calling equals on the literal keeps this false instead of throwing when the
				// extra is absent.
				if ("1".equals(isFromCollection)) {
					Intent intent = new Intent(SettleDownDetailsActivity.this,
							MyCollectionActivity.class);
					SettleDownDetailsActivity.this.startActivity(intent);
					SettleDownDetailsActivity.this.finish();
				} else {
					SettleDownDetailsActivity.this.finish();
				}

			}
		});

	}

	/**
	 * Loads the listing on a background task with a loading dialog, then fills the screen on the
	 * UI thread in after().
	 */
	private void getData() {
		new ItktAsyncTaskWithDialog<Void, Void, AmusementInfoVo>(getString(R.string.load_detail),true,true) {

			@Override
			public AmusementInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSettleDownDetails(houseid);
			}

			@Override
			public void after(AmusementInfoVo result) {

				// Only a non-null result with code 0 is applied; otherwise amustmentInfoVo stays
				// null and the views keep their layout defaults.
				if (result != null && result.getCode()==0) {
					amustmentInfoVo = result;
					ItktLog.e("======AmusementInfoVo========"+amustmentInfoVo.toString());
					// The header keeps a 641:289 ratio of the screen width, e.g. width 1080 gives
					// 1080*289/641 = 486 after integer division.
					LayoutParams lp_iv = new LayoutParams(FlyApplication.widthPixels, FlyApplication.widthPixels*289/641);
					setledownDetailsIv.setLayoutParams(lp_iv);
					finalBitmap21.display(setledownDetailsIv, ConnectionUtil.localUrl + result.getHouse_img());
					// Each thumbnail is a third of the screen less 45px, e.g. 1080/3 - 45 = 315,
					// and its height is 315*107/128 = 263.
					int imgwidth = FlyApplication.widthPixels / 3 - 45;
					if (result.getImglist() != null) {						
						int imgsize = result.getImglist().size();
						// With fewer than 4 images the strip is exactly as wide as its items, e.g.
						// 2 images give 630px; an empty list gives width 0. With 4 or more images
						// it uses WRAP_CONTENT.
						if (imgsize < 4) {
							lp_lv = new LayoutParams(imgsize
									* (imgwidth),
									(imgwidth) * 107
											/ 128);
						} else {
							lp_lv = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									(imgwidth) * 107
											/ 128);
						}
						lp_lv.setMargins(15, 15, 15, 0);
						setledownDetailsLv.setLayoutParams(lp_lv);
						// Uses the same expression as imgwidth, so each item matches the height
						// used for the strip.
						lp_lv_item = new LayoutParams(imgwidth, (FlyApplication.widthPixels/3 -45)*107/128);

						if (result.getImglist() != null) {
							horizontialListViewAdapter = new HorizontialListViewAdapter(
									result.getImglist());
							setledownDetailsLv.setAdapter(horizontialListViewAdapter);
						}

					} else {
						setledownDetailsLv.setVisibility(View.GONE);
					}
					
					
					// 显示上面的图片完毕
					setledownName.setText(result.getHouse_name());// 小区名称
					setledownType.setText(getString(R.string.house_type)
							+ result.getHouse_type());// 设置类型
					setledownPrice.setText(getString(R.string.sell_price)
							+ result.getHouse_price()
							+ getString(R.string.price_per_squire));// 小区价格
					setledownPhone.setText(getString(R.string.user_tel1)
							+ result.getHouse_tel());// 联系电话
					setledownAddress.setText(getString(R.string.user_address1)
							+ result.getHouse_address());// 小区地址
					// ACTION_DIAL opens the dialer with the number filled in rather than placing
					// the call.
					call_intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + result.getHouse_tel()));// 打电话
					call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// An is_collection of "1" marks the listing as already collected; the flag
					// toggle keeps this setChecked from reaching the listener.
					if ("1".equals(result.getIs_collection())) {
						flag = false;
						setledownCollect.setChecked(true);
						flag = true;
					} else {
						setledownCollect.setChecked(false);
					}

				}

			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	@Override
	public void showListener() {
		playledownPhone.setOnClickListener(this);
		setledownShard.setOnClickListener(this);
		setledownCollect
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Skips changes that getData makes itself while flag is false.
						if (!flag) {
							return;
						}
						// When this returns false, the box is put back to unchecked instead of
						// sending a request.
						if (isLoginIntentLoginActivity()) {
							if (isChecked) {
								// Stays unclickable until setCollect's after() runs, so a second
								// toggle cannot start an overlapping request.
								setledownCollect.setClickable(false);
								setCollect(String.valueOf(1));
							} else {
								setledownCollect.setClickable(false);
								setCollect(String.valueOf(2));
							}
						}else{
							setledownCollect.setChecked(false);
						}
					}
				});
		setledownDetailsLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Passes every image URL plus the tapped position to PhotoBigActivity inside a
				// BusinessDetailVo, keyed by its canonical class name; this depends on
				// amustmentInfoVo already being loaded.
				Intent intent = new Intent(SettleDownDetailsActivity.this,
						PhotoBigActivity.class);
				BusinessDetailVo businessDetailVo = new BusinessDetailVo();
				ArrayList<String> dianweiimageUrlList = new ArrayList<String>();
				for (int i = 0; i < amustmentInfoVo.getImglist().size(); i++) {
					dianweiimageUrlList.add(amustmentInfoVo.getImglist().get(i).getImg_url());
				}
				businessDetailVo.setImglist(dianweiimageUrlList);
				businessDetailVo.setSelectedImgPosition(arg2);
				ItktLog.i("=========settle  =====  businessDetailVo=="
						+ businessDetailVo);
				intent.putExtra(BusinessDetailVo.class.getCanonicalName(),
						businessDetailVo);
				startActivity(intent);

			}
		});

	}

	// 返回事件重写为了在该详情页面中收藏显示回退
	@Override
	public void onBackPressed() {
		// finish() runs first; super.onBackPressed() is still called afterwards.
		if ("1".equals(isFromCollection)) {
			Intent intent = new Intent(SettleDownDetailsActivity.this,
					MyCollectionActivity.class);
			SettleDownDetailsActivity.this.startActivity(intent);
			SettleDownDetailsActivity.this.finish();
		} else {
			SettleDownDetailsActivity.this.finish();
		}
		super.onBackPressed();
	}

	/**
	 * 
	 * 方法名：setCollect 功能：设置收藏 参数：@param action 1收藏 2取消收藏
	 */
	private void setCollect(final String action) {
		// Sends a fixed type byte of 5, the action byte ("1" collect, "2" cancel) and houseid for
		// the current user.
		new ItktOtherAsyncTask<Void, Void, RootVo>(false) {

			@Override
			public RootVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().add2DelCollect(
						FlyApplication.userId,
						Byte.parseByte(String
								.valueOf(5)),
						Byte.parseByte(action), houseid);
			}

			@Override
			public void after(RootVo result) {
				// Re-enabled whatever the result; a toast appears only when the code is 0, chosen
				// by which action was sent.
				setledownCollect.setClickable(true);
				if (result.getCode() == 0) {
					if ("1".equals(
							action)) {
						showShortToastMessage(getString(R.string.collectSuccess));
					} else {
						showShortToastMessage(getString(R.string.collectCancel));
					}

				}
			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setledown_phone_play:// 电话
			// Before any data arrives, call_intent is null, so the tap does nothing. Once data is
			// loaded, a listing whose phone is exactly "" shows the no-phone toast instead.
			if (amustmentInfoVo == null || !"".equals(amustmentInfoVo.getHouse_tel())) {
				if (call_intent != null) {
					startActivity(call_intent);
				}
			} else {
				showShortToastMessage(getString(R.string.no_phone));
			}
			break;
		case R.id.setledown_shard:// 分享
			// Sharing is ignored until the details have loaded.
			if (amustmentInfoVo != null)
			showPopwindow(
					true,
					amustmentInfoVo.getShare_content(),
					null,
					ConnectionUtil.MicDoorAdress);
			break;
		default:
			break;
		}

	}

	/*
	 * 自定义listview的adapter
	 */
	class HorizontialListViewAdapter extends BaseAdapter {
		/**
		 * Holds the same list object that came with the fetch result, so getCount and getView read
		 * it directly.
		 */
		private ArrayList<ImageVo> images;

		HorizontialListViewAdapter(ArrayList<ImageVo> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public ImageVo getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new wrapper and ImageView for every call, ignoring convertView; each
			// thumbnail takes lp_lv_item with 5px side padding and loads localUrl plus its img_url
			// through finalBitmap43.
			LinearLayout linearLayout = new LinearLayout(
					SettleDownDetailsActivity.this);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			ImageView imageView = new ImageView(SettleDownDetailsActivity.this);
			imageView.setPadding(5, 0, 5, 0);
			imageView.setLayoutParams(lp_lv_item);
			linearLayout.addView(imageView);
			finalBitmap43.display(imageView, ConnectionUtil.localUrl
					+ images.get(position).getImg_url());
			return linearLayout;
		}

	}

}
