/*
 * Lists the device's pictures, newest first, in a four-column grid and returns the chosen ones to
 * the caller. start() writes the shared ImagePicker settings and opens this screen for a result;
 * onCreate loads the paths into images; taps change selected, which the adapter reads to mark
 * cells; answer() sends selected back and finishes.
 */
package com.pridenix.itravel.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.pridenix.itravel.imagepicker.ImagePicker;
import com.pridenix.itravel.imagepicker.Utils;
import com.pridenix.itravel.imagepicker.bean.ImageItem;
import com.pridenix.itravel.imagepicker.loader.GlideImageLoader;
import com.pridenix.itravel.utils.ToastUtils;
import com.pridenix.ningxia.R;

import java.util.ArrayList;

/**
 * The device's pictures (MediaStore) in a grid. In single mode a tap answers with that picture;
 * in multi mode taps select up to the limit and 完成 answers. The answer is result 1004 with the
 * pictures as "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int REQUEST_CODE_PICK = 1002;
	public static final int RESULT_CODE_ITEMS = 1004;
	public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

	private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	private final ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
	private ImagePicker picker;
	private Button okButton;
	private GridAdapter adapter;
	private int itemSize;

	/** Opens the grid for one result to requestCode 1002, with the picker set as given. */
	public static void start(Activity activity, boolean showCamera, boolean crop, boolean saveRectangle, int limit, int width, int height) {
		ImagePicker picker = ImagePicker.getInstance();
		picker.setShowCamera(showCamera);
		picker.setCrop(crop);
		picker.setSaveRectangle(saveRectangle);
		picker.setSelectLimit(limit);
		// A limit of 1 or less gives single mode, where the first tap answers at once.
		picker.setMultiMode(limit > 1);
		picker.setFocusWidth(width);
		picker.setFocusHeight(height);
		activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_CODE_PICK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		picker = ImagePicker.getInstance();
		// Falls back to Glide when the caller set no loader, so getView never meets a null loader.
		if (picker.getImageLoader() == null) {
			picker.setImageLoader(new GlideImageLoader());
		}
		// Four columns with no side margins and 2dp gaps: on a 1080px screen at density 3, three
		// gaps take about 18px, so each cell is 1062 / 4 = 265px.
		itemSize = Utils.getImageItemWidthAny(this, 0, 0, 2, 4);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		// The 完成 button appears only in multi mode; in single mode the tap itself answers.
		okButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, and then the grid stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.path = cursor.getString(0);
				images.add(item);
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		showCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = images.get(position);
		if (!picker.isMultiMode()) {
			selected.clear();
			selected.add(item);
			answer();
		} else if (selected.remove(item)) {
			showCount();
		} else if (selected.size() >= picker.getSelectLimit()) {
			ToastUtils.showShortToast("最多选择" + picker.getSelectLimit() + "张图片");
		} else {
			selected.add(item);
			showCount();
		}
	}

	@Override
	public void onClick(View v) {
		// Pressing 完成 with nothing chosen does nothing, so this button only ever returns a
		// non-empty result.
		if (!selected.isEmpty()) {
			answer();
		}
	}

	private void showCount() {
		// Also redraws the grid so the marks follow the new selection.
		okButton.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
		adapter.notifyDataSetChanged();
	}

	private void answer() {
		setResult(RESULT_CODE_ITEMS, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_ITEMS, selected));
		finish();
	}

	private class GridAdapter extends ArrayAdapter<ImageItem> {

		GridAdapter() {
			super(ImageGridActivity.this, 0, images);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView view = (ImageView) convertView;
			if (view == null) {
				view = new ImageView(ImageGridActivity.this);
				view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			boolean checked = selected.contains(getItem(position));
			// A chosen picture is inset by a twelfth of the cell on each side so the coloured
			// background shows as a frame, e.g. 22px in a 265px cell.
			int pad = checked ? itemSize / 12 : 0;
			view.setPadding(pad, pad, pad, pad);
			view.setBackgroundResource(checked ? R.color.image_grid_checked : 0);
			picker.getImageLoader().displayImage(ImageGridActivity.this, getItem(position).path, view, itemSize, itemSize);
			return view;
		}
	}
}
