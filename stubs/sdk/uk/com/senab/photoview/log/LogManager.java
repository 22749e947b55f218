/* Stand-in for PhotoView's LogManager (under the package name the app imports): its logger writes to android.util.Log. */
package uk.com.senab.photoview.log;

import android.util.Log;

public final class LogManager {

	private static final Logger LOGGER = new Logger();

	public static Logger getLogger() {
		return LOGGER;
	}

	public static class Logger {

		public int e(String tag, String msg) {
			return Log.e(tag, msg);
		}
	}
}
