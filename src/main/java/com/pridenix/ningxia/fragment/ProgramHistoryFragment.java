/*
 * Shows a paged list of program entries for one program id and opens a video screen for the tapped
 * entry. getIntance puts the id in the arguments and onCreate reads it back. onCreateView inflates
 * the layout, lets init reset the list state and wire the views, then calls loadData for page
 * limt1. Each load runs a background task whose after callback appends to listData, the same list
 * the adapter shows. onLoadMore raises limt1 and loads again, and a null result steps it back so
 * the same page is asked for next time.
 */
package com.pridenix.ningxia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mico.VideoHActivity;
import com.pridenix.ningxia.adapter.ProgramHistoryAdapter;
import com.pridenix.ningxia.beans.ProgramListVo;
import com.pridenix.ningxia.beans.programInfoVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.ToastBuilder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 节目历史fragment
 *
 */
public class ProgramHistoryFragment extends Fragment implements AbOnListViewListener{
	private AbPullListView historyList;//增加刷新的listView
	private ArrayList<programInfoVo> listData;//适配的数据源
	/**
	 * Page index sent as the second request parameter; as a byte it wraps from 127 to -128 on the
	 * next increment.
	 */
	private byte limt1=0;
	private String programId;
	/**
	 * Sent as the third request parameter through String.valueOf, giving "0" while it holds its
	 * default.
	 */
	private byte limt2;
	private TextView noData;
	private Context context;
	private ProgressBar pb;
	private static Context mContext;
	ItktAsyncTaskWithDialog<String,Void,ProgramListVo> mTask;
	private View view;
	ProgramHistoryAdapter adapter;
	LinearLayout comment;
	/**
	 * Gap in pixels between rows, set in init after the divider drawable is cleared.
	 */
	int listViewHeight=10;
	/**
     * 实例化节目历史fragment
     */
	public static ProgramHistoryFragment getIntance(Context context,String id) {
		ProgramHistoryFragment fragment = new ProgramHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		// Only the application context goes into the static field, and every instance shares it.
		mContext = context.getApplicationContext();
		return  fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle args = getArguments();
		if(args!=null){
			programId=args.getString("id");
		}
		listData=new ArrayList<programInfoVo>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated from the given inflater, so it also works after the fragment is restored.
		view = inflater.inflate(R.layout.refresh_list,null);
		init();
		loadData();
		
		return view;
	}
	
	private void init(){
		pb=(ProgressBar) view.findViewById(R.id.programHistory);
		// This replaces the list made in onCreate and restarts paging, so each newly built view starts with no items.
		listData = new ArrayList<programInfoVo>();
		adapter = null;
		limt1 = 0;
		noData = (TextView) view.findViewById(R.id.noData);
		comment=(LinearLayout) view.findViewById(R.id.comment);
		comment.setVisibility(View.GONE);
		historyList=(AbPullListView) view.findViewById(R.id.refreshList);
		historyList.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		historyList.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		historyList.setAbOnListViewListener(this);
		historyList.setDivider(null);
		historyList.setDividerHeight(listViewHeight);
		// Pull-down refresh starts off; only exception() turns it back on.
		historyList.setPullRefreshEnable(false);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent go = new Intent();
				// position counts the pull list's header row first, so position 1 maps to listData
				// index 0.
				go.putExtra(programInfoVo.class.getName(), (Serializable)listData.get(position-1));
				FlyUtil.intentForwardNetWork(getActivity(),VideoHActivity.class,go);
			}
			
		});
	}
	
	
	private void loadData(){
		pb.setVisibility(View.VISIBLE);
		mTask=new ItktAsyncTaskWithDialog<String,Void,ProgramListVo>(getString(R.string.data_loading), true, false){

			@Override
			public ProgramListVo before(String... params) throws Exception {
				ProgramListVo vo=null;
				try{
					// params arrive as id, page and third value, all strings; the last two are
					// parsed back to bytes, and any exception, a parse failure included, is
					// printed and becomes a null result.
					vo=RemoteImpl.getInstance().getMicProgramList(params[0],Byte.parseByte(params[1]),Byte.parseByte(params[2]));
				}catch(Exception e){
					e.printStackTrace();
				}
				return vo;
			}

			@Override
			public void after(ProgramListVo result) {
				pb.setVisibility(View.GONE);
				// A null result, from a failed request, hides the progress bar, steps a load-more back
				// to its previous page and leaves the list as it was.
				if(null==result){
					if(limt1>0){
						limt1--;
					}
					historyList.stopLoadMore();
					return;
				}
				if(result!=null){
					int code = result.getCode();
					switch(code){
					case 0:{
						// An empty page with code 0 only ends the load-more footer.
						if(result.getList()==null||result.getList().size()<=0){
							historyList.stopLoadMore();
							return;
						}
						// The adapter is built once, on the first non-empty page, around listData
						// itself, so later pages only need addAll plus notifyDataSetChanged.
						listData.addAll(result.getList());
						ItktLog.i("=====listData.size()===="+listData.size());
						if(adapter==null){
						    adapter=new ProgramHistoryAdapter(context,listData);
						    historyList.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
						noData.setVisibility(View.GONE);
						historyList.stopLoadMore();
					}break;
					case 2:{
						//2为没有数据
						if (listData.size() == 0) {
							noData.setVisibility(View.VISIBLE);
							noData.setText(getString(R.string.no_content));
							noData.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
						} else {
							//这里加提示已无更多数据
							historyList.setPullLoadEnable(false);
							ToastBuilder.getIntance(getActivity()).showToast(getString(R.string.noMoreMessage));
							historyList.stopLoadMore();
						}
					}break;
					}
					// Runs for every non-null result; codes other than 0 and 2 change nothing on
					// screen.
					cancel(true);
				}
			}
			
			@Override
			public void exception() {
				// Unlike a null result, this path keeps limt1 as it is.
				historyList.setPullRefreshEnable(true);
				historyList.setPullLoadEnable(true);
				pb.setVisibility(View.GONE);
			}
		};
		mTask.execute(programId,String.valueOf(limt1),String.valueOf(limt2));
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Advances before loading; after() undoes this when the request returns null.
		limt1++;
		loadData();
	}
	
	

}
