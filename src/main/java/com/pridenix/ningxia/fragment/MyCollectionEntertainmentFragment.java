/*
 * Shows the user's collected entertainment entries in a list and lets them open one or delete it
 * with a long press. onCreateView inflates the layout, init finds the views and reuses a kept
 * adapter or calls loadCollectionList, and addListener attaches the click handlers. The loader
 * fills the shared myCollectionDataVo list and the adapter. The delete listener removes rows from
 * that list by position and updates FlyApplication.myCollectionTabEntertainmentNum.
 * MyCollectionActivity is then told which tab's count changed.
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
import com.pridenix.ningxia.activity.amusement.BusinessDetailActivity;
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
 * 我的收藏页面的娱乐Fragment
 */
public class MyCollectionEntertainmentFragment extends Fragment {

	private View view;

	private ListView myCollectionCateListView;// 各个Fragment的listView

	/**
	 * Doubles as the category value sent to the server, as "1" via TAB_ENTERTAINMENT + "", and as
	 * the message what telling MyCollectionActivity which tab to refresh.
	 */
	private final int TAB_ENTERTAINMENT = 1;// 娱乐分类

	private ProgressDialog pd;// 进度dialog

	private TextView myCollectionNoDataShow;// 没有数据时显示的文本内容

	/**
	 * Replaced on every onCreateView, so code sending message 1 reaches only the handler of the
	 * newest view.
	 */
	public static Handler handler;// 收到消息1时重新加载列表
	public static Handler myCollectionEntertainmentHandler;

	private MyCollectionAdapter myCollectionAdapter;
	/**
	 * Stays null until a load returns a non-empty list; the click and long-click listeners index
	 * it by position, so it must match what the adapter shows.
	 */
	private ArrayList<MyCollectionItemVo> myCollectionDataVo;// 数据源

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.my_collection_cate, null);
		init();
		// Comes after init, because the ListView the listeners attach to is found there.
		addListener();
		handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					loadCollectionList();
					break;
				}
			};
		};

		return view;
	}

	/**
	 * 设置监听器,主要为ListView在点击和长按的监听
	 */
	private void addListener() {
		myCollectionCateListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// 弹出一个dialog，提示操作
				final DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
				dialogBuilder.Dialogbtn2(getString(R.string.sure_to_del_collect), R.layout.dialog_two_button, new MDialogMethod() {

					// 删除收藏
					@Override
					public void dialogOk() {
						new ItktOtherAsyncTask<Void, Void, MyCollectionRefreshVo>(true) {

							@Override
							public MyCollectionRefreshVo before(Void... params) throws Exception {
								// The row's id identifies the entry here, the same value the item
								// click sends as shopId.
								return RemoteImpl.getInstance().deleteMyCollection(FlyApplication.userId, TAB_ENTERTAINMENT + "", "2", myCollectionDataVo.get(position).getId());
							}

							@Override
							public void exception() {
							}

							@Override
							public void after(MyCollectionRefreshVo result) {
								// With a null result nothing changes; a non-zero code shows the
								// message and closes the dialog but leaves the list as it was.
								if (result != null) {
									if (result.getCode() != 0) {
										ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
										dialogBuilder.mdialog.dismiss();
									} else {
										ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
										// 更新娱乐的我的收藏数量
										FlyApplication.myCollectionTabEntertainmentNum = result.getCounts();
										// The count is stored before the check, so it is kept even
										// when MyCollectionActivity has no handler to notify.
										if (MyCollectionActivity.myCollectionTabTextNumHandler != null) {
											MyCollectionActivity.myCollectionTabTextNumHandler.sendEmptyMessage(TAB_ENTERTAINMENT);
										}
										// Removing the row at position and notifying the adapter
										// updates the screen without another fetch; 3 rows with
										// row 0 deleted leave 2.
										myCollectionDataVo.remove(position);
										myCollectionAdapter.notifyDataSetChanged();
										dialogBuilder.mdialog.dismiss();
									}
								}
							}
						}.execute();
					}

					// 取消
					@Override
					public void dialogCancel() {
						dialogBuilder.mdialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		myCollectionCateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// 跳转到娱乐的详情页面
				Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
				intent.putExtra(FlyApplication.isFromCollection, "1");
				// The detail page gets the shop's id and name as separate extras, plus the "1"
				// flag and a typeId of "1".
				intent.putExtra("shopId", myCollectionDataVo.get(position).getId());
				intent.putExtra("shopName", myCollectionDataVo.get(position).getShop_name());
				ItktLog.i("id和name的值======" + myCollectionDataVo.get(position).getId() + "和" + myCollectionDataVo.get(position).getShop_name());
				intent.putExtra("typeId", "1");
				FlyUtil.intentForward(getActivity(), intent);
				// The hosting activity is finished once the detail page is forwarded to, instead
				// of staying beneath it.
				getActivity().finish();
			}
		});
	}

	/**
	 * 初始化，查找控件,设置适配器
	 */
	@SuppressLint("HandlerLeak")
	private void init() {
		myCollectionNoDataShow = (TextView) view.findViewById(R.id.my_collection_no_data_show);
		myCollectionCateListView = (ListView) view.findViewById(R.id.my_collection_cate_listView);
		// An existing adapter means only the view was recreated for this fragment instance, so the
		// old rows are shown again without a network call.
		if (myCollectionAdapter != null) {
			myCollectionCateListView.setAdapter(myCollectionAdapter);
		} else {
			loadCollectionList();
		}
	}

	/**
	 * 初始化数据列表
	 */
	private void loadCollectionList() {
		// Started from init on first creation and by message 1 on the static handler; each call
		// fetches the whole list again.
		new AsyncTask<Void, Void, MyCollectionDataVo>() {

			@Override
			protected void onPreExecute() {
				// Looks the no-data text view up again in the current view before the request
				// starts.
				myCollectionNoDataShow = (TextView) view.findViewById(R.id.my_collection_no_data_show);
				pd = new ProgressDialog(getActivity());
				pd.show();
			}

			@Override
			protected MyCollectionDataVo doInBackground(Void... params) {
				MyCollectionDataVo myCollectionDataVo = null;
				try {
					// Any exception is printed and swallowed, so the task returns null and the
					// empty state is shown.
					myCollectionDataVo = RemoteImpl.getInstance().getMyCollectionDataVo(FlyApplication.userId, TAB_ENTERTAINMENT + "", "0", "10");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return myCollectionDataVo;
			}

			protected void onPostExecute(MyCollectionDataVo result) {
				// Dismissed first so the progress dialog closes whichever branch follows.
				ItktAsyncTaskWithDialog.dismiss(pd);
				if (result != null) {
					if (result.getCode() != 0) {
						myCollectionNoDataShow.setVisibility(View.VISIBLE);
					} else {
						// Only a successful code with at least one row hides the no-data text; a
						// null result, an error code or an empty list all show it.
						if (result.getList().size() == 0) {
							myCollectionNoDataShow.setVisibility(View.VISIBLE);
						} else {
							myCollectionNoDataShow.setVisibility(View.GONE);
							ItktLog.i("MyCollectionSettleEntertainmentFragment=========呗初始化了");
							// The name resolves to the fragment's field here, not the local in
							// doInBackground, so the listeners see the new rows.
							myCollectionDataVo = result.getList();
							FlyApplication.myCollectionTabEntertainmentNum = result.getCol_num();
							// Evaluated left to right, TAB_ENTERTAINMENT + 1 adds the ints first
							// and then appends "", so the adapter receives "2", not "11".
							myCollectionAdapter = new MyCollectionAdapter(myCollectionDataVo, getActivity(), TAB_ENTERTAINMENT + 1 + "");
							myCollectionCateListView.setAdapter(myCollectionAdapter);
						}
					}
				} else {
					myCollectionNoDataShow.setVisibility(View.VISIBLE);
				}
			}

		}.execute();

	}

}
