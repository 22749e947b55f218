/*
 * Shows one shop's detail screen. It loads the shop record and a paged list of its comments from
 * RemoteImpl in background tasks, and lets a logged-in user toggle a favourite, dial the shop,
 * share, and post a starred comment with pictures from a popup. onCreate runs init, showListener,
 * loadBusinessInfo and loadComment(0) in that order, because the listeners and task callbacks use
 * the views and adapter that init creates. pageNum is shared by refresh, load-more and the failure
 * path of loadComment, which rolls it back. The flags collected and firstIn keep the favourite
 * checkbox and the server in step. uploadImgs, mPosition and addFalg carry the picked pictures
 * between the popup, onActivityResult and onRestart.
 */
package com.pridenix.ningxia.activity.amusement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.adapter.CommentAdapter;
import com.pridenix.ningxia.adapter.PhotoAdapter;
import com.pridenix.ningxia.beans.BusinessDetailVo;
import com.pridenix.ningxia.beans.CommentIdVo;
import com.pridenix.ningxia.beans.CommentInfoVo;
import com.pridenix.ningxia.beans.CommentListVo;
import com.pridenix.ningxia.beans.CommentSubmitVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.Bimp;
import com.pridenix.ningxia.utils.BitmapUtiles;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.widget.FiveStarsSeekBar;
import com.pridenix.ningxia.widget.MyProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 商家详情界面
 */
public class BusinessDetailActivity extends ShareAbstractActivity implements IBase, OnClickListener,
		AbOnListViewListener {

	/**
	 * Intent extra keys; TYPEID is read both as the shop type sent to the server and as the
	 * favourite type parsed into a byte.
	 */
	public static final String SHOPNAME = "shopName";
	public static final String SHOPID = "shopId";
	public static final String TYPEID = "typeId";
	private String shopId;// 商家编号
	private String shoptype;// 首页中区分商家和职业技能活动的标示
	private String shareContent;
	private ArrayList<CommentInfoVo> commentList;
	private CommentAdapter commentAdapter;
	private AbPullListView commentListView;
	private TextView comment, phone, share;// 顶部布局中的评论按钮
	private CheckBox collect;// 顶部布局中的收藏按钮
	private int pageNum;// 评论页请求加载数据的页码
	private PopupWindow mPopupWindow;// 评论界面的弹出窗口
	private MyProgressDialog pd;// 进度pd
	private int mPosition;// 标识点击哪一张图片
	/**
	 * Paths of chosen pictures; while fewer than nine are chosen, the last entry is the "addIcon"
	 * placeholder that the grid shows as an add button.
	 */
	private ArrayList<String> uploadImgs;// 上传图片的集合
	/**
	 * 1 makes onActivityResult replace the picture at mPosition; any other value inserts the new
	 * picture before the placeholder.
	 */
	private int addFalg = 1;// 标识添加还是开启图片选择框
	protected static final int TO_UPLOAD_FILE = 1;
	// 上传文件的状态标志
	protected static final int UPLOAD_FILE_DONE = 2;
	public static final int TO_SELECT_PHOTO = 3;// 选择图片的标识
	public static final int PHOTORESOULT = 4;// 结果
	public static final int SET_DEFAULT_PHOTO = 6;
	public static final int SET_HIDE_PHOTO = 7;
	public static final int SET_NORMAL_PHOTO = 8;
	public static final int NONE = 0;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int PIC_NUM = 9;// 上传图片的张数
	private static Handler handler;
	public final String LOGTAG = "--MultiUpLoad--";
	private PhotoAdapter pAdapter;
	/**
	 * Index in uploadImgs of the next picture to upload; the handler compares it with the progress
	 * dialog's maximum to decide whether to continue.
	 */
	private int imgInfoIndex = 0;
	final int MSG_NEXT_IMG = 2;
	/**
	 * Local copy of the favourite state, used to choose add or remove when FilterRequirement.TYPE
	 * is empty.
	 */
	private boolean collected = false;
	private String commentId;
	/**
	 * While false, the next checkbox change event is swallowed and only sets this back to true, so
	 * a programmatic setChecked sends no request.
	 */
	private boolean firstIn = false;
	/**
	 * "1" makes back navigation reopen MyCollectionActivity instead of just closing.
	 */
	private String isFromCollection="";
	private String phonenum="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail);
		init();
		showListener();
		loadBusinessInfo();
		loadComment(pageNum);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Iterator<String> it = BitmapUtiles.picPathTemp.iterator();
		while (it.hasNext()) {
			String picPath = it.next();
			// With nine entries the list is full, so the path overwrites the last slot instead.
			// Otherwise it is inserted before the trailing placeholder: ["a","addIcon"] becomes
			// ["a","new","addIcon"].
			if (uploadImgs.size() == 9) {
				uploadImgs.set(uploadImgs.size() - 1, picPath);
			} else {
				uploadImgs.add(uploadImgs.size() - 1, picPath);
			}
		}
		BitmapUtiles.picPathTemp.clear();
	}
	
	
	@SuppressLint("HandlerLeak")
	@Override
	public void init() {
		// Reads the launch extras; pageNum starts at 0 so the first comment request asks for page
		// 0.
		isFromCollection = getIntent().getStringExtra(FlyApplication.isFromCollection);
		
		shopId = getIntent().getStringExtra(SHOPID);
		String shopName = getIntent().getStringExtra(SHOPNAME);
		shoptype = getIntent().getStringExtra(TYPEID);
		pageNum = 0;
		titleView.setText(shopName);
		commentList = new ArrayList<CommentInfoVo>();
		commentAdapter = new CommentAdapter(this, commentList);
		commentListView = (AbPullListView) findViewById(R.id.business_comments);
		commentListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		commentListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		commentListView.setAdapter(commentAdapter);
		// Only load-more paging is offered; setComment turns it off once a page comes back empty.
		commentListView.setPullRefreshEnable(false);
		commentListView.setPullLoadEnable(true);
		// 顶部布局
		comment = (TextView) findViewById(R.id.setledown_phone_num);
		phone = (TextView) findViewById(R.id.setledown_phone_play);
		phone.setVisibility(View.VISIBLE);
		collect = (CheckBox) findViewById(R.id.setledown_collect);
		share = (TextView) findViewById(R.id.setledown_shard);
		Drawable drawable = getResources()
				.getDrawable(R.drawable.footer_record);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		comment.setCompoundDrawables(drawable, null, null, null);
		comment.setText(getString(R.string.comment));
		pd = new MyProgressDialog(this, getString(R.string.uploading_img));
		pd.setCancelable(false);
		// The UPLOAD_FILE_DONE case drives the picture upload chain. Each finished upload posts
		// it, and the handler then updates the progress and starts the next upload until
		// imgInfoIndex reaches the dialog's maximum. After that it dismisses the dialog and closes
		// the popup.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case TO_UPLOAD_FILE:
					finish();
					break;
				case UPLOAD_FILE_DONE:
					pd.setProgress(imgInfoIndex);
					Log.i(LOGTAG, "imgInfoIndex==" + imgInfoIndex);
					if (imgInfoIndex < pd.getMax()) {
						uploadImgInfo();
					} else {// 上传图片信息完成后做的事
						pd.dismiss();
						showShortToastMessage(getString(R.string.uploaded_img));
						removePop();
					}
				}
			}
		};
	}

	/**
	 * 请求商家详情数据
	 */
	private void loadBusinessInfo() {
		// Fetches the shop record for shopId and shoptype. A code of 0 fills the screen through
		// setData; any other code shows the server message, and a null result does nothing.
		new ItktAsyncTaskWithDialog<Void, Void, BusinessDetailVo>(
				getString(R.string.loading_detail), false, false) {

			@Override
			public BusinessDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getBusinessDetailVo(shopId,shoptype);
			}

			@Override
			public void after(BusinessDetailVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						setData(result);
					} else {
						showShortToastMessage(result.getMessage());
					}
				}
			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	/**
	 * 请求评论数据
	 * 
	 * @param pageNum
	 *            页码
	 */
	private void loadComment(int pageNum) {
		// Requests one page of comments. The page is passed as the task parameter, so the request
		// uses the value given at call time even if the field changes meanwhile.
		new ItktAsyncTaskWithDialog<Integer, Void, CommentListVo>(
				getString(R.string.loading_comments), false, true) {

			@Override
			public CommentListVo before(Integer... params) throws Exception {
				return RemoteImpl.getInstance().getBusinessCommentList(shopId,
						params[0]);
			}

			@Override
			public void after(CommentListVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						setComment(result);
					} else {
						showShortToastMessage(result.getMessage());
					}
				}
				// On any failure the footer spinner is stopped and the field pageNum is stepped
				// back, so the next load-more asks for the same page again. For example,
				// onLoadMore raises it to 2, the request fails, it returns to 1, and the next pull
				// asks for 2 again.
				if (result == null || result.getCode() != 0) {
					commentListView.stopLoadMore();
					if (BusinessDetailActivity.this.pageNum > 0) {
						BusinessDetailActivity.this.pageNum--;
					}
				}
			}

			@Override
			public void exception() {
				// Routes errors through the same rollback as a failed result.
				after(null);
			}

		}.execute(pageNum);
	}
	
	
	/**
	 * 请求收藏
	 */
	private void addCollection(final String type) {
		final String collectionType = getIntent().getExtras().getString(TYPEID);
		
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>("", false, false) {

			@Override
			public RootVo before(Void... params) throws Exception {
				ItktLog.i("收藏执行了。。。。。"+FilterRequirement.TYPE+"和"+type+"和"+shopId+"和"+collectionType);
				RootVo voRoot=null;
				// When FilterRequirement.TYPE is empty, the action is chosen from the collected
				// flag, which is flipped before the call, and the type byte comes from the TYPEID
				// extra. Otherwise FilterRequirement.TYPE and the passed type are sent as they
				// are.
				if("".equals(FilterRequirement.TYPE)){
					ItktLog.i("FilterRequirement.type==null");
					if(collected){//取消收藏
						ItktLog.i("FilterRequirement.type==null===isChecked");
						collected = false;
						voRoot = RemoteImpl.getInstance().add2DelCollect(
								FlyApplication.userId,
								Byte.parseByte(collectionType),
								Byte.parseByte("2"), shopId);
					}else{//添加收藏
						collected = true;
						voRoot = RemoteImpl.getInstance().add2DelCollect(
								FlyApplication.userId,
								Byte.parseByte(collectionType),
								Byte.parseByte("1"), shopId);
					}
				}else{
					voRoot = RemoteImpl.getInstance().add2DelCollect(
							FlyApplication.userId,
							Byte.parseByte(FilterRequirement.TYPE),
							Byte.parseByte(type), shopId);
				}
				return voRoot;
			}

			@Override
			public void after(RootVo result) {
				// The checkbox was made unclickable when the request started and is re-enabled
				// here; the toast wording depends on whether an add or a remove was sent.
				collect.setClickable(true);
				if (result.getCode() == 0) {
					if (type.equals("1")) {
						showShortToastMessage(getString(R.string.collectSuccess));
					} else {
						showShortToastMessage(getString(R.string.collectCancel));
					}
				}
			}

			@Override
			public void exception() {
				collect.setClickable(true);
				// Undoes the user's toggle. firstIn is cleared first so that the setChecked below
				// is swallowed by the listener instead of sending another request, and collected
				// is then matched to the restored state.
				firstIn = false;
				collect.setChecked(!collect.isChecked());
				collected = collect.isChecked();
				showShortToastMessage(getString(R.string.network_isError));
			}
		}.execute();
	}

	@Override
	public void showListener() {
		share.setOnClickListener(this);
		phone.setOnClickListener(this);
		comment.setOnClickListener(this);
		commentListView.setAbOnListViewListener(this);
		collect
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Events arrive here both from user taps and from setData's setChecked.
						// The firstIn guard decides which ones send a request.
						if (firstIn) {
							if (isLoginIntentLoginActivity()) {
								if (isChecked) {
									collect.setClickable(false);
									addCollection(String.valueOf(1));
								} else {
									collect.setClickable(false);
									addCollection(String.valueOf(2));
								}
							} else {
								// A user who is not logged in cannot add a favourite. The box is
								// unchecked again with firstIn cleared, so this reversal itself
								// triggers no request.
								if (isChecked) {
									firstIn = false;
									collect.setChecked(false);
								}
							}
						} else {
							firstIn = true;
						}
					}
				});
		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(isFromCollection)){
					 Intent intent = new Intent( BusinessDetailActivity.this,MyCollectionActivity.class);
					 startActivity(intent);
					 finish();
				}else{
					finish();
				}
			}
		});
	}

	/**
	 * 关闭评论时，清空数据
	 */
	private void removePop() {
		// Dismisses the comment popup and drops it, so the next comment click builds a fresh one
		// and resets uploadImgs; the bitmap cache of chosen pictures is cleared along with it.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			BitmapUtiles.clearCahe();
			mPopupWindow = null;
		}
	}

	private void setData(BusinessDetailVo result) {
		// Uses the server's share text when present, otherwise a default string.
		if (TextUtil.stringIsNotNull(result.getShare_content())) {
			shareContent = result.getShare_content();
		} else {
			shareContent = getString(R.string.code_share_content);
		}
		// Syncing the checkbox here fires the change listener. Either that event or the assignment
		// below leaves firstIn true, so only later user toggles reach addCollection.
		if ("1".equals(result.getIs_collection())) {
			collected = true;
			//默认已收藏，不用再次调用接口
			collect.setChecked(true);
		} else {
			collect.setChecked(false);
			collected = false;
		}
		firstIn = true;
		// A shop image list of exactly five entries gets the "addIcon" marker appended as a sixth;
		// other sizes are left as they are.
		if (result.getImglist() != null && result.getImglist().size() == 5) {
			result.getImglist().add(5, "addIcon");
		}
		result.setShopId(shopId);
		commentAdapter.setBusinessDetail(result);
		phonenum = result.getShop_tel();
	}

	private void setComment(CommentListVo result) {
		// Page 0 replaces the list, later pages are appended to it, and the full list is handed to
		// the adapter.
		if (result.getList() != null && !result.getList().isEmpty()) {

			if (pageNum == 0) {
				commentList = result.getList();
			} else {
				commentList.addAll(result.getList());
			}
			commentAdapter.addData(commentList);
			commentAdapter.notifyDataSetChanged();
		} else {
			// An empty first page adds one comment whose fields are empty and whose star count is
			// "0", so the list still has a row to show. Any empty page means there is nothing
			// further, so load-more is switched off.
			if (pageNum == 0) {
				CommentInfoVo vo = new CommentInfoVo();
				vo.setId("");
				vo.setContent("");
				vo.setCreate_time("");
				vo.setNickname("");
				vo.setUser_id("");
				vo.setComment_star("0");
				commentList.add(vo);
				commentAdapter.notifyDataSetChanged();
			}

			commentListView.setPullLoadEnable(false);
		}
		commentListView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setledown_shard:// 分享
			showPopwindow(true,shareContent,"",ConnectionUtil.MicDoorAdress);
			break;
		case R.id.setledown_phone_play:// 拨打商家电话
			if(TextUtil.stringIsNotNull(phonenum)){
				// ACTION_DIAL opens the dialer with the number filled in; the call is only placed
				// if the user confirms there.
				Intent call_intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phonenum));
				call_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (call_intent != null) {
				    startActivity(call_intent);
				}
			}else{
				showShortToastMessage(getString(R.string.no_phones));
			}
			break;
		case R.id.setledown_phone_num:
			// Commenting requires login. The popup is built once and reused until removePop sets
			// it back to null.
			if (isLoginIntentLoginActivity()) {
			if (mPopupWindow == null) {
				View commentPop = getPopWindow();
				mPopupWindow = new PopupWindow(commentPop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				mPopupWindow.setFocusable(true);
				// 设置同意在外点击消失
				mPopupWindow.setOutsideTouchable(true);
				mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.content_bg));
			}
			// 相对于评论列表底部向上偏移40dp
			int dip2px = EquipmentUtil.dip2px(this, 40);
			mPopupWindow.showAtLocation(
					(View) this.findViewById(R.id.business_comments), Gravity.BOTTOM,
					0, dip2px);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		removePop();
		return super.onTouchEvent(event);
	}

	/**
	 * 获取评论界面的pop
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private View getPopWindow() {
		// Builds the comment popup. It holds a five-star rating bar, a text field with a live
		// character counter, a photo grid backed by a fresh uploadImgs that contains only the
		// placeholder, and a submit button that validates the input and posts the comment.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View pop = inflater.inflate(R.layout.business_comment, null);
		final FiveStarsSeekBar fiveStarsSeekBar = new FiveStarsSeekBar(this,
				EquipmentUtil.dip2px(this, 90), EquipmentUtil.dip2px(this, 18));
		// 设置初始化数据，请务必调用setSelectNums()，否则该控件不显示
		fiveStarsSeekBar.setSelectNums(0);
		LinearLayout mLinearLayout = (LinearLayout) pop
				.findViewById(R.id.comment_star);
		// 添加该控件
		mLinearLayout.addView(fiveStarsSeekBar);

		// 获取用户选择的图片
		uploadImgs = new ArrayList<String>();
		uploadImgs.add("addIcon");
		pAdapter = new PhotoAdapter(this, uploadImgs, 1);

		final EditText content = (EditText) pop.findViewById(R.id.edit_business);
		final TextView numLimit = (TextView) pop.findViewById(R.id.text_limit);
		final ImageView submit = (ImageView) pop.findViewById(R.id.comment_submit);

		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The limit is 50 characters. Up to 50 the counter reads, for example, "12/50" in
				// grey; 53 characters read "-3/50" in red. Submit stays clickable either way, and
				// the length is checked again on click.
				int num = content.getText().length();
				if (num <= 50) {
					numLimit.setText(new StringBuilder().append(num)
							.append("/50").toString());
					numLimit.setTextColor(Color.rgb(102, 102, 102));
					submit.setClickable(true);
				} else {
					numLimit.setText("-" + (num - 50) + "/50");
					numLimit.setTextColor(Color.rgb(255, 99, 92));
					submit.setClickable(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both non-blank text and at least one star are needed; when either is missing,
				// the message names the text first and the stars second.
				if (!"".equals(content.getText().toString().trim())
						&& fiveStarsSeekBar.getSelectNums() != 0) {
					if (content.getText().length() > 50) {
						String info = getString(R.string.commentInfo);
						info = MessageFormat.format(info, content.length());
						showShortToastMessage(info);
					} else {
						CommentSubmitVo params = new CommentSubmitVo();
						params.setContent(String.valueOf(content.getText()));
						params.setStar(fiveStarsSeekBar.getSelectNums());
						params.setId(shopId);
						// Comments on shops are sent with type "3".
						params.setType("3");
						new ItktAsyncTaskWithDialog<CommentSubmitVo, Void, CommentIdVo>(
								getString(R.string.submiting), false, true) {

							@Override
							public CommentIdVo before(CommentSubmitVo... params)
									throws Exception {
								return RemoteImpl.getInstance().submitComment(
										params[0],BusinessDetailActivity.this);
							}

							@Override
							public void after(CommentIdVo result) {
								if (result != null) {
									if (result.getCode() == 0) {
										// After a successful post the popup closes and comments
										// reload from page 0, so the new comment shows up in a
										// replaced list.
										removePop();
										pageNum = 0;
										loadComment(pageNum);
										showShortToastMessage(getString(R.string.comment_success));
									} else {
										showShortToastMessage(result.getMessage());
									}
								}
							}

							@Override
							public void exception() {

							}

						}.execute(params);
					}
				} else {
					if ("".equals(content.getText().toString().trim())) {
						showShortToastMessage(getString(R.string.please_input_content));
					} else {
						showShortToastMessage(getString(R.string.please_choice_starts));
					}
				}
			}
		});
		return pop;
	}

	@Override
	public void onBackPressed() {
		// Clears the cached picture bitmaps before leaving; coming from the collection list
		// reopens it.
		BitmapUtiles.clearCahe();
		if ("1".equals(isFromCollection)) {
			 Intent intent = new Intent( BusinessDetailActivity.this,MyCollectionActivity.class);
			 startActivity(intent);
			 finish();
		}else{
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * 上传评论图片
	 */
	private void uploadImgInfo() {
		// Uploads the picture at imgInfoIndex. It is resized with Bimp, Base64-encoded, and sent
		// with shoptype and commentId as a "jpg".
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>("", false, true) {
			private String image;

			@Override
			public RootVo before(Void... params) throws Exception {
				ItktLog.i(uploadImgs.get(0)+"--------------"+uploadImgs.get(1)+"-----------"+uploadImgs.size());
				image = Bimp.uploadImgForBase64(Bimp
						.revitionImageSize(uploadImgs.get(imgInfoIndex)));
				return RemoteImpl.getInstance().updatePic(shoptype,
						commentId, image, "jpg");
			}

			@Override
			public void after(RootVo result) {
				if (result != null) {
					// A failing code only shows a toast with the 1-based position; for example,
					// imgInfoIndex 2 reports picture 3. The index still advances and the handler
					// message is still posted, so the remaining pictures are tried. A null result
					// does neither.
					if (result.getCode() != 0) {
						String info = getString(R.string.upload_failed_img);
						info = MessageFormat.format(info, imgInfoIndex + 1);
						showShortToastMessage(info);
					}
					imgInfoIndex++;
					handler.sendEmptyMessage(UPLOAD_FILE_DONE);
				}
			}

			@Override
			public void exception() {
			}

		}.execute();
	}

	// 选择图片返回的界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker returns "photo_path" with RESULT_OK. With addFalg 1 it replaces the picture
		// at mPosition. Otherwise it is inserted before the placeholder, or written into the last
		// slot once nine entries exist, the PIC_NUM limit.
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
			String picPath = data.getStringExtra("photo_path");
			if (addFalg == 1) {
				uploadImgs.set(mPosition, picPath);
			} else {
				if (uploadImgs.size() == 9) {
					uploadImgs.set(uploadImgs.size() - 1, picPath);
				} else {
					uploadImgs.add(uploadImgs.size() - 1, picPath);
				}
			}
			pAdapter.getCount();
		} else if (resultCode == 1 && requestCode == TO_SELECT_PHOTO) {
			uploadImgs.remove(mPosition);
			BitmapUtiles.drr.remove(mPosition);
			if (!uploadImgs.get(pAdapter.getCount() - 1).equals("addIcon")) {
				uploadImgs.add("addIcon");
			}
		}
		// Pushes the changed list to the photo grid in every result case.
		if (pAdapter != null && uploadImgs != null) {
			pAdapter.setData(uploadImgs);
			pAdapter.notifyDataSetChanged();
			Log.i(LOGTAG, "uploadImgs.size==" + uploadImgs.size());
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 将图片装化为二进制文件
	 * 
	 * @param file
	 * @return
	 */
	public byte[] getBytes(File file) {
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * Slot that onActivityResult replaces or deletes.
	 */
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public int getmPosition() {
		return mPosition;
	}

	/**
	 * Selects replace (1) or insert (other values) for the next picked picture.
	 */
	public void setAddFalg(int addFalg) {
		this.addFalg = addFalg;
	}

	@Override
	public void onRefresh() {
		pageNum = 0;
		loadComment(pageNum);
	}

	@Override
	public void onLoadMore() {
		pageNum++;
		loadComment(pageNum);
	}

}
