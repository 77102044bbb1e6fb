package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's user-centre endpoints: account deletion, the newest app version, the detailed
 * profile and its conditions catalogue, file upload and download, the binding QR card, the gold store,
 * FAQ and feedback, and what is computed from the sport results it holds (best records, ranks, the
 * training report, medals), and the physical-test introductions.
 */
class UserApi {

    private static final String FILES = "/files/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    static void register(SchoolServer server) {
        State state = server.state();
        server.route("/sports-app/student/del", server.loggedIn((req, session) -> {
            state.deleteStudent(state.student(session.studentId));
            JsonObject reply = ok(null);
            reply.addProperty("msg", "注销成功");
            return reply;
        }));
        server.route("/sports-app/student/MyDetailedIntroduce",
                server.loggedIn((req, session) -> ok(profileJson(state, session))));
        server.route("/sports-app/student/updateMyDetailedIntroduce",
                server.loggedIn((req, session) -> updateProfile(state, req, session)));
        server.route("/sports-app/pathology/list", server.loggedIn((req, session) -> ok(toJson(state.pathologies))));
        server.route("/sports-app/student/createQRCode", server.loggedIn((req, session) -> qrCode(server, session)));
        server.route("/sports-app/store/page", server.loggedIn((req, session) -> storePage(state, req)));
        server.route("/sports-app/store/buy", server.loggedIn((req, session) -> buy(state, req, session)));
        server.route("/sports-app/store/record", server.loggedIn((req, session) -> exchangeRecords(state, req, session)));
        server.route("/sports-app/questionsAndHelp/pageSelect",
                server.loggedIn((req, session) -> ok(page(toJson(state.questions), req.num("num"), req.num("size")))));
        server.route("/sports-app/questionsAndHelp/addQuestions", server.loggedIn((req, session) -> feedback(state, req, session)));
        server.route("/sports-app/task/best", server.loggedIn((req, session) -> best(state, req, session)));
        server.route("/sports-app/student/rankV2", server.loggedIn((req, session) -> rank(state, req, session)));
        server.route("/sports-app/student/MyRankV2", server.loggedIn((req, session) -> myRank(state, req, session)));
        server.route("/sports-app/student/rankDetailsV2", server.loggedIn((req, session) -> rankDetails(state, req)));
        server.route("/sports-app/student/MyMedal", server.loggedIn((req, session) -> medals(state, session)));
        server.route("/sports-app/sportsIntroduce/pageSelect",
                server.loggedIn((req, session) -> ok(page(toJson(state.sportsIntroduces), req.num("num"), req.num("size")))));
    }

    private static JsonArray toJson(List<?> list) {
        return GSON.toJsonTree(list).getAsJsonArray();
    }

    /** {pages, pageNum, total, list}: page num (from 1; 0 or none is the first) of size. */
    static JsonObject page(JsonArray all, Long num, Long size) {
        int n = num == null || num < 1 ? 1 : num.intValue();
        int s = size == null || size < 1 ? 10 : size.intValue();
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * s; i < Math.min(all.size(), n * s); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pages", (all.size() + s - 1) / s);
        page.addProperty("pageNum", n);
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    // ---- profile

    static JsonObject profileJson(State state, State.Session session) {
        State.Student s = state.student(session.studentId);
        State.Profile p = state.profile(s.id);
        State.SchoolClass c = state.schoolClass(s.classId);
        JsonObject o = new JsonObject();
        o.addProperty("image", s.image);
        o.addProperty("name", s.name);
        o.addProperty("nickName", p.nickName);
        o.addProperty("gender", s.gender);
        o.addProperty("birthday", p.birthday);
        o.addProperty("identityCard", p.identityCard);
        o.addProperty("passport", p.passport);
        o.addProperty("schoolName", c == null ? "" : c.school.schoolName);
        o.addProperty("className", c == null ? "" : c.className);
        o.addProperty("mobileNumber", session.phone);
        JsonArray list = new JsonArray();
        for (State.Pathology known : state.pathologies) {
            if (p.pathology.contains(known.id)) {
                JsonObject item = GSON.toJsonTree(known).getAsJsonObject();
                item.addProperty("other", known.id == 9 ? p.other : "");
                list.add(item);
            }
        }
        o.add("pathologyList", list);
        return o;
    }

    /** Any of name, nickName, image, gender, birthday, identityCard, passport, pathology (+ other), classId. */
    static JsonObject updateProfile(State state, SchoolServer.Request req, State.Session session) {
        State.Student s = state.student(session.studentId);
        State.Profile p = state.profile(s.id);
        if (req.str("classId") != null) {
            State.SchoolClass c = state.schoolClass(req.num("classId") == null ? -1 : req.num("classId").intValue());
            if (c == null || (req.num("schoolId") != null && c.school.id != req.num("schoolId"))) {
                return fail(400, "班级不存在");
            }
            State.SchoolClass old = state.schoolClass(s.classId);
            if (old != null) {
                old.stuNum--;
            }
            c.stuNum++;
            s.classId = c.id;
        }
        if (req.str("gender") != null) {
            s.gender = "1".equals(req.str("gender")) ? 1 : 0;
        }
        s.name = valueOr(req.str("name"), s.name);
        s.image = valueOr(req.str("image"), s.image);
        p.nickName = valueOr(req.str("nickName"), p.nickName);
        p.birthday = valueOr(req.str("birthday"), p.birthday);
        p.identityCard = valueOr(req.str("identityCard"), p.identityCard);
        p.passport = valueOr(req.str("passport"), p.passport);
        if (req.body.has("pathology") && req.body.get("pathology").isJsonArray()) {
            p.pathology.clear();
            for (JsonElement id : req.body.getAsJsonArray("pathology")) {
                p.pathology.add(id.getAsInt());
            }
            p.other = p.pathology.contains(9) ? valueOr(req.str("other"), "") : "";
        }
        return ok(null);
    }

    private static String valueOr(String value, String old) {
        return value == null ? old : value;
    }

    /** A PNG of the QR code the scan screen reads: {"studentId":"<id>"}. */
    static JsonObject qrCode(SchoolServer server, State.Session session) {
        JsonObject content = new JsonObject();
        content.addProperty("studentId", String.valueOf(session.studentId));
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content.toString(), BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.MARGIN, 1));
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String name = "qr-" + session.studentId + ".png";
            server.state().files.put(name, png.toByteArray());
            return ok(new JsonPrimitive(server.baseUrl() + FILES + name));
        } catch (WriterException | IOException e) {
            return fail(500, "二维码生成失败");
        }
    }

    // ---- gold store

    static JsonObject storePage(State state, SchoolServer.Request req) {
        JsonArray all = new JsonArray();
        for (State.Goods g : state.storeGoods) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("image", g.image);
            o.addProperty("gold", g.gold);
            o.addProperty("del", g.stock);
            // 0 sold out, 10 few left, 1 in stock
            o.addProperty("num", g.stock <= 0 ? 0 : g.stock <= 5 ? 10 : 1);
            all.add(o);
        }
        return ok(page(all, req.num("num"), req.num("size")));
    }

    /** {id, num}: one exchange a term, paid in gold. */
    static JsonObject buy(State state, SchoolServer.Request req, State.Session session) {
        State.Student s = state.student(session.studentId);
        State.Goods goods = null;
        for (State.Goods g : state.storeGoods) {
            if (req.num("id") != null && g.id == req.num("id")) goods = g;
        }
        if (goods == null) {
            return fail(400, "商品不存在");
        }
        if (goods.stock <= 0) {
            return fail(400, "商品已兑完");
        }
        String termStart = termStart(LocalDate.now()).toString();
        for (State.Exchange e : state.exchanges) {
            if (e.studentId == s.id && e.date.compareTo(termStart) >= 0) {
                return fail(400, "本学期已兑换过奖品");
            }
        }
        if (s.gold < goods.gold) {
            return fail(400, "金币不足");
        }
        s.gold -= goods.gold;
        goods.stock--;
        State.Exchange e = new State.Exchange();
        e.studentId = s.id;
        e.goodsId = goods.id;
        e.name = goods.name;
        e.gold = goods.gold;
        e.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        state.exchanges.add(e);
        return ok(null);
    }

    /** {pageNum, pageSize}: the caller's exchanges, newest first; data is the page itself. */
    static JsonObject exchangeRecords(State state, SchoolServer.Request req, State.Session session) {
        JsonArray mine = new JsonArray();
        for (int i = state.exchanges.size() - 1; i >= 0; i--) {
            State.Exchange e = state.exchanges.get(i);
            if (e.studentId == session.studentId) {
                JsonObject o = new JsonObject();
                o.addProperty("name", e.name);
                o.addProperty("gold", e.gold);
                o.addProperty("date", e.date);
                mine.add(o);
            }
        }
        return ok(page(mine, req.num("pageNum"), req.num("pageSize")).getAsJsonArray("list"));
    }

    static JsonObject feedback(State state, SchoolServer.Request req, State.Session session) {
        String text = req.str("questions");
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "反馈内容不能为空");
        }
        State.Feedback f = new State.Feedback();
        f.studentId = session.studentId;
        f.evaluation = req.num("evaluation") == null ? 0 : req.num("evaluation").intValue();
        f.questions = text;
        state.feedbacks.add(f);
        return ok(null);
    }

    // ---- computed from the sport results

    /** The period of a rank type: 1 today, 2 this week, 3 this month, 4 this term (from Feb 1 or Sep 1). */
    static LocalDate periodStart(int type, LocalDate today) {
        switch (type) {
            case 1: return today;
            case 2: return today.with(DayOfWeek.MONDAY);
            case 3: return today.withDayOfMonth(1);
            default: return termStart(today);
        }
    }

    static LocalDate termStart(LocalDate today) {
        int month = today.getMonthValue();
        return month >= 9 ? LocalDate.of(today.getYear(), 9, 1)
                : month == 1 ? LocalDate.of(today.getYear() - 1, 9, 1) : LocalDate.of(today.getYear(), 2, 1);
    }

    static LocalDateTime time(State.Result r) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(r.completionTime), ZoneId.systemDefault());
    }

    /** The student's results of the period of type (all of them when type is 0). */
    static List<State.Result> results(State state, long studentId, int type) {
        LocalDate today = LocalDate.now();
        LocalDate from = type == 0 ? LocalDate.MIN : periodStart(type, today);
        List<State.Result> list = new ArrayList<>();
        for (State.Result r : state.results) {
            LocalDate day = time(r).toLocalDate();
            if (r.studentId == studentId && !day.isBefore(from) && !day.isAfter(today)) {
                list.add(r);
            }
        }
        return list;
    }

    private static int sum(List<State.Result> results, Function<State.Result, Integer> value) {
        int sum = 0;
        for (State.Result r : results) sum += value.apply(r);
        return sum;
    }

    /** {studentId}: per sport item the result with the highest count. */
    static JsonObject best(State state, SchoolServer.Request req, State.Session session) {
        long studentId = req.num("studentId") == null ? session.studentId : req.num("studentId");
        Map<Integer, State.Result> best = new TreeMap<>();
        for (State.Result r : results(state, studentId, 0)) {
            State.Result b = best.get(r.sportsItemId);
            if (b == null || r.playNum > b.playNum) best.put(r.sportsItemId, r);
        }
        JsonArray list = new JsonArray();
        for (State.Result r : best.values()) {
            State.SportItem item = state.sportItem(r.sportsItemId);
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("completionTime", r.completionTime);
            o.addProperty("duration", r.duration);
            o.addProperty("playNum", r.playNum);
            o.addProperty("date", time(r).toLocalDate().toString());
            o.addProperty("sportsItemName", item == null ? "" : item.itemName);
            o.addProperty("sportsItemBgColor", item == null ? "" : item.bgColor);
            o.addProperty("sportsItemIcon1", item == null ? "" : item.icon1);
            o.addProperty("sportsItemId", r.sportsItemId);
            o.addProperty("sportsType", item == null ? 0 : item.sportsType);
            o.addProperty("studentId", r.studentId);
            list.add(o);
        }
        return ok(list);
    }

    /** Flags cityId/areaId/schoolId/grade/classId (1 = within the caller's), num, size, type. */
    static JsonObject rank(State state, SchoolServer.Request req, State.Session session) {
        int type = req.num("type") == null ? 1 : req.num("type").intValue();
        State.SchoolClass mine = state.schoolClass(state.student(session.studentId).classId);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Student s : state.students) {
            State.SchoolClass c = state.schoolClass(s.classId);
            if (mine == null || c == null
                    || flag(req, "classId") && c.id != mine.id
                    || flag(req, "grade") && (c.school != mine.school || c.grade != mine.grade)
                    || flag(req, "schoolId") && c.school != mine.school
                    || flag(req, "areaId") && !c.school.areaId.equals(mine.school.areaId)
                    || flag(req, "cityId") && !c.school.cityId.equals(mine.school.cityId)) {
                continue;
            }
            List<State.Result> results = results(state, s.id, type);
            if (!results.isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.id);
                o.addProperty("name", s.name);
                o.addProperty("level", s.level);
                o.addProperty("image", s.image);
                o.addProperty("sumDuration", sum(results, r -> r.duration));
                o.addProperty("sumExperienceValue", sum(results, r -> r.experienceValue));
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -o.get("sumDuration").getAsInt()));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return ok(page(all, req.num("num"), req.num("size")));
    }

    private static boolean flag(SchoolServer.Request req, String key) {
        return Long.valueOf(1).equals(req.num(key));
    }

    /** {type}: the caller's summed duration of the period. */
    static JsonObject myRank(State state, SchoolServer.Request req, State.Session session) {
        State.Student s = state.student(session.studentId);
        JsonObject o = new JsonObject();
        o.addProperty("sumDuration", sum(results(state, s.id, req.num("type") == null ? 1 : req.num("type").intValue()), r -> r.duration));
        o.addProperty("image", s.image);
        JsonArray data = new JsonArray();
        data.add(o);
        return ok(data);
    }

    /**
     * {type, id}: one student's seconds of the period per sport item, and per hour (today), day (week,
     * month) or month (term).
     */
    static JsonObject rankDetails(State state, SchoolServer.Request req) {
        int type = req.num("type") == null ? 1 : req.num("type").intValue();
        if (req.num("id") == null || state.student(req.num("id")) == null) {
            return fail(400, "学生不存在");
        }
        Map<Integer, Integer> perItem = new TreeMap<>();
        Map<String, Integer> perSlot = new TreeMap<>(Comparator.comparing((String k) -> k.length()).thenComparing(k -> k));
        for (State.Result r : results(state, req.num("id"), type)) {
            LocalDateTime t = time(r);
            String slot = type == 1 ? String.valueOf(t.getHour()) : type == 4 ? String.valueOf(t.getMonthValue())
                    : t.toLocalDate().toString();
            perItem.merge(r.sportsItemId, r.duration, Integer::sum);
            perSlot.merge(slot, r.duration, Integer::sum);
        }
        JsonArray items = new JsonArray();
        perItem.forEach((id, seconds) -> {
            State.SportItem item = state.sportItem(id);
            JsonObject o = new JsonObject();
            o.addProperty("itemId", id);
            o.addProperty("itemName", item == null ? "" : item.itemName);
            o.addProperty("itemIcon1", item == null ? "" : item.icon1);
            o.addProperty("sumDuration", seconds);
            items.add(o);
        });
        JsonArray slots = new JsonArray();
        perSlot.forEach((slot, seconds) -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", slot);
            o.addProperty("sumDuration", seconds);
            slots.add(o);
        });
        JsonObject data = new JsonObject();
        data.add("itemRewardDtos", items);
        data.add("dayDurationDtos", slots);
        return ok(data);
    }

    /** Every medal; bl counts the caller's results that earn it. */
    static JsonObject medals(State state, State.Session session) {
        JsonArray list = new JsonArray();
        List<State.Result> results = results(state, session.studentId, 0);
        for (State.Medal m : state.medals) {
            JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
            o.addProperty("bl", results.stream().filter(r -> r.sportsItemId == m.itemId && r.playNum >= m.minScore).count());
            list.add(o);
        }
        return ok(list);
    }
}
