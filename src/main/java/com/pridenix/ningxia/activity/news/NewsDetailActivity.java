/*
 * Shows one news item: it reads a NewsBean from the launching intent, renders the item's HTML from
 * RemoteImpl in a WebView, and offers a popup menu for sharing and collecting plus a comment box.
 * loadData first applies the result of getNewsDetailVo(true, id) and then, when the network is up,
 * runs getNewsDetailVo(false, id) in a background task. Both results go through setView, which
 * stores the detail, loads the HTML, syncs the collect state and attaches the click listeners.
 * After each page load, injected JavaScript rewires the page's comments link and image to call
 * back into this activity through the "htmlistner" interface. Collect and comment submissions run
 * in background tasks and update isCollected, the popup and the edit box from their results.
 */
package com.pridenix.ningxia.activity.news;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.activity.mico.VideoHActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.beans.CommentIdVo;
import com.pridenix.ningxia.beans.CommentSubmitVo;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.beans.NewsDetailVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.beans.programInfoVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.frame.ShareAbstractActivity;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ToastBuilder;
import com.pridenix.ningxia.widget.KeyboardLayout;

import java.text.MessageFormat;

/**
 * 新闻详情
 * 
 */
public class NewsDetailActivity extends ShareAbstractActivity implements
		OnClickListener {

	WebView mWebView;
	PopupWindow pow;
	NewsDetailVo newsDetailVo;
	private LinearLayout share, collect;
	private ImageView collectImg;
	// 评论
	EditText etComment;

	Button btCommentLook;
	ImageView ivCommentSend;

	ProgressDialog progressDialog;
	private View popwindowView;

	String html;
	NewsBean newsBean;
	private TextView topView;

	/**
	 * Drives the popup's label and icon in setCollectState and decides whether a tap on collect
	 * sends 1 (add) or 2 (remove); set from the server's collect field in setView and from each
	 * successful collect call.
	 */
	boolean isCollected; // 是否已收藏

	// 因从我的收藏页进入详情页，保存该页面信息，返回时先进入我的收藏页
	private final String FROM_COLLECTION = "1";
	/**
	 * Holds the intent extra keyed by FlyApplication.isFromCollection; when it equals
	 * FROM_COLLECTION, both the title-bar back button and the system back key open
	 * MyCollectionActivity before finishing.
	 */
	private String isFromCollection = "";
	private final String COLLECTED = "1"; // 该新闻已收藏
	/**
	 * Set from the detail result in setView; a non-empty value makes the injected script send
	 * image taps to openImage, which then starts VideoHActivity with it.
	 */
	String videoUrl;
	private KeyboardLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		// The extra is keyed by the class's canonical name, the same key intentToCommentActivity
		// uses when it forwards the bean.
		newsBean = (NewsBean) getIntent().getSerializableExtra(
				NewsBean.class.getCanonicalName());
		ItktLog.i("newsbean==" + newsBean);
		initView();
		loadData();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the detail when the activity returns to the foreground, for example from Login
		// or the comment screen, both of which are started here. The cached html is also shown
		// again at once, with the bridge re-added because shouldOverrideUrlLoading removes it when
		// a link is followed.
		loadData();
		if (html != null) {
			mWebView.addJavascriptInterface(this, "htmlistner");
			mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}

	@SuppressLint("JavascriptInterface")
	private void initView() {

		// 因进入评论页，返回时需进入收藏页
		isFromCollection = getIntent().getStringExtra(
				FlyApplication.isFromCollection);

		titleView.setText(getString(R.string.detail_news));
		microButtonRight.setVisibility(View.VISIBLE);
		microButtonRight.setImageResource(R.drawable.top_actionbar_bg);
		// 查看评论
		btCommentLook = (Button) findViewById(R.id.bt1);
		btCommentLook.setVisibility(View.GONE);
		// 评论编辑框
		etComment = (EditText) findViewById(R.id.comment_content);
		ivCommentSend = (ImageView) findViewById(R.id.comment_submit);
		topView = (TextView) findViewById(R.id.tv1);
		setUpPop();
		progressDialog = new ProgressDialog(this);

		mWebView = (WebView) findViewById(R.id.wv1);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// onPageFinished in setView clears this flag again, so images load only after the page is
		// done.
		mWebView.getSettings().setBlockNetworkImage(true); // 把图片加载放在最后来加载渲染

		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach this activity as window.htmlistner; the injected scripts call its
		// openImage and intentToCommentActivity methods.
		mWebView.addJavascriptInterface(this, "htmlistner");

		templateButtonLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FROM_COLLECTION.equals(isFromCollection)) {
					Intent intent = new Intent(NewsDetailActivity.this,
							MyCollectionActivity.class);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			}
		});

		// 监听键盘坐标
		mainLayout = (KeyboardLayout) findViewById(R.id.rely2);
		mainLayout
				.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

					@Override
					public void onKeyBoardStateChange(int state) {
					}
				});
	}

	/**
	 * 添加 html 的 onclick listener
	 */

	private void addHtmlClickListner(String videoUrl) {

		// 添加获取评论的点击事件
		String js = "javascript:(function(){"
				+ "var obj =document.getElementById(\"comments\");   "
				+ "obj.href=null;    "
				+ "obj.onclick=function()      "
				+ "{          window.htmlistner.intentToCommentActivity();     }  "
				+ "})()";
		// Runs after every page load, from onPageFinished. The script clears the href of the
		// element with id comments and makes a click call intentToCommentActivity, so the comment
		// list opens natively instead of following the link.
		mWebView.loadUrl(js);

		// With a video URL, tapping the element with id img passes its src to openImage; without
		// one, the script only clears that element's href and sets no handler.
		if (TextUtil.stringIsNotNull(videoUrl)) {
			String js1 = "javascript:(function(){"
					+ "var obj = document.getElementById(\"img\");    "
					+ "obj.href=null;    "
					+ "obj.onclick=function()      "
					+ "{          window.htmlistner.openImage(this.src);      }  "
					+ "})()";
			mWebView.loadUrl(js1);
		} else {
			String js1 = "javascript:(function(){"
					+ "var obj = document.getElementById(\"img\");   "
					+ "obj.href=null;" + "})()";
			mWebView.loadUrl(js1);
		}

	}

	// 点击网页中的图片时播放视频
	@JavascriptInterface
	public void openImage(String img) {
		ItktLog.i("网页中的图片==" + img);
		ItktLog.i("网页中的视频地址==" + videoUrl);
		// Called from page JavaScript and acts only when setView stored a non-empty video URL. It
		// passes the image src under the key "String" and the video URL wrapped in a programInfoVo
		// to VideoHActivity.
		if (TextUtil.stringIsNotNull(videoUrl)) {
			Intent intent = new Intent(NewsDetailActivity.this,
					VideoHActivity.class);
			intent.putExtra("String", img);
			intent.putExtra(programInfoVo.class.getName(), new programInfoVo(
					videoUrl));
			FlyUtil.intentForward(NewsDetailActivity.this, intent);
		}
	}

	/**
	 * Called from setView only for a result with code 0, so share, collect, comment and the menu
	 * button stay inert until a detail has loaded; later loads just assign the same listener
	 * again.
	 */
	private void addListener() {
		microButtonRight.setOnClickListener(this);
		share.setOnClickListener(this);
		collect.setOnClickListener(this);
		btCommentLook.setOnClickListener(this);
		ivCommentSend.setOnClickListener(this);

	}

	private void setUpPop() {
		popwindowView = LayoutInflater.from(this).inflate(
				R.layout.program_fuction_menu, null);
		share = (LinearLayout) popwindowView.findViewById(R.id.share);
		collect = (LinearLayout) popwindowView.findViewById(R.id.collect);
		collectImg = (ImageView) popwindowView
				.findViewById(R.id.collect_img);

		pow = new PopupWindow(popwindowView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Width is a quarter of the screen width plus what EquipmentUtil.px2dip returns for 50,
		// and height is four fifths of that. For example, widthPixels 1080 and a px2dip result of
		// 20 give 270 + 20 = 290 wide and 290 * 4 / 5 = 232 high.
		int popWidth = FlyApplication.widthPixels / 4
				+ EquipmentUtil.px2dip(getApplicationContext(), 50);

		pow.setWidth(popWidth);
		pow.setHeight(popWidth * 4 / 5);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(
				R.color.half_transparent));
		pow.setBackgroundDrawable(dw);

		// Together with the background drawable set above, these let a tap outside the popup
		// dismiss it.
		pow.setOutsideTouchable(true);
		pow.setFocusable(true);
		pow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		// At this point isCollected is still false, so the menu starts in the uncollected state
		// until setView or collect changes it.
		setCollectState();

	}

	/**
	 * Switches the popup's label text, colour and icon between the collected (red) and collect
	 * (gray) variants. It needs popwindowView and collectImg, so it can only run after setUpPop
	 * has inflated them.
	 */
	private void setCollectState() {
		TextView tvCollectState = (TextView) popwindowView
				.findViewById(R.id.tvCollectState);

		if (isCollected) {
			tvCollectState.setText(getApplicationContext().getString(
					R.string.collected));
			tvCollectState.setTextColor(this.getResources().getColor(
					R.color.textcolor_red));
			collectImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.collected));

		} else {
			tvCollectState.setText(getApplicationContext().getString(
					R.string.collect));
			tvCollectState.setTextColor(this.getResources().getColor(
					R.color.gray));
			collectImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.collect));
		}
	}

	private void loadData() {

		try {
			// The flag-true call is applied synchronously before the network check, so what it
			// returns can fill the page even offline; failures are only logged.
			setView(RemoteImpl.getInstance().getNewsDetailVo(true,
					newsBean.getId()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without network it shows a toast and skips the second fetch, leaving whatever the first
		// call displayed.
		if (!EquipmentUtil.checkNetState(NewsDetailActivity.this)) {
			showShortToastMessage(getString(R.string.no_network));
			return;
		} else {
			// 动画进行
			new ItktAsyncTaskWithDialog<Void, Void, NewsDetailVo>(
					getString(R.string.loading_news), true, true) {

				@Override
				public NewsDetailVo before(Void... params) throws Exception {
					// Runs in the background with flag false; after() passes the result to
					// setView, so the page can be rendered twice, once for each call.
					return RemoteImpl.getInstance().getNewsDetailVo(false,
							newsBean.getId());
				}

				@Override
				public void after(NewsDetailVo result) {
					setView(result);
				}

				@Override
				public void exception() {

				}

			}.execute();
		}

	}

	@Override
	public void onBackPressed() {
		if (FROM_COLLECTION.equals(isFromCollection)) {
			Intent intent = new Intent(this, MyCollectionActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();

		}
		super.onBackPressed();
	}

	/**
	 * Ignores null results. newsDetailVo is stored before the code check, so the share action can
	 * read it even when the code is non-zero. Only code 0 loads the page and wires the listeners.
	 */
	private void setView(NewsDetailVo result) {
		if (result != null) {
			this.newsDetailVo = result;
			if (result.getCode() == 0) {
				videoUrl = result.getVideo_url();
				// A new WebViewClient is installed on each load. Its onPageFinished reads the
				// videoUrl field, so it always uses the latest value.
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Followed links load in this same WebView without the htmlistner bridge;
						// onRestart and setView add it back when the news HTML is loaded again.
						view.removeJavascriptInterface("htmlistner");
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						view.getSettings().setJavaScriptEnabled(true);
					}

					@Override
					public void onPageFinished(WebView view, String url) {

						mWebView.getSettings().setBlockNetworkImage(false);
						progressDialog.isShowing();
						addHtmlClickListner(videoUrl);
					}
				});
				html = result.getHtml();
				mWebView.addJavascriptInterface(this, "htmlistner");
				mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8",
						null);

				// Only a collect value of "1" changes the state, and only to true; any other value
				// leaves isCollected as it was.
				if (COLLECTED.equals(result.getCollect())) {
					isCollected = true;
					setCollectState();

				}

				addListener();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt1: // 去评论页
			intentToCommentActivity();
			break;

		case R.id.comment_submit:// 评论
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before validation, so it closes even when the comment is
			// rejected.
			imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);

			// 是否为空
			if (TextUtil.stringIsNull(etComment.getText().toString())) {
				showShortToastMessage(getString(R.string.no_content_comment));
				return;
			}

			// 是否超出字数限制
			if (etComment.getText().length() > 50) {
				String info = getString(R.string.commentInfo);
				info = MessageFormat.format(info, etComment.length());
				showShortToastMessage(info);
				return;
			}

			// 是否已登陆
			if (TextUtil.stringIsNull(FlyApplication.userId)) {
				FlyUtil.intentForward(NewsDetailActivity.this, Login.class);
				return;
			}
			// Sending stays disabled until sendComment's onPostExecute enables it again, so a
			// second tap cannot submit the same text while the first request is running.
			ivCommentSend.setClickable(false);
			sendComment(etComment.getText().toString());
			break;

		case R.id.share:
			// Share needs a loaded detail with a non-empty share URL. The text passed is the share
			// content, a space, then the URL.
			if (newsDetailVo != null
					&& TextUtil.stringIsNotNull(newsDetailVo.getShareurl())) {
				showPopwindow(
						true,
						newsDetailVo.getShare_content() + " "
								+ newsDetailVo.getShareurl(), null,
						newsDetailVo.getShareurl());
			}
			break;
		case R.id.collect: // 收藏
			if (TextUtil.stringIsNotNull(FlyApplication.userId)) {

				// Sends 2 to remove an existing collection and 1 to add one, matching the codes
				// documented on collect.
				if (isCollected) { // 已收藏
					collect((byte) 2);
				} else {
					collect((byte) 1);
				}

			} else {
				FlyUtil.intentForward(NewsDetailActivity.this, Login.class);
			}
			break;

		case R.id.mico_but_right:
			// The menu button opens the share/collect popup below topView.
			pow.showAsDropDown(topView);

			break;
		}
	}

	@JavascriptInterface
	public void intentToCommentActivity() {
		// Reached both from the bt1 button and from page JavaScript; it forwards the same
		// NewsBean, keyed by its canonical class name, to NewsCommentActivity.
		Intent intent = new Intent(NewsDetailActivity.this,
				NewsCommentActivity.class);
		intent.putExtra(NewsBean.class.getCanonicalName(), newsBean);
		FlyUtil.intentForward(NewsDetailActivity.this, intent);
	}

	/**
	 * 收藏 1：收藏 2：取消收藏
	 */
	private void collect(final byte collectState) {
		// Calls add2DelCollect in the background with the user id, the fixed value 3, the
		// requested state and the news id. On code 0, isCollected becomes true only for state 1, a
		// matching toast shows and the popup is refreshed.
		new ItktAsyncTaskWithDialog<Void, Void, RootVo>(null, false, true) {

			@Override
			public RootVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().add2DelCollect(
						FlyApplication.userId,
						(byte) 3,
						collectState, newsBean.getId());
			}

			@Override
			public void after(RootVo result) {
				if (result.getCode() == 0) {
					isCollected = collectState == 1;

					if (isCollected) {
						ToastBuilder.getIntance(NewsDetailActivity.this)
								.showToast(getString(R.string.collectSuccess));
					} else {
						ToastBuilder.getIntance(NewsDetailActivity.this)
								.showToast(getString(R.string.collectCancel));
					}
					setCollectState();
					SharedPreferenceUtil.getBoolean(FlyApplication.context,
							"isCollectSyn");
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 发送评论
	 */
	private void sendComment(final String comment) {
		// Submits CommentSubmitVo(0, comment, news id, "1") in an AsyncTask. Any exception leaves
		// the result null, which onPostExecute reports with the no-network toast.
		new AsyncTask<Void, Void, CommentIdVo>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected CommentIdVo doInBackground(Void... params) {
				CommentIdVo vo = null;
				try {
					vo = RemoteImpl.getInstance()
							.submitComment(
									new CommentSubmitVo(
											0,
											comment, newsBean.getId(), "1"),
									NewsDetailActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return vo;

			}

			@Override
			protected void onPostExecute(CommentIdVo result) {

				// The server message is shown for every non-null result, but the box is cleared
				// only on code 0, so a rejected comment stays for editing. The send button is
				// enabled again in every case.
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				if (result != null) {
					ToastBuilder.getIntance(NewsDetailActivity.this).showToast(
							result.getMessage());

					if (result.getCode() == 0) {
						etComment.setText(null);
					}
				} else {
					showShortToastMessage(getString(R.string.no_network));
				}
				ivCommentSend.setClickable(true);

			}
		}.execute();
	}
}
