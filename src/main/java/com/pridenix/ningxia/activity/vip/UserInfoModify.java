/*
 * Loads the signed-in user's profile from the remote service into an edit form, lets the user
 * change nickname, email and sex, and submits them. It also replaces the avatar: a bottom dialog
 * offers camera or gallery, the chosen image goes to a square crop, and the cropped bitmap is
 * uploaded as Base64. onCreate wires the views first, then starts the profile load, then attaches
 * click listeners. The fields sexStr, imageName and dialog carry state between click handlers and
 * onActivityResult, and the stored "photo" preference links a successful upload to the next avatar
 * load.
 */
package com.pridenix.ningxia.activity.vip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.beans.UserImageVo;
import com.pridenix.ningxia.beans.UserInfoVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.Bimp;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ValidUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人资料修改
 */
public class UserInfoModify extends AbstractActivity implements View.OnClickListener {

	/**
	 * Nickname limit used twice. The watcher subtracts the count of CJK characters from the byte
	 * length. With Android's default UTF-8, "张三ab" gives 8 bytes minus 2, which is 6, so each CJK
	 * character weighs 2 and ASCII weighs 1. onClick instead compares the plain character count.
	 */
	protected static final int TEXT_MAX = 12;
	// 请求码
	public static final int PHOTOHRAPH = 10;
	/**
	 * Request code for a gallery pick; its result is sent straight on to cropping.
	 */
	public static final int PHOTOZOOM = 20;
	/**
	 * Request code for the crop result, whose extras carry the cropped bitmap under "data".
	 */
	public static final int PHOTORESOULT = 30;
	// 图片文件
	public static final String IMAGE_UNSPECIFIED = "image/*";
	//相片保存的时间
	private String imageName;
	
	/**
	 * May be left empty; submitUserInfo validates the email only when text is present.
	 */
	private EditText email;
	// 选择男选择性别
	private TextView male;
	// 选择女
	private TextView female;
	// 提交
	private Button submit;
	// 头像
	private ImageView photoImg;
	// 获取设置的昵称
	private EditText nickName;
	// 获取设置的手机号
	private EditText phoneNum;
	// 设置头像的提示框
	private Dialog dialog;
	// 头像地址
	private String url;
	// 存储相册的图片
	private Bitmap photoRound;
	// 布局
	private LinearLayout layout;
	// 一个Bundle
	private Bundle info;
	// 显示属性的意图
	private Intent intent;
	// 用户名
	private String usernameStr;
	// 邮箱
	private String emailStr;
	// 设置性别保存的变量
	private String sexStr;
	// 设置昵称的值
	private String nicknameStr;
	// 图片
	private String picStr;
	// 本地头像地址
	private String localUrl;
	// 屏幕的宽度
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadUserInfo because the load's after() writes into the views that
		// init looks up.
		setContentView(R.layout.activity_vip_modify_user_info);
		init();
		// 加载用户信息
		loadUserInfo();
		setOnClickListener();
	}

	/** 监听事件 **/
	private void setOnClickListener() {
		submit.setOnClickListener(this);
		photoImg.setOnClickListener(this);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
	}

	/**
	 * 
	 * 提交用户信息
	 */
	private void submitUserInfo() {
		// The username sent to the server is the phone field, which loadUserInfo makes read-only.
		usernameStr = phoneNum.getText().toString().trim();
		emailStr = email.getText().toString().trim();
		nicknameStr = nickName.getText().toString().trim();
		try {
			// All three validators run before any check, and an empty string means valid; a bad
			// nickname returns without a toast.
			String validNickname = ValidUtil.validNickName(nicknameStr);
			String validPhone = validPhone(usernameStr);
			String validEmail = ValidUtil.validEmail(emailStr);
			if (!"".equals(validNickname)) {
				return;
			}
			if (!"".equals(validPhone)) {
				showShortToastMessage(validPhone);
				return;
			}
			// An empty email is accepted, so only a non-empty email can block submission with its
			// validation message.
			if ("".equals(emailStr)) {

			} else {
				if (TextUtil.stringIsNotNull(validEmail)) {
					showShortToastMessage(validEmail);
					return;
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			// The encoding failure is only logged, and execution falls through to the request
			// below.
			e.printStackTrace();
		}
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getResources().getString(R.string.sending), true, true) {

			@Override
			public RootVo before(Void... params) throws Exception {
				// sexStr is whatever loadUserInfo or a sex tap last set, and may be null if
				// neither happened.
				return RemoteImpl.getInstance().saveUserModifyInfo(FlyApplication.userId, usernameStr, nicknameStr, sexStr, emailStr);
			}

			@Override
			public void after(RootVo result) {

				// Code 0 saves the new values to preferences and closes the screen, a nonzero code
				// shows the server message, and a null result shows the reload view.
				if (result != null) {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						SharedPreferenceUtil.saveString(FlyApplication.context, "sex", sexStr);
						SharedPreferenceUtil.saveString(FlyApplication.context, "username", usernameStr);
						SharedPreferenceUtil.saveString(FlyApplication.context, "nickname", nicknameStr);
						showShortToastMessage(getResources().getString(R.string.modify_success));
						UserInfoModify.this.finish();
					}
				}else{
					showReLoading();
				}
			}

			@Override
			public void exception() {
				showShortToastMessage(getResources().getString(R.string.no_connections));
			}

		}.execute();
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleView.setText(R.string.set_person_topstr);
		// Reads the same "photo" key that a successful avatar upload writes.
		url = SharedPreferenceUtil.getString(FlyApplication.context, "photo");
		localUrl = url;
		submit = (Button) findViewById(R.id.btn_submit);
		nickName = (EditText) findViewById(R.id.edit_input_nickname);
		phoneNum = (EditText) findViewById(R.id.modify_edit_phone);
		email = (EditText) findViewById(R.id.modify_edit_email);
		photoImg = (ImageView) findViewById(R.id.setinfo_photo);
		info = new Bundle();
		intent = new Intent();
		male = (TextView) findViewById(R.id.radio_male);
		female = (TextView) findViewById(R.id.radio_female);
		/** 设置加载本地图片 **/
		 
		try {
			// loadPhoto only starts a background task, so this catch covers starting it, not the
			// download.
			loadPhoto(localUrl, photoImg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		nickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the full current text for afterTextChanged to measure.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = nickName.getSelectionStart();
				selectionEnd = nickName.getSelectionEnd();
				int count = 0;
				Pattern p = Pattern
						.compile("[\u4E00-\u9FA5]+");
				// Tests one character at a time against the U+4E00–U+9FA5 range to count CJK
				// characters.
				for (int i = 0; i < temp.length(); i++) {
					String ss  = temp.toString().substring(i, i+1);
					Matcher matcher = p.matcher(ss);
					if (matcher.matches()) {
						count++;
					}
				}
				if (temp.toString().getBytes().length - count > TEXT_MAX) {
					// Removes the character just before the cursor, the one most recently typed,
					// or the last character when the cursor is at the start, then writes the
					// shortened text back into the field.
					if (selectionStart > 0) {
						s.delete(selectionStart - 1, selectionEnd);
					} else {
						s.delete(s.length() - 1, s.length());
					}
					// setText fires this watcher again on the shortened text, which trims once
					// more only if it is still over the limit.
					nickName.setText(s);
					Toast.makeText(UserInfoModify.this, "昵称不能超过12位", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private CharSequence temp;// 监听前的文本
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置
	/**
	 * Dismisses whatever dialog the shared field holds, such as the photo dialog, before showing
	 * the nickname-limit dialog. The confirm button closes it through that same field.
	 */
	public void showConfirmDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.limit_nickname_dialog, null);
		Button confirm = (Button) view.findViewById(R.id.confirm_btn);
		builder.setView(view);
		builder.setCancelable(true);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog = builder.create();
		dialog.show();
		
	}

	@Override
	public void onClick(View v) {
		// A character count, so an empty nickname (0) or one of 13 or more characters opens the
		// limit dialog instead of submitting.
		int nameLength = nickName.getText().toString().length();
		switch (v.getId()) {
		// 点击头像
		case R.id.setinfo_photo:
			showModifyPhotoDialog();
			break;
		// 选择性别男
		case R.id.radio_male:
			male.setTextColor(getResources().getColor(R.color.male_select));
			female.setTextColor(getResources().getColor(R.color.gray_hs));
			// "1" means male and "2" female, the same codes loadUserInfo reads from the server.
			sexStr = "1";
			break;
		// 选择女
		case R.id.radio_female:
			female.setTextColor(getResources().getColor(R.color.female_select));
			male.setTextColor(getResources().getColor(R.color.gray_hs));
			sexStr = "2";
			break;
		// 提交用户数据
		case R.id.btn_submit:
			if ((nameLength > TEXT_MAX || nameLength < 1)) {
				showConfirmDialog();
			} else {
				submitUserInfo();
			}
			break;
		// These three ids come from the photo dialog's layout, whose views use this activity as
		// listener, so dialog here is the photo dialog.
		case R.id.tv_take_picture:
			// 访问相机获取图片
			takePhotoes();
			dialog.dismiss();
			break;
		case R.id.tv_gallery:
			// gallery 相册
			setFromPhotoes();
			dialog.dismiss();
			break;
		case R.id.tv_cancel:
			dialog.dismiss();
			break;

		}

	}

	/**
	 * 修改图片提示框
	 */
	protected void showModifyPhotoDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stretches the dialog to the full screen width and anchors it at the bottom. The window
		// is adjusted after show(), and setContentView on the window replaces the default alert
		// content.
		screenWidth = dm.widthPixels;
		LayoutInflater inflater = LayoutInflater.from(this);
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = screenWidth;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.persondialog);
		layout = (LinearLayout) inflater.inflate(R.layout.change_photo_dialog, null);
		TextView btPicture = (TextView) layout.findViewById(R.id.tv_take_picture);
		TextView btGallery = (TextView) layout.findViewById(R.id.tv_gallery);
		TextView btCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		btPicture.setOnClickListener(this);
		btGallery.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		dialog.getWindow().setContentView(layout);
	}

	/**
	 * 访问相机获取图片,生成保存图片名称,创建Intent对象:MediaStore.ACTION_IMAGE_CAPTURE来获取拍摄图片
	 */
	public void takePhotoes() {
		// The yyyyMMddHHmmss stamp gives "/", 14 digits and ".jpg", and the leading slash lets
		// onActivityResult rebuild the same path by plain concatenation.
		imageName = "/"+getStringToday()+".jpg";
		Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file, so its result Intent can be null;
		// onActivityResult lets this request through even without data.
		mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName)));
		startActivityForResult(mIntent, PHOTOHRAPH);
	}

	/**
	 * 返回时间
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringToday() {
		Date currentTime = new Date();
		// A new formatter is created on each call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 设置图片来自本地
	 */
	public void setFromPhotoes() {
		Intent tIntent = new Intent(Intent.ACTION_PICK, null);
		// The picked image's Uri comes back under PHOTOZOOM and is passed to startPhotoZoom.
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(tIntent, PHOTOZOOM);
	}

	/**
	 * 获取图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery and crop results need data, while the camera result is read from the file
		// written by takePhotoes.
		if (data != null || requestCode == PHOTOHRAPH) {

			switch (requestCode) {
			case PHOTOHRAPH:
				if (resultCode != RESULT_OK) {
					break;
				}
				// The concatenation matches new File(dir, imageName) only because imageName starts
				// with "/".
				File picture = new File(Environment.getExternalStorageDirectory() + imageName);
				startPhotoZoom(Uri.fromFile(picture));
				break;
			case PHOTOZOOM:
				try {
					// A null Intent or Uri that makes this throw is reported with the
					// photo-failure toast.
					startPhotoZoom(data.getData());
				} catch (Exception e) {
					showShortToastMessage(getResources().getString(R.string.modify_photo_fail));
					e.printStackTrace();
				}
				break;
			case PHOTORESOULT:
				if (data != null) {
					data.getData();
					Bundle extras = data.getExtras();
					if (extras != null) {
						// Because the crop was started with return-data true, the 200×200 bitmap
						// arrives inline.
						photoRound = extras.getParcelable("data");
						photoImg.setImageBitmap(photoRound);
						// picStr holds the Base64 image that the background upload reads.
						picStr = Bimp.uploadImgForBase64(photoRound);
						info.putParcelable("pic", photoRound);
						intent.putExtras(info);
						new ItktAsyncTaskWithDialog<Void, Void, UserImageVo>(getResources().getString(R.string.sending), true, true) {

							@Override
							public UserImageVo before(Void... params) throws Exception {
								return RemoteImpl.getInstance().uploadUserImage(FlyApplication.userId, picStr);
							}

							@Override
							public void after(UserImageVo result) {
								if (result != null) {
									ItktLog.i("---->" + result.toString());
									if (result.getCode() != 0) {
										showShortToastMessage(result.getMessage());
									} else {
										String imageUrl = result.getImg();
										ItktLog.i("---->" + imageUrl);
										// Stores the returned URL under "photo", which init loads
										// on the next visit.
										SharedPreferenceUtil.saveString(UserInfoModify.this, "photo", imageUrl);
										updateImageToPhoto();
									}
								}
							}

							@Override
							public void exception() {
								dismissWaitingDialog();
								showShortToastMessage(getResources().getString(R.string.no_connections));
							}

						}.execute();
					}

				}
				break;	
			}
		}
	}

	/**
	 * 保存成功以后更新数据
	 */
	protected void updateImageToPhoto() {
		// FlyApplication.isShowPic decides whether the new bitmap is shown or the no-head
		// background is set instead.
		if(FlyApplication.isShowPic){
			photoImg.setImageBitmap(photoRound);
		}else{
			photoImg.setBackgroundResource(R.drawable.bg_nohead);
		}

	}

	/**
	 * 图片截图
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 200×200 and returned inline; the result comes back as
		// PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 头像加载
	 * 
	 * @param imgUrl
	 * @param iv
	 */
	private void loadPhoto(final String imgUrl, final ImageView iv) {
		// Passes an empty message and false flags, unlike the other tasks. A successful download
		// is cached raw in FlyApplication.PhotoBitmap and shown rounded, and any failure is
		// ignored.
		ItktAsyncTaskWithDialog<Void, Void, Bitmap> asyncTask = new ItktAsyncTaskWithDialog<Void, Void, Bitmap>("", false, false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl, FlyApplication.context);
			}

			@Override
			public void after(Bitmap result) {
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

	/**
	 * 判断手机号码是否有效
	 * 
	 * @param phone
	 */
	private String validPhone(String phone) {
		// An empty phone returns "" and passes, and 1 to 10 characters return the hint text.
		// Anything longer must fully match the rule, which gives exactly 11 digits: "13812345678"
		// passes, but "15412345678" fails because the class after 15 excludes 4, commas and
		// non-digits.
		String message = "";
		if ("".equals(phone)) {
			message = "";
		} else {
			if (phone.length() > 0 && phone.length() < 11) {
				message = getResources().getString(R.string.phone_edit_hint);
			} else {// 匹配法则
				String phoneRule = "^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
				Pattern p = Pattern.compile(phoneRule);
				Matcher match = p.matcher(phone);
				// matches() 方法用来检查整个文本块是否匹配该模式
				if (!match.matches()) {
					message = getResources().getString(R.string.input_right_phoneNum);
				}
			}
		}
		return message;

	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		// Only code 0 with status "1" fills the form; any other status shows the blocked-login
		// message built around the user id.
		new ItktAsyncTaskWithDialog<Void, Void, UserInfoVo>(getResources().getString(R.string.loading_personal_info), true, true) {

			@Override
			public UserInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUserInfo(FlyApplication.userId);
			}

			@Override
			public void after(UserInfoVo result) {
				if (result != null) {
					ItktLog.i("---->" + result.toString());
					if (result.getCode() == 0) {
						if (!"1".equals(result.getStatus())) {
							showShortToastMessage(getResources().getString(R.string.ban_user_login) + FlyApplication.userId + getResources().getString(R.string.login).trim());
						} else {
							// 设置昵称
							nickName.setText(result.getNickname());
							if (!"".equals(result.getNickname())) {
								// Places the cursor after the loaded nickname.
								nickName.setSelection(nickName.getText().length());
							}
							// Any sex value other than "1" or "2" leaves both options uncolored
							// and sexStr unset.
							if (String.valueOf(1).equals(result.getSex())) {
								male.setTextColor(getResources().getColor(R.color.male_select));
								sexStr = "1";
							} else if (String.valueOf(2).equals(result.getSex())) {
								female.setTextColor(getResources().getColor(R.color.female_select));
								sexStr = "2";
							}
							phoneNum.setText(result.getUsername());
							// Removing the key listener leaves the phone shown but not editable.
							phoneNum.setKeyListener(null);
							email.setText(result.getEmail());
						}
					}
				} 
				
			}

			@Override
			public void exception() {
				// The waiting dialog is closed here before the load-failure toast.
				dismissWaitingDialog();
				showShortToastMessage(getResources().getString(R.string.loadFail));
			}

		}.execute();
	}
}
