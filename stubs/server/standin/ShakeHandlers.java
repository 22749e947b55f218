// Stand-in for the shake-to-win backend (test side): rounds, draws, reminders and won prizes under /yaoyiyao/ and /prize/,
// each request's parameters in one "json" query parameter; and the mall's address list (por 5001) at /app_v1.3.0/.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import standin.StandInServer.Handler;

/** Answers are {description, rsNo, systime (ms), rs}; rsNo 100 = done, 1004 = a win, 1005 = no win. */
final class ShakeHandlers {
	/** Unclaimed prizes whose claim period ends within this many seconds are "about to expire". */
	private static final long EXPIRING = 7 * 24 * 3600;

	private ShakeHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		paths.put("/yaoyiyao/roundList.do", ShakeHandlers::roundList);
		paths.put("/yaoyiyao/userRemainNum.do", ShakeHandlers::remainNum);
		paths.put("/yaoyiyao/shakeCourse.do", ShakeHandlers::shake);
		paths.put("/yaoyiyao/returnTime.do", ShakeHandlers::serverTime);
		paths.put("/yaoyiyao/saveShaing.do", ShakeHandlers::remind);
		paths.put("/yaoyiyao/roundDetail.do", ShakeHandlers::roundDetail);
		paths.put("/prize/prizeListByUId.do", ShakeHandlers::prizeList);
		paths.put("/prize/getNoRePrizeByUser.do", ShakeHandlers::expiringPrizes);
		paths.put("/prize/prizeDetailByUId.do", ShakeHandlers::prizeDetail);
		paths.put("/prize/addUserAddress.do", ShakeHandlers::prizeAddress);
		paths.put("/prize/updatePrizeStatusByUId.do", ShakeHandlers::prizeStatus);
		paths.put("/app_v1.3.0/", ShakeHandlers::addresses);
	}

	/** roundList.do: the rounds not yet ended, soonest first (orderBy 0) or most reminded first (1); rs names the running one. */
	static Object roundList(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		String user = str(a.getString("userId"));
		if (s.find("users", "userCenterId", user) == null) return answer(1001, "用户不存在", null);
		List<Map<String, Object>> list = new ArrayList<>();
		Map<String, Object> current = null;
		for (Map<String, Object> round : s.table("shake_rounds")) {
			if (num(round.get("roundenddate")) <= now()) continue;
			String id = str(round.get("roundid"));
			Map<String, Object> item = Store.pick(round, "roundid", "title", "programname", "typename", "roundpic",
					"roundstartdate", "roundenddate", "countdown");
			item.put("running", running(round));
			item.put("remindNum", s.select("shake_reminds", "roundid", id).size());
			item.put("remind", s.find("shake_reminds", "roundid", id, "userId", user) == null);
			item.put("remianNum", remaining(s, user, round));
			if (current == null && running(round)) current = item;
			list.add(item);
		}
		list.sort("1".equals(a.getString("orderBy"))
				? Comparator.comparingLong(i -> -num(i.get("remindNum")))
				: Comparator.comparingLong(i -> num(i.get("roundstartdate"))));
		return answer(100, "", map("running", current != null, "roundid", current == null ? null : current.get("roundid"),
				"remianNum", current == null ? 0 : current.get("remianNum"), "roundlist", list));
	}

	/** userRemainNum.do: the draws this user has left today in a round; code 1 for an unknown user or round. */
	static Object remainNum(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		Map<String, Object> round = s.find("shake_rounds", "roundid", str(a.getString("roundid")));
		if (round == null || s.find("users", "userCenterId", str(a.getString("userId"))) == null) {
			return map("code", 1, "message", "用户或场次不存在");
		}
		return map("code", 0, "message", "", "rs", map("remainNum", String.valueOf(remaining(s, a.getString("userId"), round))));
	}

	/** shakeCourse.do: one draw; a user wins once per round, the round's first prize still in stock. */
	static Object shake(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		String user = str(a.getString("userId")), id = str(a.getString("roundid"));
		Map<String, Object> round = s.find("shake_rounds", "roundid", id);
		if (s.find("users", "userCenterId", user) == null) return answer(1001, "用户不存在", null);
		if (round == null || !running(round)) return answer(1002, "场次未开始或已结束", null);
		if (remaining(s, user, round) <= 0) return answer(1003, "今日抽奖次数已用完", null);
		s.table("shake_draws").add(map("userId", user, "roundid", id, "day", today()));
		if (s.find("user_prizes", "userid", user, "roundid", id) == null) {
			for (Map<String, Object> prize : s.select("shake_prizes", "roundid", id)) {
				long left = num(prize.get("currentnumber"));
				if (left <= 0) continue;
				prize.put("currentnumber", left - 1);
				Map<String, Object> won = s.insert("user_prizes", map("userid", user, "prizeid", str(prize.get("id")),
						"roundid", id, "pickstatus", 2, "accepttype", 0, "createDate", System.currentTimeMillis(),
						"logisticscompany", "", "logisticssn", ""));
				Map<String, Object> rs = Store.pick(prize, "allnumber", "currentnumber", "createdate", "name", "price",
						"prizepic", "prizetype", "remark");
				rs.putAll(map("prizeid", prize.get("id"), "status", 2, "userprizeid", won.get("id")));
				return answer(1004, "恭喜中奖", rs);
			}
		}
		return answer(1005, "很遗憾，没有中奖", null);
	}

	/** returnTime.do: the server's clock (systime). */
	static Object serverTime(Map<String, String> p, Store s) {
		return answer(100, "", null);
	}

	/** saveShaing.do: reminds this user of a round (once). */
	static Object remind(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		String user = str(a.getString("userId")), id = str(a.getString("roundid"));
		if (s.find("users", "userCenterId", user) == null) return answer(1001, "用户不存在", null);
		if (s.find("shake_rounds", "roundid", id) == null) return answer(1002, "场次不存在", null);
		if (s.find("shake_reminds", "roundid", id, "userId", user) == null) {
			s.table("shake_reminds").add(map("roundid", id, "userId", user));
		}
		return answer(100, "提醒设置成功", null);
	}

	/** roundDetail.do: a round with its claim period and pickup place. */
	static Object roundDetail(Map<String, String> p, Store s) {
		Map<String, Object> round = s.find("shake_rounds", "roundid", str(args(p).getString("roundid")));
		if (round == null) return answer(1002, "场次不存在", null);
		Map<String, Object> rs = Store.pick(round, "roundid", "title", "typename", "roundpic", "roundstartdate", "roundenddate",
				"countdown", "dayplaytimes", "acceptstartdate", "acceptenddate", "isdelivery", "ispickup", "pickupaddress",
				"pickuplinkmen", "pickupphone");
		rs.put("status", running(round) ? 1 : 0);
		return answer(100, "", rs);
	}

	/** prizeListByUId.do: the user's prizes, newest first. */
	static Object prizeList(Map<String, String> p, Store s) {
		return answer(100, "", map("resultList", userPrizes(s, args(p))));
	}

	/** getNoRePrizeByUser.do: the user's unclaimed prizes whose claim period ends within seven days. */
	static Object expiringPrizes(Map<String, String> p, Store s) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> item : userPrizes(s, args(p))) {
			Map<String, Object> round = s.find("shake_rounds", "roundid", item.get("roundid"));
			if (num(item.get("pickstatus")) == 2 && num(round.get("acceptenddate")) - now() <= EXPIRING) list.add(item);
		}
		return answer(100, "", map("resultList", list));
	}

	/** prizeDetailByUId.do: one of the user's prizes with its delivery data. */
	static Object prizeDetail(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		Map<String, Object> row = s.find("user_prizes", "id", str(a.getString("userprizeId")), "userid", str(a.getString("userId")));
		if (row == null) return answer(1001, "奖品不存在", null);
		Map<String, Object> rs = Store.pick(s.find("shake_prizes", "id", row.get("prizeid")), "name", "price", "prizepic",
				"prizetype", "remark", "roundid");
		rs.putAll(Store.pick(row, "prizeid", "logisticscompany", "logisticssn"));
		rs.put("status", status(s, row));
		return answer(100, "", rs);
	}

	/** addUserAddress.do: the delivery address of a won prize. */
	static Object prizeAddress(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		Map<String, Object> row = s.find("user_prizes", "id", str(a.getString("userprizeId")));
		if (row == null) return answer(1001, "奖品不存在", null);
		row.putAll(map("linkmen", str(a.getString("linkmen")), "linkAddress", str(a.getString("linkAddress")),
				"linkPhone", str(a.getString("linkPhone"))));
		return answer(100, "地址已保存", null);
	}

	/** updatePrizeStatusByUId.do: claims an unclaimed, unexpired prize: 4 = to be delivered, 7 = self pickup. */
	static Object prizeStatus(Map<String, String> p, Store s) {
		JSONObject a = args(p);
		Map<String, Object> row = s.find("user_prizes", "id", str(a.getString("userprizeId")));
		if (row == null) return answer(1001, "奖品不存在", null);
		long to = num(a.getString("updatePrizeStatus"));
		if (status(s, row) != 2 || to != 4 && to != 7) return answer(1006, "奖品已领取或已过期", null);
		row.putAll(map("pickstatus", to, "accepttype", to == 4 ? 2 : 1));
		return answer(100, "领取成功", null);
	}

	/** por 5001 (GET user_id, proIden): the user's delivery addresses in this store. */
	static Object addresses(Map<String, String> p, Store s) {
		if (!"5001".equals(p.get("por"))) return map("code", 1, "message", "unknown por");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("addresses", "user_id", str(p.get("user_id")), "proIden", str(p.get("proIden")))) {
			list.add(Store.pick(row, "id", "area", "address", "connect_name", "connect_tel", "is_default"));
		}
		return map("code", 0, "message", "", "host", "", "list", list);
	}

	/** The user's prizes as list items, newest first. */
	private static List<Map<String, Object>> userPrizes(Store s, JSONObject a) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("user_prizes", "userid", str(a.getString("userId")))) {
			Map<String, Object> item = Store.pick(row, "prizeid", "roundid", "userid", "accepttype", "createDate");
			item.putAll(Store.pick(s.find("shake_prizes", "id", row.get("prizeid")), "name", "prizepic"));
			item.putAll(map("userprizeid", row.get("id"), "pickstatus", status(s, row)));
			list.add(item);
		}
		list.sort(Comparator.comparingLong(i -> -num(i.get("createDate"))));
		return list;
	}

	/** A prize's pickstatus; an unclaimed one past its round's claim period is 3 (expired). */
	private static long status(Store s, Map<String, Object> row) {
		long status = num(row.get("pickstatus"));
		Map<String, Object> round = s.find("shake_rounds", "roundid", row.get("roundid"));
		return status == 2 && num(round.get("acceptenddate")) < now() ? 3 : status;
	}

	/** Draws left today: the round's dayplaytimes less the user's draws in it today. */
	private static long remaining(Store s, String user, Map<String, Object> round) {
		int used = s.select("shake_draws", "userId", user, "roundid", round.get("roundid"), "day", today()).size();
		return Math.max(0, num(round.get("dayplaytimes")) - used);
	}

	private static boolean running(Map<String, Object> round) {
		return num(round.get("roundstartdate")) <= now() && now() < num(round.get("roundenddate"));
	}

	/** The request's parameters: the JSON object in its "json" parameter. */
	private static JSONObject args(Map<String, String> p) {
		JSONObject a = JSON.parseObject(str(p.get("json")));
		return a == null ? new JSONObject() : a;
	}

	private static Map<String, Object> answer(int rsNo, String description, Object rs) {
		return map("description", description, "rsNo", rsNo, "systime", System.currentTimeMillis(), "rs", rs);
	}

	private static long num(Object o) {
		return str(o).isEmpty() ? 0 : Long.parseLong(str(o));
	}

	/** Seconds now (the rounds' dates are in seconds). */
	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String today() {
		return LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
	}
}
