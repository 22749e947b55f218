/*
 * Provides a shared screen frame for activities: onCreate installs a layout with a title bar and
 * an empty body, looks up the bar's controls and routes their clicks to overridable hooks. A
 * subclass calls setContentViewId after super.onCreate to inflate its own layout into the body.
 * That method then binds annotated view fields with ButterKnife and calls initView, so bound
 * fields are usable from initView onward. The remaining methods adjust the bar, the soft keyboard
 * and a progress HUD.
 */
package com.pridenix.ningxia.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.application.SharePreferenceUtil;
import com.pridenix.itravel.widget.loadingview.SVProgressHUD;
import com.pridenix.ningxia.R;

import uk.co.senab.photoview.log.LogManager;

public abstract class HPTBaseActivity extends AppCompatActivity {

	/**
	 * Opened in onCreate over the preferences named "userLogin", so subclasses can read it from
	 * then on.
	 */
	protected SharePreferenceUtil mSpUtil;

	private RelativeLayout titleBar;
	private RelativeLayout backLayout;
	private ImageView backImage;
	private TextView title;
	private TextView textBack;
	private TextView barLine;
	private ImageView moreBtn;
	private TextView textBtn;

	private LinearLayout layoutBody;
	private View contentView;

	protected ProgressBar progressbar;
	/**
	 * Created lazily by showLoading; hideLoading only touches it once it exists and is showing.
	 */
	protected SVProgressHUD mSVProgressHUD;
	/**==================显示或隐藏软键盘的管理器议Function方法===================*/
	/** 有输入框需要弹出输入键盘的调用**/
	public void getSoftInput(View view) {
		// SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
		// dismissSoftKeyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/** 隐藏软键盘**/
	public void dismissSoftKeyboard() {
		// peekDecorView returns null while the window has no decor view yet; then there is no
		// window token to hide the keyboard from, so nothing is done.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
/*==================显示或隐藏软键盘的管理器功能结束===================*/

	public void showLoading(String message) {
		if(!TextUtils.isEmpty(message)){
		}
		// The HUD is created once and reused on later calls.
		if(mSVProgressHUD == null){
			mSVProgressHUD = new SVProgressHUD(HPTBaseActivity.this);
		}
	}


	public void hideLoading() {
		if(mSVProgressHUD != null && mSVProgressHUD.isShowing()){
			mSVProgressHUD.dismissImmediately();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass shares this frame; a subclass fills the body through setContentViewId
		// rather than calling setContentView itself.
		setContentView(R.layout.activity_hptbase);
		LogManager.getLogger().e("class", "进入了 "+this.getClass().getSimpleName());
		// Registers each created screen with the app-wide activity stack.
		ActivitiesStack.getInstance().push(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//使用竖屏模式
		mSpUtil = new SharePreferenceUtil(this,"userLogin");

		// The bar views are found here, so the setters below only work after super.onCreate has
		// run.
		titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		backLayout = (RelativeLayout)findViewById(R.id.btn_back);
		backImage = (ImageView)findViewById(R.id.back_image);
		title = (TextView)findViewById(R.id.title_text);
		textBack = (TextView)findViewById(R.id.text_back);
		barLine = (TextView)findViewById(R.id.app_bar_line);
		moreBtn = (ImageView)findViewById(R.id.btn_more);
		textBtn = (TextView) findViewById(R.id.text_button);

		layoutBody = (LinearLayout)findViewById(R.id.base_layout);

		// Both the back area and the text back label route to onBackClick, which subclasses
		// override to change what going back does.
		backLayout.setOnClickListener(v -> onBackClick());
		textBack.setOnClickListener(v -> onBackClick());

		moreBtn.setOnClickListener(this::onMoreBtnClick);

		textBtn.setOnClickListener(this::onTextBtnClick);
	}

	public void setContentViewId(int layoutId) {
		// Inflated with no parent, so the layout root's own layout params are dropped and replaced
		// by the fill-parent params added below.
		contentView = getLayoutInflater().inflate(layoutId, null);
		
		// Clearing the body first means a second call swaps the layout instead of stacking it.
		if (layoutBody.getChildCount() > 0)
			layoutBody.removeAllViews();
		
		if (contentView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.FILL_PARENT);
			layoutBody.addView(contentView, params);
			
			// Binding happens only after the new view is attached, because the binder searches the
			// window's decor view and would not find the body's views earlier.
			ButterKnife.bind(this);
			
			// Runs last so subclasses can use their bound fields inside initView.
			initView();
		}
	}
	
	public final void setTextBtn(String title){
		textBtn.setText(title);
	}

	public void setMoreBtn(int resId) {
		if (moreBtn != null) {
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setImageResource(resId);
		}
	}

	public void setMoreBtn() {
		if (moreBtn != null) {
			moreBtn.setVisibility(View.VISIBLE);
		}
	}

	public final void setTitle(String title) {
		if (this.title != null)
			this.title.setText(title);
	}
	
	@Override
	public final void setTitle(int title) {
		if (this.title != null)
			this.title.setText(title);
	}
	
	public final void hideBarLine(){
		barLine.setVisibility(View.GONE);
	}
	
	public final void hideAppBar(){
		if(titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	public final View getAppBar() {
		return titleBar;
	}
	
	/**
	 * 导航栏返回按钮点击事件
	 */
	public void onBackClick() {
		// By default going back just closes the screen.
		finish();
	}

	/**
	 * 导航栏更多按钮点击事件
	 * @param view
	 */
	public void onMoreBtnClick(View view) {
		
	}

	/**
	 * 导航栏文字按钮点击事件
	 * @param v
	 */
	public void onTextBtnClick(View v){}
	
	public final void setBackImage(int id) {
		backImage.setImageResource(id);
	}
	
	public final void setBackButtonText(String text) {
		textBack.setText(text);
	}
	
	public final void setTextBackButtonColor(int color) {
		textBack.setTextColor(color);
	}
	
	/**
	 * Swaps the arrow image for the text label; the label still routes clicks to onBackClick.
	 */
	public final void showTextBackButton() {
		backImage.setVisibility(View.GONE);
		textBack.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 初始化Activity控件，在setContentViewId(layoutId)中绑定视图后调用
	 */
	public abstract void initView();
}
