/*
 * Lists events page by page, with a dropdown that filters them by type. loadInfo fetches one page
 * for the current type id, starting from an empty type. Page 0 clears the accumulated actList, and
 * the first page-0 response fills the dropdown. Later pages append to actList. Picking a type in
 * the dropdown resets to page 0 and reloads. The pull list's refresh and load-more callbacks
 * change pageNum before calling loadInfo. The fields pageNum, type, actList, typeList and
 * copyTypeList are shared by the callbacks and the task results.
 */
package com.pridenix.ningxia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.ActsAdapter;
import com.pridenix.ningxia.adapter.EnentsListViewAdapter;
import com.pridenix.ningxia.beans.Act_list;
import com.pridenix.ningxia.beans.EnentsListVo;
import com.pridenix.ningxia.beans.Type;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;

import java.util.ArrayList;

/**
 * 热门活动的首页列表
 */
public class EnentsActivity extends AbstractActivity implements IBase,
		AbOnListViewListener {

	private RelativeLayout enentsSelect;
	private TextView enentAll;
	private CheckBox enentChooseContent;
	private ListView enents;
	private AbPullListView activityListView;
	private ActsAdapter eAdapter;
	private EnentsListViewAdapter enentsListViewAdapter;
	private int pageNum;
	private String type;
	private RelativeLayout noGoods;
	private ArrayList<Type> typeList;
	private boolean isFirst = true;
	private ArrayList<Type> copyTypeList = new ArrayList<Type>();
	private ArrayList<Act_list> actList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enents);
		titleView.setText(R.string.events);

		init();
		// type and pageNum hold "" and 0 here only because init set them first.
		loadInfo(type, pageNum, true);
		showListener();
	}

	/**
	 * pageNum travels through execute() as params[0], and type is captured by the task. tag1 goes
	 * to the task constructor: the initial load and filter loads pass true, pull refresh and
	 * load-more pass false.
	 */
	public void loadInfo(final String type, final int pageNum,
			final boolean tag1) {
		new ItktAsyncTaskWithDialog<Integer, Void, EnentsListVo>(
				getString(R.string.loading), tag1, true) {
			@Override
			public EnentsListVo before(Integer... params) throws Exception {

				return RemoteImpl.getInstance().getEnentsListyVo(type,
						params[0]);
			}

			@Override
			public void after(EnentsListVo result) {
				// An empty type list is treated as no data, whatever the code. It shows no_avts
				// and hides the list until a later non-empty response shows it again.
				if (!result.getTypelist().isEmpty()) {
					noGoods.setVisibility(View.GONE);
					activityListView.setVisibility(View.VISIBLE);
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						// This is the page number the call was made with, not the field, which may
						// have changed since.
						if (pageNum == 0) {
							actList.clear();
							typeList = result.getTypelist();

							// The dropdown is built only from the first successful page-0
							// response. Later refreshes update typeList but leave the dropdown
							// alone until a type is picked.
							if (isFirst) {
								copyTypeList.clear();
								copyTypeList.addAll(typeList);
								// Entries named with the act_listview_itemTitle string are
								// dropped, so the dropdown leaves out that label. Picking a type
								// later leaves out the chosen name in the same way.
								for (int i = 0; i < copyTypeList.size(); i++) {
									if (getString(
											R.string.act_listview_itemTitle)
											.equals(copyTypeList.get(i)
													.getType_name())) {
										copyTypeList.remove(i);
									}
								}
								enentsListViewAdapter.addData(copyTypeList);
								enentsListViewAdapter
										.notifyDataSetChanged();
								isFirst = false;
							}
							activityListView.stopRefresh();
							// A fresh page 0 turns load-more back on, since an earlier empty page
							// may have turned it off.
							activityListView.setPullLoadEnable(true);
						} else {
							activityListView.stopLoadMore();
						}
						if (!result.getAct_list().isEmpty()) {
							actList.addAll(result.getAct_list());
							eAdapter.addData(actList);
							eAdapter.notifyDataSetChanged();
						} else {
							eAdapter.notifyDataSetChanged();
							// An empty page turns off pull-to-load and shows the no-more toast. On
							// page 0 the list has just been cleared, so it shows empty.
							activityListView.setPullLoadEnable(false);
							showShortToastMessage(getString(R.string.noMoreMessage));
						}
					}
				} else {
					noGoods.setVisibility(View.VISIBLE);
					activityListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() {
				if (pageNum == 0) {
					activityListView.stopRefresh();
				} else {
					activityListView.stopLoadMore();
					// Only load-more failures roll the field back, so the next load-more asks for
					// the same page again. For example, with pages 0 and 1 loaded, load-more asks
					// for 2 and a failure resets pageNum to 1. The class prefix is needed because
					// the parameter pageNum hides the field.
					EnentsActivity.this.pageNum--;
				}
			}
		}.execute(pageNum);
	}

	@Override
	public void init() {
		enentsSelect = (RelativeLayout) findViewById(R.id.enents_select);
		enentAll = (TextView) findViewById(R.id.enent_tv);
		enentChooseContent = (CheckBox) findViewById(R.id.enent_checkBox);
		enents = (ListView) findViewById(R.id.enents_listView);
		activityListView = (AbPullListView) findViewById(R.id.ab_listView1);

		noGoods = (RelativeLayout) findViewById(R.id.no_avts);

		activityListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		activityListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		pageNum = 0;
		type = "";
		typeList = new ArrayList<Type>();
		actList = new ArrayList<Act_list>();
		enentsListViewAdapter = new EnentsListViewAdapter(this);

		eAdapter = new ActsAdapter(this);
		activityListView.setAdapter(eAdapter);
		enents.setAdapter(enentsListViewAdapter);
		activityListView.setAbOnListViewListener(this);
	}

	@Override
	public void showListener() {
		enentsSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap on the selector toggles the dropdown, and the checkbox mirrors whether
				// it is open.
				if (enents.getVisibility() == View.GONE) {
					enents.setVisibility(View.VISIBLE);
					enentChooseContent.setChecked(true);
				} else {

					enents.setVisibility(View.GONE);
					enentChooseContent.setChecked(false);
				}
			}
		});

		enents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String str = enentsListViewAdapter.getTypelist().get(position)
						.getType_name();
				enentAll.setText(str);

				// The name comes from the adapter's list and the id from copyTypeList at the same
				// position, so the two lists must stay in the same order.
				type = copyTypeList.get(position).getType_id();

				// The dropdown is rebuilt from the full typeList minus the newly chosen name, so a
				// previously chosen type shows up again.
				copyTypeList.clear();
				copyTypeList.addAll(typeList);
				for (int i = 0; i < copyTypeList.size(); i++) {
					if (enentAll.getText().toString()
							.equals(copyTypeList.get(i).getType_name())) {
						copyTypeList.remove(i);
					}
				}
				enentsListViewAdapter.addData(copyTypeList);
				enentsListViewAdapter.notifyDataSetChanged();
				enents.setVisibility(View.GONE);
				enentChooseContent.setChecked(false);
				// A new type always starts at page 0 with an empty actList before reloading.
				pageNum = 0;
				if (actList != null) {
					actList.clear();
				}
				loadInfo(type, pageNum, true);
			}
		});

		activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(EnentsActivity.this,
						EnentItemActivity.class);
				// The adapter's row id, not the list position, is used as the index into actList.
				intent.putExtra("id", actList.get((int) id).getId());
				startActivity(intent);

			}

		});

	}

	@Override
	public void onRefresh() {
		// Refresh always goes back to page 0 with the current type, so the after() step clears
		// actList before filling it again.
		pageNum = 0;
		loadInfo(type, pageNum, false);

	}

	@Override
	public void onLoadMore() {
		// pageNum is advanced before the request; exception() moves it back if the request fails.
		pageNum++;
		loadInfo(type, pageNum, false);
	}

}
