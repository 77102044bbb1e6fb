package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's endpoints for results of the camera sports: a sport record (/task/add), a
 * self-test (/self/add), an exam item (/Examination/report) and the 5-minute plan (/5m/plan,
 * /5m/genRecordId, /5m/add). Each result is kept in State.results; a record earns gold, a new best
 * extra gold. Files (demo videos) are served under /sports-app/file/.
 */
class SportsApi {

    /** Extra gold for beating one's best of an item. */
    static final int RECORD_GOLD = 5;
    static final String FILES = "/sports-app/file/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static void register(SchoolServer server, HttpServer http) {
        State state = server.state();
        server.route("/sports-app/task/add", server.loggedIn((req, session) -> addTask(state, req, session)));
        server.route("/sports-app/self/add", server.loggedIn((req, session) -> addSelfTest(state, req, session)));
        server.route("/sports-app/Examination/report", server.loggedIn((req, session) -> addExam(state, req, session)));
        server.route("/sports-app/5m/plan", server.loggedIn((req, session) -> plan(server, session)));
        server.route("/sports-app/5m/genRecordId", server.loggedIn((req, session) -> newPlanRecord(state, session)));
        server.route("/sports-app/5m/add", server.loggedIn((req, session) -> addPlanItem(state, req, session)));
        server.route("/sports-app/student/homework", server.loggedIn((req, session) -> homework(server, req, session)));
        server.route("/sports-app/student/homeworkCalendar", server.loggedIn((req, session) -> homeworkCalendar(state, req, session)));
        http.createContext(FILES, exchange -> serveFile(state, exchange));
    }

    /** {studentId, sportsItemId, playNum, duration, realDuration, completionTime}: a sport record. */
    static JsonObject addTask(State state, SchoolServer.Request req, State.Session session) {
        Long itemId = req.num("sportsItemId");
        Long playNum = req.num("playNum");
        Long duration = req.num("duration");
        if (itemId == null || playNum == null || duration == null || playNum < 0 || duration < 0) {
            return fail(400, "参数错误");
        }
        State.Result r = result(session, "task", String.valueOf(itemId), req);
        int best = state.best(session.studentId, "task", r.itemId);
        int extraGold = best >= 0 && r.playNum > best ? RECORD_GOLD : 0;
        r.gold = gold(r.playNum);
        state.results.add(r);
        state.student(session.studentId).gold += r.gold + extraGold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", r.gold);
        data.addProperty("extraGold", extraGold);
        data.addProperty("level", level(r.playNum, r.duration));
        return ok(data);
    }

    /** {completionTime, duration, height, weight, playNum, selfItemId}: a self-test, evaluated. */
    static JsonObject addSelfTest(State state, SchoolServer.Request req, State.Session session) {
        String item = req.str("selfItemId");
        if (item == null || item.isEmpty() || req.num("playNum") == null) {
            return fail(400, "参数错误");
        }
        State.Result r = result(session, "self", item, req);
        state.results.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("evaluate", evaluate(r.playNum, r.duration));
        return ok(data);
    }

    /** {completionTime, duration, examinationItemId, playNum}: an exam item's result. */
    static JsonObject addExam(State state, SchoolServer.Request req, State.Session session) {
        String item = req.str("examinationItemId");
        if (item == null || item.isEmpty() || req.num("playNum") == null) {
            return fail(400, "参数错误");
        }
        State.Result r = result(session, "exam", item, req);
        state.results.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("evaluate", evaluate(r.playNum, r.duration));
        data.addProperty("playNum", r.playNum);
        return ok(data);
    }

    /** Today's plan: the student's open record (not every item done yet), its done items flagged. */
    static JsonObject plan(SchoolServer server, State.Session session) {
        State state = server.state();
        State.PlanRecord open = null;
        Set<String> finishedDays = new HashSet<>();
        for (State.PlanRecord record : state.planRecords) {
            if (record.studentId != session.studentId) {
                continue;
            }
            if (record.done.size() == state.fiveMinutePlan.plan.size()) {
                finishedDays.add(record.date);
            } else if (record.date.equals(today())) {
                open = record;
            }
        }
        JsonArray items = new JsonArray();
        for (State.PlanItem item : state.fiveMinutePlan.plan) {
            JsonObject o = GSON.toJsonTree(item).getAsJsonObject();
            o.addProperty("videoUrl", server.baseUrl() + item.videoUrl);
            o.addProperty("flag", open != null && open.done.contains(item.id) ? 1 : 0);
            o.addProperty("duration", item.time5m);
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("planId", state.fiveMinutePlan.planId);
        data.addProperty("recordId", open == null ? "" : open.recordId);
        data.addProperty("days", finishedDays.size());
        data.add("plan", items);
        return ok(data);
    }

    /** {planId}: starts a new run through the plan; data is its record id. */
    static JsonObject newPlanRecord(State state, State.Session session) {
        State.PlanRecord record = new State.PlanRecord();
        record.recordId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        record.studentId = session.studentId;
        record.date = today();
        state.planRecords.add(record);
        return ok(new JsonPrimitive(record.recordId));
    }

    /** {itemId, duration, planId, recordId, type, realDuration, playNum}: one plan item done (or skipped). */
    static JsonObject addPlanItem(State state, SchoolServer.Request req, State.Session session) {
        Long itemId = req.num("itemId");
        State.PlanItem item = null;
        for (State.PlanItem i : state.fiveMinutePlan.plan) {
            if (itemId != null && i.id == itemId) {
                item = i;
            }
        }
        State.PlanRecord record = null;
        for (State.PlanRecord r : state.planRecords) {
            if (r.studentId == session.studentId && r.recordId.equals(req.str("recordId"))) {
                record = r;
            }
        }
        if (item == null || record == null) {
            return fail(400, "训练记录不存在");
        }
        State.Result r = result(session, "5m", String.valueOf(item.id), req);
        r.recordId = record.recordId;
        r.planId = req.str("planId");
        // A skipped item (no time spent) is done but earns nothing.
        r.gold = r.duration > 0 ? item.gold : 0;
        state.results.add(r);
        record.done.add(item.id);
        state.student(session.studentId).gold += r.gold;
        JsonObject data = new JsonObject();
        data.addProperty("level", level(r.playNum, r.duration));
        data.addProperty("gold", r.gold);
        data.addProperty("caloric", r.duration > 0 ? Integer.parseInt(item.caloric) * r.duration / Math.max(1, item.time5m) : 0);
        data.addProperty("duration", r.duration);
        return ok(data);
    }

    /** {startTime}: the homework of the student's class for that day (today by default), with how often each was done. */
    static JsonObject homework(SchoolServer server, SchoolServer.Request req, State.Session session) {
        String day = req.str("startTime") != null ? req.str("startTime") : today();
        JsonArray list = new JsonArray();
        for (State.HomeworkItem item : homeworkOf(server.state(), session.studentId)) {
            int done = timesDone(server.state(), session.studentId, item, day);
            JsonObject o = new JsonObject();
            o.addProperty("id", item.id);
            o.addProperty("label", item.label);
            o.addProperty("video", server.baseUrl() + item.video);
            o.addProperty("duration", item.duration);
            o.addProperty("count", item.count);
            o.addProperty("completeNum", done);
            o.addProperty("sportsType", item.sportsType);
            o.addProperty("success", done >= item.count);
            list.add(o);
        }
        return ok(list);
    }

    /** {startTime, endTime}: top-level "map", the days in between on which every homework item was done. */
    static JsonObject homeworkCalendar(State state, SchoolServer.Request req, State.Session session) {
        JsonArray days = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (State.Result r : state.results) {
            String day = r.completionTime.substring(0, 10);
            if (r.studentId != session.studentId || !seen.add(day)
                    || day.compareTo(String.valueOf(req.str("startTime"))) < 0 || day.compareTo(String.valueOf(req.str("endTime"))) > 0) {
                continue;
            }
            boolean all = true;
            for (State.HomeworkItem item : homeworkOf(state, session.studentId)) {
                all &= timesDone(state, session.studentId, item, day) >= item.count;
            }
            if (all) {
                days.add(day);
            }
        }
        JsonObject reply = ok(null);
        reply.add("map", days);
        return reply;
    }

    private static java.util.List<State.HomeworkItem> homeworkOf(State state, long studentId) {
        java.util.List<State.HomeworkItem> items = new java.util.ArrayList<>();
        for (State.HomeworkItem item : state.homework) {
            if (item.classId == state.student(studentId).classId) {
                items.add(item);
            }
        }
        return items;
    }

    /** The student's records of the item's sport on that day with something counted. */
    private static int timesDone(State state, long studentId, State.HomeworkItem item, String day) {
        int n = 0;
        for (State.Result r : state.results) {
            if (r.studentId == studentId && r.kind.equals("task") && r.itemId.equals(String.valueOf(item.sportsItemId))
                    && r.completionTime.startsWith(day) && r.playNum > 0) {
                n++;
            }
        }
        return n;
    }

    /** GET /sports-app/file/NAME: the file with its Content-Length, or 404. */
    static void serveFile(State state, HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (state) {
            body = state.files.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A result of the logged-in student from the request's common fields. */
    private static State.Result result(State.Session session, String kind, String itemId, SchoolServer.Request req) {
        State.Result r = new State.Result();
        r.studentId = session.studentId;
        r.kind = kind;
        r.itemId = itemId;
        Long playNum = req.num("playNum");
        r.playNum = playNum == null ? 0 : playNum.intValue();
        Long duration = req.num("duration");
        r.duration = duration == null ? 0 : duration.intValue();
        Long realDuration = req.num("realDuration");
        r.realDuration = realDuration == null ? 0 : realDuration.intValue();
        String time = req.str("completionTime");
        r.completionTime = time != null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return r;
    }

    /** One gold for each ten started, at most ten. */
    static int gold(int playNum) {
        return Math.min(10, (playNum + 9) / 10);
    }

    /** A grade from the pace: A from 60 a minute, B 40, C 20, D 5, else E. */
    static String level(int playNum, int duration) {
        int perMinute = playNum * 60 / Math.max(1, duration);
        return perMinute >= 60 ? "A" : perMinute >= 40 ? "B" : perMinute >= 20 ? "C" : perMinute >= 5 ? "D" : "E";
    }

    /** The self-test and exam grades (the app's R.array.ohterArrayDes) from the pace. */
    static String evaluate(int playNum, int duration) {
        int perMinute = playNum * 60 / Math.max(1, duration);
        return perMinute >= 60 ? "优秀" : perMinute >= 40 ? "良好" : perMinute >= 20 ? "及格" : "不及格";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
