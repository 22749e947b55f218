/*
 * Paged photo grid for one shop, whose id comes from the intent. Page 0 loads on creation, and
 * pull-to-refresh reloads it, replacing the list. Pulling up requests the next page and appends
 * it. Each request runs in a dialog-backed async task that passes the page number as a string,
 * together with shopId, to RemoteImpl.getPhotoWall. The listeners, setData and loadFailed share
 * pageNum to decide between replacing and appending and which spinner to stop.
 */
package com.pridenix.ningxia.activity.amusement;

import android.os.Bundle;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullGridView;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.adapter.PhotoWallAdapter;
import com.pridenix.ningxia.beans.PhotoInfoVo;
import com.pridenix.ningxia.beans.PhotoWallVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;

import java.util.ArrayList;

public class PhotoWallActivity extends AbstractActivity implements IBase, AbOnListViewListener {

	/**
	 * 照片的网格
	 */
	private AbPullGridView photoPull;
	/**
	 * 照片列表
	 */
	private ArrayList<PhotoInfoVo> photoList;
	private String shopId;
	/**
	 * 适配器
	 */
	private PhotoWallAdapter adapter;
	/**
	 * Zero means the first page; load-more raises it before requesting.
	 */
	private int pageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_wall);
		init();
		showListener();
		loadPhotoes(pageNum);
	}

	/**
	 * 设置数据
	 * 
	 * @param result
	 */
	private void setData(PhotoWallVo result) {
		// Whether to replace or append is decided by the current pageNum: page 0 returns 20 photos
		// and page 1 another 20, giving 40 in the grid.
		if (pageNum == 0) {
			photoList = result.getList();
			photoPull.stopRefresh();
		} else {
			if (photoList == null) {
				photoList = new ArrayList<PhotoInfoVo>();
			}
			photoList.addAll(result.getList());
			photoPull.stopLoadMore();
		}
		// On page 0 the server's list may be null, so the adapter keeps its previous data.
		if (photoList != null) {
			adapter.setData(photoList);
		}
	}

	@Override
	public void init() {
		shopId = getIntent().getStringExtra("shopId");
		pageNum = 0;
		photoPull = (AbPullGridView) findViewById(R.id.photo_list);
		// 设置进度条的样式
		photoPull.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		photoPull.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		photoPull.setPullLoadEnable(true);
		photoPull.setPullRefreshEnable(true);
		// An empty list lets the adapter be created before any data arrives.
		photoList = new ArrayList<PhotoInfoVo>();

		adapter = new PhotoWallAdapter(this, photoList);
		photoPull.setAdapter(adapter);

		titleView.setText(getString(R.string.photos_wall));
	}

	/**
	 * 加载照片
	 * 
	 * @param pageNum
	 */
	private void loadPhotoes(int pageNum) {
		// The requested page is captured so the callbacks know which page this was, even if
		// pageNum changes meanwhile.
		final int page = pageNum;
		new ItktAsyncTaskWithDialog<String, Void, PhotoWallVo>(getString(R.string.loading_img), true, true) {
			@Override
			public PhotoWallVo before(String... params) throws Exception {
				// 按照店铺ID获取照片
				PhotoWallVo vo = RemoteImpl.getInstance().getPhotoWall(params[0], shopId);
				return vo;
			}

			@Override
			public void after(PhotoWallVo result) {
				// Only code 0 updates the list. Any other code, a null result or an exception
				// leaves the list untouched, stops the spinner and restores the page number.
				if (result != null && result.getCode() == 0) {
					setData(result);
				} else {
					loadFailed(page);
				}
			}

			@Override
			public void exception() {
				loadFailed(page);
			}

		}.execute(pageNum + "");
	}

	private void loadFailed(int page) {
		// A failed first page only stops the refresh spinner; there is no page to roll back.
		if (page == 0) {
			photoPull.stopRefresh();
		} else {
			// Rolls back only if no newer action has moved pageNum: when page 3 fails while
			// pageNum is 3, it becomes 2 and the next pull-up asks for page 3 again.
			if (pageNum == page) {
				pageNum = page - 1;
			}
			photoPull.stopLoadMore();
		}
	}

	@Override
	public void showListener() {

		photoPull.setAbOnListViewListener(this);

	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes setData replace the list instead of appending.
		pageNum = 0;
		loadPhotoes(pageNum);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request and restored if that request fails.
		pageNum++;
		loadPhotoes(pageNum);
	}

}
