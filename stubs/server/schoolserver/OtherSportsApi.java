package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static schoolserver.MainMenuApi.date;
import static schoolserver.MainMenuApi.dayOf;
import static schoolserver.MainMenuApi.num;
import static schoolserver.MainMenuApi.page;
import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's endpoints of the sport screens beyond the main menu's: the ball modes' cascade
 * models, an AI lesson's coach files, a sport's best count, and the history of a sport, a self-test or an
 * exam item by days. They read what the other endpoints keep (State.results, the main menu's catalogues and
 * records).
 */
class OtherSportsApi {

    /** A self-test entry's score on the history chart, from its evaluation. */
    static final Map<String, Integer> SELF_SCORES = Map.of("优秀", 95, "良好", 85, "及格", 70, "不及格", 55,
            "正常", 90, "偏瘦", 70, "超重", 70, "肥胖", 55);

    static void register(SchoolServer server) {
        State state = server.state();
        server.route("/sports-app/model/page", server.loggedIn((req, s) -> modelPage(server, req)));
        server.route("/sports-app/ai/detail", server.loggedIn((req, s) -> aiDetail(server, req)));
        server.route("/sports-app/task/bestV2", server.loggedIn((req, s) -> best(state, req, s)));
        server.route("/sports-app/task/pageQuery", server.loggedIn((req, s) -> taskPage(state, req, s)));
        server.route("/sports-app/Examination/selectHistory", server.loggedIn((req, s) -> examHistory(state, req, s)));
        server.route("/sports-app/self/history", server.loggedIn((req, s) -> selfHistory(state, req, s)));
    }

    /** {modelType}: the ball mode's cascade model, where to download it and when it last changed. */
    static JsonObject modelPage(SchoolServer server, SchoolServer.Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Item item : MainMenuApi.sportItems(server.state().mainMenu)) {
            if (item.model != null && item.id == num(req, "modelType", -1)) {
                JsonObject o = new JsonObject();
                o.addProperty("modelType", item.id);
                o.addProperty("downloadUrl", server.url(item.model));
                o.addProperty("updateTime", item.modelTime);
                list.add(o);
            }
        }
        return ok(page(list, 1, list.size()));
    }

    /** {id}: the AI lesson, with where to download its coach's pose data (xyz) and video (aiVideoUrl). */
    static JsonObject aiDetail(SchoolServer server, SchoolServer.Request req) {
        for (State.Item item : MainMenuApi.sportItems(server.state().mainMenu)) {
            if (item.xyz != null && item.id == num(req, "id", -1)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", item.id);
                o.addProperty("itemName", item.itemName);
                o.addProperty("sportsType", 4);
                o.addProperty("aiType", item.aiType);
                o.addProperty("time", String.valueOf(item.time));
                o.addProperty("image", server.url(item.image));
                o.addProperty("videoUrl", server.url(item.videoUrl));
                o.addProperty("psychomotorShill", item.method);
                o.addProperty("trainingEffect", item.purpose);
                o.addProperty("xyz", server.url(item.xyz));
                o.addProperty("aiVideoUrl", server.url(item.aiVideoUrl));
                return ok(o);
            }
        }
        return fail(400, "AI课程不存在");
    }

    /** {sportsItemId}: the student's best count of the item; no data before the first record. */
    static JsonObject best(State state, SchoolServer.Request req, State.Session s) {
        int item = num(req, "sportsItemId", -1);
        Integer best = null;
        for (State.Result r : state.results) {
            if (r.studentId == s.studentId && r.sportsItemId == item && (best == null || r.playNum > best)) best = r.playNum;
        }
        if (best == null) {
            return ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sportsItemId", item);
        data.addProperty("playNum", best);
        return ok(data);
    }

    /** True when the day lies in the request's startTime..endTime (days, both included). */
    static boolean inRange(SchoolServer.Request req, LocalDate day) {
        return !day.isBefore(date(req.str("startTime"), LocalDate.MIN)) && !day.isAfter(date(req.str("endTime"), LocalDate.MAX));
    }

    /** {sportsItemId, page, size, startTime, endTime}: the student's records of the item in the days, newest first. */
    static JsonObject taskPage(State state, SchoolServer.Request req, State.Session s) {
        List<JsonObject> list = new ArrayList<>();
        for (State.SportRecord r : MainMenuApi.recordsOf(state, s.studentId)) {
            if (r.sportsItemId == num(req, "sportsItemId", -1) && inRange(req, dayOf(r.completionTime))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.sportsItemId);
                o.addProperty("itemName", r.itemName);
                o.addProperty("playNum", r.playNum);
                o.addProperty("completionTime", r.completionTime);
                list.add(0, o);
            }
        }
        return ok(page(list, num(req, "page", 1), num(req, "size", 20)));
    }

    /** A row of the self-test and exam histories; time is "yyyy-MM-dd HH:mm:ss". */
    static JsonObject historyRow(int score, String content, String str, String time) {
        LocalDateTime at = LocalDateTime.parse(time.replace(' ', 'T'));
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("content", content);
        o.addProperty("str", str);
        o.addProperty("date", time);
        o.addProperty("hour", at.getHour());
        o.addProperty("completionTime", at.atZone(ZoneId.systemDefault()).toEpochSecond());
        return o;
    }

    /** {id, pageNum, pageSize, startTime, endTime}: the student's entries of the self-test item in the days. */
    static JsonObject selfHistory(State state, SchoolServer.Request req, State.Session s) {
        List<JsonObject> list = new ArrayList<>();
        for (State.SelfRecord r : state.mainMenu.selfRecords) {
            if (r.studentId == s.studentId && r.selfItemId == num(req, "id", -1) && inRange(req, date(r.completionTime, null))) {
                String str = r.heartLungs > 0 ? r.heartLungs + "毫升" : r.height == null ? r.playNum + "个"
                        : String.format("BMI %.1f", Double.parseDouble(r.weight) / Math.pow(Double.parseDouble(r.height), 2));
                list.add(0, historyRow(SELF_SCORES.get(r.evaluate), r.evaluate, str, r.completionTime));
            }
        }
        return ok(page(list, num(req, "pageNum", 1), num(req, "pageSize", 20)));
    }

    /** {itemId, num, size, startTime, endTime}: the student's results of the exam item in the days. */
    static JsonObject examHistory(State state, SchoolServer.Request req, State.Session s) {
        List<JsonObject> list = new ArrayList<>();
        for (State.ExamRecord r : state.mainMenu.examRecords) {
            if (r.studentId == s.studentId && r.itemId == num(req, "itemId", -1) && inRange(req, date(r.completionTime, null))) {
                boolean timed = state.mainMenu.examItems.stream().anyMatch(i -> i.id == r.itemId && i.zero > 0);
                int v = (int) r.value;
                String str = timed ? v / 60 + "分" + v % 60 + "秒" : String.valueOf(r.value).replaceAll("\\.0$", "");
                String grade = r.score >= 90 ? "优秀" : r.score >= 75 ? "良好" : r.score >= 60 ? "及格" : "不及格";
                list.add(0, historyRow(r.score, grade, str, r.completionTime));
            }
        }
        return ok(page(list, num(req, "num", 1), num(req, "size", 20)));
    }
}
