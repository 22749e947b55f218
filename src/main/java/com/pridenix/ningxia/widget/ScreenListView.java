/*
 * Builds the content of a filter popup from two ListViews: a left list of top-level entries and a
 * right list of sub-entries. Choices are reported by writing FilterRequirement's static fields and
 * sending POPNUM1, POPNUM2 or POPNUMALL to the handler. loadView must run first, since it inflates
 * the layout and calls init. With type 1 the left list holds area groups and a left click fills
 * the right list with that group's items; with any other type the left list holds getTypelist and
 * a left click selects a class.
 */
package com.pridenix.ningxia.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.IBase;
import com.pridenix.ningxia.activity.amusement.FilterRequirement;
import com.pridenix.ningxia.adapter.ScreenListAdapter;
import com.pridenix.ningxia.adapter.ScreenListTwoAdapter;
import com.pridenix.ningxia.beans.AreaListVo;
import com.pridenix.ningxia.beans.AreaQuListVo;

/**
 * 筛选弹窗的两级列表
 */
public class ScreenListView implements IBase, AdapterView.OnItemClickListener {
	private LinearLayout popwindowView;
	private ListView popwindowLeft;
	private ListView popwindowRight;
	private Context context;
	private AreaListVo result;
	private int type;
	private Handler handler;
	/**
	 * 筛选框1
	 */
	public static final int POPNUM1 = 5;
	/**
	 * 筛选框2
	 */
	public static final int POPNUM2 = 6;
	/**
	 * 地区选择时全部选项
	 */
	public static final int POPNUMALL = 7;
	private ScreenListAdapter screenlist;
	private ScreenListTwoAdapter screentwolist;

	public ScreenListView(Context context, AreaListVo result, int type, Handler handler) {
		this.context = context;
		this.result = result;
		this.type = type;
		this.handler = handler;
	}

	public View loadView() {
		popwindowView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_popwindow_lv, null);
		init();
		return popwindowView;
	}

	@Override
	public void init() {
		popwindowLeft = (ListView) popwindowView.findViewById(R.id.popwindow_left);
		popwindowRight = (ListView) popwindowView.findViewById(R.id.popwindow_lv_right);
		popwindowLeft.setOnItemClickListener(this);
		popwindowRight.setOnItemClickListener(this);
		screenlist = new ScreenListAdapter(context);
		screentwolist = new ScreenListTwoAdapter(context);
		// For type 1 the right list starts hidden and holds the first group's items.
		if (type == 1) {
			if (result.getQuyulist() != null) {
				screenlist.setAreaListVo(result.getQuyulist());
				screentwolist.setAreaVo(result.getQuyulist().get(0).getQuyu());
				popwindowRight.setAdapter(screentwolist);
				popwindowRight.setVisibility(View.GONE);
			}
		} else {
			// num holds the selected left row; starting at 0 means a click on row 0 is ignored
			// until another row is picked.
			screenlist.num = 0;
			screenlist.setAreaListVo(result.getTypelist());
			popwindowRight.setVisibility(View.GONE);
		}
		popwindowLeft.setAdapter(screenlist);

	}

	@Override
	public void showListener() {
		popwindowRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.popwindow_left:
			// Clicking the left row that is already selected does nothing.
			if (screenlist.num != arg2) {
				// Row 0 is the "all" row, so the data index is arg2 - 1: clicking row 3 reads
				// element 2.
				if (arg2 != 0) {
					if (type == 1) {
						popwindowRight.setVisibility(View.VISIBLE);
					}
					screenlist.num = arg2;
					screentwolist.oldfatherNum = arg2;
					if (type == 1) {
						screentwolist.setAreaVo(screenlist.getAreaListVo().get(arg2 - 1).getQuyu());
					} else {
						FilterRequirement.classid = screenlist.getItem(arg2 - 1).getClassid();
						handler.sendEmptyMessage(POPNUM1);
					}
					screenlist.notifyDataSetChanged();
					screentwolist.notifyDataSetChanged();
				} else {
					// Choosing "all" clears both filters and, for type 1, hides the right list.
					FilterRequirement.quyu = "";
					FilterRequirement.classid = "";
					screenlist.num = arg2;
					if (type == 1) {
						popwindowRight.setVisibility(View.GONE);
					}
					handler.sendEmptyMessage(POPNUMALL);
					screenlist.notifyDataSetChanged();
				}
			}
			break;
		case R.id.popwindow_lv_right:
			// Right rows have no "all" offset, so arg2 indexes the items directly; fatherNum
			// records the left row they belong to.
			screentwolist.num = arg2;
			FilterRequirement.quyu = screentwolist.getItem(arg2).getClassid();
			screentwolist.fatherNum = screenlist.num;
			screentwolist.notifyDataSetChanged();
			handler.sendEmptyMessage(POPNUM2);
			break;
		}
	}

}
