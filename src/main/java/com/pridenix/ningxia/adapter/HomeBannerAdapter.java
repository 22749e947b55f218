/*
 * Pages through a list of banner beans, showing each one as a prebuilt ImageView whose image
 * FinalBitmap loads, with one default bitmap used while loading and on failure. Tapping a page
 * either opens Dumpling_MainActivity when the bean's type is "11", or passes the bean's link and
 * url to goIntent. goIntent parses a link of the form "activity#<type>#<id>" and starts the screen
 * for that type. The image views are built once in the constructor, one per bean, and reused. Size
 * is captured then, so later changes to the list's length do not resize the image array.
 */
package com.pridenix.ningxia.adapter;

import afinal.net.tsz.afinal.FinalBitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.ningxia.R;
import com.pridenix.ningxia.activity.EnentItemActivity;
import com.pridenix.ningxia.activity.amusement.SettleDownDetailsActivity;
import com.pridenix.ningxia.activity.mico.ProgramInfoActivity;
import com.pridenix.ningxia.activity.news.NewsDetailActivity;
import com.pridenix.ningxia.beans.HomeBannerBean;
import com.pridenix.ningxia.beans.MicProgramBean;
import com.pridenix.ningxia.beans.NewsBean;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.qr.QrUrlResultActivity;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.TextUtil;
import com.pridenix.sinostore.activity.FirstActivity;
import com.pridenix.sinostore.activity.GoodsDetailActivity;
import com.pridenix.sinostore.activity.GoodsListActivity;
import com.pridenix.sinostore.activity.SecondKillActivity;
import com.pridenix.sinostore.system.Constants;

import java.util.ArrayList;

/**轮播图小标题的滑动适配器
 */
public class HomeBannerAdapter extends PagerAdapter {
	Activity activity;
	Bitmap defaultPic ;
	FinalBitmap fb ;
	private ArrayList<HomeBannerBean> tvList; 
	
	/**
	 * Bean count taken at construction; it sizes imageViews and is the modulus applied to page
	 * positions.
	 */
	int size;
	/**
	 * One view per bean, created once and moved in and out of the container by instantiateItem and
	 * destroyItem.
	 */
	private ImageView[] imageViews;
	public HomeBannerAdapter(Activity activity ,ArrayList<HomeBannerBean> tvList) {
		super();
		this.activity = activity;
		this.tvList = tvList;
		// Decoded once and shared by every page as both the loading and the failure image.
		defaultPic = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default21);
		fb = FinalBitmap.create(activity) ;
		size = tvList.size();
        createImg(size,activity);
	}
	/**
	 * Builds size image views that crop to fill their bounds; a size of 0 gives an empty array.
	 */
	private void createImg(int size,Activity activity) {
		imageViews = new ImageView[size];
		for(int i=0;i<size;i++)
		{
			imageViews[i] = new ImageView(activity);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP); 
		}
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the image views themselves, since instantiateItem returns the view it added.
		return arg0 == arg1;
	}
	@Override
	public int getCount() {
		return tvList.size();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the reused view, so the same instance can be added again later.
		container.removeView(imageViews[position % size]);
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Since getCount returns the list size, position is already in range, so position 2 of 5
		// maps to index 2.
		int p=position % size;
		
		// A reused view may still sit in an earlier parent, and adding a view that already has a
		// parent throws IllegalStateException, so it is detached first.
		if (imageViews[p].getParent() == null) {
			 container.addView(imageViews[p]);
        } else {
           ((ViewGroup)imageViews[p].getParent()).removeView(imageViews[p]);
           container.addView(imageViews[p]);
        }
		String imgUrl =tvList.get(p).getBanner();
		// An empty banner path skips loading, so the view keeps what it already shows, which is
		// blank on first use.
		if(!imgUrl.equals("")){
			imgUrl = ConnectionUtil.localUrl+imgUrl;
			fb.display(imageViews[p], imgUrl,defaultPic,defaultPic) ;
			}
		imageViews[p].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Putting the constant first means a null type falls through to link routing
				// instead of throwing.
				if ("11".equals(tvList.get(position % size).getType())) {//点我去做段子
					Intent intent = new Intent(activity,Dumpling_MainActivity.class);
					activity.startActivity(intent);
				} else {
					Log.e("webUrl", tvList.get(position % size).getLink()+"==="
							+tvList.get(position % size).getUrl());
					goIntent(tvList.get(position % size).getLink(),tvList.get(position % size).getUrl(),position);
				}
			}
		});
		return imageViews[position % size];
	}
	
	/**
	 * For example, "activity#1#42" opens news detail for id 42. Fewer than three parts, or a first
	 * part other than "activity", opens nothing. url is used only by type 6.
	 */
	private void goIntent(String link,String url,int position){
		HomeBannerBean store_bean = tvList.get(position);
		if(store_bean==null)
			return;
		String[] linkInfo = link.split("#");
		if(linkInfo == null || linkInfo.length == 0){
			return;
		}
		int len = linkInfo.length;
		if(len < 3 || !linkInfo[0].equals("activity")){
			return;
		}
		// If parsing fails, for example "300" is beyond the byte range, type stays 0 and matches
		// no case, so nothing opens.
		byte type= 0;
		String id = "";
		try{
			type = Byte.parseByte(linkInfo[1]);
			id = linkInfo[2];
		}catch(Exception e){
			e.printStackTrace();
		}
		Intent go ;
		switch(type){
			case 1:
				NewsBean bean = new NewsBean();
				bean.setId(id);
				go = new Intent(activity,NewsDetailActivity.class);
				go.putExtra(NewsBean.class.getName(), bean);
				activity.startActivity(go);
				break;
			case 2:
				MicProgramBean programBean = new MicProgramBean();
				programBean.setLanmuid(linkInfo[2]);
				Intent goProgram = new Intent(activity,ProgramInfoActivity.class);
				goProgram.putExtra(MicProgramBean.class.getName(), programBean);
				activity.startActivity(goProgram);
				break;
			case 3:
				Intent intent=new Intent(activity,EnentItemActivity.class);
				intent.putExtra("id", id);
				activity.startActivity(intent);
				break;
			case 4:	
				Intent AnJu = new Intent(activity,SettleDownDetailsActivity.class);
				AnJu.putExtra("houseid", linkInfo[2]);
				activity.startActivity(AnJu);
				break;
			case 6:
				String ad_url = url;
	    	  	// Type 6 opens the banner's url in the QR result screen, and only when the url is
	    	  	// not empty.
	    	  	if (!TextUtil.stringIsNull(ad_url)) {
					Intent ad_intent = new Intent();
					ad_intent.setClass(activity, QrUrlResultActivity.class);
					ad_intent.putExtra("captureResult", ad_url);
					ad_intent.putExtra("isShare", false);
					activity.startActivity(ad_intent);
				}
				break;
			case 7:
				Intent storeIntent = new Intent(activity,FirstActivity.class);
				FlyUtil.intentForward(activity, storeIntent);
				break;
			case 8:
				Intent storeList = new Intent(activity,GoodsListActivity.class);
				// Types 8 to 10 ignore the id from the link and take their ids from the bean's
				// target_id and type_id fields.
				storeList.putExtra("typeId", tvList.get(position).getTarget_id());
				storeList.putExtra("fromHomePage", false);
				if(tvList.get(position).getType_name()!=null){
					storeList.putExtra("typeName", tvList.get(position).getType_name());
				}
				// Resets the static sort position shared with the store screens before the goods
				// list opens.
				Constants.SORT_POSITION=0;
				FlyUtil.intentForward(activity, storeList);
				break;
			case 9:
				Intent shopDetail = new Intent(activity,GoodsDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("goodsId", tvList.get(position).getTarget_id());
				shopDetail.putExtras(bundle);
				FlyUtil.intentForward(activity, shopDetail);
				break;
			case 10:
				Intent activityList = new Intent(activity,SecondKillActivity.class);
				activityList.putExtra("id", tvList.get(position).getType_id());
				activityList.putExtra("activityId", tvList.get(position).getTarget_id());
				FlyUtil.intentForward(activity, activityList);
				break;
    	 default:break;	
		}
	}
}
