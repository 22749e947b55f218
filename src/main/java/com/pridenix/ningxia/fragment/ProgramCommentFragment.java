/*
 * Lists the comments on one programme with pull-to-refresh and paging, and lets a logged-in user
 * post a new comment. loadData sends the programme id, the type "2", the page index limt1 and
 * limt2 to getCommentList in the background. onRefresh resets limt1 and sets reFresh, so the next
 * result replaces listData; onLoadMore increments limt1, so its result is appended. A result code
 * of 2 either shows the no-data text or ends paging. Posting goes through onClick, which checks
 * login and length, and then sendComment, which refreshes from the first page on success.
 */
package com.pridenix.ningxia.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mico.ProgramInfoActivity;
import com.pridenix.ningxia.activity.vip.Login;
import com.pridenix.ningxia.adapter.NoImgCommentAdapter;
import com.pridenix.ningxia.beans.CommentIdVo;
import com.pridenix.ningxia.beans.CommentInfoVo;
import com.pridenix.ningxia.beans.CommentListVo;
import com.pridenix.ningxia.beans.CommentSubmitVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.thread.ItktAsyncTaskWithDialog;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.utils.ToastBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ProgramCommentFragment extends Fragment implements
		AbOnListViewListener, View.OnClickListener {

	private String programId;
	private String programType = "2";
	/**
	 * Page index sent with each request, starting at 0; a load-more that returns null is rolled
	 * back in after.
	 */
	private byte limt1 = 0;
	private byte limt2;
	private View view;
	private AbPullListView commentList;
	NoImgCommentAdapter adapter;
	private ImageView submit;
	private RadioButton rb;
	private static Context mContext;
	private TextView noData;
	/**
	 * Set by onRefresh so the next successful page replaces listData instead of appending; cleared
	 * only after a non-null result.
	 */
	private boolean reFresh = false;
	/**
	 * Created in onCreate and handed to the adapter, which is built once over it, so later pages
	 * need only notifyDataSetChanged.
	 */
	private ArrayList<CommentInfoVo> listData;
	private ProgressBar pb;
	private EditText content;

	/**
	 * The application context of the given context goes into a static field; the view is inflated
	 * with the inflater passed to onCreateView.
	 */
	public static ProgramCommentFragment getIntance(Context context,
			String id) {
		ProgramCommentFragment pcf = new ProgramCommentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		pcf.setArguments(bundle);
		mContext = context.getApplicationContext();
		return pcf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.programId = bundle.getString("id");
		}
		listData = new ArrayList<CommentInfoVo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.refresh_list,
				null);
		init();
		loadData();
		return view;
	}

	private void init() {
		pb = (ProgressBar) view.findViewById(R.id.programHistory);
		submit = (ImageView) view.findViewById(R.id.comment_submit);
		submit.setOnClickListener(this);
		content = (EditText) view.findViewById(R.id.comment_content);
		content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 判断软件盘是否打开
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// When the input method is active, ProgramInfoActivity.hideRb is called; returning
				// false lets the EditText still handle the touch.
				if (imm.isActive()) {
					ProgramInfoActivity.hideRb();
				}
				return false;
			}
		});
		noData = (TextView) view.findViewById(R.id.noData);
		commentList = (AbPullListView) view.findViewById(R.id.refreshList);

		commentList.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		commentList.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		commentList.setAbOnListViewListener(this);
	}

	ItktAsyncTaskWithDialog<Void, Void, CommentIdVo> commentTask;

	AsyncTask<String, Void, CommentListVo> mTask;

	private String commentType = "2";

	private void loadData() {
		pb.setVisibility(View.VISIBLE);
		mTask = new ItktAsyncTaskWithDialog<String, Void, CommentListVo>(
				getString(R.string.data_loading), true, false) {

			@Override
			public CommentListVo before(String... params) throws Exception {
				CommentListVo result = null;
				// The type and both limits travel as strings and are parsed back to bytes here; a
				// failed parse or request leaves the result null.
				try {
					result = RemoteImpl.getInstance().getCommentList(params[0],
							Byte.parseByte(params[1]),
							Byte.parseByte(params[2]),
							Byte.parseByte(params[3]));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			public void after(CommentListVo result) {
				// A null load-more result undoes the increment so the same page is asked for
				// again, e.g. limt1 going from 1 to 2 returns to 1.
				if (result == null && !reFresh && limt1 > 0) {
					limt1--;
				}
				// A null result leaves the progress bar visible and reFresh unchanged.
				if (result != null) {
					pb.setVisibility(View.GONE);
					if (result != null) {
						int code = result.getCode();
						switch (code) {
						case 0:
							if (reFresh) {
								listData.clear();
							}
							if (result.getList() != null
									&& result.getList().size() > 0) {
								listData.addAll(result.getList());
								ItktLog.i("=====listData.size()===="
										+ listData.size());
								// The adapter is created on the first non-empty page and reused
								// after that.
								if (adapter == null) {
									try {
										adapter = new NoImgCommentAdapter(
												getActivity(), listData);
										commentList.setAdapter(adapter);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									adapter.notifyDataSetChanged();
								}
								// After a non-empty page the no-data text is hidden, both
								// indicators stop and load-more is re-enabled; break skips the
								// fallback below.
								if (adapter != null) {
									noData.setVisibility(View.GONE);
									commentList.stopRefresh();
									commentList.stopLoadMore();
									commentList.setPullLoadEnable(true);
									break;
								}
							}
							// Reached when the page has no items or no adapter could be built.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							commentList.stopRefresh();
							commentList.stopLoadMore();
							break;
						case 2:
							// Code 2 with nothing loaded yet shows the no-data text; with rows
							// already shown it turns off load-more and toasts that there are no
							// more.
							if (listData.size() == 0) {
								noData.setVisibility(View.VISIBLE);
							} else {
								commentList.setPullLoadEnable(false);
								ToastBuilder
										.getIntance(getActivity())
										.showToast(
												getString(R.string.noMoreMessage));
								commentList.stopLoadMore();
							}
							break;

						default:
							break;
						}
					}
					reFresh = false;
					cancel(true);
				}

			}

			@Override
			public void exception() {
				// On failure both pull gestures are re-enabled so the user can retry, and the
				// progress bar is hidden.
				commentList.setPullRefreshEnable(true);
				commentList.setPullLoadEnable(true);
				pb.setVisibility(View.GONE);
			}
		};
		// limt1 and limt2 are turned into strings here, so the request uses their values at call
		// time.
		mTask.execute(programId, programType, String.valueOf(limt1),
				String.valueOf(limt2));
	}

	@Override
	public void onRefresh() {
		limt1 = 0;
		reFresh = true;
		loadData();
	}

	@Override
	public void onLoadMore() {
		limt1++;
		loadData();
	}

	private void sendComment(final String comment) {
		// Posts the comment for this programme with commentType "2". On code 0 the list refreshes
		// from the first page so the new comment shows; the input is cleared either way.
		commentTask = new ItktAsyncTaskWithDialog<Void, Void, CommentIdVo>(
				getString(R.string.loading), true, true) {

			@Override
			public void exception() {

			}

			@Override
			public CommentIdVo before(Void... params) throws Exception {
				CommentIdVo result = RemoteImpl.getInstance().submitComment(
						new CommentSubmitVo(0, comment, programId,
								commentType), ProgramCommentFragment.this
								.getActivity());
				return result;
			}

			@Override
			public void after(CommentIdVo result) {
				if (result.getCode() == 0) {
					onRefresh();
					ToastBuilder.getIntance(getActivity()).showToast(
							getResources().getString(R.string.commentSuccess));
					content.setText(null);
				} else {
					ToastBuilder.getIntance(getActivity()).showToast(result.getMessage());
					content.setText(null);
				}
			}
		};
		commentTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_submit:
			// Without a user id the login screen opens and nothing is sent.
			if (TextUtil.stringIsNull(FlyApplication.userId)) {
				FlyUtil.intentForward(getActivity(), Login.class);
				return;
			}
			String mContent = content.getText().toString().trim();
			if (TextUtil.stringIsNull(mContent)) {
				ToastBuilder.getIntance(getActivity()).showToast(
						getString(R.string.no_content_comment));
				return;
			} else if (mContent.length() > 50) {
				// Over 50 characters after trimming, the length is formatted into the commentInfo
				// string, e.g. 63 characters fills in 63, and nothing is sent.
				String info = getString(R.string.commentInfo);
				info = MessageFormat.format(info, mContent.length());
				ToastBuilder.getIntance(getActivity()).showToast(info);
				return;
			}
			sendComment(mContent);
			break;
		}
	}
}
