package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's endpoints behind the main menu's tabs: app version and privacy consent,
 * banners, notices, parent-child videos, homework, check-in and the day's records, the 5-minute
 * plan, the self-test tab (navigation, self-test, exam), the sport items, the profile summary, the
 * identities of a phone and the QR codes (machine login, binding a student or teacher).
 */
class MainMenuApi {

    /** What a check-in gives. */
    static final int CLOCK_GOLD = 5;
    static final int CLOCK_EXPERIENCE = 10;
    /** Parent-child videos give at most this much gold a day. */
    static final int VIDEO_GOLD_PER_DAY = 60;
    /** Where the files lie that the server hands out as they are. */
    static final String FILES_DIR = "stubs/server/files";

    private final SchoolServer server;
    private final State state;
    private final State.MainMenu menu;

    private MainMenuApi(SchoolServer server) {
        this.server = server;
        this.state = server.state();
        this.menu = state.mainMenu;
    }

    static void register(SchoolServer server) {
        MainMenuApi api = new MainMenuApi(server);
        api.prepare();
        server.route("/sports-app/version/newest", req -> api.versionNewest());
        server.route("/sports-app/privacy/check", server.loggedIn((req, s) ->
                ok(new JsonPrimitive(api.menu.privacyAgreed.contains(s.studentId)))));
        server.route("/sports-app/privacy/agree", server.loggedIn((req, s) -> {
            api.menu.privacyAgreed.add(s.studentId);
            return ok(null);
        }));
        server.route("/sports-app/banner/page", api::banners);
        server.route("/sports-app/notice/page", server.loggedIn(api::notices));
        server.route("/sports-app/notice/edit", server.loggedIn(api::readNotice));
        server.route("/sports-app/parentChildMovement/page", server.loggedIn(api::videos));
        server.route("/sports-app/parentChildMovement/report", server.loggedIn(api::videoWatched));
        server.route("/sports-app/student/homework", server.loggedIn(api::homework));
        server.route("/sports-app/student/homeworkCalendar", server.loggedIn(api::homeworkCalendar));
        server.route("/sports-app/task/query", server.loggedIn(api::records));
        server.route("/sports-app/task/add", server.loggedIn(api::addTask));
        server.route("/sports-app/clock/report", server.loggedIn(api::clockIn));
        server.route("/sports-app/clock/query", server.loggedIn(api::clockIns));
        server.route("/sports-app/nav/index", server.loggedIn(api::nav));
        server.route("/sports-app/item/page", server.loggedIn(api::sportItems));
        server.route("/sports-app/self/index", server.loggedIn(api::selfTest));
        server.route("/sports-app/self/add", server.loggedIn(api::addSelfTest));
        server.route("/sports-app/Examination/home", server.loggedIn(api::exams));
        server.route("/sports-app/Examination/report", server.loggedIn(api::addExam));
        server.route("/sports-app/student/MyIntroduce", server.loggedIn(api::myIntroduce));
        server.route("/sports-app/auth/getLoginListV2", api::loginList);
        server.route("/sports-app/5m/plan", server.loggedIn(api::plan));
        server.route("/sports-app/5m/genRecordId", server.loggedIn(api::newPlanRecord));
        server.route("/sports-app/5m/add", server.loggedIn(api::addPlanItem));
        server.route("/sports-app/5m/new10", server.loggedIn(api::planLast10));
        server.route("/sports-app/5m/newest", server.loggedIn(api::planNewest));
        server.route("/sports-app/qr/encodeScan", server.loggedIn(api::machineScan));
        server.route("/sports-app/student/qrWho", api::studentQr);
        server.route("/sports-app/teacher/qrWho", api::teacherQr);
        server.route("/sports-app/student/qrCodeBind", api::bindStudent);
        server.route("/sports-app/teacher/qrCodeBind", api::bindTeacher);
    }

    /** Dates the seeded records, and makes the files the catalogues name. */
    private void prepare() {
        for (State.SportRecord r : menu.sportRecords) {
            if (r.completionTime == 0) {
                r.completionTime = LocalDate.now().minusDays(r.daysAgo).atTime(r.hour, 0)
                        .atZone(ZoneId.systemDefault()).toEpochSecond();
            }
        }
        for (State.FiveMinRecord r : menu.fiveMinRecords) {
            if (r.date == null) r.date = LocalDate.now().minusDays(r.daysAgo).toString();
        }
        menu.clockInDaysAgo.forEach((id, days) -> days.forEach(d ->
                menu.clockIns.computeIfAbsent(id, k -> new TreeSet<>()).add(LocalDate.now().minusDays(d).toString())));
        List<String> paths = new ArrayList<>();
        paths.add(menu.appVersion.file);
        for (State.Banner b : menu.banners) {
            paths.add(b.image);
        }
        List<State.Item> items = new ArrayList<>(menu.parentChildVideos);
        items.addAll(menu.sportItems);
        items.addAll(menu.selfItems);
        items.addAll(menu.examItems);
        menu.nav.forEach(items::addAll);
        for (State.Item item : items) {
            paths.add(item.image);
            paths.add(item.videoUrl);
            paths.add(item.videoImage);
            paths.add(item.model);
            paths.add(item.xyz);
            paths.add(item.aiVideoUrl);
        }
        for (State.FiveMinItem item : menu.fiveMinPlan.items) {
            paths.add(item.videoUrl);
            paths.add(item.icon1);
        }
        for (State.Homework h : menu.homework) {
            h.items.forEach(item -> paths.add(item.video));
        }
        for (String path : paths) {
            if (path != null && path.startsWith("/files/")) {
                server.putFile(path, fileBytes(path));
            }
        }
    }

    /** The file of that name in FILES_DIR (the ball models, the AI coach's pose data); else a picture (a plain
     *  colour of its own) for .png, else 64 KB standing for a video or the APK. */
    static byte[] fileBytes(String path) {
        int hash = path.hashCode();
        try {
            Path file = Path.of(FILES_DIR, path.substring("/files/".length()));
            if (Files.isRegularFile(file)) return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, y < 120 ? color.getRGB() : color.darker().getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        byte[] bytes = new byte[64 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (hash + i * 31);
        }
        return bytes;
    }

    // ---- helpers

    private State.Student student(State.Session s) {
        return state.student(s.studentId);
    }

    static int num(SchoolServer.Request req, String key, int def) {
        Long n = req.num(key);
        return n == null ? def : n.intValue();
    }

    static LocalDate date(String text, LocalDate def) {
        try {
            return text == null || text.isEmpty() ? def : LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static LocalDate dayOf(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** {list, pageNum, pages, total} of one page (pages count from 1). */
    static JsonObject page(List<JsonObject> all, int pageNum, int size) {
        size = Math.max(1, size);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * size; i >= 0 && i < Math.min(all.size(), pageNum * size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pages", (all.size() + size - 1) / size);
        data.addProperty("total", all.size());
        return data;
    }

    /** The student's records: seeded ones, and the results uploaded (/task/add, /5m/add). */
    static List<State.SportRecord> recordsOf(State state, long studentId) {
        List<State.SportRecord> list = new ArrayList<>();
        for (State.SportRecord r : state.mainMenu.sportRecords) {
            if (r.studentId == studentId) list.add(r);
        }
        list.sort((a, b) -> Long.compare(a.completionTime, b.completionTime));
        return list;
    }

    /** The sport items of the basic list and of the navigation groups. */
    static List<State.Item> sportItems(State.MainMenu menu) {
        List<State.Item> all = new ArrayList<>(menu.sportItems);
        menu.nav.forEach(all::addAll);
        return all;
    }

    /** A catalogue item with the fields one screen reads: names[i] is the key for the i-th of
     *  id, itemName, image, videoUrl, videoImage, method, purpose, time (null leaves it out). */
    private JsonObject item(State.Item item, String... names) {
        Object[] values = {item.id, item.itemName, server.url(item.image), server.url(item.videoUrl),
                server.url(item.videoImage), item.method, item.purpose, item.time};
        JsonObject o = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) continue;
            if (values[i] instanceof Number) o.addProperty(names[i], (Number) values[i]);
            else o.addProperty(names[i], (String) values[i]);
        }
        return o;
    }

    // ---- app version, banners

    private JsonObject versionNewest() {
        JsonObject data = new JsonObject();
        data.addProperty("versionNo", menu.appVersion.versionNo);
        data.addProperty("downloadUrl", server.url(menu.appVersion.file));
        data.addProperty("necessary", menu.appVersion.necessary);
        return ok(data);
    }

    private JsonObject banners(SchoolServer.Request req) {
        List<JsonObject> all = new ArrayList<>();
        for (State.Banner b : menu.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("type", b.type);
            o.addProperty("title", b.title);
            o.addProperty("url", b.url);
            o.addProperty("content", b.content);
            o.addProperty("createTime", b.createTime);
            o.addProperty("image", server.url(b.image));
            all.add(o);
        }
        return ok(page(all, num(req, "page", 1), num(req, "size", 20)));
    }

    // ---- notices: read flags per student; flag 0 asks for the unread ones only

    private JsonObject notices(SchoolServer.Request req, State.Session s) {
        Set<Integer> read = menu.noticesRead.getOrDefault(s.studentId, Set.of());
        boolean unreadOnly = Long.valueOf(0).equals(req.num("flag"));
        List<JsonObject> all = new ArrayList<>();
        for (State.Notice n : menu.notices) {
            if (unreadOnly && read.contains(n.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("title", n.title);
            o.addProperty("content", n.content);
            o.addProperty("createTime", n.createTime);
            o.addProperty("operateType", n.operateType);
            o.addProperty("flag", read.contains(n.id) ? 1 : 0);
            o.addProperty("url", n.url);
            o.addProperty("iconUrl", server.url(n.iconUrl));
            all.add(o);
        }
        return ok(page(all, num(req, "pageNum", 1), num(req, "pageSize", 20)));
    }

    private JsonObject readNotice(SchoolServer.Request req, State.Session s) {
        int id = num(req, "id", -1);
        if (menu.notices.stream().noneMatch(n -> n.id == id)) {
            return fail(400, "通知不存在");
        }
        menu.noticesRead.computeIfAbsent(s.studentId, k -> new HashSet<>()).add(id);
        return ok(null);
    }

    // ---- parent-child videos

    private JsonObject videos(SchoolServer.Request req, State.Session s) {
        List<JsonObject> all = new ArrayList<>();
        for (State.Item v : menu.parentChildVideos) {
            JsonObject o = item(v, "id", "itemName", "image", "videoUrl", null, "psychomotorShill", "trainingEffect");
            o.addProperty("gold", v.gold);
            o.addProperty("experienceValue", v.experienceValue);
            all.add(o);
        }
        return ok(page(all, num(req, "num", 1), num(req, "size", 10)));
    }

    /** A watched video gives its gold, up to VIDEO_GOLD_PER_DAY a day. */
    private JsonObject videoWatched(SchoolServer.Request req, State.Session s) {
        int id = num(req, "parentChildMovementId", -1);
        State.Item video = menu.parentChildVideos.stream().filter(v -> v.id == id).findFirst().orElse(null);
        if (video == null) {
            return fail(400, "视频不存在");
        }
        String key = s.studentId + " " + LocalDate.now();
        int before = menu.videosWatched.getOrDefault(key, 0);
        int gold = Math.max(0, Math.min(video.gold, VIDEO_GOLD_PER_DAY - before));
        menu.videosWatched.put(key, before + gold);
        student(s).gold += gold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", gold);
        return ok(data);
    }

    // ---- homework: the class's items of a day, done by the student's records of that day

    private State.Homework homeworkOf(State.Student student, LocalDate day) {
        for (State.Homework h : menu.homework) {
            if (h.classId == student.classId && !day.isAfter(LocalDate.now())
                    && !day.isBefore(LocalDate.now().minusDays(h.fromDaysAgo))) {
                return h;
            }
        }
        return null;
    }

    private int doneTimes(long studentId, LocalDate day, State.HomeworkItem item) {
        int n = 0;
        for (State.SportRecord r : recordsOf(state, studentId)) {
            if (r.sportsItemId == item.sportsItemId && dayOf(r.completionTime).equals(day)) n++;
        }
        return Math.min(n, item.count);
    }

    /** Null when the day has no homework; else whether every item is done. */
    private Boolean homeworkDone(State.Student student, LocalDate day) {
        State.Homework h = homeworkOf(student, day);
        if (h == null) return null;
        return h.items.stream().allMatch(item -> doneTimes(student.id, day, item) >= item.count);
    }

    private JsonObject homework(SchoolServer.Request req, State.Session s) {
        LocalDate day = date(req.str("startTime"), LocalDate.now());
        State.Homework h = homeworkOf(student(s), day);
        JsonArray list = new JsonArray();
        for (State.HomeworkItem item : h == null ? List.<State.HomeworkItem>of() : h.items) {
            int done = doneTimes(s.studentId, day, item);
            JsonObject o = new JsonObject();
            o.addProperty("id", item.id);
            o.addProperty("label", item.label);
            o.addProperty("duration", item.duration);
            o.addProperty("count", item.count);
            o.addProperty("completeNum", done);
            o.addProperty("sportsType", item.sportsType);
            o.addProperty("success", done >= item.count);
            o.addProperty("video", server.url(item.video));
            list.add(o);
        }
        return ok(list);
    }

    /** The days of the range whose homework is all done, as a top-level "map". */
    private JsonObject homeworkCalendar(SchoolServer.Request req, State.Session s) {
        LocalDate end = date(req.str("endTime"), LocalDate.now());
        JsonArray days = new JsonArray();
        for (LocalDate d = date(req.str("startTime"), end); !d.isAfter(end); d = d.plusDays(1)) {
            if (Boolean.TRUE.equals(homeworkDone(student(s), d))) days.add(d.toString());
        }
        JsonObject reply = ok(null);
        reply.add("map", days);
        return reply;
    }

    // ---- the day's records and check-in

    private JsonObject records(SchoolServer.Request req, State.Session s) {
        Long studentId = req.num("studentId");
        LocalDate start = date(req.str("startTime"), LocalDate.now());
        LocalDate end = date(req.str("endTime"), start);
        JsonArray list = new JsonArray();
        for (State.SportRecord r : recordsOf(state, studentId == null ? s.studentId : studentId)) {
            LocalDate day = dayOf(r.completionTime);
            if (day.isBefore(start) || day.isAfter(end)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", r.sportsItemId);
            o.addProperty("itemName", r.itemName);
            o.addProperty("sportsType", r.sportsType);
            o.addProperty("duration", r.duration);
            o.addProperty("playNum", r.playNum);
            o.addProperty("completionTime", r.completionTime);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ok(data);
    }

    /** Extra gold for beating one's best of an item. */
    static final int RECORD_GOLD = 5;

    /**
     * {sportsItemId, playNum, duration, completionTime}: a sport result, kept in state.results (best records,
     * ranks, medals), as the day's record (records, homework, self-test) and as a group of the student's
     * team tasks of the item (TeamApi.credit). It earns
     * one gold for each ten started (at most ten), RECORD_GOLD more for a new best; level from the pace.
     */
    private JsonObject addTask(SchoolServer.Request req, State.Session s) {
        Long itemId = req.num("sportsItemId");
        int playNum = num(req, "playNum", -1);
        int duration = num(req, "duration", -1);
        if (itemId == null || playNum < 0 || duration < 0) {
            return fail(400, "参数错误");
        }
        int best = -1;
        for (State.Result r : state.results) {
            if (r.studentId == s.studentId && r.sportsItemId == itemId) best = Math.max(best, r.playNum);
        }
        State.Result r = new State.Result();
        r.id = state.results.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        r.studentId = s.studentId;
        r.sportsItemId = itemId.intValue();
        r.playNum = playNum;
        r.duration = duration;
        r.completionTime = Instant.now().getEpochSecond();
        r.gold = Math.min(10, (playNum + 9) / 10);
        int extraGold = best >= 0 && playNum > best ? RECORD_GOLD : 0;
        state.results.add(r);
        addDayRecord(s, r.sportsItemId, sportItems(menu).stream().filter(i -> i.id == r.sportsItemId)
                .map(i -> i.itemName).findFirst().orElse(""), duration, playNum);
        TeamApi.credit(state.sportTeams, s.studentId, String.valueOf(itemId), duration, playNum);
        student(s).gold += r.gold + extraGold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", r.gold);
        data.addProperty("extraGold", extraGold);
        data.addProperty("level", level(playNum, duration));
        return ok(data);
    }

    /** An exercise of the student done now, as the day's records list it. */
    private void addDayRecord(State.Session s, int sportsItemId, String itemName, int duration, int playNum) {
        State.SportRecord r = new State.SportRecord();
        r.studentId = s.studentId;
        r.sportsItemId = sportsItemId;
        r.itemName = itemName;
        r.sportsType = 1;
        r.duration = duration;
        r.playNum = playNum;
        r.completionTime = Instant.now().getEpochSecond();
        menu.sportRecords.add(r);
    }

    /** A grade from the pace: A from 60 a minute, B 40, C 20, D 5, else E. */
    static String level(int playNum, int duration) {
        int perMinute = playNum * 60 / Math.max(1, duration);
        return perMinute >= 60 ? "A" : perMinute >= 40 ? "B" : perMinute >= 20 ? "C" : perMinute >= 5 ? "D" : "E";
    }

    /** Once a day; gives CLOCK_GOLD gold and CLOCK_EXPERIENCE experience. */
    private JsonObject clockIn(SchoolServer.Request req, State.Session s) {
        if (!menu.clockIns.computeIfAbsent(s.studentId, k -> new TreeSet<>()).add(LocalDate.now().toString())) {
            return fail(400, "今天已经打过卡了");
        }
        State.Student student = student(s);
        student.gold += CLOCK_GOLD;
        student.experienceValue += CLOCK_EXPERIENCE;
        JsonObject data = new JsonObject();
        data.addProperty("goldTotal", student.gold);
        return ok(data);
    }

    private JsonObject clockIns(SchoolServer.Request req, State.Session s) {
        LocalDate start = date(req.str("start"), LocalDate.MIN);
        LocalDate end = date(req.str("end"), LocalDate.now());
        JsonArray record = new JsonArray();
        for (String day : menu.clockIns.getOrDefault(s.studentId, Set.of())) {
            LocalDate d = LocalDate.parse(day);
            if (d.isBefore(start) || d.isAfter(end)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.addProperty("experience", CLOCK_EXPERIENCE);
            record.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("goldTotal", student(s).gold);
        data.add("record", record);
        return ok(data);
    }

    // ---- the self-test tab

    private JsonObject nav(SchoolServer.Request req, State.Session s) {
        JsonArray groups = new JsonArray();
        for (List<State.Item> group : menu.nav) {
            JsonArray list = new JsonArray();
            for (State.Item i : group) {
                JsonObject o = item(i, "id", "itemName", "image", "videoUrl", "videoImage", "method", "purpose", "time");
                o.addProperty("maxPlayNum", i.maxPlayNum);
                o.addProperty("aiType", i.aiType);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            groups.add(o);
        }
        return ok(groups);
    }

    private JsonObject sportItems(SchoolServer.Request req, State.Session s) {
        List<JsonObject> all = new ArrayList<>();
        for (State.Item i : menu.sportItems) {
            JsonObject o = item(i, "id", "itemName", "image", "videoUrl", null, "psychomotorShill", "trainingEffect", "time");
            o.addProperty("picture", server.url(i.image));
            o.addProperty("maxPlayNum", i.maxPlayNum);
            all.add(o);
        }
        return ok(page(all, num(req, "pageNum", 1), num(req, "pageSize", 20)));
    }

    /** The radar's five qualities: the sport codes that train each, and the count that scores 100. */
    static final String[] QUALITIES = {"power", "speed", "persistent", "quick", "balance"};
    static final String[] QUALITY_NAMES = {"力量", "速度", "耐力", "灵敏", "平衡"};
    static final int[][] QUALITY_SPORTS = {{2, 3, 4, 9, 16, 17}, {1, 6, 14}, {5, 15, 18}, {13, 19, 21, 22, 23, 24, 25, 26, 27, 28}, {7, 8}};
    static final int[] QUALITY_FULL = {40, 150, 100, 60, 60};
    /** Heart-lung capacity (ml) that scores 100. */
    static final int HEART_FULL = 3000;

    private JsonObject selfTest(SchoolServer.Request req, State.Session s) {
        int[] best = new int[QUALITIES.length];
        for (State.SportRecord r : recordsOf(state, s.studentId)) {
            for (int q = 0; q < QUALITIES.length; q++) {
                for (int code : QUALITY_SPORTS[q]) {
                    if (code == r.sportsItemId) best[q] = Math.max(best[q], Math.min(100, r.playNum * 100 / QUALITY_FULL[q]));
                }
            }
        }
        JsonObject radar = new JsonObject();
        int weakest = -1;
        for (int q = 0; q < QUALITIES.length; q++) {
            radar.addProperty(QUALITIES[q], best[q]);
            if (weakest < 0 || best[q] < best[weakest]) weakest = q;
        }
        int heart = 0;
        for (State.SelfRecord r : menu.selfRecords) {
            if (r.studentId == s.studentId && r.heartLungs > 0) heart = Math.min(100, r.heartLungs * 100 / HEART_FULL);
        }
        radar.addProperty("heart", heart);
        JsonArray itemList = new JsonArray();
        for (State.Item i : menu.selfItems) {
            itemList.add(item(i, "id", "itemName", "image", "videoUrl", "videoImage", "testMethod", "testPurpose", "time"));
        }
        JsonObject data = new JsonObject();
        data.add("radar", radar);
        boolean none = Arrays.stream(best).allMatch(b -> b == 0);
        data.addProperty("advice", none ? null : "你的" + QUALITY_NAMES[weakest] + "较弱，建议多做" + QUALITY_NAMES[weakest] + "类练习。");
        data.add("itemList", itemList);
        return ok(data);
    }

    /**
     * A BMI entry (height in m, weight in kg), a heart-lung capacity (ml) or a counted sport (playNum in
     * duration seconds, graded by the pace); answers its evaluation.
     */
    private JsonObject addSelfTest(SchoolServer.Request req, State.Session s) {
        int itemId = num(req, "selfItemId", -1);
        if (menu.selfItems.stream().noneMatch(i -> i.id == itemId)) {
            return fail(400, "自测项目不存在");
        }
        State.SelfRecord r = new State.SelfRecord();
        r.studentId = s.studentId;
        r.selfItemId = itemId;
        r.completionTime = req.str("completionTime") == null ? now() : req.str("completionTime");
        if (req.body.has("heartLungs")) {
            r.heartLungs = num(req, "heartLungs", 0);
            if (r.heartLungs <= 0) return fail(400, "肺活量无效");
            r.evaluate = r.heartLungs >= 2500 ? "优秀" : r.heartLungs >= 1800 ? "良好" : r.heartLungs >= 1200 ? "及格" : "不及格";
        } else if ("".equals(req.str("height")) && req.num("playNum") != null) {
            r.playNum = num(req, "playNum", 0);
            r.duration = num(req, "duration", 0);
            int perMinute = r.playNum * 60 / Math.max(1, r.duration);
            r.evaluate = perMinute >= 60 ? "优秀" : perMinute >= 40 ? "良好" : perMinute >= 20 ? "及格" : "不及格";
        } else {
            double height;
            double weight;
            try {
                height = Double.parseDouble(req.str("height"));
                weight = Double.parseDouble(req.str("weight"));
            } catch (RuntimeException e) {
                return fail(400, "身高体重无效");
            }
            if (height <= 0 || weight <= 0) return fail(400, "身高体重无效");
            double bmi = weight / (height * height);
            r.height = req.str("height");
            r.weight = req.str("weight");
            r.evaluate = bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
        }
        menu.selfRecords.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("evaluate", r.evaluate);
        return ok(data);
    }

    /** The exam items and the student's last num scores, oldest first. */
    private JsonObject exams(SchoolServer.Request req, State.Session s) {
        JsonArray items = new JsonArray();
        for (State.Item i : menu.examItems) {
            JsonObject o = item(i, "id", "itemName", "image", "videoUrl", "videoImage", "testMethod", null, "time");
            o.addProperty("siteEquipment", i.siteEquipment);
            o.addProperty("mattersNeedingAttention", i.mattersNeedingAttention);
            items.add(o);
        }
        List<State.ExamRecord> mine = new ArrayList<>();
        for (State.ExamRecord r : menu.examRecords) {
            if (r.studentId == s.studentId) mine.add(r);
        }
        JsonArray scores = new JsonArray();
        for (State.ExamRecord r : mine.subList(Math.max(0, mine.size() - num(req, "num", 20)), mine.size())) {
            State.Item item = examItem(r.itemId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(r.itemId));
            o.addProperty("examinationItemName", item.itemName);
            o.addProperty("colour", item.colour);
            o.addProperty("score", r.score);
            scores.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("examinationItemList", items);
        data.add("examinationSelectScoreDtoList", scores);
        return ok(data);
    }

    private State.Item examItem(int id) {
        return menu.examItems.stream().filter(i -> i.id == id).findFirst().orElse(null);
    }

    /** A result (playNum: count or cm; a timed item's duration, seconds) scores 0 at the item's zero and 100
     *  at its full value, within 0..100. */
    private JsonObject addExam(SchoolServer.Request req, State.Session s) {
        State.Item item = examItem(num(req, "examinationItemId", -1));
        if (item == null) {
            return fail(400, "测试项目不存在");
        }
        State.ExamRecord r = new State.ExamRecord();
        try {
            r.value = item.zero > 0 ? num(req, "duration", 0) : Double.parseDouble(req.str("playNum"));
        } catch (RuntimeException e) {
            return fail(400, "成绩无效");
        }
        if (item.zero > 0 && r.value <= 0) {
            return fail(400, "成绩无效");
        }
        r.studentId = s.studentId;
        r.itemId = item.id;
        r.score = (int) Math.max(0, Math.min(100, Math.round((r.value - item.zero) * 100 / (item.full - item.zero))));
        r.completionTime = req.str("completionTime") == null ? now() : req.str("completionTime");
        menu.examRecords.add(r);
        JsonObject data = new JsonObject();
        data.addProperty("score", String.valueOf(r.score));
        return ok(data);
    }

    // ---- the profile tab

    /** The logged-in user with the days exercised or checked in, the seconds exercised and the gold. */
    private JsonObject myIntroduce(SchoolServer.Request req, State.Session s) {
        Set<String> days = new HashSet<>(menu.clockIns.getOrDefault(s.studentId, Set.of()));
        int seconds = 0;
        for (State.SportRecord r : recordsOf(state, s.studentId)) {
            days.add(dayOf(r.completionTime).toString());
            seconds += r.duration;
        }
        JsonObject data = state.userJson(s);
        data.addProperty("sumDay", days.size());
        data.addProperty("sumDuration", seconds);
        data.addProperty("gold", student(s).gold);
        return ok(data);
    }

    /** {phone}: the teacher and the students bound to the phone (no code asked: the user is logged in). */
    private JsonObject loginList(SchoolServer.Request req) {
        String phone = req.str("phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            return fail(400, "手机号格式不正确");
        }
        JsonArray students = new JsonArray();
        for (State.Student st : state.studentsOfPhone(phone)) {
            students.add(state.studentJson(st, phone));
        }
        State.Teacher teacher = state.teacherOfPhone(phone);
        JsonObject data = new JsonObject();
        data.add("teacher", teacher == null ? JsonNull.INSTANCE : state.teacherJson(teacher));
        data.add("studentList", students);
        return ok(data);
    }

    // ---- the 5-minute plan

    private State.FiveMinRecord latestRecord(long studentId, boolean withItems) {
        State.FiveMinRecord latest = null;
        for (State.FiveMinRecord r : menu.fiveMinRecords) {
            if (r.studentId == studentId && (!withItems || !r.done.isEmpty())) latest = r;
        }
        return latest;
    }

    private JsonObject plan(SchoolServer.Request req, State.Session s) {
        State.FiveMinPlan plan = menu.fiveMinPlan;
        State.FiveMinRecord record = latestRecord(s.studentId, false);
        if (record != null && !record.date.equals(LocalDate.now().toString())) record = null;
        Set<String> finishedDays = new HashSet<>();
        for (State.FiveMinRecord r : menu.fiveMinRecords) {
            if (r.studentId == s.studentId && r.done.size() == plan.items.size()) finishedDays.add(r.date);
        }
        JsonArray items = new JsonArray();
        for (State.FiveMinItem i : plan.items) {
            int[] done = record == null ? null : record.done.get(i.id);
            JsonObject o = new JsonObject();
            o.addProperty("id", i.id);
            o.addProperty("sportsItemId", i.sportsItemId);
            o.addProperty("itemName5m", i.itemName5m);
            o.addProperty("time5m", i.time5m);
            o.addProperty("type5m", i.type5m);
            o.addProperty("flag", done == null ? 0 : 1);
            o.addProperty("videoUrl", server.url(i.videoUrl));
            o.addProperty("icon1", server.url(i.icon1));
            o.addProperty("caloric", done == null ? null : String.valueOf(done[2]));
            o.addProperty("gold", i.gold);
            o.addProperty("duration", done == null ? 0 : done[1]);
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("planId", plan.planId);
        data.addProperty("recordId", record == null ? "" : record.id);
        data.addProperty("days", finishedDays.size());
        data.add("plan", items);
        return ok(data);
    }

    private JsonObject newPlanRecord(SchoolServer.Request req, State.Session s) {
        if (!menu.fiveMinPlan.planId.equals(req.str("planId"))) {
            return fail(400, "训练计划不存在");
        }
        State.FiveMinRecord r = new State.FiveMinRecord();
        r.id = "R" + (menu.fiveMinRecords.size() + 1);
        r.studentId = s.studentId;
        r.planId = menu.fiveMinPlan.planId;
        r.date = LocalDate.now().toString();
        menu.fiveMinRecords.add(r);
        return ok(new JsonPrimitive(r.id));
    }

    /**
     * One plan item done in a record: its calories for the seconds done (at most its time), its gold;
     * level A for the whole time, B for half of it, else C. A sport item also counts as the day's record.
     */
    private JsonObject addPlanItem(SchoolServer.Request req, State.Session s) {
        String recordId = req.str("recordId");
        State.FiveMinRecord record = menu.fiveMinRecords.stream()
                .filter(r -> r.id.equals(recordId) && r.studentId == s.studentId).findFirst().orElse(null);
        int itemId = num(req, "itemId", -1);
        State.FiveMinItem item = menu.fiveMinPlan.items.stream().filter(i -> i.id == itemId).findFirst().orElse(null);
        if (record == null || item == null) {
            return fail(400, "训练记录不存在");
        }
        int seconds = Math.max(0, num(req, "realDuration", 0) > 0 ? num(req, "realDuration", 0) : num(req, "duration", 0));
        int caloric = item.caloric * Math.min(seconds, item.time5m) / Math.max(1, item.time5m);
        boolean first = !record.done.containsKey(item.id);
        record.done.put(item.id, new int[]{item.type5m, seconds, caloric});
        State.Student student = student(s);
        if (first) student.gold += item.gold;
        if (item.sportsItemId > 0) {
            addDayRecord(s, item.sportsItemId, item.itemName5m.replace("1分钟", ""), seconds, num(req, "playNum", 0));
        }
        JsonObject data = new JsonObject();
        data.addProperty("level", seconds >= item.time5m ? "A" : seconds * 2 >= item.time5m ? "B" : "C");
        data.addProperty("gold", first ? item.gold : 0);
        data.addProperty("caloric", caloric);
        data.addProperty("duration", seconds);
        return ok(data);
    }

    private static int caloric(State.FiveMinRecord r) {
        return r.done.values().stream().mapToInt(d -> d[2]).sum();
    }

    private JsonObject planLast10(SchoolServer.Request req, State.Session s) {
        List<State.FiveMinRecord> mine = new ArrayList<>();
        for (State.FiveMinRecord r : menu.fiveMinRecords) {
            if (r.studentId == s.studentId && !r.done.isEmpty()) mine.add(r);
        }
        JsonArray list = new JsonArray();
        for (State.FiveMinRecord r : mine.subList(Math.max(0, mine.size() - 10), mine.size())) {
            JsonObject o = new JsonObject();
            o.addProperty("caloric", caloric(r));
            list.add(o);
        }
        return ok(list);
    }

    /** The latest run's items, and the calories of all runs. */
    private JsonObject planNewest(SchoolServer.Request req, State.Session s) {
        State.FiveMinRecord latest = latestRecord(s.studentId, true);
        int total = 0;
        for (State.FiveMinRecord r : menu.fiveMinRecords) {
            if (r.studentId == s.studentId) total += caloric(r);
        }
        JsonArray details = new JsonArray();
        Collection<int[]> done = latest == null ? List.of() : latest.done.values();
        for (int[] d : done) {
            JsonObject o = new JsonObject();
            o.addProperty("type", d[0]);
            o.addProperty("duration", d[1]);
            o.addProperty("caloric", d[2]);
            details.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("caloricTotal", total);
        data.add("details", details);
        return ok(data);
    }

    // ---- QR codes

    /** A machine's code, authorized once by the student who scans it. */
    private JsonObject machineScan(SchoolServer.Request req, State.Session s) {
        String code = req.str("encodeStr");
        State.MachineQr qr = menu.machineQr.stream().filter(q -> q.encodeStr.equals(code)).findFirst().orElse(null);
        if (qr == null) {
            return fail(400, "二维码已失效");
        }
        if (qr.authorizedBy != null) {
            return fail(400, "二维码已被使用");
        }
        qr.authorizedBy = s.studentId;
        return ok(null);
    }

    private JsonObject studentQr(SchoolServer.Request req) {
        Long id = req.num("studentId");
        State.Student student = id == null ? null : state.student(id);
        return student == null ? fail(400, "学生不存在") : ok(state.studentJson(student, student.phone));
    }

    private JsonObject teacherQr(SchoolServer.Request req) {
        Long id = req.num("teacherId");
        State.Teacher teacher = id == null ? null : state.teacher(id.intValue());
        return teacher == null ? fail(400, "老师不存在") : ok(state.teacherJson(teacher));
    }

    private JsonObject bindStudent(SchoolServer.Request req) {
        String phone = req.str("phone");
        Long id = req.num("studentId");
        if (phone == null || !phone.matches("\\d{11}")) return fail(400, "手机号格式不正确");
        if (id == null || state.student(id) == null) return fail(400, "学生不存在");
        if (state.isBound(phone, id)) return fail(400, "该学生已绑定此手机号");
        state.bindStudent(phone, id);
        return ok(null);
    }

    private JsonObject bindTeacher(SchoolServer.Request req) {
        String phone = req.str("phone");
        Long id = req.num("teacherId");
        if (phone == null || !phone.matches("\\d{11}")) return fail(400, "手机号格式不正确");
        if (id == null || state.teacher(id.intValue()) == null) return fail(400, "老师不存在");
        if (state.teacherOfPhone(phone) != null) return fail(400, "该手机号已绑定老师");
        state.bindTeacher(phone, id.intValue());
        return ok(null);
    }
}
