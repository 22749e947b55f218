/*
 * Builds a channel list in which each row shows a channel name above a grid of its programs. For
 * each row, getView creates a ProgramAdapter over that channel's lanmu list. It also sets a click
 * listener that sends the tapped program's bean to ProgramInfoActivity through
 * FlyUtil.intentForwardNetWork. ProgramAdapter sizes each thumbnail to a third of the screen width
 * minus 52dp at a 4:3 ratio, loads it with FinalBitmap, and picks hot and live labels from two
 * numeric string flags. Both adapters reuse convertView through holders stored in view tags.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.mico.ProgramInfoActivity;
import com.pridenix.ningxia.beans.MicChannelVo;
import com.pridenix.ningxia.beans.MicProgramBean;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.FlyUtil;

import java.util.List;

/**
 *频道下面的适配器appAdatper用在频道首页
 */
public class MicChannelAdapter extends BaseAdapter {
	
	Activity activity;
	List<MicChannelVo> channelList;
	List<MicProgramBean> programList;
	LayoutInflater mInflater;
	Bitmap defaultPic;
	FinalBitmap fb ;
	ImageView iv;
	
	public MicChannelAdapter(Activity activity,List<MicChannelVo> channelList){
		this.channelList = channelList;
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		defaultPic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default43);
		fb = FinalBitmap.create(activity);
		iv = new ImageView(activity);
		
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int channelPosition, View convertView,
			ViewGroup parent) {
		ViewHolder viewholder ;
		// A new row is inflated only when there is no view to recycle; otherwise the views cached
		// in the tag are reused.
		if(convertView == null){
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mic_channel_listview_item, null);
			viewholder.setChannelName((TextView)convertView.findViewById(R.id.mic_channel_name));
			viewholder.setProgram((GridView)convertView.findViewById(R.id.mic_program_gridview));
			convertView.setTag(viewholder);
		}else
			viewholder = (ViewHolder)convertView.getTag();
		
		final MicChannelVo channelBean = channelList.get(channelPosition);
		viewholder.getChannelName().setText(channelBean.getProgram());
        final List<MicProgramBean> programList = channelBean.getLanmu();
        // A new grid adapter is set on every bind, so a recycled row always shows the programs of
        // the channel now at this position.
        final ProgramAdapter programAdapter = new ProgramAdapter(programList);
        viewholder.getProgram().setAdapter(programAdapter);
        
        // The listener is replaced on every bind and captures this channel's program list, so a
        // tap indexes into the list of the channel currently shown.
        viewholder.getProgram().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int programPosition, long id) {
				
				MicProgramBean bean = programList.get(programPosition);
				Intent go = new Intent();
				go.putExtra(MicProgramBean.class.getName(), bean);
				go.setClass(activity,ProgramInfoActivity.class);
				FlyUtil.intentForwardNetWork(activity, go);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches a row's name label and program grid so that findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder{
		TextView channelName;
		GridView program;
		public TextView getChannelName() {
			return channelName;
		}
		public void setChannelName(TextView channelName) {
			this.channelName = channelName;
		}
		public GridView getProgram() {
			return program;
		}
		public void setProgram(GridView program) {
			this.program = program;
		}
		
	}
	
	class ProgramAdapter extends BaseAdapter{
		
		List<MicProgramBean> list;
		int ImgWidth,ImgHeight;

		public ProgramAdapter(List<MicProgramBean> list){
			this.list = list;
			// For example, a 1080 px wide screen with 52 dp converted to 156 px gives (1080 - 156)
			// / 3 = 308 px wide and 308 * 3 / 4 = 231 px high; integer division drops remainders.
			ImgWidth = (FlyApplication.widthPixels-EquipmentUtil.dip2px(activity, 52))/3;
			ImgHeight = ImgWidth*3/4;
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
			
			ViewHolder1 viewholder;
			if(convertView == null){
				
				viewholder = new ViewHolder1();
				convertView = mInflater.inflate(R.layout.mic_program_gridview_item, null);
				viewholder.setProgramThumb((ImageView)convertView.findViewById(R.id.programThumb));
				viewholder.setProgramName((TextView)convertView.findViewById(R.id.programName));
				viewholder.setLabelHot((TextView)convertView.findViewById(R.id.label_hot));
				viewholder.setLabelStatus((TextView)convertView.findViewById(R.id.label_status));
				viewholder.setRelativeLayout((RelativeLayout)convertView.findViewById(R.id.rela));
				convertView.setTag(viewholder);
			}else
				viewholder = (ViewHolder1)convertView.getTag();
			
			MicProgramBean bean = list.get(position);
			// A null entry is made invisible rather than gone, so it still takes up its grid cell
			// and the other cells stay in place.
			if(bean==null){
				convertView.setVisibility(View.INVISIBLE);
			}else{
			convertView.setVisibility(View.VISIBLE);
			String url = ConnectionUtil.localUrl + bean.getLanmuimage();
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ImgWidth,ImgHeight);
			viewholder.getRelativeLayout().setLayoutParams(layoutParam);
			
			// Loads the image at the computed cell size, the same size applied to the container
			// above.
			fb.display(viewholder.getProgramThumb(),url, ImgWidth, ImgHeight);
			int isGoing=0; //是否有直播，有：1，无：0
			int hot=0;   //是否是热点，是：1，否：0
			// A non-numeric or null bochu throws before hot is parsed, so both flags then stay 0
			// and no label shows.
			try{
				isGoing = Integer.valueOf(bean.getBochu());
				hot = Integer.valueOf(bean.getHot());
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			// Hot shows a red hot label, plus the status label if the program is live. Live only
			// reuses the hot label to show the status text on green and hides the status label.
			// Neither hides both labels. Every branch sets both labels' visibility, so recycled
			// cells do not keep labels from an earlier program.
			if (hot == 1) {
				
				viewholder.getLabelHot().setText(R.string.isHot);
				viewholder.getLabelHot().setBackgroundColor(activity.getResources().getColor(R.color.textcolor_red));
				viewholder.getLabelHot().setVisibility(View.VISIBLE);
				if (isGoing == 1) {
					viewholder.getLabelStatus().setText(R.string.isStatus);
					viewholder.getLabelStatus().setVisibility(View.VISIBLE);
				} else {
					viewholder.getLabelStatus().setVisibility(View.INVISIBLE);
				}				
			}else
			if (isGoing == 1) {
				viewholder.getLabelHot().setText(R.string.isStatus);
				viewholder.getLabelHot().setVisibility(View.VISIBLE);
				viewholder.getLabelHot().setBackgroundColor(activity.getResources().getColor(R.color.green));
				viewholder.getLabelStatus().setTextColor(activity.getResources().getColor(R.color.white));
				viewholder.getLabelStatus().setVisibility(View.INVISIBLE);
			}else{
				viewholder.getLabelHot().setVisibility(View.INVISIBLE);
				viewholder.getLabelStatus().setVisibility(View.INVISIBLE);
			}
			
			viewholder.getProgramName().setText(bean.getLanmuname());
			}
			
			return convertView;
		}
		
		/**
		 * Caches one grid cell's thumbnail, name, two labels and sized container.
		 */
		class ViewHolder1{
			ImageView programThumb;
			TextView programName;
			TextView labelHot;
			TextView labelStatus;
			RelativeLayout relativeLayout;
			
			public RelativeLayout getRelativeLayout() {
				return relativeLayout;
			}

			public void setRelativeLayout(RelativeLayout relativeLayout) {
				this.relativeLayout = relativeLayout;
			}

			public ImageView getProgramThumb() {
				return programThumb;
			}

			public void setProgramThumb(ImageView programThumb) {
				this.programThumb = programThumb;
			}

			public TextView getProgramName() {
				return programName;
			}

			public void setProgramName(TextView programName) {
				this.programName = programName;
			}

			public TextView getLabelHot() {
				return labelHot;
			}

			public void setLabelHot(TextView labelHot) {
				this.labelHot = labelHot;
			}

			public TextView getLabelStatus() {
				return labelStatus;
			}

			public void setLabelStatus(TextView labelStatus) {
				this.labelStatus = labelStatus;
			}
			
		}
	}
}
