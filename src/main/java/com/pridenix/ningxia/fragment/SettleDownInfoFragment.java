/*
 * Lists entries in pages of ten, from the choices held in FilterRequirement when type is 1 or from
 * a text search otherwise, and opens a detail screen for the tapped row. onCreateView builds the
 * views, attaches listeners and an empty adapter, then calls onRefresh for page 0. onRefresh and
 * onLoadMore each clear their flag when they start a request, and the task's after or exception
 * callback sets it back, so a second pull of the same kind is ignored until the first finishes.
 * The int passed to loadInfo and loadInfoSearch picks replace (0) or append (1).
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.amusement.FilterRequirement;
import com.pridenix.ningxia.activity.amusement.SettleDownDetailsActivity;
import com.pridenix.ningxia.adapter.AmusementInfoAdapter;
import com.pridenix.ningxia.beans.AmusementListVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.thread.ItktOtherAsyncTask;

public class SettleDownInfoFragment extends Fragment implements
		AbOnListViewListener, IBase {
	/**
	 * Intent extra key that carries the tapped entry's id to the detail screen.
	 */
	public static final String HOUSEID = "houseid";
	/**
	 * Page size sent with every request; the literal 10 in the callbacks is compared with the row
	 * count to tell a full page from the last one.
	 */
	private static final String limit = "10";
	/**
	 * Static, set by newInstance to the application context, and every instance shares the last
	 * value.
	 */
	private static Context context;
	private AbPullListView mListView;
	private AmusementInfoAdapter amusementInfoAdapter;
	private int type;
	private String searchStr;
	private TextView textView1;
	private ProgressBar progressBar1;
	/**
	 * Sent as a string; onRefresh resets it to 0 and onLoadMore advances it.
	 */
	private int pagenum = 0;
	private View inflate;
	/**
	 * True while no refresh request is running; onRefresh does nothing while it is false.
	 */
	private boolean onRefreshflag = true;
	private boolean onLoadMoreflag = true;

	public static SettleDownInfoFragment newInstance(Context context, int type,
			String searchStr) {
		SettleDownInfoFragment.context = context.getApplicationContext();
		SettleDownInfoFragment fragment = new SettleDownInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("searchStr", searchStr);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// getArguments is used without a null check, so the fragment has to be made through
		// newInstance.
		type = arguments.getInt("type");
		searchStr = arguments.getString("searchStr");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.layout_amusementinfo_view, null);
		init();
		showListener();
		amusementInfoAdapter = new AmusementInfoAdapter(getActivity(), 2);
		mListView.setAdapter(amusementInfoAdapter);
		// Loads the first page right away; onRefreshflag starts true, so this first call is not
		// skipped.
		onRefresh();
		return inflate;
	}

	@Override
	public void onRefresh() {
		if (onRefreshflag) {
			pagenum = 0;
			if (type == 1) {
				loadInfo(0);
			} else {
				loadInfoSearch(0);
			}
			onRefreshflag = false;
		}
	}

	@Override
	public void onLoadMore() {
		if (onLoadMoreflag) {
			pagenum++;
			if (type == 1) {
				loadInfo(1);
			} else {
				loadInfoSearch(1);
			}
			onLoadMoreflag = false;
		}
	}

	/**
	 * The parameter shadows the field type: 0 replaces the adapter's list and ends the refresh, 1
	 * appends and ends the load-more.
	 */
	private void loadInfo(final int type) {
		new ItktOtherAsyncTask<Void, Void, AmusementListVo>(false) {

			@Override
			public AmusementListVo before(Void... params) throws Exception {
				// quyu and price are read from FilterRequirement each time a page is requested, so
				// a change there applies from the next request.
				return RemoteImpl.getInstance().getSettleDownList(
						FilterRequirement.quyu, FilterRequirement.price,
						pagenum + "", limit);
			}

			@Override
			public void after(AmusementListVo result) {
				progressBar1.setVisibility(View.GONE);
				if (result.getCode() == 0) {
					if (result.getList().size() > 0) {
						// A first page with fewer than 10 rows, say 7, is all there is, so
						// load-more goes off; a full page or any later page turns it on.
						if (result.getList().size() < 10 && pagenum == 0) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						mListView.setVisibility(View.VISIBLE);
						if (type == 0) {
							amusementInfoAdapter
									.setList(result.getList());
							mListView.stopRefresh();
							onRefreshflag = true;
						} else {
							// A short appended page, say 4 rows, is the last one: load-more goes
							// off again and a toast says there is no more data.
							if (result.getList().size() < 10) {
								mListView.setPullLoadEnable(false);
								Toast.makeText(getActivity(), "已经没有更多数据了",
										Toast.LENGTH_SHORT).show();
							}
							amusementInfoAdapter
									.setMoreList(result.getList());
							mListView.stopLoadMore();
							onLoadMoreflag = true;
						}
						amusementInfoAdapter
								.notifyDataSetChanged();
					} else {
						// An empty first page swaps the list for the empty text; an empty later
						// page only ends load-more.
						if (pagenum == 0) {
							onRefreshflag = true;
							textView1.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							mListView.stopLoadMore();
							mListView.setPullLoadEnable(false);
							onLoadMoreflag = true;
							Toast.makeText(getActivity(), "已经没有更多数据了",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// A non-zero code hides the whole list behind the empty text, even during a
					// load-more, and frees both flags.
					onRefreshflag = true;
					mListView.stopLoadMore();
					onLoadMoreflag = true;
					textView1.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}

			}

			@Override
			public void exception() {
				// Stops both indicators and frees both flags so the user can pull again in either
				// direction.
				progressBar1.setVisibility(View.GONE);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				onRefreshflag = true;
				onLoadMoreflag = true;
			}
		}.execute();
	}

	/**
	 * Same flow as loadInfo but queries by searchStr; its append branch has no short-page check,
	 * so load-more stays on until an empty page comes back.
	 */
	private void loadInfoSearch(final int type) {
		new ItktOtherAsyncTask<Void, Void, AmusementListVo>(false) {

			@Override
			public AmusementListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAmusementListSearch(
						FilterRequirement.TYPE, searchStr,pagenum+"",limit);
			}

			@Override
			public void after(AmusementListVo result) {
				progressBar1.setVisibility(View.GONE);
				if (result.getCode() == 0) {
					if (result.getList().size() > 0) {
						if (result.getList().size() < 10 && pagenum == 0) {
							mListView.setPullLoadEnable(false);
						} else {
							mListView.setPullLoadEnable(true);
						}
						mListView.setVisibility(View.VISIBLE);
						if (type == 0) {
							amusementInfoAdapter
									.setList(result.getList());
							mListView.stopRefresh();
							onRefreshflag = true;
						} else {
							amusementInfoAdapter
									.setMoreList(result.getList());
							mListView.stopLoadMore();
							onLoadMoreflag = true;
						}
						amusementInfoAdapter
								.notifyDataSetChanged();
					} else {
						if (pagenum == 0) {
							onRefreshflag = true;
							textView1.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							mListView.stopLoadMore();
							mListView.setPullLoadEnable(false);
							onLoadMoreflag = true;
							Toast.makeText(getActivity(), "已经没有更多数据了",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					onRefreshflag = true;
					mListView.stopLoadMore();
					onLoadMoreflag = true;
					textView1.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() 
			{
				progressBar1.setVisibility(View.GONE);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				onRefreshflag = true;
				onLoadMoreflag = true;
			}
		}.execute();
	}

	@Override
	public void init() {
		mListView = (AbPullListView) inflate.findViewById(R.id.listView);
		mListView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mListView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		textView1 = (TextView) inflate.findViewById(R.id.textView1);
		progressBar1 = (ProgressBar) inflate.findViewById(R.id.progressBar1);
	}

	@Override
	public void showListener() {
		mListView.setAbOnListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(),
						SettleDownDetailsActivity.class);
				// arg2 counts the pull header row, so subtracting one gives the adapter index.
				intent.putExtra(HOUSEID,
						amusementInfoAdapter.getItem(arg2 - 1)
								.getId());
				startActivity(intent);
			}
		});
	}
}
