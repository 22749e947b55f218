/*
 * Shows the signed-in user's list of activities fetched from the remote service, lets the user
 * delete one entry by long press or clear all entries, and opens a detail screen on tap. onCreate
 * binds the views, wires the listeners, then starts loadInfo. When that load succeeds it posts
 * message 1 to the Handler, which calls downLoadAdver to fetch a banner ad, show it and store its
 * fields in shared preferences. The field myActivityInfoVos backs the adapter and is read and
 * changed by the delete and click handlers, so a ListView position indexes straight into it.
 */
package com.pridenix.ningxia.activity;

import afinal.net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.MyActivityAdapter;
import com.pridenix.ningxia.beans.AdverVo;
import com.pridenix.ningxia.beans.MyActivityInfoVo;
import com.pridenix.ningxia.beans.MyActivityVo;
import com.pridenix.ningxia.beans.RootVo;
import com.pridenix.ningxia.dialog.DialogBuilder;
import com.pridenix.ningxia.dialog.MDialogMethod;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.http.ConnectionUtil;
import com.pridenix.ningxia.utils.FlyUtil;
import com.pridenix.ningxia.utils.ItktLog;
import com.pridenix.ningxia.utils.SharedPreferenceUtil;

import java.util.ArrayList;

public class MyActivity extends AbstractActivity {
	private TextView myActivityNoDataShow;
	private ImageView myActivityBack, myActivityClear,adverImg,closeAdver;
	private ListView myActivityListview;
	private MyActivityAdapter myActivityAdapter;
	private ArrayList<MyActivityInfoVo> myActivityInfoVos = new ArrayList<MyActivityInfoVo>();
	private AdverVo adver;
	private Intent intent = null;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Window features must be requested before setContentView, so this call comes ahead of the
		// layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity);
		init();
		addListener();
		loadInfo();
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					downLoadAdver();
					break;
				default:
					break;
				}
			}
		};
	}

	private void init() {
		myActivityNoDataShow = (TextView) findViewById(R.id.my_activity_no_data_show);
		myActivityBack = (ImageView) findViewById(R.id.my_activity_back);
		myActivityClear = (ImageView) findViewById(R.id.my_activity_clear);
		myActivityListview = (ListView) findViewById(R.id.my_activity_listview);
		closeAdver = (ImageView) findViewById(R.id.close_advertising);
		adverImg = (ImageView) findViewById(R.id.advertising);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adverImg.getLayoutParams();
		// Keeps the banner at a 320:43 width-to-height ratio; for example, a 720 px wide screen
		// gives 720*43/320 = 96 px after integer division.
		params.height=dm.widthPixels*43/320;
		adverImg.setLayoutParams(params);
	}

	private void addListener() {
		myActivityBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		myActivityClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With an empty list no confirmation dialog is built and only a toast is shown.
				if (myActivityInfoVos.size() == 0) {
					showShortToastMessage(getString(R.string.have_no_activitys));
				} else {
					final DialogBuilder dialogBuilder = new DialogBuilder(MyActivity.this );
					dialogBuilder.Dialogbtn2(getString(R.string.sure_clearAll_activitys),R.layout.dialog_two_button, new MDialogMethod() {
						@Override
						public void dialogOk() {
							new ItktAsyncTaskWithDialog<Void, Void, RootVo>(getString(R.string.clearing_activitys),true,true) {
								@Override
								public RootVo before(Void... params) throws Exception {
									return RemoteImpl.getInstance().deleteMyActivity(FlyApplication.userId, "");
								}
								@Override
								public void after(RootVo result) {
									// Both result codes dismiss the dialog; on a null result
									// nothing in the dialog or the list changes.
									if (result != null) {
										if (result.getCode() != 0) {
											showShortToastMessage(result.getMessage());

											dialogBuilder.mdialog.dismiss();
										} else {
											showShortToastMessage(result.getMessage());
											// Clearing in place keeps the list the adapter holds.
											// The adapter is non-null here because the list only
											// becomes non-empty in loadInfo, which creates the
											// adapter at the same time.
											myActivityInfoVos.clear();
											myActivityAdapter.notifyDataSetChanged();

											dialogBuilder.mdialog.dismiss();
										}
									}
								}

								@Override
								public void exception() {

								}
							}.execute();
						}
						@Override
						public void dialogCancel() {
							dialogBuilder.mdialog.dismiss();
						}
					});
				}
			}
		});
		
		adverImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The banner is only visible once downLoadAdver has set adver, so adver is
				// non-null when this is tapped. A bad URL or no matching app throws, and the
				// exception is caught and printed.
				if (!isNetworkConnected(FlyApplication.context)) {
					showShortToastMessage(getString(R.string.no_network_checknet));
				} else {
					try {
						Uri uri = Uri.parse(adver.getAd_url());
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		closeAdver.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the banner and its close button for this screen only; the ad fields saved
				// in preferences are left as they are.
				adverImg.setVisibility(View.GONE);
				closeAdver.setVisibility(View.GONE);
			}
		});
	}

	private void loadInfo() {
		// Keeps the banner hidden until downLoadAdver has an image to show.
		adverImg.setVisibility(View.GONE);
		new ItktAsyncTaskWithDialog<Void, Void, MyActivityVo>(getString(R.string.get_list_activity), true, true) {
			@Override
			public MyActivityVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMyActivityVo(FlyApplication.userId);
			}

			@Override
			public void after(MyActivityVo result) {
				if (result != null) {
					if (result.getCode() != 0) {
						showShortToastMessage(result.getMessage());
					} else {
						// An empty list only shows the no-data text and leaves the adapter unset,
						// so the clear button later takes its empty-list branch.
						if (result.getList().size() == 0) {
							myActivityNoDataShow.setVisibility(View.VISIBLE);
						} else {
							myActivityInfoVos = result.getList();
							myActivityAdapter = new MyActivityAdapter(
									myActivityInfoVos, MyActivity.this);
							myActivityListview.setAdapter(myActivityAdapter);
							myActivityNoDataShow.setVisibility(View.GONE);
							// Item listeners are attached only when there are rows, since they
							// index into myActivityInfoVos.
							choice();
						}
						// Sent for any code-0 result, empty list or not, so the ad is requested
						// once the list load succeeds.
						handler.sendEmptyMessage(1);
					}
				}

			}

			@Override
			public void exception() {
			}

		}.execute();
	}
	
	private void choice() {
		myActivityListview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				final DialogBuilder dialogBuilder = new DialogBuilder(MyActivity.this);
				dialogBuilder.Dialogbtn2(getString(R.string.sure_delete_activity), R.layout.dialog_two_button,new MDialogMethod() {
					@Override
					public void dialogOk() {
						new ItktAsyncTaskWithDialog<Void, Void, RootVo>() {
							@Override
							public RootVo before(Void... params) throws Exception {
								// position is captured from the long press, and the entry's id is
								// read when the background call runs.
								return RemoteImpl.getInstance().deleteMyActivity(FlyApplication.userId,myActivityInfoVos.get(position).getId());
							}

							@Override
							public void after(RootVo result) {
								if (result != null) {
									if (result.getCode() != 0) {
										showShortToastMessage(result.getMessage());
										dialogBuilder.mdialog.dismiss();
									} else {
										showShortToastMessage(getString(R.string.delete_success));
										dialogBuilder.mdialog.dismiss();
										// Removing by position shifts later rows down by one. For
										// example, deleting index 1 of three rows leaves two, and
										// the old index 2 becomes index 1. Setting a new adapter
										// keeps the ListView and the click handler on the same
										// list.
										myActivityInfoVos.remove(position);
										myActivityAdapter = new MyActivityAdapter(myActivityInfoVos, MyActivity.this);
										myActivityListview.setAdapter(myActivityAdapter);
										myActivityAdapter.notifyDataSetChanged();
									}

								}
							}

							@Override
							public void exception() {

							}
						}.execute();
					}
					@Override
					public void dialogCancel() {
						dialogBuilder.mdialog.dismiss();
					}
				});
				// Returning true consumes the long press.
				return true;
			}

		});

		myActivityListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				intent = new Intent(MyActivity.this, EnentItemActivity.class);
				// Passes the tapped entry's id to the detail screen under the key "id".
				intent.putExtra("id", myActivityInfoVos.get(position).getId());
				FlyUtil.intentForward(MyActivity.this, intent);
			}

		});
	}
	
	private void downLoadAdver() {
		// A fresh object is made on each call, and only the image path and URL are copied into it
		// from the result.
		adver=new AdverVo();
		new ItktAsyncTaskWithDialog<Void, Void, AdverVo>(getString(R.string.downloading), false, true) {
			@Override
			public AdverVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().downLoadAdver();
			}

			@Override
			public void after(AdverVo result) {
				if (result != null) {
					if (result.getCode() == 0) {
						adver.setAd_img(result.getAd_img());
						adver.setAd_url(result.getAd_url());
						
						try {
							// The stored image value is a path appended to ConnectionUtil.localUrl
							// to form the full image address.
							String url = ConnectionUtil.localUrl+adver.getAd_img();
							ItktLog.i("--------ad   url-------->>>>>>>>>>>>"+url);
							// With an empty image path the banner stays hidden and the close
							// button is not shown.
							if("".equals(adver.getAd_img())){
								adverImg.setVisibility(View.GONE);
							}else{
								adverImg.setVisibility(View.VISIBLE);
								// FinalBitmap loads the image from url into adverImg.
								FinalBitmap fb = FinalBitmap.create(FlyApplication.context);
								fb.display(adverImg,url);
								closeAdver.setVisibility(View.VISIBLE);
							}
							
							// The name, image and URL from the result are saved whether or not the
							// image was shown.
							SharedPreferenceUtil.saveString(FlyApplication.context, "ad_name", result.getAd_name());
							SharedPreferenceUtil.saveString(FlyApplication.context, "ad_img", result.getAd_img());
							SharedPreferenceUtil.saveString(FlyApplication.context, "ad_url", result.getAd_url());
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} 

				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	
	
	/**
	 * Returns true only when the context is non-null, there is an active network and that network
	 * reports itself available; every other case returns false.
	 */
	public   boolean   isNetworkConnected(Context   context)   {      
		if   (context   !=   null)   {      
			ConnectivityManager   mConnectivityManager   =   (ConnectivityManager)   
			context.getSystemService(Context.CONNECTIVITY_SERVICE);      
			NetworkInfo   mNetworkInfo   =   mConnectivityManager.getActiveNetworkInfo();      
			if   (mNetworkInfo   !=   null)   {      
				return   mNetworkInfo.isAvailable();      
			}      
		}       
		return   false;       
	} 
}
