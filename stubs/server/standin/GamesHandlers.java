// Stand-in for the backend of the games (test side): prize wheel, my prizes, quiz and shake draw, computed from the Store.
package standin;

import static standin.Store.map;
import static standin.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import standin.StandInServer.Handler;

/** The wheel (1200-1205 but 1202), the quiz (1100-1102) and the shake draw (1110, 1115). */
final class GamesHandlers {
	private GamesHandlers() {
	}

	static void register(Map<String, Handler> por, Map<String, Handler> paths) {
		por.put("1200", GamesHandlers::turntableInfo);
		por.put("1201", GamesHandlers::turntableDraw);
		por.put("1203", GamesHandlers::myPrizes);
		por.put("1204", GamesHandlers::acceptInfo);
		por.put("1205", GamesHandlers::buyChance);
		por.put("1100", GamesHandlers::answerRule);
		por.put("1101", GamesHandlers::answerList);
		por.put("1102", GamesHandlers::answerScore);
		por.put("1110", GamesHandlers::easyfunBegin);
		por.put("1115", GamesHandlers::easyfunEnd);
	}

	/** Chooses the row whose band of the "weight" column holds floorMod(key.hashCode(), total weight): same key and table, same row. */
	static Map<String, Object> weighted(List<Map<String, Object>> rows, String key) {
		int total = 0;
		for (Map<String, Object> row : rows) total += Integer.parseInt(str(row.get("weight")));
		int at = Math.floorMod(key.hashCode(), Math.max(total, 1));
		for (Map<String, Object> row : rows) {
			at -= Integer.parseInt(str(row.get("weight")));
			if (at < 0) return row;
		}
		return rows.get(rows.size() - 1);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** por 1200: the wheel's rule and image, and the user's points; code 1 for an unknown user. */
	static Object turntableInfo(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 1, "message", "请先登录", "score", "");
		Map<String, Object> out = map("code", 0, "message", "", "score", str(user.get("score")));
		out.putAll(Store.pick(s.table("turntable").get(0), "rule", "andr_lbimg"));
		return out;
	}

	/** por 1201: one draw, on an unused bought chance (gain) or a free one of today; code 3 when none is left. */
	static Object turntableDraw(Map<String, String> p, Store s) {
		String id = str(p.get("userid")), gain = str(p.get("gain")), today = now("yyyy-MM-dd");
		Map<String, Object> user = s.find("users", "id", id), set = s.table("turntable").get(0);
		if (user == null) return map("code", 1, "message", "请先登录");
		Map<String, Object> bought = gain.isEmpty() ? null : s.find("turntable_gains", "id", gain, "userid", id, "used", "0");
		if (bought == null && s.select("turntable_draws", "userid", id, "day", today, "gain", "").size()
				>= Integer.parseInt(str(set.get("chances")))) {
			return map("code", 3, "message", "今天的抽奖机会已用完", "score", str(user.get("score")), "deduct_score", set.get("deduct_score"));
		}
		if (bought != null) bought.put("used", "1");
		Map<String, Object> prize = weighted(s.table("turntable_prizes"), id + ":" + s.select("turntable_draws", "userid", id).size());
		s.insert("turntable_draws", map("userid", id, "day", today, "gain", bought == null ? "" : gain, "prize_id", prize.get("id")));
		Map<String, Object> json = Store.pick(prize, "dengji", "zhong", "prize_name", "limittime", "gqg");
		json.put("prize_id", str(prize.get("id")));
		json.put("prizemessageid", "");
		if ("1".equals(str(prize.get("zhong")))) {
			user.put("score", String.valueOf(Integer.parseInt(str(user.get("score"))) + Integer.parseInt(str(prize.get("gqg")))));
		} else if ("3".equals(str(prize.get("zhong")))) {
			Map<String, Object> won = map("userid", id, "prize_id", str(prize.get("id")), "prize_name", prize.get("prize_name"),
					"img", prize.get("img"), "zhong_time", now("yyyy-MM-dd HH:mm:ss"), "prize_state", "2", "pull_status", "1");
			json.put("prizemessageid", s.insert("prizes_won", won).get("id"));
		}
		return map("code", 0, "message", "", "score", str(user.get("score")), "deduct_score", set.get("deduct_score"), "json", json);
	}

	/** por 1205: buys one draw for deduct_score points; gain is the chance's id, spent by 1201; code 1 if points are short. */
	static Object buyChance(Map<String, String> p, Store s) {
		Map<String, Object> user = s.find("users", "id", str(p.get("userid")));
		if (user == null) return map("code", 1, "message", "请先登录");
		int score = Integer.parseInt(str(user.get("score"))), cost = Integer.parseInt(str(s.table("turntable").get(0).get("deduct_score")));
		if (score < cost) return map("code", 1, "message", "积分不足，无法兑换抽奖机会", "score", String.valueOf(score));
		user.put("score", String.valueOf(score - cost));
		Map<String, Object> chance = s.insert("turntable_gains", map("userid", user.get("id"), "used", "0"));
		return map("code", 0, "message", "兑换成功", "score", user.get("score"), "gain", chance.get("id"));
	}

	/** por 1203: the user's prizes, newest first; code 2 when there are none. */
	static Object myPrizes(Map<String, String> p, Store s) {
		if (s.find("users", "id", str(p.get("userid"))) == null) return map("code", 1, "message", "请先登录");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("prizes_won", "userid", str(p.get("userid")))) {
			list.add(0, Store.pick(row, "id", "img", "pull_status", "prize_name", "zhong_time", "prize_state"));
		}
		return list.isEmpty() ? map("code", 2, "message", "您还没有奖品") : map("code", 0, "message", "", "json", list);
	}

	/** por 1204: the delivery details of one of the user's prizes; shh_types "2" once it is shipped (prize_state "3"). */
	static Object acceptInfo(Map<String, String> p, Store s) {
		Map<String, Object> row = s.find("prizes_won", "id", str(p.get("id")), "userid", str(p.get("userid")));
		if (row == null) return map("code", 1, "message", "奖品不存在");
		Map<String, Object> out = map("code", 0, "message", "");
		out.putAll(Store.pick(row, "prize_name", "zhong_time", "yonghu", "mobile", "adress", "notice", "postcompany", "postnum"));
		out.put("shh_types", "3".equals(str(row.get("prize_state"))) ? "2" : "1");
		return out;
	}

	/** The current quiz (the last row), or null. */
	private static Map<String, Object> quiz(Store s) {
		List<Map<String, Object>> rows = s.table("quizzes");
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	/** Why the user may not answer the current quiz, or null. */
	private static String refusal(Map<String, String> p, Store s, Map<String, Object> quiz) {
		String user = str(p.get("userid"));
		if (s.find("users", "id", user) == null) return "请先登录后再答题";
		return s.find("quiz_scores", "userid", user, "quiz_id", quiz.get("id")) != null ? "您已参加过本期答题" : null;
	}

	/** por 1100: the current quiz's rule; code 2 (rule only) when the user is unknown or has answered it. */
	static Object answerRule(Map<String, String> p, Store s) {
		Map<String, Object> quiz = quiz(s);
		if (quiz == null) return map("code", 1, "message", "暂无答题活动");
		String why = refusal(p, s, quiz);
		return map("code", why == null ? 0 : 2, "message", why == null ? "" : why, "rule", quiz.get("rule"));
	}

	/** por 1101: the current quiz's questions in id order; code 1 when the user may not answer. */
	static Object answerList(Map<String, String> p, Store s) {
		Map<String, Object> quiz = quiz(s);
		String why = quiz == null ? "暂无答题活动" : refusal(p, s, quiz);
		if (why != null) return map("code", 1, "message", why);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> row : s.select("quiz_questions", "quiz_id", quiz.get("id"))) {
			list.add(Store.pick(row, "id", "answer_name", "aaa", "bbb", "ccc", "ddd", "type", "answer_right"));
		}
		list.sort((a, b) -> Integer.compare(Integer.parseInt(str(a.get("id"))), Integer.parseInt(str(b.get("id")))));
		return map("code", 0, "message", "", "list", list);
	}

	/** por 1102: scores dati ("<id><right><chosen>," each) against the stored answers, keeps it and gives the rank. */
	static Object answerScore(Map<String, String> p, Store s) {
		Map<String, Object> quiz = quiz(s);
		String why = quiz == null ? "暂无答题活动" : refusal(p, s, quiz);
		if (why != null) return map("code", 1, "message", why);
		int right = 0, answered = 0;
		Matcher m = Pattern.compile("(\\d+)[a-d]([a-d]?)").matcher(str(p.get("dati")));
		while (m.find()) {
			Map<String, Object> q = s.find("quiz_questions", "id", m.group(1), "quiz_id", quiz.get("id"));
			if (q == null) return map("code", 1, "message", "答题数据有误");
			answered++;
			if (m.group(2).equals(str(q.get("answer_right")))) right++;
		}
		if (answered == 0) return map("code", 1, "message", "答题数据有误");
		int percentage = right * 100 / s.select("quiz_questions", "quiz_id", quiz.get("id")).size(), rank = 1;
		for (Map<String, Object> row : s.select("quiz_scores", "quiz_id", quiz.get("id"))) {
			if (Integer.parseInt(str(row.get("percentage"))) > percentage) rank++;
		}
		s.insert("quiz_scores", map("userid", p.get("userid"), "quiz_id", quiz.get("id"), "percentage", String.valueOf(percentage),
				"right", String.valueOf(right), "dati", p.get("dati")));
		return map("code", 0, "message", "成绩已提交", "percentage", String.valueOf(percentage), "paiming", String.valueOf(rank));
	}

	/** por 1110: the current shake round; status "2" unknown user, "1" already drawn, "0" open; code 1 when there is none. */
	static Object easyfunBegin(Map<String, String> p, Store s) {
		List<Map<String, Object>> rounds = s.table("easyfun_rounds");
		if (rounds.isEmpty()) return map("code", 1, "message", "暂无摇奖活动");
		Map<String, Object> round = rounds.get(rounds.size() - 1);
		String user = str(p.get("userid"));
		String status = s.find("users", "id", user) == null ? "2"
				: s.find("easyfun_draws", "userid", user, "round_id", round.get("id")) != null ? "1" : "0";
		return map("code", 0, "message", "", "image", round.get("image"), "id", str(round.get("id")), "status", status);
	}

	/** por 1115: the user's one draw of round id, chosen by weighted(prizes of the round, "userid:id"). */
	static Object easyfunEnd(Map<String, String> p, Store s) {
		String user = str(p.get("userid")), id = str(p.get("id"));
		if (s.find("users", "id", user) == null) return map("code", 2, "message", "请先登录");
		List<Map<String, Object>> prizes = s.select("easyfun_prizes", "round_id", id);
		if (s.find("easyfun_rounds", "id", id) == null || prizes.isEmpty()) return map("code", 1, "message", "活动不存在");
		if (s.find("easyfun_draws", "userid", user, "round_id", id) != null) return map("code", 1, "message", "您已经抽过奖了");
		Map<String, Object> prize = weighted(prizes, user + ":" + id);
		s.insert("easyfun_draws", map("userid", user, "round_id", id, "prize_id", str(prize.get("id")), "time", now("yyyy-MM-dd HH:mm:ss")));
		return map("code", 0, "message", "1".equals(str(prize.get("zhong"))) ? "恭喜您摇中了" + prize.get("name")
				: "很遗憾，没有摇中奖品，下次再来吧");
	}
}
