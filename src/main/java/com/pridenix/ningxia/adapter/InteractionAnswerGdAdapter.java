/*
 * Lists a question's answer options either as images or as text rows, and reports taps to the
 * Handler given at construction. setaListItem sets the options and a type. Type "1" loads each
 * string as an image URL through FinalBitmap, and type "2" shows it as text with the button pushed
 * right. Any other type leaves the inflated layout unfilled. aListItem starts null and getCount
 * reads its size, so setaListItem must run before the adapter is bound. Because setaListItem does
 * not notify, the shown list changes only when the caller refreshes it.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;

import java.util.List;

public class InteractionAnswerGdAdapter extends BaseAdapter{
	private Context con;
	private List<String> aListItem ;
	private final String IMAGE_TYPE = "1" ;
	private final String WORDS_TYPE = "2" ;
	private String type ;
	private LinearLayout.LayoutParams lp;
	private Handler mhandler ;
	private FinalBitmap fb ;
	/**
	 * @param con
	 * @param handler  点击 带着 值过来
	 */
	public InteractionAnswerGdAdapter(Context con,Handler handler) {
		super();
		this.con = con;
		this.mhandler =handler ;
		 // -2 is WRAP_CONTENT for both width and height; right gravity puts the button at the
		 // row's end.
		 lp = new LinearLayout.LayoutParams(-2, -2);  
	     lp.gravity = Gravity.RIGHT;
	     fb = FinalBitmap.create(con);
	}

	/**
	 * @param aListItem
	 * @param type  图片 还是文字
	 */
	public void setaListItem(List<String> aListItem,String type) {
		this.aListItem = aListItem;
		this.type =type;
	}

	@Override
	public int getCount() {
		return aListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LinearLayout layout = (LinearLayout)LayoutInflater.from(con).inflate(R.layout.interaction_answer_layout_gd_item, null);
		LinearLayout l1 = (LinearLayout)layout.findViewById(R.id.l1);
		RelativeLayout r1 = (RelativeLayout)layout.findViewById(R.id.rely);
		ImageView img = (ImageView)layout.findViewById(R.id.iv1);
		TextView tv = (TextView)layout.findViewById(R.id.text1);
		TextView btn = (TextView)layout.findViewById(R.id.bt_id);
		
		if(IMAGE_TYPE.equals(type)){
			fb.display(img, aListItem.get(position)) ;
		}else if(WORDS_TYPE.equals(type)){
			l1.setOrientation(LinearLayout.HORIZONTAL);
			r1.setVisibility(View.GONE);
			tv.setText(aListItem.get(position));
			tv.setVisibility(View.VISIBLE);
			btn.setLayoutParams(lp);
		}
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The handler receives what 1 with arg1 set to the tapped option's position;
				// getItem and getItemId return no real data, so the position is the only
				// identifier passed on.
				Message msg = new Message();  
			    msg.what = 1;  
			    msg.arg1= position;
			    mhandler.sendMessage(msg);
			}
		});
		return layout;
	}

}
