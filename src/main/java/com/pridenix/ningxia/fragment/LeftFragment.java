/*
 * Builds the side menu: a header with avatar, nickname and points, plus text entries that each
 * open another screen. Most entries send a logged-out user to Login instead. Login state comes
 * from FlyApplication.userId, which init refreshes from the "id" preference each time the view is
 * created, and an empty string counts as logged out. onResume reloads the avatar URL, the nickname
 * and the portal row's visibility from preferences. HeadReceiver updates the header when a login,
 * avatar or points broadcast arrives, and several clicks also report an index to the
 * IChangeFragment set through setChangeFragmentListener.
 */
package com.pridenix.ningxia.fragment;

import afinal.net.tsz.afinal.FinalBitmap;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.EnentsActivity;
import com.pridenix.ningxia.activity.MyActivity;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.activity.interestingGame.InterestingGameActivity;
import com.pridenix.ningxia.activity.mymessage.MyMessageActivity;
import com.pridenix.ningxia.activity.portal.PortalEntryActivity;
import com.pridenix.ningxia.activity.shop.MallShopActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.activity.vip.PersonalInfoSet;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.IChangeFragment;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.MyAsyncTask;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.StringUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ToastBuilder;
import com.pridenix.shakeprize.activity.prize.MyPrizeActivity;
import com.pridenix.sinostore.activity.MyMallActivity;
import com.pridenix.wallet.activity.W_HomeActivity;

@SuppressLint("ValidFragment")
public class LeftFragment extends Fragment implements View.OnClickListener {

	// 我的商城
	private TextView myShop;
	// 我的收藏
	private TextView myCollect;
	// 我的活动
	private TextView myActivity;
	// 商城购物
	private TextView mallShop;
	// 有趣的游戏
	private TextView funnyGame;
	// 我的消息
	private TextView myMessage;
	// 我的钱包
	private TextView myWallet;
	// 我的奖品
	private TextView myPrize;

	/**
	 * Settings icon; onClick gives it the same branch as the avatar.
	 */
	private ImageView setInfo;

	/**
	 * Reused by every onClick branch and holds only the Intent built most recently.
	 */
	private Intent intent;
	private TextView huodong;
	// 用户头像框
	private ImageView head;
	// 昵称
	private TextView nickname;
	private LinearLayout pro_ll;
	private TextView tvContacts;

	private IChangeFragment ichange;
	private TextView tvPortalEntry;

	private TextView myJifen;

	/**
	 * Read from the IS_PORTAL_FLAG preference on every onResume; true shows pro_ll, which holds
	 * the portal entry and contacts items, and false hides it.
	 */
	private boolean protalFlag = false;// 动态控制 商友圈的见面

	/**
	 * Both fields get the "photo" preference in onResume when a user id is present. localUrl is
	 * the address getBitmap downloads, from onResume and from HeadReceiver, and it holds null
	 * until the first onResume sets it.
	 */
	private String localUrl;
	private String url;

	private Bitmap defaultPic;
	private FinalBitmap fb;

	private View view;

	private TextView interestingGamemy;// 有趣的游戏

	/**
	 * Created with the instance so the constructor registers, and onDestroy unregisters, the same
	 * receiver object.
	 */
	private final HeadReceiver headReceiver = new HeadReceiver();

	/**
	 * The receiver is registered on the application context, so broadcasts arrive whether or not
	 * this fragment is attached, until onDestroy unregisters it. defaultPic is
	 * decoded once and reused as both placeholder and error image.
	 */
	public LeftFragment() {
		// 监听头像、登录和积分变化的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.broadcast.userIcon");
		intentFilter.addAction("com.broadcast.login");
		intentFilter.addAction("com.broadcast.jifen");
		FlyApplication.context.registerReceiver(headReceiver,
				intentFilter);
		defaultPic = BitmapFactory.decodeResource(
				FlyApplication.context.getResources(), R.drawable.bg_nohead);
		fb = FinalBitmap.create(FlyApplication.context);

	}

	public class HeadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The login broadcast only resets the header to the default icon and title; the real
			// nickname and avatar return in the next onResume.
			if (intent.getAction().equals("com.broadcast.login")) {
				LeftFragment.this.head.setImageResource(R.drawable.bg_nohead);
				LeftFragment.this.nickname.setText("个人中心");

			} else if (intent.getAction().equals("com.broadcast.jifen")) {
				setJifen();
				return;
			} else {
				// For the avatar broadcast the "pic" extra only triggers the reload; the image is
				// downloaded from localUrl, not from the extra's value.
				if (intent.getExtras().get("pic") != null) {
					if (FlyApplication.isShowPic) {
						getBitmap(localUrl, head);
					} else {
						LeftFragment.this.head
								.setImageResource(R.drawable.bg_nohead);
					}
				}
			}
		}
	}

	// 改变图片
	private void getBitmap(final String imgUrl, final ImageView iv) {

		// The bitmap returned by before is handed to after. A null result leaves the current image
		// in place and exception does nothing, so a failed download changes nothing on screen.
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(
				FlyApplication.context, false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl, FlyApplication.context);
			}

			@Override
			public void after(Bitmap result) {
				if (result != null) {
					// The unrounded download is stored in the shared FlyApplication.PhotoBitmap,
					// and the view shows a rounded copy made from it.
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles
							.toRoundBitmap(FlyApplication.PhotoBitmap));
				}

			}

			@Override
			public void exception() {

			}
		};
		asyncTask.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// init must run first, because the avatar code and setOnClickListener below use the views
		// it looks up.
		view = inflater.inflate(R.layout.left_fragment, container, false);
		init(view);

		// The "portrait" preference only decides whether to load; the URL given to FinalBitmap
		// comes from the "pic" preference.
		if (FlyApplication.isShowPic
				&& !StringUtil.isNullOrEmpty(SharedPreferenceUtil.getString(
						FlyApplication.context,
						"portrait"))) {
			fb.display(
					head,
					SharedPreferenceUtil.getString(FlyApplication.context,
							"pic"), defaultPic, defaultPic);
		} else {
			head.setImageResource(R.drawable.bg_nohead);
		}

		setOnClickListener();

		return view;
	}

	// 绑定点击事件的监听
	private void setOnClickListener() {
		setInfo.setOnClickListener(this);
		myCollect.setOnClickListener(this);
		myActivity.setOnClickListener(this);
		mallShop.setOnClickListener(this);
		funnyGame.setOnClickListener(this);
		myMessage.setOnClickListener(this);
		myWallet.setOnClickListener(this);
		head.setOnClickListener(this);
		tvPortalEntry.setOnClickListener(this);
		tvContacts.setOnClickListener(this);
		huodong.setOnClickListener(this);
		myShop.setOnClickListener(this);
		myPrize.setOnClickListener(this);
		interestingGamemy.setOnClickListener(this);
	}

	private void init(View view) {
		myJifen = (TextView) view.findViewById(R.id.jifen);

		head = (ImageView) view.findViewById(R.id.left_head_bg);
		nickname = (TextView) view.findViewById(R.id.tv_nickname);
		setInfo = (ImageView) view.findViewById(R.id.left_setting);
		myShop = (TextView) view.findViewById(R.id.myShop);
		myCollect = (TextView) view.findViewById(R.id.myCollect);
		myActivity = (TextView) view.findViewById(R.id.myActivity);
		mallShop = (TextView) view.findViewById(R.id.shopping_mall);
		funnyGame = (TextView) view.findViewById(R.id.funny_game);
		myMessage = (TextView) view.findViewById(R.id.myMessage);
		myWallet = (TextView) view.findViewById(R.id.myWallet);

		huodong = (TextView) view.findViewById(R.id.huodong);
		pro_ll = (LinearLayout) view.findViewById(R.id.portale_ll);
		tvContacts = (TextView) view.findViewById(R.id.portale_contacts);
		tvPortalEntry = (TextView) view.findViewById(R.id.portale_ntry);

		myPrize = (TextView) view.findViewById(R.id.myPrize);

		interestingGamemy = (TextView) view.findViewById(R.id.interestingGame);

		// Refreshes the shared login id each time the view is created; every login check in this
		// class reads FlyApplication.userId.
		FlyApplication.userId = SharedPreferenceUtil.getString(getActivity(),
				"id");

		ItktLog.i("------>userid" + FlyApplication.userId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in the constructor; without it the receiver would stay
		// registered on the application context after the fragment is gone.
		FlyApplication.context.unregisterReceiver(headReceiver);
		super.onDestroy();
	}

	/**
	 * 积分显示控制
	 */
	private void setJifen() {
		Log.i("dd", FlyApplication.jiFen + "---积分");

		// Points show only for a logged-in user, and a missing points value shows as "积分: 0"
		// rather than hiding the label.
		if (TextUtil.stringIsNotNull(FlyApplication.userId)) {
			myJifen.setVisibility(View.VISIBLE);
			if (TextUtil.stringIsNotNull(FlyApplication.jiFen)) {
				myJifen.setText("积分: " + FlyApplication.jiFen);
			} else {
				myJifen.setText("积分: 0");
			}
		} else {
			myJifen.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		protalFlag = SharedPreferenceUtil.getBoolean(FlyApplication.context,
				SharedPreferenceUtil.IS_PORTAL_FLAG);

		// Only the empty string counts as logged out here, so a null userId takes the logged-in
		// path.
		if (!"".equals(FlyApplication.userId)) {
			url = SharedPreferenceUtil.getString(FlyApplication.context,
					"photo");
			localUrl = url;
		}
		if (!protalFlag) {
			pro_ll.setVisibility(View.GONE);
		} else {
			pro_ll.setVisibility(View.VISIBLE);
		}
		ItktLog.i("LeftFragment----onResume");
		// The avatar download and the stored nickname need both picture display enabled and a user
		// id; otherwise the header shows the default icon and "昵称".
		if (FlyApplication.isShowPic && !"".equals(FlyApplication.userId)) {
			getBitmap(localUrl, head);
			nickname.setText(SharedPreferenceUtil.getString(
					FlyApplication.context, "nickname"));
		} else {
			head.setImageResource(R.drawable.bg_nohead);
			nickname.setText("昵称");
		}

	}

	/**
	 * Must be called before the collection, activity, mall, game, message or my-shop entries are
	 * tapped, since those branches call ichange without a null check.
	 */
	public void setChangeFragmentListener(IChangeFragment ichange) {
		this.ichange = ichange;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The settings icon falls through to the avatar case. When logged out both open Login with
		// "activity" set to "setPerson"; otherwise both open PersonalInfoSet.
		case R.id.left_setting:
		case R.id.left_head_bg: // 头像
			if ("".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), Login.class);
				intent.putExtra("activity", "setPerson");
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), PersonalInfoSet.class);
				startActivity(intent);
			}
			break;
		case R.id.myCollect: // 我的收藏
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), MyCollectionActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
				// The index sent to ichange identifies the entry: 0 for collection and my shop, 1
				// for activity, 2 for message, 3 for mall and 4 for game.
				ichange.changeFragment(0);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		case R.id.myActivity: // 我的活动
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), MyActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
				ichange.changeFragment(1);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		case R.id.shopping_mall: // 商城购物
			intent = new Intent(getActivity(), MallShopActivity.class);
			getActivity().startActivity(intent);
			ichange.changeFragment(3);
			break;
		case R.id.funny_game: // 有趣的游戏
			intent = new Intent(getActivity(), InterestingGameActivity.class);
			FlyUtil.intentForward(getActivity(), intent);
			ichange.changeFragment(4);
			break;
		case R.id.myPrize:// 我的奖品
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				FlyUtil.intentForwardNetWork(getActivity(),
						MyPrizeActivity.class);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		case R.id.myMessage: // 我的消息
			intent = new Intent(getActivity(), MyMessageActivity.class);
			FlyUtil.intentForward(getActivity(), intent);
			ichange.changeFragment(2);
			break;
		case R.id.myWallet: // 我的钱包
			// TextUtils.isEmpty treats both null and "" as logged out, while the other branches
			// compare only against "".
			if (TextUtils.isEmpty(FlyApplication.userId)) {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), W_HomeActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
			}
			break;

		case R.id.myShop: // 我的商城
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), MyMallActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
				ichange.changeFragment(0);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		case R.id.huodong:
			// 活动界面
			FlyUtil.intentForwardNetWork(getActivity(), EnentsActivity.class);
			break;
		case R.id.interestingGame:// 有趣游戏界面
			FlyUtil.intentForwardNetWork(getActivity(),
					InterestingGameActivity.class);
			break;
		case R.id.portale_ntry:
			// Both portal entries check connectivity first and open PortalEntryActivity, differing
			// only in the "tag" extra: 1 here and 0 for contacts. With no network they show a
			// toast and open nothing.
			if (EquipmentUtil.checkNetState(getActivity())) {
				intent = new Intent(getActivity(), PortalEntryActivity.class);
				intent.putExtra("tag", 1);
				FlyUtil.intentForward(getActivity(), intent);
			} else {
				ToastBuilder.getIntance(getActivity()).showToast(
						getString(R.string.no_network));
			}
			break;

		case R.id.portale_contacts:
			if (EquipmentUtil.checkNetState(getActivity())) {
				intent = new Intent(getActivity(), PortalEntryActivity.class);
				intent.putExtra("tag", 0);
				FlyUtil.intentForward(getActivity(), intent);
			} else {
				ToastBuilder.getIntance(getActivity()).showToast(
						getString(R.string.no_network));
			}

			break;

		default:
			break;
		}
	}
}
