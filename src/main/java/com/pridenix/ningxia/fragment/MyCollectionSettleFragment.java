/*
 * Shows the user's saved housing-rental entries in a list fetched from RemoteImpl, and lets the
 * user open or delete each one. onCreateView inflates the layout, runs init and addListener, and
 * publishes a static handler; onDestroyView clears that handler again. Rows are kept in
 * myCollectionDataVo and indexed by position in both listeners, so tapping or deleting relies on a
 * prior successful load. Every request and the adapter use the category literal "5". A successful
 * delete updates FlyApplication.myCollectionTabSettleNum and notifies MyCollectionActivity.
 */
package com.pridenix.ningxia.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.MyCollectionActivity;
import com.pridenix.ningxia.activity.amusement.SettleDownDetailsActivity;
import com.pridenix.ningxia.adapter.MyCollectionAdapter;
import com.pridenix.ningxia.beans.MyCollectionDataVo;
import com.pridenix.ningxia.beans.MyCollectionItemVo;
import com.pridenix.ningxia.beans.MyCollectionRefreshVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;
import com.pridenix.ningxia.thread.ItktOtherAsyncTask;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ToastBuilder;

import java.util.ArrayList;

/**
 * 我的收藏安居租房
 */
public class MyCollectionSettleFragment extends Fragment {
	// 租房收藏的标签
	private final int TAB_SETTLE = 4;
	// 定义一个 居住租房 类别界面的视图
	private View view;
	// 我的收藏的居住租房的列表的数据适配器
	private MyCollectionAdapter myCollectionAdapter;

	// 定义listView对象，用以显示居住租房收藏的列表
	private ListView myCollectionCateListView;

	// 定义一个进度条
	private ProgressDialog pd;
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is non-null only while this fragment
	 * has a view; message 1 reloads the list.
	 */
	public static Handler handler;

	// 定义一个文本标签用来放置没有数据的提示信息
	private TextView myCollectionNoDataShow;

	// 定义一个居住租房数据的数据对象
	private ArrayList<MyCollectionItemVo> myCollectionDataVo;
	// 用以向外界提供 可利用该句柄接触到本fragment 的句柄
	public static Handler myCollectionSettleFragmentHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_collection_cate, null);

		// init has to run before addListener, because the listeners are attached to the ListView
		// that init finds in the inflated layout.
		init();
		addListener();
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					loadCollectionList();

					break;
				default:
					break;
				}
			}
		};

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Once the view is gone, senders find null here until onCreateView builds a new handler.
		handler = null;
	}

	private void addListener() {
		myCollectionCateListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
						// Final so that the confirm and cancel callbacks below can both dismiss
						// the same dialog through mdialog.
						final DialogBuilder dialogBuilder = new DialogBuilder(
								getActivity());

						dialogBuilder.Dialogbtn2(
										getString(R.string.sure_to_del_collect),
										R.layout.dialog_two_button,
										new MDialogMethod() {

											@Override
											public void dialogOk() {

												new ItktOtherAsyncTask<Void, Void, MyCollectionRefreshVo>(
														true) {

													@Override
													public MyCollectionRefreshVo before(
															Void... params)
															throws Exception {

														// The entry to delete is identified by the id at the
														// long-pressed position, together with the "5"
														// category literal that is also used for loading.
														return RemoteImpl
																.getInstance()
																.deleteMyCollection(
																		FlyApplication.userId,
																		"5",
																		"2",
																		myCollectionDataVo
																				.get(position)
																				.getId());

													}

													@Override
													public void exception() {

													}

													@Override
													public void after(
															MyCollectionRefreshVo result) {

														if (result != null) {
															// With a nonzero code the server's message is shown
															// and the dialog is closed, but the list is left
															// untouched.
															if (result.getCode() != 0) {
																ToastBuilder
																		.getIntance(
																				getActivity())
																		.showToast(
																				result.getMessage());
																dialogBuilder.mdialog
																		.dismiss();
															} else {
																ToastBuilder
																		.getIntance(
																				getActivity())
																		.showToast(
																				result.getMessage());
																// The new total from getCounts is stored globally,
																// and message 4, the value of TAB_SETTLE, goes to
																// MyCollectionActivity's handler if one is
																// registered.
																FlyApplication.myCollectionTabSettleNum = result.getCounts();
																if (MyCollectionActivity.myCollectionTabTextNumHandler != null) {
																	MyCollectionActivity.myCollectionTabTextNumHandler.sendEmptyMessage(4);
																}
																// Removing the row locally and then notifying the
																// adapter updates the screen without another fetch.
																myCollectionDataVo
																		.remove(position);
																myCollectionAdapter
																		.notifyDataSetChanged();
																dialogBuilder.mdialog
																		.dismiss();
															}
														}

													}

												}.execute();

											}

											@Override
											public void dialogCancel() {

												dialogBuilder.mdialog.dismiss();

											}
										});

						return true;
					}
				});
		myCollectionCateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail activity receives the row's id under the "houseid" key, plus the "1"
				// value under FlyApplication.isFromCollection that marks the request as coming
				// from the collection list.
				Intent intent = new Intent(getActivity(),SettleDownDetailsActivity.class);

				// 代表此请求来自于收藏列表
				intent.putExtra(FlyApplication.isFromCollection, "1");
				
				//传递安居租房的房源id
				intent.putExtra("houseid",myCollectionDataVo.get(position).getId());
				FlyUtil.intentForward(getActivity(),intent);
				// The hosting activity closes after forwarding, so the detail screen replaces it
				// instead of stacking on top of it.
				getActivity().finish();
			}
		});
	}

	/**
	 * Finds the empty-state text and the ListView. If an adapter survives from an earlier load by
	 * this same fragment instance, it is reattached without a request; otherwise
	 * loadCollectionList fetches the data.
	 */
	@SuppressLint("HandlerLeak")
	private void init() {
		// 没有数据的提示信息，在获取租房列表中若数据量为0，显示
		myCollectionNoDataShow = (TextView) view
				.findViewById(R.id.my_collection_no_data_show);

		// 初始化我的收藏的租房界面的 listView对象
		myCollectionCateListView = (ListView) view
				.findViewById(R.id.my_collection_cate_listView);
		// 若之前已经加载过收藏数据,则直接显示
		if (myCollectionAdapter != null) {
			// 加载收藏数据到界面上
			myCollectionCateListView.setAdapter(myCollectionAdapter);

		} else {

			// 创建线程去获取收藏的租房列表的数据并显示
			loadCollectionList();

		}

	}

	// 加载收藏数据到界面上
	private void loadCollectionList() {
		// The progress dialog is opened in onPreExecute before the background fetch starts, and it
		// is closed first thing in onPostExecute, whatever the result.
		new AsyncTask<Void, Void, MyCollectionDataVo>() {

			@Override
			protected void onPreExecute() {

				pd = new ProgressDialog(getActivity());
				pd.show();
			}

			@Override
			protected MyCollectionDataVo doInBackground(Void... params) {
				MyCollectionDataVo myCollectionDataVo = null;
				try {

					// Exceptions are printed and turned into a null return, which falls into the
					// same no-data branch as a failed query.
					myCollectionDataVo = RemoteImpl.getInstance()
							.getMyCollectionDataVo(FlyApplication.userId, "5", "0","10");
				} catch (Exception e) {
					e.printStackTrace();
				}

				return myCollectionDataVo;
			}

			@Override
			protected void onPostExecute(MyCollectionDataVo result) {
				ItktAsyncTaskWithDialog.dismiss(pd);
				// Both the old adapter and the ListView are cleared before the result is examined,
				// so a reload that fails or comes back empty shows only the no-data text instead
				// of the old rows.
				myCollectionAdapter = null;
				myCollectionCateListView.setAdapter(null);
				if (result != null) {
					// 说明查询异常，显示无数据
					if (result.getCode() != 0) {
						myCollectionNoDataShow.setVisibility(View.VISIBLE);
						// 说明查询成功
					} else {

						if (result.getList().size() == 0) {
							myCollectionNoDataShow.setVisibility(View.VISIBLE);
						} else {
							// 找到数据了，隐藏提示信息
							myCollectionNoDataShow.setVisibility(View.GONE);

							ItktLog.i("MyCollectionSettleFragment=========呗初始化了");
							// The fetched list becomes the source for the click handlers and for
							// the new adapter, and the tab count is taken from getCol_num rather
							// than from the list size.
							myCollectionDataVo = result.getList();

							FlyApplication.myCollectionTabSettleNum = result.getCol_num();

							myCollectionAdapter = new MyCollectionAdapter(
									myCollectionDataVo, getActivity(),"5");

							myCollectionCateListView
									.setAdapter(myCollectionAdapter);

						}

					}
					// 若查询异常
				} else {
					myCollectionNoDataShow.setVisibility(View.VISIBLE);
				}

			}

		}.execute();

	}

}
