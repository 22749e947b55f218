/*
 * Lets the user page through the questions they answered wrongly. It receives the full answered
 * list, keeps only items marked as errors, and shows them one at a time in a grid. The adapter
 * gets each question's options, the chosen option and the correct one. The title bar buttons step
 * back and forth by index, and the left one closes the screen at the first question.
 */
package com.pridenix.ningxia.activity.interestingGame;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.InteractionAnswerErrorGdAdapter;
import com.pridenix.ningxia.beans.InteractionAnswerListItemsVo;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看错误
 */
public class AnswerLookErrorActivity extends AbstractActivity implements
		View.OnClickListener {

	private GridView aGridView;

	private TextView tvTitle;

	private List<InteractionAnswerListItemsVo> aList;

	private List<InteractionAnswerListItemsVo> tempList;

	private List<String> aListItem;

	private InteractionAnswerErrorGdAdapter aAdapter;

	/**
	 * Position in aList, the filtered error list, not in the received list.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interaction_answer_layout);

		findViewById(R.id.rela1).setVisibility(View.GONE);
				
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels; // 当前分辨率 宽度像素数
		// Height is width × 1.136, truncated: a 720 px wide screen gives 817 px.
		int HEIGHT = (int) (screenWidth * 1.136);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth, HEIGHT);
		LinearLayout bgLayout = (LinearLayout) findViewById(R.id.l10);
		layoutParams.topMargin = EquipmentUtil.dip2px(this, 40);
		bgLayout.setLayoutParams(layoutParams);

		aGridView = (GridView) findViewById(R.id.gv_id);
		
		tvTitle = (TextView) findViewById(R.id.text10);

		titleView.setText(getString(R.string.check_error));
		templateButtonRight.setBackgroundResource(R.drawable.icon_next);
		templateButtonRight.setVisibility(View.VISIBLE);
		templateButtonRight.setOnClickListener(this);
		templateButtonLeft.setOnClickListener(this);
		// The "mList" extra must hold an ArrayList; the loop below copies only items whose isError
		// is true, keeping their order.
		tempList = (ArrayList<InteractionAnswerListItemsVo>) getIntent().getSerializableExtra("mList");
		aList = new ArrayList<InteractionAnswerListItemsVo>();
		aAdapter = new InteractionAnswerErrorGdAdapter(this);
		aGridView.setAdapter(aAdapter);
		
		// loadSubject ends with setTitleRight, which sets this button's visibility again from the
		// filtered list.
		if(tempList.size() == 1){
			templateButtonRight.setVisibility(View.INVISIBLE);
		}
		for(int i=0;i<tempList.size();i++){
			if(tempList.get(i).isError()){
				aList.add(tempList.get(i));
			}
		}
		// Shows the first error; aList must not be empty here.
		loadSubject(index);
	}

	private void loadSubject(int i) {
		aListItem = new ArrayList<String>();
		InteractionAnswerListItemsVo t = aList.get(i);
		tvTitle.setText(t.getAnswer_name());
		// Options a and b are always added, c and d only when non-empty, so the grid shows two to
		// four items.
		aListItem.add(t.getAaa());
		aListItem.add(t.getBbb());
		if (TextUtil.stringIsNotNull(t.getCcc())) {
			aListItem.add(t.getCcc());
		}
		if (TextUtil.stringIsNotNull(t.getDdd())) {
			aListItem.add(t.getDdd());
		}
		// Type "1" gives two columns with 5 px spacing; every other type gets one column with 25
		// px spacing.
		if ("1".equals(t.getType())) {
			aGridView.setNumColumns(2);
			aGridView.setVerticalSpacing(5);
			
		} else {
			aGridView.setNumColumns(1);
			aGridView.setVerticalSpacing(25);
			
		}
		
		// Passes the user's selection and the correct option's position; an answer of "C" gives 2.
		aAdapter.setaListItem(aListItem, aList.get(i).getSelect(), getNum(aList.get(i).getAnswer_right()));
		aAdapter.notifyDataSetChanged();
		setTitleRight(index, aList);
	}
	private int getNum(String arg){
		int res = -1;
		// Maps a to d in any case to 0 to 3; anything else, null included, gives -1.
		if("a".equalsIgnoreCase(arg)){
			res = 0;
		}else if("b".equalsIgnoreCase(arg)){
			res = 1;
		}else if("c".equalsIgnoreCase(arg)){
			res = 2;
		}else if("d".equalsIgnoreCase(arg)){
			res = 3;
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_but_left:
		// At the first question the left button closes the screen; otherwise it steps back one.
		if(index >0){
			if(index !=-1){
				index --;
			}
			loadSubject(index);
		}else{
			finish();
		}
		
			break;
		case R.id.title_but_right:
			if (index < aList.size()) {
				// At the last question the right button does nothing, and setTitleRight hides it
				// there.
				if (index != aList.size() - 1) {
					index++;
					loadSubject(index);
				}
			}
			break;
		}
	}



	private void setTitleRight(int index, List<InteractionAnswerListItemsVo> list) {
		if(index == list.size() - 1){
			templateButtonRight.setVisibility(View.INVISIBLE);
		}else{
			templateButtonRight.setVisibility(View.VISIBLE);
		}
	}

}
