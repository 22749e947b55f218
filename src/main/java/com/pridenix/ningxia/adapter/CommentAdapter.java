/*
 * Drives a shop detail list in which row 0 is a header built from BusinessDetailVo and each later
 * row shows one CommentInfoVo. The header holds hours, phone, address, ad image, star rating, a
 * photo strip and an optional event banner. The row count is comments plus one, so comment index =
 * position - 1 throughout. setBusinessDetail and addData store new data and call
 * notifyDataSetChanged, and each header rebuild fills itself through setData once the detail has
 * arrived. Tapping a photo in the strip opens PhotoBigActivity with the detail and the chosen
 * index, and tapping the event banner opens EnentItemActivity with the event id.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.EnentItemActivity;
import com.pridenix.ningxia.activity.amusement.BusinessDetailActivity;
import com.pridenix.ningxia.activity.amusement.PhotoBigActivity;
import com.pridenix.ningxia.beans.BusinessDetailVo;
import com.pridenix.ningxia.beans.CommentInfoVo;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.EquipmentUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.ningxia.widget.FiveStarsSeekBar;
import com.pridenix.ningxia.widget.HorizontialListView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter implements ListAdapter,
			AdapterView.OnItemClickListener {
	private ArrayList<CommentInfoVo> commentList = null;
	private BusinessDetailActivity context;
	private FinalBitmap finalBitmap;
	private FinalBitmap finalBitmap43;
	private LayoutInflater layoutInflater;
	private LinearLayout businessInfoDianping;
	private LinearLayout businessPhotoes;
	private TextView businessTime;
	private TextView businessPhone;
	private TextView businessAddress;
	private TextView actionDisc;
	private LinearLayout businessAction;
	private ImageView actionPhoto;
	private BusinessDetailVo businessDetail;
	private LinearLayout fiveStarLayout;
	private FiveStarsSeekBar fiveStar;
	private ArrayList<String> photoList;
	private ImageView businessAd;
	private HorizontialListView hListView;
	
	/**
	 * list is kept by reference and later cleared and refilled by addData, so the caller's list
	 * changes with this adapter and must not be null.
	 */
	public CommentAdapter(BusinessDetailActivity mContext, ArrayList<CommentInfoVo> list){
		this.context = mContext;
		this.commentList = list;
		// Two FinalBitmap instances share the same placeholder: finalBitmap loads the header ad
		// and event images, and finalBitmap43 loads the photo strip thumbnails.
		finalBitmap = FinalBitmap.create(mContext);
		finalBitmap43 = FinalBitmap.create(mContext);
		finalBitmap43.configLoadingImage(R.drawable.default43);
		finalBitmap43.configLoadfailImage(R.drawable.default43);
		finalBitmap.configLoadfailImage(R.drawable.default43);
		finalBitmap.configLoadingImage(R.drawable.default43);
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setBusinessDetail(BusinessDetailVo result){
		businessDetail = result;
		super.notifyDataSetChanged();
	}
	/**
	 * Clears and refills the existing list in place rather than replacing the reference. A null
	 * argument fails in addAll after the list has already been cleared.
	 */
	public void addData(ArrayList<CommentInfoVo> list) {
		commentList.clear();
		commentList.addAll(list);
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {

		return commentList.size() +1; // 商家信息占第一个位置
	}
	@Override
	public CommentInfoVo getItem(int position) {
		// Shifts by one because the header occupies position 0, so comment k sits at position k+1.
		return commentList.get(position-1);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View conventView, ViewGroup parent) {
			// The header is inflated anew on every call and its views go into fields. setData and
			// the comment rows therefore write into the most recently built header.
			if(position==0){
				conventView = layoutInflater.inflate(R.layout.business_info, null);
				businessInfoDianping =(LinearLayout) conventView.findViewById(R.id.business_info_dianping_ll);
				businessPhotoes =(LinearLayout) conventView.findViewById(R.id.business_photoes_ll);
				businessTime =(TextView) conventView.findViewById(R.id.business_time);
				businessPhone =(TextView) conventView.findViewById(R.id.business_phone);
				businessAddress =(TextView) conventView.findViewById(R.id.business_address);
				actionDisc =(TextView) conventView.findViewById(R.id.action_disc);
				businessAd =(ImageView) conventView.findViewById(R.id.business_ad);
				businessAction =(LinearLayout) conventView.findViewById(R.id.business_action);
				actionPhoto = (ImageView)conventView.findViewById(R.id.action_img);
				fiveStarLayout = (LinearLayout)conventView.findViewById(R.id.business_grade);
				// A new read-only star bar of 90dp by 18dp is made here, but it is only added to
				// the layout in setData, once detail data exists.
				fiveStar =  new FiveStarsSeekBar(context,EquipmentUtil.dip2px(context, 90),
						EquipmentUtil.dip2px(context, 18));
				fiveStar.setSelectable(false);
				hListView = (HorizontialListView) conventView.findViewById(R.id.business_photoes);
				// 如果businessDetail不为空说明商家详情已经取到
				if(null==businessDetail){
					businessPhotoes.setVisibility(View.GONE);	
				}else{
					businessPhotoes.setVisibility(View.VISIBLE);
					setData(businessDetail);
				}
			}else{
				CommentInfoVo temp = commentList.get(position-1);
				Comm comm;
				// Inflates a comment row when there is no view to reuse or the view has no Comm
				// tag. The header view gets no tag, so a header view passed in here is never
				// reused as a comment row.
				if (null==conventView||null==conventView.getTag()) {
					comm = new Comm();
					conventView = layoutInflater.inflate(R.layout.business_comment_item, null);
					comm.nick =(TextView) conventView.findViewById(R.id.comment_nick);
					comm.content =(TextView) conventView.findViewById(R.id.comment_content);
					comm.time =(TextView) conventView.findViewById(R.id.comment_time);
					LinearLayout layout = (LinearLayout)conventView.findViewById(R.id.five_star);
					FiveStarsSeekBar fiveStars =  new FiveStarsSeekBar(context,EquipmentUtil.dip2px(context, 90),
							EquipmentUtil.dip2px(context, 18));
					fiveStars.setSelectable(false);
					layout.addView(fiveStars);
					comm.fiveStar = fiveStars;
					conventView.setTag(comm);
				}else {
					comm = (Comm)conventView.getTag();
				}
				// Only the first comment row (position 1) shows the comment_list view. Other rows
				// hide it, because a recycled row may still have it visible.
				if(position==1){
					conventView.findViewById(R.id.comment_list).setVisibility(View.VISIBLE);
				}else{
					conventView.findViewById(R.id.comment_list).setVisibility(View.GONE);
				}
				// 如果commentList不为空说明已添加评论
				if(null!=commentList){
					comm.nick.setText(temp.getNickname());
					comm.content.setText(temp.getContent());
					comm.time.setText(temp.getCreate_time());
					// A missing star value shows zero stars. Otherwise the string is parsed as an
					// integer, and a non-numeric value throws NumberFormatException.
					if(TextUtil.stringIsNull(temp.getComment_star())){
						comm.fiveStar.setSelectNums(0);
					}else{
						comm.fiveStar.setSelectNums(Integer.valueOf(temp.getComment_star()));
					}
					
					// Stars are hidden only when both nickname and user id are empty strings.
					if("".equals(temp.getNickname())&&"".equals(temp.getUser_id())){
						comm.fiveStar.setVisibility(View.GONE);
					}else{
						comm.fiveStar.setVisibility(View.VISIBLE);
					}
					// businessInfoDianping is the field set when row 0 was last built, so this
					// toggles that header's section.
					businessInfoDianping.setVisibility(View.GONE);
				}else {
					businessInfoDianping.setVisibility(View.VISIBLE);
				}
			}
			return conventView;
	}
	/**
	 * 
	 * 设置商家信息数据
	 * */
	@SuppressWarnings("deprecation")
	private void setData(final BusinessDetailVo result){
		// A null detail leaves the header untouched. Otherwise the texts, ad image and rating are
		// filled first, then the photo strip is sized from the screen width.
		if(null!=result){
			
			photoList = result.getImglist();
			String time = context.getString(R.string.business_time)+"\t"+result.getShop_open();
			businessTime.setText(time);
			businessPhone.setText(context.getString(R.string.user_tel1)+result.getShop_tel());
			businessAddress.setText(context.getString(R.string.user_address1)+result.getShop_address());
			finalBitmap.display(businessAd, ConnectionUtil.localUrl+result.getShop_img());
			// Integer.parseInt throws for a missing or non-numeric shop_star. The header's star
			// bar is attached to its layout here, after its value is set.
			fiveStar.setSelectNums(Integer.parseInt(result.getShop_star()));
			fiveStarLayout.addView(fiveStar);
			int imgsize = 0;
			// A null image list makes size() throw; the exception is caught, so imgsize stays 0.
			try{
				imgsize = result.getImglist().size();
			}catch(Exception e){}
			// Each thumbnail is a third of the screen width minus 45px, with a height of 107/128
			// of that. On a 1080px screen imgwidth = 360-45 = 315 and height = 315*107/128 = 263.
			// Fewer than 4 images make the strip exactly imgsize thumbnails wide (3 images give
			// 945px), and 4 or more use -2, which is LayoutParams.WRAP_CONTENT.
			int imgwidth = FlyApplication.widthPixels/3-45;
			if(imgsize<4){
				lpLv = new LinearLayout.LayoutParams(
						imgsize*imgwidth,imgwidth*107/128);
			}else{
				lpLv = new LinearLayout.LayoutParams(-2,
						(imgwidth)*107/128);
			}
			hListView.setLayoutParams(lpLv);
			// Every thumbnail the strip adapter creates shares lpLvItem, so it is set before that
			// adapter is attached below.
			lpLvItem = new LinearLayout.LayoutParams(imgwidth,
					(FlyApplication.widthPixels/3-45)*107/128);
			// The strip is shown only for a non-empty photo list, and this adapter handles taps on
			// its photos.
			if(null!=photoList&&!photoList.isEmpty()){
				hListView.setAdapter(new HorizontialListViewAdapter(photoList));
				hListView.setOnItemClickListener(this);
				businessPhotoes.setVisibility(View.VISIBLE);
			}else{
				businessPhotoes.setVisibility(View.GONE);
			}
			
			// An empty act_id hides the event banner. Otherwise the banner shows the event image
			// and text, and a tap opens EnentItemActivity with the id under the key "id".
			if(TextUtil.stringIsNull(result.getAct_id())){
				businessAction.setVisibility(View.GONE);
			}else{
				finalBitmap.display(actionPhoto, ConnectionUtil.localUrl+result.getAct_img());
				actionDisc.setText(result.getAct_content());
				businessAction.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,EnentItemActivity.class);
						intent.putExtra("id", result.getAct_id());
						context.startActivity(intent);
					}
				});
			}
		}
	}
	/**
	 * Holds a comment row's views and is stored as that row's tag.
	 */
	class Comm{
		TextView nick;
		TextView content;
		TextView time;
		FiveStarsSeekBar fiveStar;
		PhotoAdapter photoAdpter;
	}
	private LinearLayout.LayoutParams lpLv;
	private LinearLayout.LayoutParams lpLvItem;
	 /**
	  * Feeds the photo strip with image paths, each loaded from ConnectionUtil.localUrl plus the
	  * path.
	  */
	 class HorizontialListViewAdapter extends BaseAdapter{
		 
		 private ArrayList<String> images;
		 HorizontialListViewAdapter(ArrayList<String> images){
			 this.images = images;
		 }
	        public int getCount() {
	            return images.size();
	        }

	        public String getItem(int position) {
	            return images.get(position);
	        }

	        public long getItemId(int position) {
	            return position;
	        }

	        public View getView(final int position, View convertView, ViewGroup parent) {
	            	// A new wrapper and ImageView are built for each item without using
	            	// convertView. The ImageView takes the shared lpLvItem size and 5px of padding
	            	// on each side.
	            	LinearLayout layout = new LinearLayout(context);
	            	layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	            	ImageView iv = new ImageView(context);
	            	iv.setPadding(5, 0, 5, 0);
	            	iv.setLayoutParams(lpLvItem);
	            	layout.addView(iv);
	            	finalBitmap43.display(iv, ConnectionUtil.localUrl+images.get(position));
	            return layout;
	        }
	        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, PhotoBigActivity.class);
		// The tapped index is stored on the detail object before it goes into the Intent, so the
		// Intent carries both. The extra key is the canonical class name of BusinessDetailVo.
		businessDetail.setSelectedImgPosition(position);
		intent.putExtra(BusinessDetailVo.class.getCanonicalName(), businessDetail);
		context.startActivity(intent);
		
	}

}
