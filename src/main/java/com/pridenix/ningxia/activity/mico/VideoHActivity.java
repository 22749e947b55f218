/*
 * Full-screen video page: it reads a programInfoVo from the launching intent, puts its video
 * address into the inherited url field, shows its name as the title and then sets up the player
 * views through the base class.
 */
package com.pridenix.ningxia.activity.mico;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.beans.programInfoVo;
import com.pridenix.ningxia.utils.ItktLog;

/**
 * 功能：视频播放主页面
 */
public class VideoHActivity extends BaseHVideoPlayActivity {

	programInfoVo infoVo;
	 String url1 = "http://video.example/fmmgc/shuishangfeixing8.mp4";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window feature and flags are set before super.onCreate and setContentView, since
		// requestWindowFeature must be called before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_video);
		Intent get=getIntent();
		infoVo=(programInfoVo) get. getSerializableExtra(programInfoVo.class.getName());
		// Without the extra, the layout shows but no player setup runs.
		if (infoVo!=null) {
			url=infoVo.getVideo_url();
			ItktLog.i(url);
			String title = infoVo.getName();
			TextView programNameVideo = (TextView)findViewById(R.id.title_text);
			programNameVideo.setText(title);
			Log.e("media", "onCreate");
			findVideoId(false, false);
			initSurfaceView();

		}

	}

}
