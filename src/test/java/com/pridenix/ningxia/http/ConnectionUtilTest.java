/*
 * Tests the HTTP layer through RemoteImpl and ConnectionUtil against StandInServer, whose handlers
 * answer by the por parameter. It checks that GET and POST both reach the handlers and that a
 * write shows in a later read. It also checks that server error codes come back in the parsed
 * objects, that a cached request saves its body under a file name built from URL and parameters,
 * and that a non-200 reply or an empty body raises NoDataException.
 */
package com.pridenix.ningxia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pridenix.ningxia.AppTestSupport;
import com.pridenix.ningxia.beans.EnentCodeVo;
import com.pridenix.ningxia.beans.EnentItemVo;
import com.pridenix.ningxia.downdata.imp.RemoteImpl;
import com.pridenix.ningxia.exception.NoDataException;
import com.pridenix.ningxia.frame.FlyApplication;
import com.pridenix.ningxia.utils.LocalCache;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import standin.StandInServer;

public class ConnectionUtilTest extends AppTestSupport {

	@Test
	public void getAndPostAreAnsweredFromTheStore() throws Exception {
		FlyApplication.userId = "1";
		EnentItemVo event = RemoteImpl.getInstance().getEnentItem("1"); // POST, por in the form
		assertEquals(0, event.getCode());
		assertEquals("沙湖音乐节", event.getAct_name());
		assertEquals("", event.getAct_code());

		EnentCodeVo code = RemoteImpl.getInstance().getEnentCode("1", "1"); // GET, por in the query
		assertEquals(0, code.getCode());
		assertTrue(code.getAct_code().length() > 0);
		assertEquals(code.getAct_code(), RemoteImpl.getInstance().getEnentItem("1").getAct_code()); // the write shows

		// requests() keeps them in arrival order. Index 0 is the first getEnentItem POST, and
		// index 1 is the getEnentCode GET carrying por 302.
		assertEquals("GET", StandInServer.requests().get(1).method);
		assertEquals("302", StandInServer.requests().get(1).por);
		assertEquals("POST", StandInServer.requests().get(0).method);
		// The regex strips everything from the first colon, so a port in the host does not affect
		// the comparison.
		assertEquals("mobile.example", StandInServer.requests().get(0).host.replaceAll(":.*", ""));
	}

	@Test
	public void serverErrorCodesReachTheCaller() throws Exception {
		assertEquals(2, RemoteImpl.getInstance().getEnentCode("", "1").getCode()); // not logged in
		assertEquals(1, RemoteImpl.getInstance().getEnentItem("99").getCode()); // no such event
	}

	@Test
	public void cachedRequestWritesTheBodyUnderItsParameters() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "301");
		params.put("id", "2");
		// The file name is computed from a copy before send, because send empties the map it is
		// given, as the last assertion shows.
		String fileName = LocalCache.getFileName(ConnectionUtil.URL, new HashMap<String, Object>(params));
		String body = ConnectionUtil.send(true, "", "post", params);
		assertTrue(body.contains("贺兰山徒步"));
		assertEquals(body, LocalCache.loadFileCache(fileName));
		assertTrue(params.isEmpty()); // the form emptied the caller's map
	}

	@Test
	public void non200OrEmptyBodyIsNoData() throws Exception {
		try {
			ConnectionUtil.send("http://mobile.example/nothing/here", "get", null); // 404
			fail();
		} catch (NoDataException expected) {
		}
		// put returns the handler it replaces. The finally block puts it back, so later tests get
		// the real reply for por 301.
		StandInServer.Handler real = StandInServer.HANDLERS.put("301", (params, store) -> "");
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("por", "301");
			ConnectionUtil.send(false, "", "post", params); // 200 with an empty body
			fail();
		} catch (NoDataException expected) {
			assertNotNull(expected.getMessage());
		} finally {
			StandInServer.HANDLERS.put("301", real);
		}
	}
}
