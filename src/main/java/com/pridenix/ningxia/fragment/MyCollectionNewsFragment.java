/*
 * Shows the user's saved news items in a list fetched from RemoteImpl, and lets the user open or
 * delete each one. onCreateView inflates the layout. init then either reattaches an adapter from
 * an earlier load or starts loadCollectionList, and addListener wires the row tap and long-press
 * actions. The loaded rows are kept in myCollectionDataVo, which both listeners index by row
 * position, so they depend on a successful load. Other code can force a reload by sending message
 * 1 to the static handler, and a successful delete publishes the new count through FlyApplication
 * and MyCollectionActivity's handler.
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
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.adapter.MyCollectionAdapter;
import com.pridenix.ningxia.beans.MyCollectionDataVo;
import com.pridenix.ningxia.beans.MyCollectionItemVo;
import com.pridenix.ningxia.beans.MyCollectionRefreshVo;
import com.pridenix.ningxia.beans.NewsBean;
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
 * 我的收藏新闻
 */
public class MyCollectionNewsFragment extends Fragment {
	// 新闻收藏的标签
	private final int TAB_NEWS = 2;
	// 定义一个 新闻 类别界面的视图
	private View view;

	// 我的收藏的新闻列表的数据适配器
	private MyCollectionAdapter myCollectionAdapter;

	// 定义listView对象，用以显示收藏的新闻列表
	private ListView myCollectionCateListView;

	// 定义一个进度条
	private ProgressDialog pd;
	/**
	 * Reassigned each time onCreateView runs, so it always points at the handler built for the
	 * most recent view; message 1 on it reloads the list.
	 */
	public static Handler handler;
	
	//定义一个文本标签用来放置没有数据的提示信息
	private TextView myCollectionNoDataShow;

	// 定义一个收藏的新闻列表的数据对象
	private ArrayList<MyCollectionItemVo> myCollectionDataVo;
	// 用以向外界提供 可利用该句柄接触到本fragment 的句柄
	public static Handler myCollectionNewsFragmentHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.my_collection_cate, null);
		

		// init must come first because addListener attaches listeners to the ListView that init
		// looks up; in the other order myCollectionCateListView would still be null.
		init();
		addListener();

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only what == 1 triggers a reload; every other message code is ignored.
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

	private void addListener() {
		myCollectionCateListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {


						// Held in a final local so that both the confirm and the cancel callbacks
						// can close the same dialog through its mdialog field.
						final DialogBuilder dialogBuilder = new DialogBuilder(
								getActivity());

						dialogBuilder.Dialogbtn2(
										getString(R.string.sure_to_del_collect),
										R.layout.dialog_two_button,
										new MDialogMethod() {

											@Override
											public void dialogOk() {
												
												new ItktOtherAsyncTask<Void, Void, MyCollectionRefreshVo>(true){

													@Override
													public MyCollectionRefreshVo before(Void... params)throws Exception {
														
														// The id to delete comes from myCollectionDataVo at
														// the long-pressed position; "3" is the same literal
														// used for the list fetch and for the adapter.
														return RemoteImpl.getInstance().deleteMyCollection(FlyApplication.userId, "3", "2",myCollectionDataVo.get(position).getId());
														
													}

													@Override
													public void exception() {
														
													}

													@Override
													public void after(MyCollectionRefreshVo result) {
														
														if (result!=null) {
															// A nonzero code means the server refused the
															// delete, so only its message is shown and the
															// dialog is closed while the list stays as it was.
															if (result.getCode()!=0) {
																ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
																dialogBuilder.mdialog.dismiss();
															}else{
																ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
																// On success the count returned by the server is
																// stored globally, and message 2, the value of
																// TAB_NEWS, is sent to MyCollectionActivity's
																// handler when that handler exists.
																FlyApplication.myCollectionTabNewsNum = result.getCounts();
																if (MyCollectionActivity.myCollectionTabTextNumHandler!=null) {
																	MyCollectionActivity.myCollectionTabTextNumHandler.sendEmptyMessage(2);
																}
																// The row is dropped locally before
																// notifyDataSetChanged, so the list redraws without
																// a new fetch; for example, deleting row 0 of 3
																// moves the remaining rows to positions 0 and 1.
																myCollectionDataVo.remove(position);
																myCollectionAdapter.notifyDataSetChanged();
																dialogBuilder.mdialog.dismiss();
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
				// 新闻详情页面所需要的参数
				NewsBean newsBean=new NewsBean();
				// Only the id is filled into the NewsBean, which is passed as an extra keyed by
				// NewsBean's canonical class name, next to the "1" flag that marks the request as
				// coming from the collection list.
				newsBean.setId(myCollectionDataVo.get(position).getId());
				
				//代表此请求来自于收藏列表
				intent.putExtra(FlyApplication.isFromCollection, "1");
				intent.putExtra(NewsBean.class.getCanonicalName(), newsBean);
				
				FlyUtil.intentForward(MyCollectionNewsFragment.this.getActivity(),intent);
				// The hosting activity is finished right after forwarding, so it is no longer on
				// the back stack behind the detail screen.
				MyCollectionNewsFragment.this.getActivity().finish();

			}
		});
	}
	/**
	 * Looks up the two views and then chooses between reuse and fetch: an adapter left over from
	 * an earlier load by this fragment instance is attached to the newly inflated ListView;
	 * otherwise the list is requested from the server.
	 */
	@SuppressLint("HandlerLeak")
	private void init() {
		// 没有数据的提示信息，在获取新闻列表中若数据量为0，显示
		myCollectionNoDataShow =(TextView) view.findViewById(R.id.my_collection_no_data_show);
		
		//初始化我的收藏的新闻界面的 listView对象
		myCollectionCateListView = (ListView) view.findViewById(R.id.my_collection_cate_listView);
		//若之前已经加载过收藏数据,则直接显示
		if (myCollectionAdapter!=null) {
			//加载收藏数据到界面上
			myCollectionCateListView.setAdapter(myCollectionAdapter);
			
		}else {
			// 创建线程去获取收藏的新闻列表的数据并显示
			loadCollectionList();
		}

	}
	//加载收藏数据到界面上
	private void loadCollectionList() {
		// onPreExecute runs on the calling thread and opens the progress dialog. doInBackground
		// does the network request on a worker thread. onPostExecute closes the dialog and updates
		// the views on the main thread.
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

					// Any exception is printed and swallowed, which leaves null; onPostExecute
					// treats that the same as a failed query.
					myCollectionDataVo = RemoteImpl.getInstance()
							.getMyCollectionDataVo(FlyApplication.userId, "3", "0","10");
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				return myCollectionDataVo;
			}

			@Override
			protected void onPostExecute(MyCollectionDataVo result) {

				ItktAsyncTaskWithDialog.dismiss(pd);
				// The no-data text is shown for a null result, a nonzero code or an empty list;
				// only a non-empty list hides it and builds an adapter.
				if (result != null) {
					// 说明查询异常，显示无数据
					if (result.getCode()!=0) {
						myCollectionNoDataShow.setVisibility(View.VISIBLE);
						//说明查询成功
					}else{
						
						if (result.getList().size()==0) {
							myCollectionNoDataShow.setVisibility(View.VISIBLE);
						}else {
							//找到数据了，隐藏提示信息
							myCollectionNoDataShow.setVisibility(View.GONE);

							ItktLog.i("MyCollectionNewsFragment=========呗初始化了");
						    // The field is replaced with the fetched list so that the click
						    // handlers index the same rows the new adapter shows; the tab count
						    // comes from getCol_num rather than from the list size.
						    myCollectionDataVo = result.getList();
						    
						    FlyApplication.myCollectionTabNewsNum = result.getCol_num();
							
							myCollectionAdapter = new MyCollectionAdapter(myCollectionDataVo,getActivity(),"3");

							myCollectionCateListView.setAdapter(myCollectionAdapter);
							
						}
						
						
					}
				//若查询异常
				}else {
					myCollectionNoDataShow.setVisibility(View.VISIBLE);
				}

			}

		}.execute();

	}

}
