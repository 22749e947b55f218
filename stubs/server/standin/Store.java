// Stand-in for the app's backend database (test side): named tables of rows, loaded from stubs/server/data/*.json and kept in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tables of rows ({"table": [ {row}, ... ]} per file). Handlers run one at a time under the store's lock. */
public class Store {
	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

	Store() {
		reset();
	}

	/** The data folder: -Dstandin.data, else stubs/server/data under the working directory. */
	public static File dataDir() {
		String dir = System.getProperty("standin.data");
		return dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs/server/data");
	}

	/** Drops every change and reloads the files. */
	public synchronized void reset() {
		tables.clear();
		File[] files = dataDir().listFiles((d, n) -> n.endsWith(".json"));
		if (files == null) {
			System.err.println("standin: no data folder " + dataDir().getAbsolutePath());
			return;
		}
		Arrays.sort(files);
		for (File f : files) {
			try {
				JSONObject json = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				for (String name : json.keySet()) {
					for (Object row : json.getJSONArray(name)) {
						table(name).add(new LinkedHashMap<>((JSONObject) row));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("standin: cannot load " + f, e);
			}
		}
	}

	/** The rows of a table (created empty if absent); the list is live. */
	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Rows whose columns equal the given values (compared as strings): select("users", "id", "1"). */
	public synchronized List<Map<String, Object>> select(String table, Object... keyValues) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> row : table(table)) {
			boolean match = true;
			for (int i = 0; i < keyValues.length && match; i += 2) {
				match = str(row.get(keyValues[i].toString())).equals(str(keyValues[i + 1]));
			}
			if (match) out.add(row);
		}
		return out;
	}

	/** The first row that select would give, or null. */
	public synchronized Map<String, Object> find(String table, Object... keyValues) {
		List<Map<String, Object>> rows = select(table, keyValues);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row, giving it the next numeric "id" when it has none; returns it. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
		if (str(row.get("id")).isEmpty()) {
			long max = 0;
			for (Map<String, Object> r : table(table)) {
				try {
					max = Math.max(max, Long.parseLong(str(r.get("id"))));
				} catch (NumberFormatException ignored) {
				}
			}
			row.put("id", String.valueOf(max + 1));
		}
		table(table).add(row);
		return row;
	}

	/** null -> "", else String.valueOf. */
	public static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** An ordered map from key, value, key, value, ... */
	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i].toString(), keyValues[i + 1]);
		return m;
	}

	/** A copy of the named columns of a row (absent ones as ""). */
	public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, row.get(k) == null ? "" : row.get(k));
		return m;
	}

	/** Page limit1 (0-based) of the rows, limit2 rows a page (size when absent or not above 0). */
	public static <T> List<T> page(List<T> rows, Map<String, String> p, int size) {
		int n = number(p.get("limit2")) > 0 ? number(p.get("limit2")) : size, from = number(p.get("limit1")) * n;
		return from < 0 || from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + n));
	}

	static int number(Object o) {
		try {
			return Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
