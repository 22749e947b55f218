/*
 * Shows the user's collections as five tabs in a ViewPager, with a row of RadioButtons acting as
 * tab headers whose labels carry a count in parentheses. onCreate builds the views and fragments,
 * starts an AsyncTask that fetches the counts remotely and writes them into the labels, then wires
 * the listeners. A tab click moves the pager, and the page-change listener checks the matching
 * button and recolors all labels, so the two stay in step. Other screens can refresh a single
 * label later through the static handler, which reads the new count from FlyApplication.
 */
package com.pridenix.ningxia.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MyCollectionFragmentAdapter;
import com.pridenix.ningxia.beans.MyCollectionDataVo;
import com.pridenix.ningxia.beans.MyCollectionNumVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.fragment.MyCollectionCateFragment;
import com.pridenix.ningxia.fragment.MyCollectionColumnFragment;
import com.pridenix.ningxia.fragment.MyCollectionEntertainmentFragment;
import com.pridenix.ningxia.fragment.MyCollectionNewsFragment;
import com.pridenix.ningxia.fragment.MyCollectionSettleFragment;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends FragmentActivity implements OnClickListener {

	/**
	 * One header per tab; each label shows its title plus "(n)" when the count is not "0".
	 */
	private RadioButton my_collection_cate, my_collection_entertainment, my_collection_news, my_collection_column,
			my_collection_settle;

	private ViewPager viewPager;
	
	//标题里的返回箭头
	private ImageView my_collection_main_title_back_img;

	/**
	 * Order here defines pager positions and must match the TAB_* constants, which onClick and
	 * onPageSelected use as indexes.
	 */
	private List<Fragment> lists;

	private MyCollectionCateFragment myCollectionCateFragment;

	private MyCollectionEntertainmentFragment myCollectionEntertainmentFragment;

	private MyCollectionNewsFragment myCollectionNewsFragment;

	private MyCollectionColumnFragment myCollectionColumnFragment;

	private MyCollectionSettleFragment myCollectionSettleFragment;

	private MyCollectionFragmentAdapter myCollectionFragmentAdapter;
	
	/**
	 * Assigned by showWaitingDialog in onPreExecute, so it is non-null by the time onPostExecute
	 * dismisses it.
	 */
	private ProgressDialog pd;

	//用于设置我的收藏的每个tab中的数字
	public static Handler myCollectionTabTextNumHandler;

	/**
	 * Instance copy of the static handler, kept so onDestroy can tell whether the static field
	 * still points at this activity's handler.
	 */
	private Handler tabTextNumHandler;

	/**
	 * Passed as the type id to the remote collection query.
	 */
	private final String CATE_TYPE = "2";

	/**
	 * Counts from the last successful load; read by position, not by the TAB_* constants (see
	 * onPostExecute).
	 */
	private ArrayList<MyCollectionNumVo> collectionNumVos;
	
	/**
	 * Only this exact string hides the count; any other value, including "00", is shown in
	 * parentheses.
	 */
	private String zero = "0";
	
	/**
	 * Start page and page size passed with the remote query; the values stay strings because the
	 * remote call takes them that way.
	 */
	private final String START_PAGE = "0";

	private final String PER_PAGE_NUM = "10";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		// initView must come first, since loadData's onPostExecute and addListener both use the
		// views it looks up.
		initView();
		loadData(CATE_TYPE);
		addListener();
	}
	
	// 获取我的收藏的页面数据，设置每个tab 的数字
	private void loadData(final String typeId) {
		new AsyncTask<Void, Void, MyCollectionDataVo>() {

			@Override
			protected void onPreExecute() {

				// Runs on the UI thread before doInBackground, so pd exists before the result
				// arrives.
				showWaitingDialog(MyCollectionActivity.this.getString(R.string.get_list_collect), true,true,true);

				super.onPreExecute();
			}

			@Override
			protected MyCollectionDataVo doInBackground(Void... params) {

				MyCollectionDataVo myCollectionDataVo = null;

				try {
					// Any exception is printed and swallowed, leaving a null result, so the tab
					// labels keep their plain titles.
					myCollectionDataVo = RemoteImpl.getInstance().getMyCollectionDataVo(FlyApplication.userId, typeId,
							START_PAGE, PER_PAGE_NUM);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return myCollectionDataVo;
			}

			@Override
			protected void onPostExecute(MyCollectionDataVo result) {

				// Dismissed before parsing so the dialog also closes on a null result or an error
				// code.
				if (pd.isShowing()) {
					pd.dismiss();
				}

				// 解析MyCollectionDataVo，获取收藏的个数，然后设置每个tab中收藏的个数

				if (result != null) {

					// A non-zero code means the server refused; its message is shown as a toast
					// and no label changes.
					if (result.getCode() != 0) {

						ToastBuilder.getIntance(MyCollectionActivity.this).showToast(result.getMessage());

					} else {

						// The list must hold at least five entries; the indexes below read
						// positions 0 to 4 and would throw on a shorter list.
						collectionNumVos = result.getType_nums();

						ItktLog.i("collectionNumVos的长度" + collectionNumVos.size());

						// 个数为"0"时只显示标题，不显示括号里的数字

						if (!zero.equals(collectionNumVos.get(1).getNums())) {

							my_collection_cate.setText(getString(R.string.my_collection_cate) + "("
									+ collectionNumVos.get(1).getNums() + ")");

							
						} else {

							my_collection_cate.setText(getString(R.string.my_collection_cate));
						}

						if (!zero.equals(collectionNumVos.get(0).getNums())) {

							my_collection_entertainment.setText(getString(R.string.my_collection_entertainment) + "("
									+ collectionNumVos.get(0).getNums() + ")");


						} else {

							my_collection_entertainment.setText(getString(R.string.my_collection_entertainment));
						}

						if (!zero.equals(collectionNumVos.get(2).getNums())) {

							my_collection_news.setText(
									getString(R.string.my_collection_news) + "(" + collectionNumVos.get(2).getNums() + ")");


						} else {

							my_collection_news.setText(getString(R.string.my_collection_news));
						}

						if (!zero.equals(collectionNumVos.get(3).getNums())) {

							my_collection_column.setText(getString(R.string.my_collection_column) + "("
									+ collectionNumVos.get(3).getNums() + ")");


						} else {

							my_collection_column.setText(getString(R.string.my_collection_column));
						}

						if (!zero.equals(collectionNumVos.get(4).getNums())) {

							my_collection_settle.setText(getString(R.string.my_collection_settle) + "("
									+ collectionNumVos.get(4).getNums() + ")");


						} else {

							my_collection_settle.setText(getString(R.string.my_collection_settle));
						}

					}

				}

				super.onPostExecute(result);
			}
		}.execute();
	}




	/**
	 * The anonymous Handler below is an inner class holding the activity; onDestroy clears its
	 * pending messages and the static reference.
	 */
	@SuppressLint("HandlerLeak")
	private void initView() {

		lists = new ArrayList<Fragment>();

		myCollectionCateFragment = new MyCollectionCateFragment();

		myCollectionEntertainmentFragment = new MyCollectionEntertainmentFragment();

		myCollectionNewsFragment = new MyCollectionNewsFragment();

		myCollectionColumnFragment = new MyCollectionColumnFragment();

		myCollectionSettleFragment = new MyCollectionSettleFragment();

		lists.add(myCollectionCateFragment);

		lists.add(myCollectionEntertainmentFragment);

		lists.add(myCollectionNewsFragment);

		lists.add(myCollectionColumnFragment);

		lists.add(myCollectionSettleFragment);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		my_collection_main_title_back_img = (ImageView) findViewById(R.id.my_collection_main_title_back_img);
		
		my_collection_cate = (RadioButton) findViewById(R.id.my_collection_cate);

		my_collection_entertainment = (RadioButton) findViewById(R.id.my_collection_entertainment);

		my_collection_news = (RadioButton) findViewById(R.id.my_collection_news);

		my_collection_column = (RadioButton) findViewById(R.id.my_collection_column);

		my_collection_settle = (RadioButton) findViewById(R.id.my_collection_settle);

		my_collection_cate.setOnClickListener(this);

		my_collection_entertainment.setOnClickListener(this);

		my_collection_news.setOnClickListener(this);

		my_collection_column.setOnClickListener(this);

		my_collection_settle.setOnClickListener(this);

		myCollectionFragmentAdapter = new MyCollectionFragmentAdapter(getSupportFragmentManager());

		// The list must be set before setAdapter so the adapter reports five pages when the pager
		// first asks.
		myCollectionFragmentAdapter.setLists(lists);

		viewPager.setAdapter(myCollectionFragmentAdapter);

		// The pager does not fire onPageSelected for the initial page 0, so the first tab's red
		// color is set here by hand.
		my_collection_cate.setTextColor(getResources().getColor(R.color.red));

		// Other screens send a message whose what is a TAB_* value, after storing the new count in
		// FlyApplication. The handler reads the count from FlyApplication, not from the message.
		// The static field points at whichever live instance ran initView last. The handler is created
		// on the UI thread, so it binds to the main looper and may touch the views.
		myCollectionTabTextNumHandler = tabTextNumHandler = new Handler() {

			public void handleMessage(Message msg) {

				// Each case repeats the zero rule from onPostExecute, so a count of "0" drops the
				// parentheses; unknown what values are ignored.
				switch (msg.what) {

				case TAB_CATE:

					if (!zero.equals(FlyApplication.myCollectionTabCateNum)) {
						my_collection_cate.setText(getString(R.string.my_collection_cate) + "("
								+ FlyApplication.myCollectionTabCateNum + ")");
					} else {
						my_collection_cate.setText(getString(R.string.my_collection_cate));
					}

					break;

				case TAB_COLUMN:

					if (!zero.equals(FlyApplication.myCollectionTabColumnNum)) {
						my_collection_column.setText(getString(R.string.my_collection_column) + "("
								+ FlyApplication.myCollectionTabColumnNum + ")");
					} else {
						my_collection_column.setText(getString(R.string.my_collection_column));
					}

					break;

				case TAB_ENTERTAINMENT:

					if (!zero.equals(FlyApplication.myCollectionTabEntertainmentNum)) {
						my_collection_entertainment.setText(getString(R.string.my_collection_entertainment) + "("
								+ FlyApplication.myCollectionTabEntertainmentNum + ")");
					} else {
						my_collection_entertainment.setText(getString(R.string.my_collection_entertainment));
					}

					break;

				case TAB_NEWS:

					if (!zero.equals(FlyApplication.myCollectionTabNewsNum)) {
						my_collection_news.setText(getString(R.string.my_collection_news) + "("
								+ FlyApplication.myCollectionTabNewsNum + ")");
					} else {
						my_collection_news.setText(getString(R.string.my_collection_news));
					}

					break;

				case TAB_SETTLE:

					if (!zero.equals(FlyApplication.myCollectionTabSettleNum)) {
						my_collection_settle.setText(getString(R.string.my_collection_settle) + "("
								+ FlyApplication.myCollectionTabSettleNum + ")");
					} else {
						my_collection_settle.setText(getString(R.string.my_collection_settle));
					}

					break;

				default:

					break;

				}

			}

		};

	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		
		// The back arrow closes the screen, and onDestroy then clears the dialog and handler.
		my_collection_main_title_back_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});

		// 页面切换的监听
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// Fires for swipes and for setCurrentItem from onClick, so this is the one place
				// that checks a button and paints the selected label red and the other four in the
				// normal tab color.
				switch (arg0) {
				case TAB_CATE:
					my_collection_cate.setChecked(true);
					my_collection_cate.setTextColor(getResources().getColor(R.color.red));
					my_collection_entertainment.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_news.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_column.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_settle.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					break;
				case TAB_ENTERTAINMENT:
					my_collection_entertainment.setChecked(true);
					my_collection_cate.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_entertainment.setTextColor(getResources().getColor(R.color.red));
					my_collection_news.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_column.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_settle.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));

					break;
				case TAB_NEWS:
					my_collection_news.setChecked(true);
					my_collection_cate.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_entertainment.setTextColor(
							getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_news.setTextColor(getResources().getColor(R.color.red));
					my_collection_column.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_settle.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));

					break;
				case TAB_COLUMN:
					my_collection_column.setChecked(true);
					my_collection_cate.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_entertainment.setTextColor(
							getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_news.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_column.setTextColor(getResources().getColor(R.color.red));
					my_collection_settle.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));

					break;
				case TAB_SETTLE:
					my_collection_settle.setChecked(true);
					my_collection_cate.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_entertainment.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_news.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_column.setTextColor(getResources().getColor(R.color.myCollectionTabTextColor));
					my_collection_settle.setTextColor(getResources().getColor(R.color.red));

					break;

				}

			}

		});

	}

	/**
	 * Pager positions and handler message codes share these values; they match the order fragments
	 * were added to lists.
	 */
	public static final int TAB_CATE = 0;
	public static final int TAB_ENTERTAINMENT = 1;
	public static final int TAB_NEWS = 2;
	public static final int TAB_COLUMN = 3;
	public static final int TAB_SETTLE = 4;

	@Override
	public void onClick(View v) {

		// Only changes the pager page; the button check and colors follow from onPageSelected.
		// Clicking the tab already shown leaves the page unchanged.
		switch (v.getId()) {

		case R.id.my_collection_cate:

			viewPager.setCurrentItem(TAB_CATE);

			break;

		case R.id.my_collection_entertainment:

			viewPager.setCurrentItem(TAB_ENTERTAINMENT);

			break;

		case R.id.my_collection_news:

			viewPager.setCurrentItem(TAB_NEWS);

			break;

		case R.id.my_collection_column:

			viewPager.setCurrentItem(TAB_COLUMN);

			break;

		case R.id.my_collection_settle:

			viewPager.setCurrentItem(TAB_SETTLE);

			break;

		}

	}

	/**
	 * Shows an indeterminate ProgressDialog with msg and no title, cancelable as requested, and
	 * keeps it in pd so it can be dismissed later.
	 */
	public void showWaitingDialog(String msg, boolean cancelable, boolean isShowDialog, boolean isLoadingPrompt) {
		pd = ProgressDialog.show(MyCollectionActivity.this, null, msg, true, cancelable);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog window from outliving the activity if the task has not
		// finished.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (tabTextNumHandler != null) {
			// Dropping queued messages keeps a late message from updating views of a destroyed
			// activity.
			tabTextNumHandler.removeCallbacksAndMessages(null);
		}
		// Cleared only when it still holds this instance's handler, so a newer instance that has
		// already run initView keeps its own.
		if (myCollectionTabTextNumHandler == tabTextNumHandler) {
			myCollectionTabTextNumHandler = null;
		}
		super.onDestroy();
	}

}
