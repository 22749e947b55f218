// Stand-in for the newer version's live backend (test side): /libs/?mod=get_live|get_livenews|livestart|liveclose on any
// host (common.broadcast, api, api.livenews), answered as {"code","count","message","list"} (code 1 = OK), and the
// reporter's live page /reporterlive/.
package standin;

import static standin.Store.map;
import static standin.Store.pick;
import static standin.Store.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** The live list (table lives), each live's image-and-text feed (live_news) and who may broadcast it (live_publishers). */
final class LiveHandlers {
	private LiveHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		paths.put("/libs/", LiveHandlers::libs);
		paths.put("/reporterlive/", LiveHandlers::reporterPage);
	}

	static Object libs(Map<String, String> p, Store s) {
		switch (str(p.get("mod"))) {
			case "get_live":
				return lives(p, s);
			case "get_livenews":
				return liveNews(p, s);
			case "livestart":
				return liveState(p, s, "直播中");
			case "liveclose":
				return liveState(p, s, "已结束");
			default:
				return answer(0, "未知的操作", new ArrayList<>());
		}
	}

	private static Map<String, Object> answer(int code, String message, List<Map<String, Object>> list) {
		return map("code", code, "count", list.size(), "message", message, "list", list);
	}

	/** get_live {page,num,key}: the lives (title holding key), latest start first, num a page. */
	static Object lives(Map<String, String> p, Store s) {
		String key = str(p.get("key")).trim();
		List<Map<String, Object>> rows = new ArrayList<>(), list = new ArrayList<>();
		for (Map<String, Object> row : s.table("lives")) if (str(row.get("title")).contains(key)) rows.add(row);
		rows.sort(Comparator.comparingLong((Map<String, Object> r) -> Store.number(r.get("stime_stamp"))).reversed());
		for (Map<String, Object> row : ApiHandlers.page(rows, p, num(p))) {
			Map<String, Object> live = pick(row, "id", "type", "img", "msginfo", "title", "viewcount", "stime_stamp", "otime_stamp",
					"headimg", "photo", "owner", "intro", "url", "weburl");
			live.put("commentCount", String.valueOf(ApiHandlers.commentCount(s, "livevideo", row.get("id"))));
			list.add(live);
		}
		return answer(1, "", list);
	}

	private static int num(Map<String, String> p) {
		return Store.number(p.get("num")) > 0 ? Store.number(p.get("num")) : 10;
	}

	/** get_livenews {cid,num,page,lastime|mintime}: a live's posts newest first; lastime gives those after it (the poll),
	 * mintime those before it (load more), neither the page. */
	static Object liveNews(Map<String, String> p, Store s) {
		if (s.find("lives", "id", str(p.get("cid"))) == null) return answer(0, "直播不存在", new ArrayList<>());
		long after = Store.number(p.get("lastime")), before = Store.number(p.get("mintime"));
		List<Map<String, Object>> rows = new ArrayList<>(), list = new ArrayList<>();
		for (Map<String, Object> row : s.select("live_news", "cid", str(p.get("cid")))) {
			long time = Store.number(row.get("dateline_temp"));
			if ((after <= 0 || time > after) && (before <= 0 || time < before)) rows.add(row);
		}
		rows.sort(Comparator.comparingLong((Map<String, Object> r) -> Store.number(r.get("dateline_temp"))).reversed());
		List<Map<String, Object>> shown = after > 0 || before > 0 ? rows.subList(0, Math.min(num(p), rows.size())) : ApiHandlers.page(rows, p, num(p));
		for (Map<String, Object> row : shown) {
			Map<String, Object> post = pick(row, "id", "title", "content", "imglist");
			for (String key : new String[] {"author", "media"}) if (row.get(key) != null) post.put(key, row.get(key));
			post.put("dateline_temp", Store.number(row.get("dateline_temp")));
			post.put("dateline_ago", ago(Store.number(row.get("dateline_temp"))));
			list.add(post);
		}
		return answer(1, "", list);
	}

	private static String ago(long seconds) {
		long minutes = Math.max(0, System.currentTimeMillis() / 1000 - seconds) / 60;
		return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
	}

	/** livestart / liveclose {phone,id}: code 1 only for a phone allowed to broadcast that live, whose state it sets. */
	static Object liveState(Map<String, String> p, Store s, String state) {
		Map<String, Object> live = s.find("lives", "id", str(p.get("id")));
		if (live == null || s.find("live_publishers", "phone", str(p.get("phone")), "live_id", live.get("id")) == null) {
			return answer(0, "您没有该直播的权限", new ArrayList<>());
		}
		live.put("msginfo", state);
		return answer(1, state, new ArrayList<>());
	}

	/** /reporterlive/?phone=&pass=: the lives the phone may broadcast, each a link .../web/live/{id}/{rtmp host and path}. */
	static Object reporterPage(Map<String, String> p, Store s) {
		StringBuilder b = new StringBuilder();
		for (Map<String, Object> row : s.select("live_publishers", "phone", str(p.get("phone")))) {
			Map<String, Object> live = s.find("lives", "id", row.get("live_id"));
			if (live != null) b.append("<p><a href=\"http://live.example/web/live/").append(live.get("id")).append('/').append(row.get("stream"))
					.append("\">").append(live.get("title")).append("</a></p>");
		}
		String body = b.length() == 0 ? "<p>您还没有开通直播权限</p>" : b.toString();
		return "<html><head><meta charset=\"utf-8\"/><title>我要直播</title></head><body>" + body + "</body></html>";
	}
}
