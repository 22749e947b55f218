/*
 * Base activity for screens that share content through the Umeng social SDK. onCreate calls
 * shareInfo, which configures the controller's platforms, their order and the QQ, QZone and WeChat
 * handlers, and creates the content objects for each platform. showPopwindow either shares at once
 * or shows a bottom dialog whose grid position picks the platform. Both routes end in setShare,
 * which refills all four content objects and posts the share with toast feedback. onActivityResult
 * forwards results to the matching SSO handler so that authorisation through another app can
 * complete.
 */
package com.pridenix.ningxia.frame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.adapter.ShareAdapter;
import com.pridenix.ningxia.utils.StringUtil;
import com.umeng.socialize.bean.CallbackConfig.ICallbackListener;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 *
 * @function 分享基类
 *
 */
public abstract class ShareAbstractActivity extends AbstractActivity {

	/** 友盟登录授权 && 分享 **/
	protected final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/** listener **/
	private ICallbackListener listener;

	/**
	 * Created anew by each showPopwindow call with isWeather true, and dismissed by the item
	 * handler once a platform is picked.
	 */
	private Dialog shareDialog;
	/** 分享 **/
	private GridView share;
	private int screenWidth;
	/** 微信配置 **/
	private WeiXinShareContent weixinContent;
	/** 微信朋友圈配置 **/
	private CircleShareContent circleMedia;

    /**
     * Image that the latest setShare call attached to every platform's content.
     */
    private UMImage umImage;

    private QQShareContent qqShareContent;

    private QZoneShareContent qZoneShareContent;

	/**
	 * shareInfo must run here, before any setShare or showPopwindow call, because setShare uses
	 * the content objects it creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareInfo();
	}

    /**
     * 分享
     * @param type
     * @param shareContent
     * @param imageUrl
     * @param targetUrl
     */
	public void setShare(SHARE_MEDIA type, String shareContent, String imageUrl, String targetUrl) {
        // Only whether imageUrl is null or empty matters. Empty gives the launcher icon and
        // anything else gives the bundled red_medlar_code drawable; the URL itself is never
        // loaded.
        if (StringUtil.isNullOrEmpty(imageUrl)) {
            umImage = new UMImage(this, R.drawable.ic_launcher);
        }else {
            umImage = new UMImage(this, R.drawable.red_medlar_code);
        }

		// The controller first gets the generic content and image. Then each platform object is
		// filled and registered, so whichever platform posts gets its own title and link.
		mController.setShareContent(shareContent);
		mController.setShareImage(umImage);

        qZoneShareContent.setTargetUrl(targetUrl);
        qZoneShareContent.setTitle(getString(R.string.shareTitle));
        qZoneShareContent.setShareContent(shareContent);
        qZoneShareContent.setShareImage(umImage);
        mController.setShareMedia(qZoneShareContent);

        qqShareContent.setTargetUrl(targetUrl);
        qqShareContent.setTitle(getString(R.string.shareTitle));
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setShareImage(umImage);
        mController.setShareMedia(qqShareContent);

		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setTitle(getString(R.string.shareTitle));
		weixinContent.setShareContent(shareContent);
		weixinContent.setShareImage(umImage);
		mController.setShareMedia(weixinContent);

		circleMedia.setTargetUrl(targetUrl);
		// For WeChat moments the roles are swapped: the share title string becomes the content and
		// shareContent becomes the title.
		circleMedia.setShareContent(getString(R.string.shareTitle));
		circleMedia.setTitle(shareContent);
		circleMedia.setShareImage(umImage);
		mController.setShareMedia(circleMedia);

		// type selects the platform to post to. showPopwindow passes null here when no dialog is
		// used.
		mController.postShare(this, type, new SnsPostListener() {

			@Override
			public void onStart() {
				showShortToastMessage(getResources()
						.getString(R.string.shareing));
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				// Status 200 shows the success toast, 40000 shows no toast, and any other code
				// shows the failure toast.
				if (stCode == 200) {
					showShortToastMessage(getString(R.string.share_ok));
				} else if (stCode == 40000) {

				} else {
					showShortToastMessage(getString(R.string.share_fail));
				}
			}
		});

	}

	/** 实现新浪微博 微信 等的需求 **/
	private void shareInfo() {

		// 设置SSO(单点登录)
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 屏蔽一些授权平台
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
		// Same order as the positions that setShareOnItemClick maps: WeChat, moments, Sina, QQ,
		// QZone.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
		// 关闭自带的Dialog弹框
		mController.getConfig().closeToast();

		// One content object per platform is created here and kept for the life of the activity;
		// each setShare call overwrites their fields.
		weixinContent = new WeiXinShareContent();

		circleMedia = new CircleShareContent();

        qZoneShareContent = new QZoneShareContent();

        qqShareContent = new QQShareContent();

        // QQ and QZone use the same app ID and secret from string resources.
        String qqKey = getString(R.string.qqAppID);
        String qqSecret = getString(R.string.qqAppSecret);
        UMQQSsoHandler qQSsoHandler = new UMQQSsoHandler(this, qqKey, qqSecret);
        qQSsoHandler.addToSocialSDK();

        // QQ空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqKey,
                qqSecret);
        qZoneSsoHandler.addToSocialSDK();

		String appID = getString(R.string.wxAppID);
		String appSecret = getString(R.string.wxAppSecret);
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();
		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		// Moments uses a second handler with the same WeChat credentials, marked as the circle
		// variant.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

	}

	/***
	 * 弹出分享
	 *
	 * @param isWeather
	 *            false 时直接分享，true 时弹出平台选择框
	 */
	public void showPopwindow(boolean isWeather, final String shareContent,
			final String imageUrl, final String targetUrl) {

		// false posts at once with a null platform type; true builds the platform-picker dialog.
		if (!isWeather) {
		setShare(null, shareContent, imageUrl, targetUrl);
		} else {
			// Relies on FlyApplication.widthPixels from startup, so the dialog is as wide as the
			// screen measured then.
			screenWidth = FlyApplication.widthPixels;
			shareDialog = new AlertDialog.Builder(this).create();
			// The dialog is shown before its window content is replaced with pop_layout. Gravity,
			// width and animation are applied after that.
			shareDialog.show();
			shareDialog.getWindow().setContentView(R.layout.pop_layout);
			shareDialog.getWindow().setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = shareDialog.getWindow()
					.getAttributes();
			lp.width = screenWidth;
			shareDialog.getWindow().setAttributes(lp);
			shareDialog.getWindow().setWindowAnimations(R.style.sharedialog);
			// The grid exists only after pop_layout is set, so setShareOnItemClick must run after
			// this line.
			share = (GridView) shareDialog.findViewById(R.id.gv_share);
			share.setAdapter(new ShareAdapter(this));
			setShareOnItemClick(shareContent, imageUrl,
                    targetUrl);
            shareDialog.show();
		}
	}

	/***
	 * 详情分享
	 */
	public void setShareOnItemClick(final String shareContent,
                                    final String imageUrl,
                                    final String sourceUrl) {
		// Requires share to have been bound by showPopwindow. The listener captures the three
		// strings for use on each click.
		share.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
				// 位置   微信  朋友圈   新浪微博   qq聊天  qq空间
				switch (position) {
					case 0:
                        setShare(SHARE_MEDIA.WEIXIN, shareContent, imageUrl,
                                sourceUrl);
                        shareDialog.dismiss();
						break;

					case 1:

                        setShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent, imageUrl,
                                sourceUrl);
                        shareDialog.dismiss();

						break;
					case 2:
                        setShare(SHARE_MEDIA.SINA, shareContent, imageUrl, sourceUrl);
                        shareDialog.dismiss();

						break;
					case 3:
                        setShare(SHARE_MEDIA.QQ, shareContent, imageUrl,
                                    sourceUrl);
                        shareDialog.dismiss();
						break;
					// Position 4 is the last one handled. Any other position matches no case and
					// leaves the dialog open.
					case 4:
                        setShare(SHARE_MEDIA.QZONE, shareContent, imageUrl,
                                sourceUrl);
                        shareDialog.dismiss();
						break;
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) {
			mController.unregisterListener(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**** 回调到SDK  ****/
		UMSsoHandler sso = mController.getConfig().getSsoHandler(requestCode);
		if (sso != null) {
			sso.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
