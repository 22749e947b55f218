/*
 * Side-menu fragment that shows the user's avatar and nickname and opens the account, collection,
 * activity, shop, game and message screens. Login state is read from the static
 * FlyApplication.userId, where empty means logged out. The avatar is loaded either by FinalBitmap
 * in onCreateView or by getBitmap, which fetches a URL stored in preferences and shows it rounded.
 * A HeadReceiver registered in the constructor resets or reloads the header on login and avatar
 * broadcasts, and onDestroy unregisters it. Menu clicks start activities and report a tab index to
 * the IChangeFragment given through setChangeFragmentListener.
 */
package com.pridenix.ningxia.frame;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.MyActivity;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.activity.interestingGame.InterestingGameActivity;
import com.pridenix.ningxia.activity.mymessage.MyMessageActivity;
import com.pridenix.ningxia.activity.shop.MallShopActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.activity.vip.PersonalInfoSet;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.MyAsyncTask;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.StringUtil;

/**
 * 侧拉
 */
@SuppressLint("ValidFragment")
public class LeftFragment extends Fragment implements OnClickListener {

	/**
	 * Avatar view. It is also clickable and takes the same click path as the settings icon.
	 */
	private ImageView head;
	// 昵称
	private TextView nickname;
	// 设置
	private ImageView setInfo;
	// 我的收藏
	private TextView myCollect;
	// 我的活动
	private TextView myActivity;
	// 商城购物
	private TextView mallShop;
	// 趣味游戏
	private TextView funnyGame;
	// 消息通知
	private TextView myMessage;

	private View view;
	/**
	 * Host callback told which entry was picked. It must be set through setChangeFragmentListener
	 * before any entry that calls changeFragment is clicked, because onClick uses it directly.
	 */
	private IChangeFragment ichange;
	private Intent intent;
	private FinalBitmap fb;

	private String url;
	/**
	 * Copy of url that the receiver and onResume pass to getBitmap. It stays null until an
	 * onResume with a logged-in user has run.
	 */
	private String localUrl;

	/**
	 * Decoded once per instance and used by FinalBitmap both as the placeholder while loading and
	 * as the failure image.
	 */
	private Bitmap defaultPic;

	private HeadReceiver headReceiver;

	/**
	 * Registers on the application context, so FlyApplication.onCreate must have run first. Every
	 * new instance adds another receiver, which onDestroy removes again.
	 */
	public LeftFragment() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.broadcast.userIcon");
		filter.addAction("com.broadcast.login");
		headReceiver = new HeadReceiver();
		FlyApplication.context.registerReceiver(headReceiver, filter);
		defaultPic = BitmapFactory.decodeResource(
				FlyApplication.context.getResources(), R.drawable.bg_nohead);
		fb = FinalBitmap.create(FlyApplication.context);
	}

	public class HeadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Uses head and nickname, which exist only after onCreateView. A login broadcast
			// resets the header to the default icon and the person-centre text; the avatar action
			// acts only when it carries a pic extra.
			if (intent.getAction().equals("com.broadcast.login")) {
				head.setImageResource(R.drawable.bg_nohead);
				nickname.setText(FlyApplication.context.getString(R.string.person_center));
			} else {
				// The pic extra only triggers a reload. The image itself comes from localUrl, not
				// from the extra.
				if (intent.getExtras().get("pic") != null) {
					if (FlyApplication.isShowPic) {
						getBitmap(localUrl, head);
					} else {
						head.setImageResource(R.drawable.bg_nohead);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.left_fragment, container, false);
		init(view);
		// 允许显示图片且有头像时，显示头像
		if (FlyApplication.isShowPic && !StringUtil.isNullOrEmpty(SharedPreferenceUtil.getString(FlyApplication.context,
                    "portrait"))) {
			// 加载头像
			fb.display(head,
					SharedPreferenceUtil.getString(FlyApplication.context, "pic"), defaultPic, defaultPic);
		} else {
			// 加载指定图片
			head.setImageResource(R.drawable.bg_nohead);
		}
		setOnClickListener();

		return view;
	}

	private void setOnClickListener() {
		setInfo.setOnClickListener(this);
		myCollect.setOnClickListener(this);
		myActivity.setOnClickListener(this);
		mallShop.setOnClickListener(this);
		funnyGame.setOnClickListener(this);
		myMessage.setOnClickListener(this);
		head.setOnClickListener(this);
	}

	private void init(View view) {
		// 设置
		head = (ImageView) view.findViewById(R.id.left_head_bg);
		nickname = (TextView) view.findViewById(R.id.tv_nickname);
		setInfo = (ImageView) view.findViewById(R.id.left_setting);
		// 我的收藏
		myCollect = (TextView) view.findViewById(R.id.myCollect);
		// 我的活动
		myActivity = (TextView) view.findViewById(R.id.myActivity);
		// 商城购物
		mallShop = (TextView) view.findViewById(R.id.shopping_mall);
		// 趣味游戏
		funnyGame = (TextView) view.findViewById(R.id.funny_game);
		myMessage = (TextView) view.findViewById(R.id.myMessage);

		// Overwrites the userId that FlyApplication.initParameter set, using the raw preference
		// value, each time the view is created.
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
		super.onDestroy();
		// The null check and reset stop a second onDestroy from unregistering the same receiver
		// twice, which would throw IllegalArgumentException.
		if (headReceiver != null) {
			FlyApplication.context.unregisterReceiver(headReceiver);
			headReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes url and localUrl only for a logged-in user. When the user is logged out, they
		// keep whatever an earlier resume stored.
		if (!"".equals(FlyApplication.userId)) {
			url = SharedPreferenceUtil.getString(FlyApplication.context,
					"photo");
			 localUrl = url;
		}
		ItktLog.i("LeftFragment----onResume");
		// The nickname also depends on isShowPic: a logged-in user with pictures turned off sees
		// the prompt text instead of the stored nickname. When shown, the avatar is fetched afresh
		// on every resume.
		if (FlyApplication.isShowPic && !"".equals(FlyApplication.userId)) {
			getBitmap(localUrl, head);
			nickname.setText(SharedPreferenceUtil.getString(
					FlyApplication.context, "nickname"));
		} else {
			head.setImageResource(R.drawable.bg_nohead);
			nickname.setText(getString(R.string.please_input_nickname).trim());
		}

	}

	// 设置切换监听
	public void setChangeFragmentListener(IChangeFragment ichange) {
		this.ichange = ichange;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Avatar and settings share one path. A logged-out user goes to Login with the extra
		// activity=setPerson, while the collection and activity entries open Login without it.
		case R.id.left_head_bg:// 个人头像图标
		case R.id.left_setting:// 设置
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), PersonalInfoSet.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), Login.class);
				intent.putExtra("activity", "setPerson");
				startActivity(intent);
			}
			break;
		// 我的收藏
		case R.id.myCollect:
			// Collection and activity require login. On success the screen opens and the host is
			// told 0 or 1; a logged-out click only opens Login and reports nothing.
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), MyCollectionActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
				ichange.changeFragment(0);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		// 我的活动
		case R.id.myActivity:
			if (!"".equalsIgnoreCase(FlyApplication.userId)) {
				intent = new Intent(getActivity(), MyActivity.class);
				FlyUtil.intentForward(getActivity(), intent);
				ichange.changeFragment(1);
			} else {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
			break;
		// 商城购物
		case R.id.shopping_mall:
			// Shop, games and messages need no login and report indices 3, 4 and 2 to the host.
			intent = new Intent(getActivity(), MallShopActivity.class);
			getActivity().startActivity(intent);
			ichange.changeFragment(3);
			break;
		// 趣味游戏
		case R.id.funny_game:
			intent = new Intent(getActivity(), InterestingGameActivity.class);
			FlyUtil.intentForward(getActivity(), intent);
			ichange.changeFragment(4);
			break;
		// 消息通知
		case R.id.myMessage:
			intent = new Intent(getActivity(), MyMessageActivity.class);
			FlyUtil.intentForward(getActivity(), intent);
			ichange.changeFragment(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 下载图片并以圆形显示
	 *
	 * @param imgUrl
	 * @param iv
	 */
	private void getBitmap(final String imgUrl, final ImageView iv) {
		// before fetches the image through BitmapUtiles.getNetBitmap, and after receives the
		// resulting Bitmap.
		final MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(
				FlyApplication.context, false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,
						FlyApplication.context);
			}

			@Override
			public void after(Bitmap result) {
				// A null result leaves whatever image the view already shows.
				if (result != null) {
					// The downloaded square bitmap is kept in the shared static PhotoBitmap, and
					// the view shows a rounded version of it.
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
}
