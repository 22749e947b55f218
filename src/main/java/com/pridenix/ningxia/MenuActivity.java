/*
 * Hosts four tab fragments in one container and switches them by hiding the shown one and showing
 * or adding the checked one, so each tab keeps its state while another is on screen. Fragments are
 * added with the tags tab0 to tab3, which onCreate uses after recreation to take back the ones the
 * fragment manager restored. The static instance lets other code reach the full-screen video
 * container and the share sheet, and a push-notification launch opens the pushed news page on top.
 */
package com.pridenix.ningxia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.itravel.application.ActivitiesStack;
import com.pridenix.itravel.tabs.TabLists;
import com.pridenix.ningxia.bean.VideoRecommendBean;
import com.pridenix.ningxia.fragment.TabLiveFragment;
import com.pridenix.ningxia.fragment.TabNXTVFragment;
import com.pridenix.ningxia.fragment.TabVideoFragment;
import com.pridenix.ningxia.ui.NewsWebDetailActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 新版主界面：新闻、电视、视频、直播四个标签页，切换时显示/隐藏
 */
public class MenuActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points here, so an older
	 * instance's teardown never wipes a newer one.
	 */
	public static MenuActivity instance;

	private FrameLayout mFrameLayout;
	/**
	 * The order must match the order of the RadioGroup's children, because onCheckedChanged picks
	 * a fragment by child index.
	 */
	private final Fragment[] tabs = { new TabLists(), new TabNXTVFragment(), new TabVideoFragment(), new TabLiveFragment() };
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		instance = this;
		ActivitiesStack.getInstance().push(this);
		mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.mTabGroup);
		// After recreation the fragment manager has already re-added the old fragments; taking
		// them back by tag instead of the fresh ones, and hiding them, stops two copies of a tab
		// from stacking up.
		if (savedInstanceState != null) {
			FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < tabs.length; i++) {
				Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (restored != null) {
					tabs[i] = restored;
					restore.hide(restored);
				}
			}
			restore.commit();
		}
		tabGroup.setOnCheckedChangeListener(this);
		// The listener is set first, so this check runs onCheckedChanged and shows the news tab.
		tabGroup.check(R.id.mTabNews);
		if (getIntent().getBooleanExtra("is_jpush", false)) {
			// 通知打开：直接进入推送的新闻
			JSONObject extras = JSON.parseObject(getIntent().getStringExtra("jpush_extras"));
			NewsWebDetailActivity.start(this, extras.getString("url_origin"), extras.getString("id"),
					extras.getString("url"), "", "0");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Child index, not view id: the fourth child gives tabs[3].
		int index = group.indexOfChild(group.findViewById(checkedId));
		Fragment next = tabs[index];
		if (next == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (next.isAdded()) {
			transaction.show(next);
		} else {
			// This tag is what the restore loop in onCreate looks for.
			transaction.add(R.id.mTabContent, next, "tab" + index);
		}
		transaction.commit();
		current = next;
	}

	/** 全屏播放时视频所在的容器 */
	public FrameLayout getmFrameLayout() {
		return mFrameLayout;
	}

	/**
	 * 分享视频
	 */
	public void shareMethod(VideoRecommendBean bean) {
		UMWeb web = new UMWeb(bean.getVideo_url());
		web.setTitle(getString(R.string.shareTitle));
		web.setThumb(new UMImage(this, R.drawable.app_label));
		web.setDescription(bean.getTitle());
		new ShareAction(this).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.setCallback(shareListener).open();
	}

	private final UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MenuActivity.this, R.string.share_ok, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MenuActivity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on to UMShareAPI so it can finish a share it handed to another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
