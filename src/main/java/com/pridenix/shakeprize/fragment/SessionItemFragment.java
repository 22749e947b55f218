/*
 * Shows one shake round: its picture, title, program name and date range, plus a header that
 * either marks the round as started or counts down to its start. onCreateView fills the views;
 * initTimepiece then picks the header state from the local time, and getSystime fetches the server
 * time and reruns it. Inside the countdown window a Handler ticks once a second through MyRunnable
 * and lowers count. onPause removes all pending ticks, and onResume refetches the time, which
 * restarts them. The current button opens ShakeActivity for the round, and the wait button
 * registers a reminder with the server.
 */
package com.pridenix.shakeprize.fragment;

import afinal.net.tsz.afinal.FinalBitmap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.shakeprize.R;
import com.pridenix.shakeprize.activity.ShakeActivity;
import com.pridenix.shakeprize.bean.CompleteParamer;
import com.pridenix.shakeprize.bean.ResponseShakeSessionListItem;
import com.pridenix.shakeprize.utils.OKhttpUtil;
import com.pridenix.shakeprize.utils.SPUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 场次列表item item图片展示
 * 
 */
@SuppressLint("ValidFragment")
public class SessionItemFragment extends Fragment implements View.OnClickListener {

	/**
	 * The round on show. It must be non-null by the time onCreateView reaches the views, which
	 * read it throughout.
	 */
	private ResponseShakeSessionListItem item;
	private LinearLayout itemMainHeadNotstarted;
	private TextView itemMainHeadTime;
	private TextView iteMainRightNow;
	private TextView iteMainHeadStart;
	private TextView itemMainDescriptionText;
	private TextView itemInfoDescription;
	private Button itemBtnCurrent;
	private Button itemBtnWait;
	private Date date;
	/**
	 * Milliseconds. It is divided by 1000 before being compared with roundstartdate, which is in
	 * seconds, and is replaced by the server's systime after each successful getSystime.
	 */
	private long systemTime;
	private static final int TIME_CODE = 1;
	/**
	 * Seconds left to the start while counting down; each tick lowers it by one, and it may go
	 * negative.
	 */
	private int count;
	private CompleteParamer paramer;
	/**
	 * Round list size, passed on to ShakeActivity.
	 */
	private int listSize;

	/**
	 * Told about a successful reminder; remindMe passes false.
	 */
	public interface SessionStatus {
		void sessionRemindStatus(boolean status);
	}

	/**
	 * Null after recreation, because only the four-argument constructor sets it.
	 */
	private SessionStatus sessionStatus;

	/**
	 * The empty constructor is the one the system uses when it recreates the fragment; the
	 * round, time and list size then come from the arguments, until ShakeSessionAdapter hands
	 * it the round and time of its new list.
	 */
	public SessionItemFragment() {
	}

	/**
	 * Keeps round, size and time both in fields and in the arguments Bundle that the
	 * empty-constructor path restores from; the callback goes only into a field.
	 */
	public SessionItemFragment(ResponseShakeSessionListItem item, int size, long systemTime, SessionStatus sessionStatus) {
		listSize = size;
		this.item = item;
		this.systemTime = systemTime;
		this.sessionStatus = sessionStatus;
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		args.putInt("size", size);
		args.putLong("systemTime", systemTime);
		setArguments(args);
	}

	/**
	 * Replaces the round without touching the arguments; onCreateView falls back to the arguments
	 * only while item is null.
	 */
	public void setItem(ResponseShakeSessionListItem item) {
		this.item = item;
	}

	/**
	 * Expects milliseconds, like the server's systime.
	 */
	public void setSystemTime(long time) {
		systemTime = time;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fields win over arguments: round and time are restored from the Bundle only when item
		// was never set.
		if (item == null) {
			item = (ResponseShakeSessionListItem) getArguments().getSerializable("item");
			systemTime = getArguments().getLong("systemTime");
		}
		// Always reread from the arguments, so the size also survives recreation.
		listSize = getArguments().getInt("size");
		View view = inflater.inflate(R.layout.shake_session_viewpager_item, null);
		ImageView itemMainImage = (ImageView) view.findViewById(R.id.shakeSessionItemMainImage);
		itemMainHeadNotstarted = (LinearLayout) view.findViewById(R.id.shakeSessionMainHeadNotstarted);
		itemMainHeadTime = (TextView) view.findViewById(R.id.shakeSessionMainHeadTime);
		iteMainRightNow = (TextView) view.findViewById(R.id.shakeSessionMainHeadText);
		iteMainHeadStart = (TextView) view.findViewById(R.id.shakeSessionMainHeadStart);
		itemMainDescriptionText = (TextView) view.findViewById(R.id.shakeSessionMainDescriptionText);

		TextView itemInfoDate = (TextView) view.findViewById(R.id.shakeSessionInfoDate);
		TextView itemInfoTime = (TextView) view.findViewById(R.id.shakeSessionInfoTime);
		itemInfoDescription = (TextView) view.findViewById(R.id.shakeSessionInfoDescription);

		itemBtnCurrent = (Button) view.findViewById(R.id.shakeSessionBtnCurrent);
		itemBtnWait = (Button) view.findViewById(R.id.shakeSessionBtnWait);

		itemBtnWait.setText("提醒我(" + item.remindNum + ")");

		// Draws the header from the local time at once, then corrects it when the server time
		// arrives; onResume asks for the time again.
		initTimepiece();
		getSystime();

		// The listeners are set before the disabling below, because setOnClickListener makes a
		// view clickable again.
		itemBtnCurrent.setOnClickListener(this);
		itemBtnWait.setOnClickListener(this);
		// With remind false, the wait button is disabled and given the numbered background; with
		// remind true, it stays as inflated.
		if (!item.remind) {
			itemBtnWait.setClickable(item.remind);
			itemBtnWait.setBackgroundResource(R.drawable.shake_pager_number);
		}
		FinalBitmap fb = FinalBitmap.create(getActivity());
		// The picture URL is the image host followed by roundpic.
		fb.display(itemMainImage, "http://images.example" + item.roundpic, 480, 800, null, null);
		// Start and end are seconds; handleDate turns them into date strings, and the dash joins
		// the two views.
		itemInfoDate.setText(handleDate(item.roundstartdate) + "——");
		itemInfoTime.setText(handleDate(item.roundenddate));
		itemMainDescriptionText.setText(item.title);
		itemInfoDescription.setText(item.programname);
		return view;
	}

	/**
	 * Picks the header from the gap, in seconds, between roundstartdate and now; countdown is in
	 * minutes. Example: with countdown 10, a start 300 s away falls in the second branch and ticks
	 * from 00:05:00, while a start 7200 s away falls in the third branch and shows 剩2小时.
	 */
	private void handlerStatus() {
		long currentimeSecond = systemTime / 1000;
		long activitySecond = item.roundstartdate;
		long currentDivision = activitySecond - currentimeSecond;
		if (currentDivision <= 0) {
			iteMainHeadStart.setVisibility(View.VISIBLE);
			itemMainHeadNotstarted.setVisibility(View.GONE);
		} else if (currentDivision > 0 && currentDivision <= item.countdown * 60) {
			iteMainHeadStart.setVisibility(View.INVISIBLE);
			itemMainHeadNotstarted.setVisibility(View.VISIBLE);
			itemBtnCurrent.setVisibility(View.INVISIBLE);
			itemBtnWait.setVisibility(View.VISIBLE);
			iteMainRightNow.setText(getResources().getString(R.string.shake_text_count_down));
			count = (int) currentDivision;
			// The first tick is handled at once, so the full gap shows immediately.
			handler.sendEmptyMessage(TIME_CODE);
		} else if (currentDivision > item.countdown * 60) {
			iteMainHeadStart.setVisibility(View.INVISIBLE);
			itemMainHeadNotstarted.setVisibility(View.VISIBLE);
			itemBtnCurrent.setVisibility(View.INVISIBLE);
			itemBtnWait.setVisibility(View.VISIBLE);
			iteMainRightNow.setText(getResources().getString(R.string.shake_text_right_now));
			// Each unit is truncated, and the first non-zero one is shown. Example: 90000 s gives
			// day 1, so 剩1天; 3000 s gives day 0 and hour 0, so 剩50分钟.
			int day = (int) (currentDivision / 60 / 60 / 24);
			int hour = (int) (currentDivision / 60 / 60);
			int minutes = (int) (currentDivision / 60);
			if (day > 0) {
				itemMainHeadTime.setText("剩" + day + "天");
			} else if (hour > 0 && hour < 24) {
				itemMainHeadTime.setText("剩" + hour + "小时");
			} else if (minutes >= 0 && minutes < 60) {
				itemMainHeadTime.setText("剩" + minutes + "分钟");
			} else if (currentDivision > 0 && currentDivision < 60) {
				itemMainHeadTime.setText("剩" + (int) currentDivision + "秒");
			}

		}
	}

	/**
	 * Bound to the looper of the thread that builds the fragment. After count drops below zero it
	 * switches to the started state but keeps rescheduling until onPause or getSystime removes all
	 * callbacks and messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_CODE:
				// Shows the current value, then lowers it. Example: count 1 shows 00:00:01; the
				// next tick shows 00:00:00, leaves count at -1 and switches to the started state.
				itemMainHeadTime.setText(handleCountDown(count--));
				if (count < 0) {
					itemMainHeadNotstarted.setVisibility(View.GONE);
					iteMainHeadStart.setVisibility(View.VISIBLE);
					itemBtnCurrent.setVisibility(View.VISIBLE);
					itemBtnWait.setVisibility(View.INVISIBLE);
				}
				// Each tick schedules the next one a second later through MyRunnable, which just
				// sends TIME_CODE again.
				postDelayed(new MyRunnable(), 1000);
				break;
			default:
				break;
			}

		};
	};

	private class MyRunnable implements Runnable {

		@Override
		public void run() {
			handler.sendEmptyMessage(TIME_CODE);
		}

	}

	/**
	 * Takes seconds and multiplies by 1000 for Date; the pattern is purely numeric, and the device
	 * time zone applies.
	 */
	private String handleDate(long currentTime) {

		date = new Date(currentTime * 1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
		return format.format(date);
	}

	/**
	 * Formats seconds as three colon-separated parts, each padded with a zero below 10; hours do
	 * not wrap at 24. Example: 3725 gives 01:02:05, and 100000 gives 27:46:40.
	 */
	private String handleCountDown(int count) {
		int h = count / 3600;
		int s = count / 60 % 60;
		int f = count % 60;
		String hours, seconds, foot;
		if (h < 10) {
			hours = "0" + h;
		} else {
			hours = "" + h;
		}

		if (s < 10) {
			seconds = "0" + s;
		} else {
			seconds = "" + s;
		}

		if (f < 10) {
			foot = "0" + f;
		} else {
			foot = "" + f;
		}

		return hours + ":" + seconds + ":" + foot;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// Needed because the activity is started from the application, not from an Activity
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (arg0.getId() == R.id.shakeSessionBtnCurrent) {
			// ShakeActivity receives the round id, the remaining count, the list size and the
			// round-list string that the host activity itself was started with.
			intent.putExtra("roundid", item.roundid);
			intent.putExtra("remianNum", item.remianNum);
			intent.putExtra("size", listSize);
			intent.putExtra("ShakeSessionList", getActivity().getIntent().getStringExtra("ShakeSessionList"));
			intent.setClass(getActivity().getApplicationContext(), ShakeActivity.class);
			getActivity().getApplication().startActivity(intent);
		} else if (arg0.getId() == R.id.shakeSessionBtnWait) {
			remindMe();
		}

	}

	/**
	 * 获取服务器时间
	 */
	private void getSystime() {
		final String url = "http://api.example/yaoyiyao/returnTime.do";
		// Failures are ignored, so the header keeps following the local time.
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {

			}

			@Override
			public void onResponse(String arg0) throws IOException {

				if (!TextUtils.isEmpty(arg0)) {
					String responseVal = arg0;
					try {
						// finally runs on both paths, so pending ticks are always removed; only a
						// successful parse restarts them through initTimepiece.
						paramer = JSONObject.parseObject(responseVal, CompleteParamer.class);
					} catch (Exception e) {
						Toast.makeText(getActivity(), "访问超时，请稍后再试", Toast.LENGTH_SHORT).show();
						return;
					} finally {
						handler.removeCallbacksAndMessages(null);
					}
					// Ticks were cleared before this, so the new countdown cannot run alongside an
					// old one and tick twice a second.
					systemTime = paramer.systime;
					initTimepiece();
				}
			}
		});
		
	}

	private void remindMe() {
		// Disabled at once so that repeated taps cannot send duplicate requests while one is
		// pending.
		itemBtnWait.setClickable(false);
		Map<String, Object> RequestParamMap = new HashMap<String, Object>();
		RequestParamMap.put("roundid", item.roundid);
		RequestParamMap.put("productCode", "XN01_NXTV_HGQ");
		// The user id is read through SPUtil under the key userCenterId, and the whole map goes
		// into the json query parameter.
		RequestParamMap.put("userId", SPUtil.getString(getActivity(), "userCenterId"));
		final String url = "http://api.example/yaoyiyao/saveShaing.do?json=" + JSONObject.toJSONString(RequestParamMap);
		OKhttpUtil.enqueue(url, new OKhttpUtil.ResponseCallback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
				itemBtnWait.setClickable(true);
			}

			@Override
			public void onResponse(String arg0) throws IOException {
				// Enabled first and disabled again on any non-empty reply, so an empty body leaves
				// the button usable for a retry.
				itemBtnWait.setClickable(true);
				if (!TextUtils.isEmpty(arg0)) {
					itemBtnWait.setClickable(false);
					itemBtnWait.setBackgroundResource(R.drawable.shake_pager_number);
					// The count and label advance locally by one; the server's number is not
					// reread.
					item.remindNum++;
					itemBtnWait.setText("提醒我(" + item.remindNum + ")");
					// When a callback exists it is told false, and item.remind is left as it was.
					if (sessionStatus != null) {
						sessionStatus.sessionRemindStatus(false);
					} else {
						// a recreated fragment has no callback; its item is the adapter's list item
						item.remind = false;
					}
				}
			}
		});
	}

	/**
	 * A start still ahead, compared in seconds, goes to handlerStatus; otherwise the round shows
	 * as started. Example: systemTime 1000500 ms gives 1000 s, so a roundstartdate of 1000 counts
	 * as started.
	 */
	private void initTimepiece() {
		if (systemTime / 1000 < item.roundstartdate) {
			handlerStatus();
		} else {
			itemMainHeadNotstarted.setVisibility(View.GONE);
			iteMainHeadStart.setVisibility(View.VISIBLE);
			itemBtnCurrent.setVisibility(View.VISIBLE);
			itemBtnWait.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		getSystime();
	}

	@Override
	public void onPause() {
		// Stops ticking while the page is hidden; after onResume, only getSystime's successful
		// reply restarts it.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
