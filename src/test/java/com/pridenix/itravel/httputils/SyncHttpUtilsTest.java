/*
 * Calls SyncHttpUtils on the test thread, so each result is recorded before the call returns and
 * no waiting is needed. Errcode "0" gives SUCCESS with the body. An unknown method gives ERROR
 * with an empty body and a toast of the server's message. A form POST's effect is checked in the
 * server's stored data.
 */
package com.pridenix.itravel.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.loopj.android.http.RequestParams;
import com.pridenix.ningxia.AppTestSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Requests on the calling thread to the API host; the server's errcode sorts the answers. */
public class SyncHttpUtilsTest extends AppTestSupport {

	@Test
	public void answersAreSortedByTheServersErrcode() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> results = new ArrayList<>();
		// Records the code, the relative url exactly as passed, and the body.
		SyncHttpUtils.SyncCallBackListener listener = (code, url, body) -> results.add(code + " " + url + " " + body);

		SyncHttpUtils.get(context, "category_list", listener);
		assertTrue(results.get(0), results.get(0).startsWith("SUCCESS category_list {") && results.get(0).contains("\"errcode\":\"0\""));

		SyncHttpUtils.get(context, "no_such_method", listener);
		// After the trailing space the body is empty; the server's message appears only as the
		// toast.
		assertEquals("ERROR no_such_method ", results.get(1));
		assertEquals("接口不存在", ShadowToast.getTextOfLatestToast());

		RequestParams params = new RequestParams();
		params.put("user_id", "1");
		params.put("devicecode", "d-42");
		SyncHttpUtils.post(context, params, "common/uploadUser_devicecode", listener);
		assertTrue(results.get(2), results.get(2).startsWith("SUCCESS common/uploadUser_devicecode"));
		// The POST is checked by its effect: user 1's stored devicecode becomes d-42.
		assertEquals("d-42", StandInServer.store().find("api_users", "id", "1").get("devicecode"));
		// startsWith still matches when the recorded host carries a port.
		assertTrue(StandInServer.requests().get(2).host.startsWith("api.newsapp.example"));
	}
}
