// Stand-in for the app's backend operations (test side): each por code the app sends, computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** Adding an operation: one put(...) below and a static method beside the others. */
final class Handlers {
	private Handlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("1007", Handlers::messages);
		por.put("301", Handlers::eventDetail);
		por.put("302", Handlers::eventCode);
		por.put("809", Handlers::loading);
		por.put("160", Handlers::lockingCheck);
		por.put("100", Handlers::homeInfo);
		por.put("902", Handlers::versionInfo);
		ShopHandlers.register(por, paths);
		MallHandlers.register(por, paths);
		EventsHandlers.register(por, paths);
		VipHandlers.register(por, paths);
		AmuseHandlers.register(por, paths);
		NewsHandlers.register(por, paths);
		ShakeHandlers.register(por, paths);
		GamesHandlers.register(por, paths);
		ApiHandlers.register(por, paths);
		LiveHandlers.register(por, paths);
	}

	/** por 1007: the pushes this device (identCode) has not been given yet; rectype "1" = texts, acttype "1" = events. */
	static Object messages(Map<String, String> p, Store s) {
		String device = str(p.get("identCode"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.table("messages")) {
			String type = str(row.get("type")), to = str(row.get("identCode"));
			boolean wanted = "1".equals(type) ? "1".equals(p.get("rectype")) : "2".equals(type) && "1".equals(p.get("acttype"));
			if (!wanted || !to.isEmpty() && !to.equals(device)
					|| s.find("messages_delivered", "identCode", device, "message_id", row.get("id")) != null) {
				continue;
			}
			s.table("messages_delivered").add(map("identCode", device, "message_id", str(row.get("id"))));
			list.add(Store.pick(row, "type", "title", "create_time", "content", "act_id"));
		}
		return map("code", 0, "list", list);
	}

	/** por 301: an event, with the code this user already holds for it ("" if none). */
	static Object eventDetail(Map<String, String> p, Store s) {
		Map<String, Object> event = s.find("events", "id", str(p.get("id")));
		if (event == null) return map("code", 1, "message", "活动不存在");
		Map<String, Object> code = s.find("event_codes", "userid", str(p.get("userid")), "act_id", event.get("id"));
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(event, "act_img", "act_name", "act_content", "act_start", "act_end"));
		out.put("act_code", code == null ? "" : str(code.get("act_code")));
		return out;
	}

	/** por 302: gives a signed-in user a code for an event (the same one on later calls). */
	static Object eventCode(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), id = str(p.get("id"));
		if (user.isEmpty() || s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		if (s.find("events", "id", id) == null) return map("code", 1, "message", "活动不存在");
		Map<String, Object> code = s.find("event_codes", "userid", user, "act_id", id);
		if (code == null) {
			String value = String.format("%08d", Math.floorMod((id + ":" + user).hashCode(), 100000000));
			code = s.insert("event_codes", map("userid", user, "act_id", id, "act_code", value,
					"col_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
		}
		return map("code", 0, "message", "领取成功", "act_code", code.get("act_code"));
	}

	/** por 809: the splash's start and ad images (relative paths); code 1 when none is set. */
	static Object loading(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = s.table("splash");
		if (rows.isEmpty()) return map("code", 1, "message", "");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(rows.get(0), "start_img", "ad_img"));
		return out;
	}

	/** por 160: the account's status ("2" = locked); code 1 and no status for an unknown user. */
	static Object lockingCheck(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("user_id")));
		return user == null ? map("code", 1, "message", "用户不存在") : map("code", 0, "status", str(user.get("status")));
	}

	/** por 100: the home banners, the newest news first (at most 20) and the user's points. */
	static Object homeInfo(Map<String, String> p, Store s) {
		List<Map<String, Object>> news = new ArrayList<>(s.table("news"));
		news.sort((a, b) -> str(b.get("create_time")).compareTo(str(a.get("create_time"))));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : news.subList(0, Math.min(20, news.size()))) {
			list.add(Store.pick(row, "id", "img_url", "title", "intro", "create_time"));
		}
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		return map("code", 0, "message", "", "score", user == null ? "" : str(user.get("score")),
				"banners", s.table("banners"), "news", list);
	}

	/** por 902: the newest published version (the last row); its url's path then serves a small placeholder package. */
	static Object versionInfo(Map<String, String> p, Store s) {
		List<Map<String, Object>> rows = s.table("versions");
		if (rows.isEmpty()) return map("code", 1, "message", "");
		Map<String, Object> out = map("code", 0, "message", ""), last = rows.get(rows.size() - 1);
		out.putAll(Store.pick(last, "new_banben", "gengxin", "url"));
		String file = "placeholder package of version " + str(last.get("new_banben"));
		StandInServer.PATHS.put(str(last.get("url")).replaceFirst("^\\w+://[^/]*", ""), (q, store) -> file);
		return out;
	}
}
