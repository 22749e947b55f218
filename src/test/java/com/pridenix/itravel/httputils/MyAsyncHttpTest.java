/*
 * Drives MyAsyncHttp against the test server. An absolute GET and a relative form POST each reach
 * the listener with their result code, and an ERROR answer is kept apart from a transport FAILURE.
 * A connection that is closed without an answer is retried several times before a single FAILURE
 * is reported.
 */
package com.pridenix.itravel.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import com.loopj.android.http.RequestParams;
import com.pridenix.ningxia.AppTestSupport;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** The form API's answers reach the listener on the main thread, sorted as the screens read them. */
public class MyAsyncHttpTest extends AppTestSupport {

	@Test
	public void anAbsoluteGetAndFormPostsAreAnsweredByTheServer() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> results = new ArrayList<>();
		// Records each answer as its code and body in arrival order, so the indexes follow the
		// order of the calls.
		MyAsyncHttp.AsyncCallBackListener listener = (code, url, body) -> results.add(code + " " + body);

		// The absolute URL is used as given; the body must contain the expected live title and not
		// the other name.
		MyAsyncHttp.get(context, "http://common.broadcast.example/libs/?mod=get_live&page=1&num=1", listener);
		waitFor(() -> results.size() == 1);
		assertTrue(results.get(0), results.get(0).startsWith("SUCCESS ") && results.get(0).contains("沙湖音乐节现场")
				&& !results.get(0).contains("宁夏卫视"));

		RequestParams params = new RequestParams();
		params.put("user_id", "99");
		params.put("devicecode", "");
		// The relative path is joined to the API host, and the server rejects user 99, giving
		// ERROR with its message rather than FAILURE.
		MyAsyncHttp.post(context, params, "common/uploadUser_devicecode", listener);
		waitFor(() -> results.size() == 2);
		assertTrue(results.get(1), results.get(1).startsWith("ERROR ") && results.get(1).contains("用户不存在"));
		// Strips any port so that only the host name of the second recorded request is compared.
		assertEquals("app.example", StandInServer.requests().get(1).host.replaceFirst(":.*", ""));
	}

	@Test
	public void aDroppedRequestIsRetriedAfterShortPauses() throws Exception {
		// Port 0 takes a free loopback port; the accept thread returns once closing the socket
		// makes accept throw.
		try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			AtomicInteger tries = new AtomicInteger();
			new Thread(() -> {
				while (true) {
					try (Socket socket = dropping.accept()) { // takes each try and closes it unanswered
						tries.incrementAndGet();
					} catch (IOException e) {
						return;
					}
				}
			}).start();
			List<String> results = new ArrayList<>();
			long start = SystemClock.uptimeMillis();
			MyAsyncHttp.get(RuntimeEnvironment.getApplication(), "http://app.example:" + dropping.getLocalPort() + "/api/mobile/x",
					(code, url, body) -> results.add(code.name()));
			waitFor(() -> results.size() == 1);
			assertEquals("FAILURE", results.get(0));
			// More than one accepted connection shows that the client retried before giving up.
			assertTrue(tries.get() > 1);
			// each retry pauses on the (shadowed) clock first; all of them together take less than a minute
			assertTrue(SystemClock.uptimeMillis() - start < 60 * 1000);
		}
	}
}
