// Stand-in for the app's backend servers (test side): one small HTTP server on 127.0.0.1 that answers every *.example host
// (stubs/hosts maps them here) from the in-memory Store; /app/ requests are dispatched on their "por" code.
package standin;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * StandInServer.start() in a test's @Before (idempotent), then StandInServer.store().reset() for fresh data.
 * Robolectric loads this class once per sandbox; the one HttpServer of the JVM (kept in the system properties) always
 * dispatches to the copy whose start() ran last, so the test's own store and request list are the ones used.
 */
public final class StandInServer {
	/** One backend operation: request parameters (query and form merged) and the store in, a JSON-able answer out. */
	public interface Handler {
		Object handle(Map<String, String> params, Store store) throws Exception;
	}

	/** A request as the server saw it. */
	public static final class Request {
		public final String method, host, path, por;
		public final Map<String, String> params;

		Request(String method, String host, String path, Map<String, String> params) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.por = params.get("por");
			this.params = params;
		}

		@Override
		public String toString() {
			return method + " " + host + path + " " + params;
		}
	}

	/** por code -> handler of /app/ requests; "host por" (e.g. "shop.example 101") for a host with codes of its own. */
	public static final Map<String, Handler> HANDLERS = new HashMap<>();
	/** Exact path (e.g. "/contact/api/") -> handler, for requests outside /app/; a key ending in "*" (e.g. "/api/mobile/*")
	 * takes every path under it that has no exact key, with the rest of the path in the parameter "path". Concurrent: a
	 * handler may add a path (por 902, the version's download) while other requests read it. */
	public static final Map<String, Handler> PATHS = new ConcurrentHashMap<>();
	static {
		Handlers.register(HANDLERS, PATHS);
	}

	private static final String KEY = "standin.httpserver", OWNER = "standin.owner";
	private static final byte[] PNG = png(64, 64, 0x6a8fc8);
	private static StandInServer instance;

	private final Store store = new Store();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
	private final String id = Integer.toHexString(System.identityHashCode(this));

	private StandInServer() {
	}

	/** Starts the server once per JVM (daemon threads) and routes it to this class loader's copy; returns the instance. */
	public static synchronized StandInServer start() {
		if (instance == null) instance = new StandInServer();
		synchronized (System.class) {
			HttpServer server = (HttpServer) System.getProperties().get(KEY);
			if (server == null) {
				server = create();
				System.getProperties().put(KEY, server);
			}
			if (!instance.id.equals(System.getProperty(OWNER))) {
				if (System.getProperty(OWNER) != null) server.removeContext("/");
				server.createContext("/", instance::exchange);
				System.setProperty(OWNER, instance.id);
			}
		}
		return instance;
	}

	private static HttpServer create() {
		try {
			int port = port();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-" + port);
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread takes its daemon flag from the thread that starts it
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("standin: cannot listen on 127.0.0.1:" + port(), e);
		}
	}

	public static int port() {
		return Integer.getInteger("standin.port", 80);
	}

	public static Store store() {
		return start().store;
	}

	/** The requests served so far (a copy), oldest first; image fetches are not kept. */
	public static List<Request> requests() {
		return new ArrayList<>(start().requests);
	}

	public static void clearRequests() {
		start().requests.clear();
	}

	private void exchange(HttpExchange ex) throws IOException {
		Thread.currentThread().setContextClassLoader(StandInServer.class.getClassLoader());
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] bytes = ex.getRequestBody().readAllBytes();
			String body = new String(bytes, StandardCharsets.UTF_8).trim(), type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(bytes, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params);
			} else if (body.startsWith("{")) {
				JSON.parseObject(body).forEach((k, v) -> params.put(k, Store.str(v)));
			} else {
				parseForm(body, params);
			}
			boolean app = path.equals("/app") || path.equals("/app/");
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			Handler handler = app ? HANDLERS.getOrDefault(host + " " + params.get("por"), HANDLERS.get(params.get("por")))
					: PATHS.get(path);
			String prefix = "";
			for (String key : app || handler != null ? Collections.<String>emptySet() : PATHS.keySet()) {
				String under = key.substring(0, key.length() - 1);
				if (key.endsWith("*") && path.startsWith(under) && under.length() > prefix.length()) prefix = under;
			}
			if (!prefix.isEmpty()) {
				handler = PATHS.get(prefix + "*");
				params.put("path", path.substring(prefix.length()));
			}
			boolean image = path.matches("(?i).*\\.(png|jpe?g|gif)|/(upload|uploads|images|img)(/.*)?");
			if (app || handler != null || !image) {
				requests.add(new Request(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"), path, params));
			}
			if (app || handler != null) {
				Object out;
				synchronized (store) {
					out = handler == null ? Store.map("code", 1, "message", "unknown por") : handler.handle(params, store);
				}
				String text = out instanceof String ? (String) out : JSON.toJSONString(out);
				send(ex, 200, (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
			} else if (image) {
				send(ex, 200, "image/png", PNG);
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head) out.write(body);
		}
	}

	/** a=1&b=2 (URL-encoded, UTF-8) into the map; values the app did not encode are kept as they are. */
	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	/** multipart/form-data into the map: a text part as its value, a file part as its file name and "<name>.size" as its byte count. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
			if (!name.find()) continue;
			String head = part.substring(0, end), value = part.substring(end + 4).replaceFirst("\r\n$", "");
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				into.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				into.put(name.group(1) + ".size", String.valueOf(value.length()));
			} else {
				into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** A solid-colour RGB PNG. */
	private static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
