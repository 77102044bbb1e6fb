package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's endpoints of the sport screens: the sport items and their resources (demo videos,
 * the ball modes' cascade models), sport and 5-minute-plan results, the fitness exam
 * items and results, self-test history, parent-child videos watched; and the files they download.
 */
class OtherSportsApi {

    /** Where the files the server hands out lie; served under /files/ with Content-Length. */
    static final String FILES_DIR = "stubs/server/files";
    /** Gold a student gets for parent-child videos in one day at most. */
    static final int VIDEO_GOLD_PER_DAY = 60;

    static void register(SchoolServer server) {
        State state = server.state();
        server.http().createContext("/files/", OtherSportsApi::serveFile);
        server.route("/sports-app/item/page", server.loggedIn((req, s) -> itemPage(server, req, s)));
        server.route("/sports-app/model/page", server.loggedIn((req, s) -> modelPage(server, req)));
        server.route("/sports-app/task/add", server.loggedIn((req, s) -> addTask(state, req, s)));
        server.route("/sports-app/task/bestV2", server.loggedIn((req, s) -> best(state, req, s)));
        server.route("/sports-app/task/pageQuery", server.loggedIn((req, s) -> taskPage(state, req, s)));
        server.route("/sports-app/5m/add", server.loggedIn((req, s) -> addPlanItem(state, req, s)));
        server.route("/sports-app/Examination/home", server.loggedIn((req, s) -> examHome(server, s)));
        server.route("/sports-app/Examination/report", server.loggedIn((req, s) -> examReport(state, req, s)));
        server.route("/sports-app/Examination/selectHistory", server.loggedIn((req, s) -> examHistory(state, req, s)));
        server.route("/sports-app/self/index", server.loggedIn((req, s) -> selfIndex(server)));
        server.route("/sports-app/self/history", server.loggedIn((req, s) -> selfHistory(state, req, s)));
        server.route("/sports-app/parentChildMovement/report", server.loggedIn((req, s) -> videoWatched(state, req, s)));
    }

    // ---- sport items and their resources

    /** {pageNum, pageSize}: the sport items; maxPlayNum is the student's best, null before the first record. */
    static JsonObject itemPage(SchoolServer server, SchoolServer.Request req, State.Session session) {
        State state = server.state();
        JsonArray list = new JsonArray();
        for (State.SportItem item : page(state.sportItems, req.num("pageNum"), req.num("pageSize"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", item.id);
            o.addProperty("itemName", item.itemName);
            o.addProperty("time", item.time);
            o.addProperty("picture", url(server, item.picture));
            o.addProperty("image", url(server, item.image));
            o.addProperty("videoUrl", url(server, item.videoUrl));
            o.addProperty("psychomotorShill", item.psychomotorShill);
            o.addProperty("trainingEffect", item.trainingEffect);
            o.addProperty("maxPlayNum", bestOf(state, session.studentId, item.id));
            list.add(o);
        }
        return ok(pageData(list, state.sportItems.size()));
    }

    /** {modelType, pageNum, pageSize}: the ball mode's cascade model, where to download it and its version. */
    static JsonObject modelPage(SchoolServer server, SchoolServer.Request req) {
        Long mode = req.num("modelType");
        JsonArray list = new JsonArray();
        for (State.BallModel m : server.state().ballModels) {
            if (mode != null && m.modelType == mode) {
                JsonObject o = new JsonObject();
                o.addProperty("modelType", m.modelType);
                o.addProperty("downloadUrl", url(server, "/files/" + m.file));
                o.addProperty("updateTime", m.updateTime);
                list.add(o);
            }
        }
        return ok(pageData(list, list.size()));
    }

    // ---- sport results

    /**
     * {studentId, sportsItemId, playNum, realDuration, duration, completionTime}: records the sport. Gold: one
     * per 10 counted (at least one when anything was counted), 5 more for beating the student's best; the
     * count adds to the experience, 100 a level.
     */
    static JsonObject addTask(State state, SchoolServer.Request req, State.Session session) {
        Long item = req.num("sportsItemId");
        Long playNum = req.num("playNum");
        if (item == null || playNum == null) {
            return fail(400, "参数错误");
        }
        State.Student student = state.student(session.studentId);
        Integer best = bestOf(state, student.id, item.intValue());
        State.TaskRecord r = new State.TaskRecord();
        r.studentId = student.id;
        r.sportsItemId = item.intValue();
        r.playNum = playNum.intValue();
        r.duration = numOr(req, "duration", 0);
        r.realDuration = numOr(req, "realDuration", 0);
        r.completionTime = epochSeconds(req.str("completionTime"));
        state.taskRecords.add(r);

        int gold = r.playNum > 0 ? Math.max(1, r.playNum / 10) : 0;
        int extraGold = best != null && r.playNum > best ? 5 : 0;
        student.gold += gold + extraGold;
        student.experienceValue += r.playNum;
        student.level = 1 + student.experienceValue / 150;
        int perMinute = r.duration > 0 ? r.playNum * 60 / r.duration : r.playNum;
        JsonObject data = new JsonObject();
        data.addProperty("gold", gold);
        data.addProperty("extraGold", extraGold);
        data.addProperty("evaluate", perMinute >= 60 ? 3 : perMinute >= 30 ? 2 : 1);
        data.addProperty("level", String.valueOf(student.level));
        return ok(data);
    }

    /** {studentId, sportsItemId}: the best count; no data before the first record. */
    static JsonObject best(State state, SchoolServer.Request req, State.Session session) {
        Long item = req.num("sportsItemId");
        Integer best = item == null ? null : bestOf(state, session.studentId, item.intValue());
        if (best == null) {
            return ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sportsItemId", item);
        data.addProperty("playNum", best);
        return ok(data);
    }

    /** {page, size, studentId, sportsItemId, startTime, endTime}: the student's records of the item in the days given, newest first. */
    static JsonObject taskPage(State state, SchoolServer.Request req, State.Session session) {
        Long item = req.num("sportsItemId");
        long[] range = dayRange(req);
        List<State.TaskRecord> found = new ArrayList<>();
        for (State.TaskRecord r : state.taskRecords) {
            if (r.studentId == session.studentId && (item == null || r.sportsItemId == item)
                    && r.completionTime >= range[0] && r.completionTime < range[1]) {
                found.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        for (State.TaskRecord r : page(found, req.num("page"), req.num("size"))) {
            State.SportItem sport = state.sportItem(r.sportsItemId);
            JsonObject o = new JsonObject();
            o.addProperty("id", r.sportsItemId);
            o.addProperty("itemName", sport == null ? "" : sport.itemName);
            o.addProperty("playNum", r.playNum);
            o.addProperty("duration", r.duration);
            o.addProperty("completionTime", r.completionTime);
            list.add(o);
        }
        return ok(pageData(list, found.size()));
    }

    /**
     * {itemId, duration, planId, playNum, recordId, realDuration, type}: one item of the 5-minute plan run
     * recordId done. Gold: one per 30 s (at least one); 1 cal per 10 s.
     */
    static JsonObject addPlanItem(State state, SchoolServer.Request req, State.Session session) {
        String recordId = req.str("recordId");
        String planId = req.str("planId");
        if (recordId == null || recordId.isEmpty() || planId == null || planId.isEmpty()) {
            return fail(400, "计划记录不存在");
        }
        State.Student student = state.student(session.studentId);
        State.PlanItemRecord r = new State.PlanItemRecord();
        r.studentId = student.id;
        r.recordId = recordId;
        r.planId = planId;
        r.itemId = numOr(req, "itemId", 0);
        r.type = numOr(req, "type", 0);
        r.duration = numOr(req, "duration", 0);
        r.realDuration = numOr(req, "realDuration", 0);
        r.playNum = req.str("playNum");
        r.gold = Math.max(1, r.duration / 30);
        r.caloric = r.duration / 10;
        state.planItemRecords.add(r);
        student.gold += r.gold;
        JsonObject data = new JsonObject();
        data.addProperty("level", String.valueOf(student.level));
        data.addProperty("gold", r.gold);
        data.addProperty("caloric", r.caloric);
        data.addProperty("duration", r.duration);
        return ok(data);
    }

    // ---- fitness exam

    /** The exam items and the student's last results (for the score chart). */
    static JsonObject examHome(SchoolServer server, State.Session session) {
        State state = server.state();
        JsonArray items = new JsonArray();
        for (State.ExamItem e : state.examItems) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("itemName", e.itemName);
            o.addProperty("image", url(server, e.image));
            o.addProperty("videoUrl", url(server, e.videoUrl));
            o.addProperty("videoImage", url(server, e.videoImage));
            o.addProperty("testMethod", e.testMethod);
            o.addProperty("time", e.time);
            o.addProperty("siteEquipment", e.siteEquipment);
            o.addProperty("mattersNeedingAttention", e.mattersNeedingAttention);
            items.add(o);
        }
        JsonArray scores = new JsonArray();
        for (State.ExamRecord r : state.examRecords) {
            State.ExamItem e = state.examItem(r.itemId);
            if (r.studentId == session.studentId && e != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(e.id));
                o.addProperty("examinationItemName", e.itemName);
                o.addProperty("colour", e.colour);
                o.addProperty("score", r.score);
                scores.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("examinationItemList", items);
        data.add("examinationSelectScoreDtoList", scores);
        return ok(data);
    }

    /** {completionTime, duration, examinationItemId, playNum}: records the result and answers its score. */
    static JsonObject examReport(State state, SchoolServer.Request req, State.Session session) {
        Long id = req.num("examinationItemId");
        State.ExamItem item = id == null ? null : state.examItem(id.intValue());
        if (item == null) {
            return fail(400, "考试项目不存在");
        }
        State.ExamRecord r = new State.ExamRecord();
        r.studentId = session.studentId;
        r.itemId = item.id;
        r.duration = numOr(req, "duration", 0);
        r.playNum = req.str("playNum");
        double value;
        try {
            value = "duration".equals(item.measure) ? r.duration : Double.parseDouble(r.playNum);
        } catch (RuntimeException e) {
            return fail(400, "成绩无效");
        }
        if ("duration".equals(item.measure) && r.duration <= 0) {
            return fail(400, "成绩无效");
        }
        double share = (value - item.zeroAt) / (item.fullAt - item.zeroAt);
        r.score = (int) Math.round(100 * Math.max(0, Math.min(1, share)));
        r.completionTime = epochSeconds(req.str("completionTime"));
        state.examRecords.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("score", r.score);
        return ok(data);
    }

    /** {itemId, num, size, startTime, endTime}: the student's results of the exam item in the days given. */
    static JsonObject examHistory(State state, SchoolServer.Request req, State.Session session) {
        Long id = req.num("itemId");
        State.ExamItem item = id == null ? null : state.examItem(id.intValue());
        long[] range = dayRange(req);
        JsonArray list = new JsonArray();
        int total = 0;
        if (item != null) {
            List<State.ExamRecord> found = new ArrayList<>();
            for (State.ExamRecord r : state.examRecords) {
                if (r.studentId == session.studentId && r.itemId == item.id
                        && r.completionTime >= range[0] && r.completionTime < range[1]) {
                    found.add(0, r);
                }
            }
            total = found.size();
            for (State.ExamRecord r : page(found, req.num("num"), req.num("size"))) {
                String str = "duration".equals(item.measure)
                        ? r.duration / 60 + "分" + r.duration % 60 + "秒" : r.playNum + item.unit;
                list.add(historyRow(item.id, item.itemName, r.score, grade(r.score), str, r.completionTime));
            }
        }
        return ok(pageData(list, total));
    }

    // ---- self-test

    /** The self-test items (the tab shows them; the last tile also opens the other sports). */
    static JsonObject selfIndex(SchoolServer server) {
        JsonArray items = new JsonArray();
        for (State.SelfTestItem t : server.state().selfTestItems) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("itemName", t.itemName);
            o.addProperty("image", url(server, t.image));
            o.addProperty("videoUrl", url(server, t.videoUrl));
            o.addProperty("videoImage", url(server, t.videoImage));
            o.addProperty("testMethod", t.testMethod);
            o.addProperty("testPurpose", t.testPurpose);
            o.addProperty("time", t.time);
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("radar", null);
        data.addProperty("advice", "");
        data.add("itemList", items);
        return ok(data);
    }

    /** {id, pageNum, pageSize, startTime, endTime}: the student's results of the self-test item in the days given. */
    static JsonObject selfHistory(State state, SchoolServer.Request req, State.Session session) {
        Long id = req.num("id");
        long[] range = dayRange(req);
        List<State.SelfTestRecord> found = new ArrayList<>();
        for (State.SelfTestRecord r : state.selfTestRecords) {
            if (r.studentId == session.studentId && id != null && r.itemId == id
                    && r.completionTime >= range[0] && r.completionTime < range[1]) {
                found.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        for (State.SelfTestRecord r : page(found, req.num("pageNum"), req.num("pageSize"))) {
            list.add(historyRow(r.itemId, "", r.score, r.content, r.str, r.completionTime));
        }
        return ok(pageData(list, found.size()));
    }

    // ---- parent-child videos

    /** {parentChildMovementId}: the video was watched to the end; gold up to VIDEO_GOLD_PER_DAY a day. */
    static JsonObject videoWatched(State state, SchoolServer.Request req, State.Session session) {
        Long id = req.num("parentChildMovementId");
        State.ParentChildMovement movement = null;
        for (State.ParentChildMovement m : state.parentChildMovements) {
            if (id != null && m.id == id) {
                movement = m;
            }
        }
        if (movement == null) {
            return fail(400, "视频不存在");
        }
        String today = LocalDate.now().toString();
        int given = 0;
        for (State.VideoGold g : state.videoGold) {
            if (g.studentId == session.studentId && g.date.equals(today)) {
                given += g.gold;
            }
        }
        State.VideoGold g = new State.VideoGold();
        g.studentId = session.studentId;
        g.date = today;
        g.gold = Math.max(0, Math.min(movement.gold, VIDEO_GOLD_PER_DAY - given));
        state.videoGold.add(g);
        state.student(session.studentId).gold += g.gold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", g.gold);
        return ok(data);
    }

    // ---- files

    /** GET /files/NAME: the file from FILES_DIR with its Content-Length, or 404. */
    static void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        Path file = Path.of(FILES_DIR).resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(Path.of(FILES_DIR)) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- helpers

    /** A server path as a URL on the server's own address; null stays null. */
    static String url(SchoolServer server, String path) {
        return path == null ? null : server.baseUrl() + path;
    }

    static Integer bestOf(State state, long studentId, int item) {
        Integer best = null;
        for (State.TaskRecord r : state.taskRecords) {
            if (r.studentId == studentId && r.sportsItemId == item && (best == null || r.playNum > best)) {
                best = r.playNum;
            }
        }
        return best;
    }

    static String grade(int score) {
        return score >= 90 ? "优秀" : score >= 80 ? "良好" : score >= 60 ? "及格" : "不及格";
    }

    /** A row of the history lists: date "yyyy-MM-dd HH:mm:ss", hour of the day, time in epoch seconds. */
    static JsonObject historyRow(int id, String itemName, int score, String content, String str, long time) {
        Date date = new Date(time * 1000);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("itemName", itemName);
        o.addProperty("score", score);
        o.addProperty("content", content);
        o.addProperty("str", str);
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        o.addProperty("hour", Integer.parseInt(new SimpleDateFormat("H").format(date)));
        o.addProperty("completionTime", time);
        return o;
    }

    /** startTime..endTime ("yyyy-MM-dd", the end day included) as epoch seconds [from, to). */
    static long[] dayRange(SchoolServer.Request req) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long from = day.parse(req.str("startTime")).getTime() / 1000;
            long to = day.parse(req.str("endTime")).getTime() / 1000 + 24 * 3600;
            return new long[]{from, to};
        } catch (ParseException | RuntimeException e) {
            return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds; now when absent or unreadable. */
    static long epochSeconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return System.currentTimeMillis() / 1000;
        }
    }

    static int numOr(SchoolServer.Request req, String key, int def) {
        Long n = req.num(key);
        return n == null ? def : n.intValue();
    }

    /** Page number (from 1; 0 is taken as 1) and size; all when absent. */
    static <T> List<T> page(List<T> all, Long pageNum, Long pageSize) {
        if (pageSize == null || pageSize <= 0) {
            return all;
        }
        long first = (Math.max(1, pageNum == null ? 1 : pageNum) - 1) * pageSize;
        return all.subList((int) Math.min(first, all.size()), (int) Math.min(first + pageSize, all.size()));
    }

    static JsonObject pageData(JsonArray list, int total) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", total);
        return data;
    }
}
