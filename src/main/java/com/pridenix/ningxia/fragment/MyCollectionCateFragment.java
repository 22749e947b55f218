/*
 * Lists the user's collected items from RemoteImpl. A long press deletes an entry after
 * confirmation, and a tap opens that item's BusinessDetailActivity. myCollectionDataVo is the list
 * the adapter shows: loadCollectionList clears and replaces it, and deletion removes from it by
 * position, so both paths keep adapter and list in step. The public static handler lets holders of
 * it trigger a reload with message 1. Both the load and the delete write the tab count into
 * FlyApplication.myCollectionTabCateNum.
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

public class MyCollectionCateFragment extends Fragment {

	private View view;
	private MyCollectionAdapter myCollectionAdapter;
	private ArrayList<MyCollectionItemVo> myCollectionDataVo = new ArrayList<MyCollectionItemVo>();
	private ListView myCollectionCateListView;
	private ProgressDialog pd;
	private final int TAB_CATE = 0;
	/**
	 * Assigned in init only when no adapter exists yet; it logs on TAB_CATE (0) and does nothing
	 * for other messages.
	 */
	public static Handler myCollectionCateFragmentHandler;
	/**
	 * Replaced on each onCreateView. Message 1 reloads the list from the server, and any other
	 * what is ignored.
	 */
	public static Handler handler;
	private TextView myCollectionNoDataShow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.my_collection_cate, null);
		init();
		addListener();
		handler = new Handler(){
			
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					loadCollectionList();
					break;
				default:
					break;
				}
			};
		};
		return view;
	}

	private void addListener() {
		myCollectionCateListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
				dialogBuilder.Dialogbtn2(getString(R.string.sure_to_del_collect),R.layout.dialog_two_button, new MDialogMethod() {
					
					@Override
					public void dialogOk() {
						
						// The captured position indexes myCollectionDataVo as it was at the long
						// press. It picks the id sent for deletion and the row removed afterwards.
						new ItktOtherAsyncTask<Void, Void, MyCollectionRefreshVo>(true) {

							@Override
							public MyCollectionRefreshVo before(Void... params) throws Exception {
								return RemoteImpl.getInstance().deleteMyCollection(FlyApplication.userId,"2", "2", myCollectionDataVo.get(position).getId());
							}

							@Override
							public void after(MyCollectionRefreshVo result) {
								// A null result neither toasts nor dismisses, so the dialog stays
								// open.
								if (result != null) {
									if (result.getCode() != 0) {
										ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
										dialogBuilder.mdialog.dismiss();
									} else {
										ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
										
										//刷新导航栏上的数字
										FlyApplication.myCollectionTabCateNum=result.getCounts();
										if(MyCollectionActivity.myCollectionTabTextNumHandler!=null){
											MyCollectionActivity.myCollectionTabTextNumHandler.sendEmptyMessage(0);
										}
										
										//刷新fragment数据
										myCollectionDataVo.remove(position);
										myCollectionAdapter.notifyDataSetChanged();
										
										dialogBuilder.mdialog.dismiss();
									}
								}		
							}

							@Override
							public void exception() {

							}
						}.execute();
					}
					
					@Override
					public void dialogCancel() {
						dialogBuilder.mdialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the item click listener does not also
				// open the detail screen.
				return true;
			}
		});
		
		myCollectionCateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the detail screen as opened from the collection, then finishes the host
				// activity.
				Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
				intent.putExtra(FlyApplication.isFromCollection, "1");
				intent.putExtra("shopId", myCollectionDataVo.get(position).getId());
				intent.putExtra("shopName",myCollectionDataVo.get(position).getShop_name());
				intent.putExtra("typeId","2");
				FlyUtil.intentForward(getActivity(), intent);
				getActivity().finish();
			}
		});
		
		
		
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		myCollectionNoDataShow = (TextView) view.findViewById(R.id.my_collection_no_data_show);
		myCollectionCateListView = (ListView) view.findViewById(R.id.my_collection_cate_listView);
		
		// An existing adapter means the fragment instance outlived its view, so the old list is
		// reattached without a request; otherwise the first load starts here.
		if(myCollectionAdapter!=null){
			myCollectionCateListView.setAdapter(myCollectionAdapter);
		}else{
			loadCollectionList();
			myCollectionCateFragmentHandler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case TAB_CATE:
						ItktLog.e("MyCollectionCateFragment=========handler");
						break;
					default:
						break;
					}
				};
			};
			
		}
		
	}

	private void loadCollectionList() {
		// Clearing and notifying first empties the visible list while the request runs.
		myCollectionDataVo.clear();
		if (myCollectionAdapter != null) {
			myCollectionAdapter.notifyDataSetChanged();
		}
		new AsyncTask<Void, Void, MyCollectionDataVo>() {

			protected void onPreExecute() {
				pd = new ProgressDialog(getActivity());
				pd.show();
			};

			@Override
			protected MyCollectionDataVo doInBackground(Void... params) {
				MyCollectionDataVo myCollectionDataVo=null;
				try {
					myCollectionDataVo = RemoteImpl.getInstance().getMyCollectionDataVo(FlyApplication.userId,"2","0","10");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return myCollectionDataVo;
			};

			protected void onPostExecute(MyCollectionDataVo result) {
				ItktAsyncTaskWithDialog.dismiss(pd);
				if (result != null) {
					// The no-data text shows for a non-zero code, an empty list or a null result;
					// only a non-empty list hides it.
					if (result.getCode() != 0) {
						myCollectionNoDataShow.setVisibility(View.VISIBLE);
					} else {
						if(result.getList().size()==0){
							myCollectionNoDataShow.setVisibility(View.VISIBLE);
						}else{
							myCollectionNoDataShow.setVisibility(View.GONE);
							ItktLog.i("MyCollectionCateFragment=========\u5457\u521d\u59cb\u5316\u4e86");
							// The field now refers to the server's list and a new adapter wraps
							// it, so later deletions remove from this same list.
							myCollectionDataVo=result.getList();
							//记录导航栏上的数字
							FlyApplication.myCollectionTabCateNum=result.getCol_num();
							myCollectionAdapter = new MyCollectionAdapter(myCollectionDataVo, 
									getActivity(),"2");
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
