/*
 * Shows the programme schedule of one channel in a list. It reads first from the static map
 * PlayBillActivity.mapData, keyed by channel id, and fetches from the server only when the map has
 * no list for the channel. onCreateView takes the channel id from the arguments, inflates the
 * layout and runs init before getData, so the views exist before any data is shown. A fetched
 * non-empty list is stored back in the map, so later fragments for the same channel skip the
 * request, and onDestroy cancels a fetch that is still running.
 */
package com.pridenix.ningxia.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mico.PlayBillActivity;
import com.pridenix.ningxia.adapter.PlayBillAdapter;
import com.pridenix.ningxia.beans.BillVo;
import com.pridenix.ningxia.beans.PlayBillBean;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PlayBillFragment extends Fragment{

	private View view;
	PlayBillAdapter adapter;
	ItktAsyncTaskWithDialog<Integer, Void, BillVo> task;
	private ListView playBill;
	private int channelId;
	public static List<PlayBillBean>list=new ArrayList<PlayBillBean>();
	ProgressBar mProgressBar;
	TextView noData;
	
	/** The empty constructor is the one the system uses when it recreates the fragment. */
	public PlayBillFragment() {
	}

	/**
	 * The channel comes through the constructor, which is why the ValidFragment lint check is
	 * suppressed. It is also kept in the arguments, so a recreated fragment shows the same channel.
	 */
	public PlayBillFragment(int channelId) {
		this.channelId = channelId;
		Bundle args = new Bundle();
		args.putInt("channelId", channelId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Read from the arguments on each view creation, so a fragment rebuilt through the empty
		// constructor still gets its channel.
		channelId = getArguments().getInt("channelId");
		view = LayoutInflater.from(getActivity()).inflate(R.layout.play_bill_fragment, null);
		init();
		getData();
		return view;
	}
	
	private void init(){
		noData = (TextView) view.findViewById(R.id.noData);
		mProgressBar = (ProgressBar) view.findViewById(R.id.playbillProgress);
		playBill = (ListView) view.findViewById(R.id.playBillListView);
		playBill.setDivider(null);
		playBill.setDividerHeight(0);
	}
	
	public void getData(){
		// A cached non-empty list is shown without any task; an empty or missing one leads to a
		// fetch.
		final List<PlayBillBean> list = PlayBillActivity.mapData.get(channelId);
		if(list!=null&&list.size()>0){
			adapter = new PlayBillAdapter(getActivity(), list,true);
			playBill.setAdapter(adapter);
		}else{
			// execute passes channelId, which before reads as params[0]; after receives that
			// method's return value.
			task = new ItktAsyncTaskWithDialog<Integer, Void, BillVo>(getString(R.string.loading), true, true) {

				@Override
				public void exception() {
					mProgressBar.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}

				@Override
				public BillVo before(Integer... params) throws Exception {
					BillVo result = null;
					try {
						result = RemoteImpl.getInstance().getPlayBill(
								params[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("result", params[0] + "---" + result.getCode());
					return result;
				}

				@Override
				public void after(BillVo result) {
					if (mProgressBar != null){
						mProgressBar.setVisibility(View.VISIBLE);
					}
					Log.e("result", "---" + result.getCode());
					if (result != null && result.getCode() == 0) {
						Log.e("size", "---" + result.getList().size());
						if (result.getList().size() > 0) {
							// If the fragment has no activity when the result arrives, the list is
							// neither shown nor stored in the map.
							if(getActivity()==null){
								return;
							}
							adapter = new PlayBillAdapter(getActivity(),
									result.getList(),true);
							playBill.setAdapter(adapter);
							// Only non-empty lists are stored, so an empty schedule is requested
							// again the next time.
							PlayBillActivity.mapData.put(channelId, result.getList());
							noData.setVisibility(View.GONE);
						}else{
							noData.setVisibility(View.VISIBLE);
						}
					}else{
						noData.setVisibility(View.VISIBLE);
					}
					mProgressBar.setVisibility(View.GONE);
				}
			};
			task.execute(channelId);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task still running is cancelled; a finished one is left alone.
		if(task != null && task.getStatus() == AsyncTask.Status.RUNNING){
			task.cancel(true);
			task = null;
		}
	}

}
