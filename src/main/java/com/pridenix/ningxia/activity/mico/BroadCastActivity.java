/*
 * Loads the channel list once in onCreate through an ItktAsyncTaskWithDialog calling
 * RemoteImpl.getBroadCastInfo, and fills ChannelAdapter on code 0 or toasts the server's message
 * otherwise. A tap on a channel shows its name, sets a new PlayBillAdapter for its programme list,
 * then either loads its page into the WebView or streams it with a MediaPlayer. At most one player
 * lives at a time: play releases the previous one first, and errors and onDestroy release it too.
 */
package com.pridenix.ningxia.activity.mico;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.PlayBillAdapter;
import com.pridenix.ningxia.beans.BroadCastBean;
import com.pridenix.ningxia.beans.BroadCastVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播：频道列表，点击频道收听并显示该频道节目单。
 * flag 为 1（NDK）时用 MediaPlayer 播放 radio_url；为 2（WEB）时在网页中打开 nx_radio_url。
 */
@SuppressLint("SetJavaScriptEnabled")
public class BroadCastActivity extends AbstractActivity implements AdapterView.OnItemClickListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	private static final String FLAG = "flag";
	private static final int NDK = 1;
	private static final int WEB = 2;

	private int flag;
	private ListView channelListView;
	private ListView billListView;
	private TextView nowPlaying;
	private WebView webView;
	private ChannelAdapter channelAdapter;
	private MediaPlayer mediaPlayer;
	private ItktAsyncTaskWithDialog<Void, Void, BroadCastVo> mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcast_activity);
		// No flag extra means player mode (NDK).
		flag = getIntent().getIntExtra(FLAG, NDK);
		init();
		getData();
	}

	private void init() {
		titleView.setText(R.string.broadcast);
		nowPlaying = (TextView) findViewById(R.id.broadcastNow);
		webView = (WebView) findViewById(R.id.broadcastWeb);
		channelListView = (ListView) findViewById(R.id.broadcastChannel);
		billListView = (ListView) findViewById(R.id.broadcastBill);
		channelAdapter = new ChannelAdapter();
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(this);
		// JavaScript and plugins are turned on only in web mode, where the radio page is loaded.
		if (flag == WEB) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			webView.setWebViewClient(new WebViewClient());
		}
	}

	private void getData() {
		mTask = new ItktAsyncTaskWithDialog<Void, Void, BroadCastVo>(getString(R.string.micro_loading_data), true, true) {
			@Override
			public BroadCastVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getBroadCastInfo();
			}

			@Override
			public void after(BroadCastVo result) {
				// A null result leaves the list empty and shows no message.
				if (result == null) {
					return;
				}
				if (result.getCode() == 0) {
					channelAdapter.setData(result.getChannel_list());
				} else {
					showShortToastMessage(result.getMessage());
				}
			}

			@Override
			public void exception() {
			}
		};
		mTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BroadCastBean bean = (BroadCastBean) channelAdapter.getItem(position);
		nowPlaying.setText(getString(R.string.broadcast_now) + bean.getChannel_name());
		// A new bill adapter is built on every tap from that channel's list.
		billListView.setAdapter(new PlayBillAdapter(this, bean.getList(), false));
		if (flag == WEB) {
			// An empty web link leaves the WebView untouched, still showing whatever it showed
			// before.
			if (TextUtil.stringIsNotNull(bean.getNx_radio_url())) {
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl(bean.getNx_radio_url());
			}
		} else {
			play(bean.getRadio_url());
		}
	}

	/** 播放频道的音频流 */
	private void play(String radioUrl) {
		// Stops the previous channel first, so switching never plays two streams.
		stop();
		// An empty stream link stops the old channel and starts nothing.
		if (TextUtil.stringIsNull(radioUrl)) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(radioUrl);
			// Prepared asynchronously so buffering the stream doesn't block the screen; playback
			// begins in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			ItktLog.e("broadcast: " + e);
			// Sends setup failures down the same path as player errors: toast, then release.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		showShortToastMessage(getString(R.string.broadcast_error));
		stop();
		// True marks the error handled, so no completion callback follows.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stop();
		webView.destroy();
		// Cancels the fetch if it is still running when the screen goes away.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	/** 频道列表：频道名和频率 */
	class ChannelAdapter extends BaseAdapter {
		List<BroadCastBean> list = new ArrayList<BroadCastBean>();

		void setData(List<BroadCastBean> list) {
			// A null list becomes empty, so getCount and getItem never meet null.
			this.list = list == null ? new ArrayList<BroadCastBean>() : list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; otherwise inflates one without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(BroadCastActivity.this).inflate(R.layout.broadcast_channel_item, null);
			}
			BroadCastBean bean = list.get(position);
			((TextView) convertView.findViewById(R.id.channelName)).setText(bean.getChannel_name());
			((TextView) convertView.findViewById(R.id.channelHz)).setText(bean.getRadio_hz());
			return convertView;
		}
	}
}
