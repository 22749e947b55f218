/*
 * Stand-in for zchu LabelSelection's LabelSelectionFragment: "我的频道" (the always-selected labels,
 * then the selected ones) and "更多频道" (the unselected ones), four labels a row. "编辑" starts an
 * edit, in which tapping a selected label moves it to the unselected ones and back; "完成" ends it
 * and hands the lists to the host activity's OnEditFinishListener; cancelEdit() drops the edit.
 */
package com.zchu.labelselection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectionFragment extends Fragment {

	private static final int PER_ROW = 4;

	private ArrayList<Label> selected;
	private ArrayList<Label> unselected;
	private ArrayList<Label> alwaySelected;
	private ArrayList<Label> selectedBeforeEdit;
	private ArrayList<Label> unselectedBeforeEdit;
	private LinearLayout content;

	public static LabelSelectionFragment newInstance(ArrayList<Label> selectedLabels,
			ArrayList<Label> unselectedLabels, ArrayList<Label> alwaySelectedLabels) {
		Bundle args = new Bundle();
		args.putSerializable("selected", selectedLabels);
		args.putSerializable("unselected", unselectedLabels);
		args.putSerializable("alwaySelected", alwaySelectedLabels);
		LabelSelectionFragment fragment = new LabelSelectionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		selected = new ArrayList<Label>((ArrayList<Label>) getArguments().getSerializable("selected"));
		unselected = new ArrayList<Label>((ArrayList<Label>) getArguments().getSerializable("unselected"));
		alwaySelected = (ArrayList<Label>) getArguments().getSerializable("alwaySelected");
		ScrollView scroll = new ScrollView(getContext());
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		show();
		return scroll;
	}

	/** Ends an edit without keeping it; false when no edit was going on. */
	public boolean cancelEdit() {
		if (selectedBeforeEdit == null) {
			return false;
		}
		selected = selectedBeforeEdit;
		unselected = unselectedBeforeEdit;
		selectedBeforeEdit = null;
		show();
		return true;
	}

	private void show() {
		final boolean editing = selectedBeforeEdit != null;
		content.removeAllViews();
		LinearLayout head = new LinearLayout(getContext());
		TextView mine = new TextView(getContext());
		mine.setText("我的频道");
		head.addView(mine, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button edit = new Button(getContext());
		edit.setText(editing ? "完成" : "编辑");
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!editing) {
					selectedBeforeEdit = new ArrayList<Label>(selected);
					unselectedBeforeEdit = new ArrayList<Label>(unselected);
				} else {
					selectedBeforeEdit = null;
					if (getActivity() instanceof OnEditFinishListener) {
						((OnEditFinishListener) getActivity()).onEditFinish(selected, unselected, alwaySelected);
					}
				}
				show();
			}
		});
		head.addView(edit);
		content.addView(head);
		List<Label> mineLabels = new ArrayList<Label>(alwaySelected);
		mineLabels.addAll(selected);
		rows(mineLabels, editing ? selected : null, unselected);
		TextView more = new TextView(getContext());
		more.setText("更多频道");
		content.addView(more);
		rows(unselected, editing ? unselected : null, selected);
	}

	/** Rows of labels; while editing, a tap moves a label of "from" to the end of "to". */
	private void rows(List<Label> labels, final List<Label> from, final List<Label> to) {
		LinearLayout row = null;
		for (int i = 0; i < labels.size(); i++) {
			if (i % PER_ROW == 0) {
				row = new LinearLayout(getContext());
				row.setWeightSum(PER_ROW);
				content.addView(row);
			}
			final Label label = labels.get(i);
			TextView view = new TextView(getContext());
			view.setText(label.getName());
			view.setGravity(Gravity.CENTER);
			view.setPadding(8, 16, 8, 16);
			if (from != null && from.contains(label)) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						from.remove(label);
						to.add(label);
						show();
					}
				});
			}
			row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
