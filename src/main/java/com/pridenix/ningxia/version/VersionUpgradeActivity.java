/*
 * Screen that downloads an installer from the URL passed in the intent and then hands it to the
 * system installer. The download runs in a MyAsyncTask created without a dialog. It writes to a
 * fixed file in the external cache, or in the internal cache when there is none, and publishes
 * percent progress to the bar. A failure only updates the status text.
 */
package com.pridenix.ningxia.version;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.ningxia.R;
import com.pridenix.ningxia.frame.AbstractActivity;
import com.pridenix.ningxia.utils.MyAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：下载 extra "downloadUrl" 的安装包并显示进度，下载完成后打开安装。
 */
public class VersionUpgradeActivity extends AbstractActivity {
	private ProgressBar progress;
	private TextView state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_upgrade);
		titleView.setText(R.string.update);
		progress = (ProgressBar) findViewById(R.id.upgrade_progress);
		state = (TextView) findViewById(R.id.upgrade_state);
		download(getIntent().getStringExtra("downloadUrl"));
	}

	private void download(final String url) {
		state.setText(R.string.upgrade_downloading);
		// No waiting dialog is shown; this screen's own progress bar and status text report the
		// download.
		new MyAsyncTask<Void, Integer, File>(this, false) {

			@Override
			public File before(Void... params) throws Exception {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					// The length is -1 when the server sends none; progress is then not published,
					// and the bar only jumps to 100 in after().
					int length = conn.getContentLength();
					// The same file name is used each time, so a new download overwrites the
					// previous one.
					File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
							"upgrade.apk");
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(apk);
						try {
							byte[] buffer = new byte[8192];
							int read, total = 0;
							while ((read = in.read(buffer)) != -1) {
								out.write(buffer, 0, read);
								total += read;
								if (length > 0) {
									// Multiplying by 100L keeps the arithmetic in long. For
									// example, 30,000,000 of 60,000,000 bytes gives 50, where an
									// int product of 3,000,000,000 would overflow.
									publishProgress((int) (total * 100L / length));
								}
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					return apk;
				} finally {
					// Runs after the streams are closed, whether or not the copy succeeded.
					conn.disconnect();
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				progress.setProgress(values[0]);
			}

			@Override
			public void after(File apk) {
				progress.setProgress(100);
				state.setText(R.string.upgrade_done);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			}

			@Override
			public void exception() {
				// The screen stays open showing the failure text; nothing here starts a new
				// download.
				state.setText(R.string.upgrade_failed);
			}
		}.execute();
	}
}
