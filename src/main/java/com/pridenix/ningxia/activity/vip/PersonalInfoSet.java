/*
 * Shows the signed-in user's settings screen: the nickname and avatar, plus entries that open
 * other screens through FlyUtil.intentForward or an explicit intent. The nickname and photo
 * address are read from SharedPreferenceUtil in onResume. The avatar is fetched in a background
 * task that stores the bitmap in FlyApplication.PhotoBitmap and shows a rounded copy. The exit
 * button clears the user id and the stored preferences, sends a broadcast and finishes the screen.
 */
package com.pridenix.ningxia.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.dumping.base.Dumpling_SharedPreferenceUtil;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.UserUtils;

public class PersonalInfoSet extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * 个人信息
	 */
	private LinearLayout setInfoLayout;
	/**
	 * 名字
	 */
	private TextView nickName;
	/**
	 * 修改密码
	 */
	private TextView changePwd;
	/**
	 * 同步分享
	 */
	private TextView synchShare;
	/**
	 * 推送消息
	 */
	private TextView pushMsg;
	/**
	 * 关于
	 */
	private TextView about;
	/**
	 * 意见反馈
	 */
	private TextView suggestBack;

	private Intent intent;
	/**
	 * 头像
	 */
	private ImageView photo;
	/**
	 * 退出
	 */
	private Button exit;
	/**
	 * Read from the launching intent's "username" extra and forwarded to UserInfoModify; it is
	 * null if the extra is absent.
	 */
	private String username;
	private String url;
	/**
	 * The application-wide context from FlyApplication, read here only by the score log in init.
	 */
	private Context context;

	/**
	 * Copy of url taken in onResume and passed to getBitmap as the image address.
	 */
	private String localUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_set_personal);
		init();
		setListener();
	}

	private void setListener() {
		changePwd.setOnClickListener(this);
		synchShare.setOnClickListener(this);
		pushMsg.setOnClickListener(this);
		about.setOnClickListener(this);
		suggestBack.setOnClickListener(this);
		setInfoLayout.setOnClickListener(this);
		photo.setOnClickListener(this);
		nickName.setOnClickListener(this);
		exit.setOnClickListener(this);
	}

	private void init() {
		titleView.setText(R.string.set_person_topstr);
		photo = (ImageView) findViewById(R.id.setinfo_photo);
		changePwd = (TextView) findViewById(R.id.change_password_tv);
		synchShare = (TextView) findViewById(R.id.synchronous_share_tv);
		pushMsg = (TextView) findViewById(R.id.push_message_tv);
		about = (TextView) findViewById(R.id.about_tv);
		suggestBack = (TextView) findViewById(R.id.suggest_back_tv);
		setInfoLayout = (LinearLayout) findViewById(R.id.set_person_info_toplayout);

		Intent i = getIntent();
		username = i.getStringExtra("username");
		nickName = (TextView) findViewById(R.id.tv_nickname);
		exit = (Button) findViewById(R.id.btn_exit);
		context = FlyApplication.context;
		ItktLog.i("==========>>>>>>>>>"+SharedPreferenceUtil.getString(context, "score"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top layout, the nickname and the avatar all open UserInfoModify with the same
		// username extra.
		case R.id.set_person_info_toplayout:
		case R.id.tv_nickname:// 进入个人信息编辑
			intent = new Intent(this, UserInfoModify.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		case R.id.setinfo_photo:// 头像
			intent = new Intent(this, UserInfoModify.class);
			intent.putExtra("username", username);
			startActivity(intent);
			break;
		case R.id.push_message_tv:
			FlyUtil.intentForward(this, MessagePush.class);
			break;
		case R.id.synchronous_share_tv:
			FlyUtil.intentForward(this, SynchronousShare.class);
			break;
		case R.id.about_tv:
			FlyUtil.intentForward(this, About.class);
			break;
		case R.id.suggest_back_tv:
			FlyUtil.intentForward(this, SuggestBack.class);
			break;
		case R.id.btn_exit:
			// Logging out first empties the global user id, then calls UserUtils.ExitSccess and
			// clears the Dumpling preference store. Only after that is the "com.broadcast.jifen"
			// intent sent and the screen finished.
			FlyApplication.userId = "";
			
			UserUtils.ExitSccess();
			Dumpling_SharedPreferenceUtil.clear(mActivity);
			
			Intent brodcast = new Intent("com.broadcast.jifen");
			sendBroadcast(brodcast);
			
			finish();

			break;
		case R.id.change_password_tv:
			FlyUtil.intentForward(this, PasswordChange.class);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume rather than in init, so a photo or nickname saved to
		// preferences while another screen was in front appears on return.
		url = SharedPreferenceUtil.getString(FlyApplication.context, "photo");
		localUrl = url;

		// Any exception from setting the nickname or starting the avatar load is printed and
		// ignored, leaving the screen as it was.
		try {
			nickName.setText(SharedPreferenceUtil.getString(getApplicationContext(),"nickname"));
			getBitmap(localUrl, photo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用户头像
	 */
	private void getBitmap(final String imgUrl, final ImageView iv) {
		// The dialog text is empty. BitmapUtiles.getNetBitmap runs in before, and its result
		// reaches after.
		ItktAsyncTaskWithDialog<Void, Void, Bitmap> asyncTask = new ItktAsyncTaskWithDialog<Void, Void, Bitmap>(
				"", false, false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,
						getApplicationContext());

			}

			@Override
			public void after(Bitmap result) {
				// A null bitmap keeps whatever image the view already shows. A loaded bitmap is
				// kept unrounded in FlyApplication.PhotoBitmap, while the view gets the rounded
				// version.
				if (result != null) {
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(result));

				}

			}

			@Override
			public void exception() {

			}

		};
		asyncTask.execute();

	}

}
