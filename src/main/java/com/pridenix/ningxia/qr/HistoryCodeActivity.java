/*
 * Shows scan history parsed from the "historyListStr" preference as a HistoryListVo, capped to its
 * first 50 entries. The delete button and the empty-state text swap visibility depending on
 * whether any entries exist. Every onResume rebuilds the adapter and reloads from preferences.
 * Tapping a row opens QrStrResultActivity with that entry's content as "captureResult". The right
 * title button asks for confirmation before clearing the stored history.
 */
package com.pridenix.ningxia.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;
import com.pridenix.ningxia.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/** 扫一扫 历史记录页面 */
public class HistoryCodeActivity extends AbstractActivity {
	private ListView history;
	private HistoryListAdapter adapter;
	private HistoryListVo historyMessage;
	private MyDialog mDialog;
	private TextView noData;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_qr_history_code);
	    titleView.setText(getString(R.string.qr_history_title));
	    microButtonRight.setVisibility(View.VISIBLE);
	    microButtonRight.setImageResource(R.drawable.qr_icon_history_del);
    }
	
	
	@Override
	public void onResume() {
		// A fresh adapter is needed because setHistoryList appends. Reusing the old one would
		// duplicate the rows on each resume.
		adapter = new HistoryListAdapter(this);
		init();
		getHistoryData();
		// Runs on every resume, so each call replaces the previous listeners.
		setOnClickListener();
		super.onResume();
	}

	private void setOnClickListener() {
		microButtonRight.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				mDialog = new MyDialog(HistoryCodeActivity.this);
				mDialog.setMessage(getString(R.string.qr_history_dialog_message));
				mDialog.setTitle(getString(R.string.qr_history_title));
				mDialog.setPositiveButton(getString(R.string.qr_history_btn_clean));
				mDialog.setNegativeButton(getString(R.string.btn_cancle));
				mDialog.setMyDialogListener(new MyDialog.MyDialogListener() {


					@Override
					public void doPositive() {
						deleteHistory();
					}

					@Override
					public void doNegative() {
						
					}
				});
				mDialog.show();
			}
		});
		history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(HistoryCodeActivity.this,QrStrResultActivity.class);
				// position indexes the adapter's own list, which holds at most the first 50 stored
				// entries, so it matches the tapped row.
				intent.putExtra("captureResult", adapter.getHistoryList().get(position).getContent());
				startActivity(intent);
			}
		});
		
	}


	private void init() {
		noData=(TextView) findViewById(R.id.no_data);
		history = (ListView) findViewById(R.id.history_list);
		history.setAdapter(adapter);
	}

	/** 删除历史记录 */
	private void deleteHistory() {
		// After the key is removed, a new adapter and an empty HistoryListVo send setListView to
		// its empty branch. That hides the delete button and shows the no-data text.
		SharedPreferenceUtil.removeString(getApplicationContext(), "historyListStr");
		adapter=new HistoryListAdapter(this);
		init();
		historyMessage=new HistoryListVo();
		setListView(historyMessage);
	}

	private void setListView(HistoryListVo historyMessage) {
		List<HistoryMessageVo> historyList=historyMessage.getJson();
		// A null list, such as one parsed from JSON without a json field, is treated like an empty
		// one.
		if(historyList!=null && !historyList.isEmpty()){
			microButtonRight.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		// Only the display is capped. For example, 73 stored entries show entries 0 to 49, and the
		// stored string is not changed.
		if(historyList.size()>50){
			List<HistoryMessageVo> historyListLimit=new ArrayList<HistoryMessageVo>();
			for (int i = 0; i < 50; i++) {
				historyListLimit.add(historyList.get(i));
			}
			adapter.setHistoryList(historyListLimit);
		}else{
			adapter.setHistoryList(historyList);
		}
		}else{
			microButtonRight.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}
	
	
	private void getHistoryData() {
		try {
			String data=SharedPreferenceUtil.getString(getApplicationContext(), "historyListStr");
			if(data!=null && data.length()>0){
			 historyMessage = JSON.parseObject(data, HistoryListVo.class);	
			setListView(historyMessage);
			}else{
				microButtonRight.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	

	
}
