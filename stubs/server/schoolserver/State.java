package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The school server's data in memory: what seed.json holds at start (one top-level key per kind),
 * then what requests change (phone bindings, sent codes, login tokens).
 * Callers hold the lock of this object (the server does so around every request).
 */
public class State {

    public static class School {
        public int id;
        public String schoolName;
        public String schoolCode;
        public String provinceId;
        public String province;
        public String cityId;
        public String city;
        public String areaId;
        public String area;
        /** "1".."7", the app's school levels (1 primary, 2 junior middle, 3 senior middle, ...). */
        public String type;
        public List<SchoolClass> classes = new ArrayList<>();
    }

    public static class SchoolClass {
        public int id;
        public int grade;
        public String className;
        /** Registered students. */
        public int stuNum;
        public Integer teacherId;
        transient School school;
    }

    public static class Teacher {
        public int id;
        public String teacherName;
        public String phone;
        public String image;
        public int schoolId;
    }

    public static class Student {
        public long id;
        public String name;
        /** 0 male, 1 female. */
        public int gender;
        /** The phone that registered the student; bound at start. */
        public String phone;
        public int classId;
        public String image;
        public String face = "";
        public String faceImg;
        public String pwd = "";
        public int gold;
        public int level = 1;
        public int experienceValue;
        public String gole = "";
        public String lastLoginTime = "";
    }

    /** A login: the student and the phone it was made from. */
    public static class Session {
        public final String token;
        public final long studentId;
        public final String phone;

        Session(String token, long studentId, String phone) {
            this.token = token;
            this.studentId = studentId;
            this.phone = phone;
        }
    }

    /** The shape of seed.json. */
    static class Seed {
        List<School> schools = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        // user centre (UserApi)
        List<Pathology> pathologies = new ArrayList<>();
        List<Goods> storeGoods = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<SportItem> sportItems = new ArrayList<>();
        List<Result> results = new ArrayList<>();
        List<Medal> medals = new ArrayList<>();
        List<Article> sportsIntroduces = new ArrayList<>();
        SportTeams sportTeams = new SportTeams();
        MainMenu mainMenu = new MainMenu();
    }

    public final List<School> schools;
    public final List<Teacher> teachers;
    public final List<Student> students;
    public final SportTeams sportTeams;
    /** The main menu's tabs. */
    public final MainMenu mainMenu;

    /** phone -> ids of the students it may log in as, in binding order. */
    private final Map<String, Set<Long>> studentBindings = new HashMap<>();
    /** phone -> id of the teacher account bound to it. */
    private final Map<String, Integer> teacherBindings = new HashMap<>();
    /** phone -> the last code sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();

    State(Seed seed) {
        schools = seed.schools;
        teachers = seed.teachers;
        students = seed.students;
        sportTeams = seed.sportTeams;
        mainMenu = seed.mainMenu;
        for (School school : schools) {
            for (SchoolClass c : school.classes) {
                c.school = school;
            }
        }
        for (Student s : students) {
            bindStudent(s.phone, s.id);
        }
        for (Teacher t : teachers) {
            if (t.phone != null) {
                teacherBindings.put(t.phone, t.id);
            }
        }
        userCentre(seed);
    }

    static State load(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, Seed.class));
        }
    }

    // ---- look-ups

    public School school(int id) {
        for (School s : schools) {
            if (s.id == id) return s;
        }
        return null;
    }

    public SchoolClass schoolClass(int id) {
        for (School s : schools) {
            for (SchoolClass c : s.classes) {
                if (c.id == id) return c;
            }
        }
        return null;
    }

    public Student student(long id) {
        for (Student s : students) {
            if (s.id == id) return s;
        }
        return null;
    }

    public Teacher teacher(int id) {
        for (Teacher t : teachers) {
            if (t.id == id) return t;
        }
        return null;
    }

    // ---- phone bindings

    public void bindStudent(String phone, long studentId) {
        if (phone != null) {
            studentBindings.computeIfAbsent(phone, k -> new LinkedHashSet<>()).add(studentId);
        }
    }

    public boolean isBound(String phone, long studentId) {
        Set<Long> ids = studentBindings.get(phone);
        return ids != null && ids.contains(studentId);
    }

    public List<Student> studentsOfPhone(String phone) {
        List<Student> list = new ArrayList<>();
        for (long id : studentBindings.getOrDefault(phone, Set.of())) {
            Student s = student(id);
            if (s != null) list.add(s);
        }
        return list;
    }

    public Teacher teacherOfPhone(String phone) {
        Integer id = teacherBindings.get(phone);
        return id == null ? null : teacher(id);
    }

    // ---- SMS codes

    void rememberCode(String phone, String code) {
        smsCodes.put(phone, code);
    }

    /** True when code is the last one sent to phone. A code stays good until a newer one is sent. */
    public boolean checkCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    // ---- tokens

    public Session login(Student student, String phone) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), student.id, phone);
        sessions.put(session.token, session);
        student.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return session;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    /** Every login lapses: no token is known any more. */
    public void expireLogins() {
        sessions.clear();
    }

    /** The student a token was issued for, or null when the token is unknown. */
    public Student userByToken(String token) {
        Session session = session(token);
        return session == null ? null : student(session.studentId);
    }

    // ---- JSON shapes the app reads

    /** A student as the app's UserData reads it (getLoginList items): id is the student id. */
    public JsonObject studentJson(Student s, String phone) {
        SchoolClass c = schoolClass(s.classId);
        School school = c == null ? null : c.school;
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("phone", phone);
        o.addProperty("gender", s.gender);
        o.addProperty("image", s.image);
        o.addProperty("classId", s.classId);
        o.addProperty("className", c == null ? "" : c.className);
        o.addProperty("grade", c == null ? 0 : c.grade);
        o.addProperty("teacherId", c == null || c.teacherId == null ? 0 : c.teacherId);
        o.addProperty("schoolId", school == null ? 0 : school.id);
        o.addProperty("schoolName", school == null ? "" : school.schoolName);
        o.addProperty("type", school == null ? "" : school.type);
        o.addProperty("province", school == null ? "" : school.province);
        o.addProperty("city", school == null ? "" : school.city);
        o.addProperty("area", school == null ? "" : school.area);
        o.addProperty("gold", s.gold);
        o.addProperty("level", s.level);
        o.addProperty("experienceValue", s.experienceValue);
        o.addProperty("gole", s.gole);
        return o;
    }

    /** The logged-in user as ApiParser.parseUser reads it; phone is the login's phone (digits). */
    public JsonObject userJson(Session session) {
        Student s = student(session.studentId);
        JsonObject o = studentJson(s, session.phone);
        o.addProperty("pwd", s.pwd);
        o.addProperty("face", s.face);
        o.addProperty("faceImg", s.faceImg);
        o.addProperty("token", session.token);
        o.addProperty("lastLoginTime", s.lastLoginTime);
        return o;
    }

    /** A teacher as the app's Teacher reads it. */
    public JsonObject teacherJson(Teacher t) {
        School school = school(t.schoolId);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("teacherName", t.teacherName);
        o.addProperty("phone", t.phone);
        o.addProperty("image", t.image);
        o.addProperty("schoolId", t.schoolId);
        o.addProperty("schoolName", school == null ? "" : school.schoolName);
        JsonArray classList = new JsonArray();
        if (school != null) {
            for (SchoolClass c : school.classes) {
                if (c.teacherId != null && c.teacherId == t.id) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", c.id);
                    item.addProperty("className", c.className);
                    classList.add(item);
                }
            }
        }
        o.add("classList", classList);
        return o;
    }

    // ---- registration and identities (RegisterApi)

    /** Uploaded files by name, served back under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();

    /** Drops a student from the phone's identities; false when it was not bound to it. */
    public boolean unbindStudent(String phone, long studentId) {
        Set<Long> ids = studentBindings.get(phone);
        return ids != null && ids.remove(studentId);
    }

    /** Drops the teacher account from the phone; false when another or none was bound. */
    public boolean unbindTeacher(String phone, int teacherId) {
        return teacherBindings.remove(phone, teacherId);
    }

    /** A new student in the class, bound to phone; the class's count rises. */
    public Student register(SchoolClass c, String name, int gender, String image, String phone) {
        Student s = new Student();
        for (Student other : students) {
            s.id = Math.max(s.id, other.id);
        }
        s.id++;
        s.name = name;
        s.gender = gender;
        s.image = image;
        s.phone = phone;
        s.classId = c.id;
        students.add(s);
        c.stuNum++;
        bindStudent(phone, s.id);
        return s;
    }

    // ---- user centre (UserApi): profiles, gold store, FAQ and feedback, the sport
    // results with what is computed from them (best records, ranks, medals), introductions

    public static class Pathology {
        public int id;
        public String pathology;
        public String describes;
    }

    /** What the detailed profile holds beyond Student. */
    public static class Profile {
        public String nickName = "";
        public String birthday = "";
        public String identityCard = "";
        public String passport = "";
        /** Pathology ids; other is the text of 其他 (id 9). */
        public List<Integer> pathology = new ArrayList<>();
        public String other = "";
    }

    public static class Goods {
        public int id;
        public String name;
        public String image;
        /** Price in gold. */
        public int gold;
        public int stock;
    }

    public static class Exchange {
        public long studentId;
        public int goodsId;
        public String name;
        public int gold;
        /** yyyy-MM-dd HH:mm:ss */
        public String date;
    }

    public static class Question {
        public String title;
        public String url;
    }

    public static class Feedback {
        public long studentId;
        public int evaluation;
        public String questions;
    }

    public static class SportItem {
        public int id;
        public String itemName;
        public String bgColor;
        public String icon1;
        public int sportsType;
    }

    /**
     * One sport result of a student (/task/add appends here). Seeded ones give daysAgo and at
     * ("HH:mm") instead of completionTime.
     */
    public static class Result {
        public long id;
        public long studentId;
        public int sportsItemId;
        public int playNum;
        /** Seconds. */
        public int duration;
        /** Epoch seconds. */
        public long completionTime;
        public int gold;
        public int experienceValue;
        Integer daysAgo;
        String at;
    }

    /** Earned by a result of the item with playNum of at least minScore. */
    public static class Medal {
        public int id;
        public String name;
        public int itemId;
        public int minScore;
        public int maxScore;
        public String image;
        public String imageNo;
    }

    public static class Article {
        public int id;
        public String title;
        public String subtitle;
        public String content;
        public String image;
        public int type;
        public String url;
    }

    public final List<Pathology> pathologies = new ArrayList<>();
    public final Map<Long, Profile> profiles = new HashMap<>();
    public final List<Goods> storeGoods = new ArrayList<>();
    public final List<Exchange> exchanges = new ArrayList<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<SportItem> sportItems = new ArrayList<>();
    public final List<Result> results = new ArrayList<>();
    public final List<Medal> medals = new ArrayList<>();
    public final List<Article> sportsIntroduces = new ArrayList<>();

    private void userCentre(Seed seed) {
        pathologies.addAll(seed.pathologies);
        storeGoods.addAll(seed.storeGoods);
        questions.addAll(seed.questions);
        sportItems.addAll(seed.sportItems);
        medals.addAll(seed.medals);
        sportsIntroduces.addAll(seed.sportsIntroduces);
        for (Result r : seed.results) {
            if (r.daysAgo != null) {
                r.completionTime = LocalDate.now().minusDays(r.daysAgo).atTime(LocalTime.parse(r.at))
                        .atZone(ZoneId.systemDefault()).toEpochSecond();
            }
            results.add(r);
        }
    }

    public Profile profile(long studentId) {
        return profiles.computeIfAbsent(studentId, k -> new Profile());
    }

    /** The account goes: its logins end, no phone lists it, its class counts one less. */
    public void deleteStudent(Student s) {
        students.remove(s);
        sessions.values().removeIf(session -> session.studentId == s.id);
        for (Set<Long> ids : studentBindings.values()) {
            ids.remove(s.id);
        }
        SchoolClass c = schoolClass(s.classId);
        if (c != null) {
            c.stuNum--;
        }
        profiles.remove(s.id);
    }

    public SportItem sportItem(int id) {
        for (SportItem item : sportItems) {
            if (item.id == id) return item;
        }
        return null;
    }

    // ---- sport teams: seed key "sportTeams"

    public static class SportTeams {
        /** The items a captain may make team tasks of (selectTeamItem). */
        public List<TeamItem> items = new ArrayList<>();
        public List<Team> teams = new ArrayList<>();
        public List<TeamTask> tasks = new ArrayList<>();
        public List<TeamCompletion> completions = new ArrayList<>();
    }

    public static class TeamItem {
        /** The app's sport code as text (SportTypeMapper), so that uploaded results match. */
        public String itemId;
        public String itemName;
        /** 4 marks an AI pose item. */
        public int sportsType;
        public List<Integer> duration = new ArrayList<>();
        public List<Integer> numList = new ArrayList<>();
        public List<Integer> playNum = new ArrayList<>();
    }

    public static class Team {
        public int id;
        public String name;
        public String image;
        public String sportsPurpose;
        /** The invite code, unique. */
        public String sportsTeamCode;
        /** Student ids in joining order; the captain is captainId. */
        public List<Long> members = new ArrayList<>();
        public long captainId;
    }

    /** A daily task of a team: num groups of the item, each of duration seconds (or playNum counts). */
    public static class TeamTask {
        public int id;
        public int teamId;
        public String itemId;
        public String itemName;
        public int sportsType;
        public int duration;
        public int playNum;
        public int num;
    }

    /** One group of a team task done by a member (the sport result the app uploaded); a feed entry. */
    public static class TeamCompletion {
        public int id;
        public int teamId;
        public int taskId;
        public long studentId;
        public String itemId;
        public String itemName;
        public int sportsType;
        public int duration;
        public int playNum;
        /** Epoch seconds. */
        public long completionTime;
        /** Seed only: days before the server's start, and the time of day "HH:mm". */
        public int daysAgo;
        public String time;
        /** Students who liked it. */
        public Set<Long> likes = new LinkedHashSet<>();
    }

    // ---- main menu and tabs: the catalogues seed.json's "mainMenu" holds, then what the
    // students do with them

    public void bindTeacher(String phone, int teacherId) {
        teacherBindings.put(phone, teacherId);
    }

    /** The newest app version the server offers; file is the APK's path under /files/. */
    public static class AppVersion {
        public int versionNo;
        /** 1: the update may not be skipped. */
        public int necessary;
        public String file;
    }

    /** A banner of the home tab: type 1 opens url, type 2 shows content. */
    public static class Banner {
        public int type;
        public String url;
        public String title;
        public String content;
        public String createTime;
        public String image;
    }

    /** A notice to every student: operateType 0 opens url, 1 and 2 show content (1 also pops up once a day). */
    public static class Notice {
        public int id;
        public String title;
        public String content;
        public String createTime;
        public int operateType;
        public String url;
        public String iconUrl;
    }

    /**
     * An item of one of the catalogues: parent-child videos, sport items (item/page), the
     * navigation groups, self-test and exam items. Each endpoint shows the fields its screen reads.
     */
    public static class Item {
        public int id;
        public String itemName;
        public String image;
        public String videoUrl;
        public String videoImage;
        /** How it is done (psychomotorShill, method, testMethod). */
        public String method;
        /** What it trains (trainingEffect, purpose, testPurpose). */
        public String purpose;
        public int time;
        public Integer maxPlayNum;
        public int aiType;
        public int gold;
        public int experienceValue;
        public String siteEquipment;
        public String mattersNeedingAttention;
        /** Exam items: the chart colour and the value that scores 100; timed items the seconds that score 0. */
        public String colour;
        public double full;
        public double zero;
        /** Ball items: the ball detector's cascade model (a path under /files/) and when it last changed. */
        public String model;
        public int modelTime;
        /** AI lessons: the coach's pose data (ai/detail's xyz) and video (aiVideoUrl), paths under /files/. */
        public String xyz;
        public String aiVideoUrl;
    }

    /** A class's homework, the same every day from fromDaysAgo days ago on. */
    public static class Homework {
        public int classId;
        public int fromDaysAgo;
        public List<HomeworkItem> items = new ArrayList<>();
    }

    /** One exercise of a homework: count times, duration seconds each; done by records of sportsItemId. */
    public static class HomeworkItem {
        public String id;
        public String label;
        public String video;
        public int duration;
        public int count;
        public int sportsType;
        public int sportsItemId;
    }

    /** The 5-minute daily plan: a warm-up video, sport items, a stretch video. */
    public static class FiveMinPlan {
        public String planId;
        public List<FiveMinItem> items = new ArrayList<>();
    }

    public static class FiveMinItem {
        public int id;
        public int sportsItemId;
        public String itemName5m;
        public int time5m;
        /** 1 力量, 2 速度, 3 灵敏, 4 耐力, 5 平衡, 6 热身, 7 拉伸. */
        public int type5m;
        public String videoUrl;
        public String icon1;
        /** Calories (cal) for the whole time5m. */
        public int caloric;
        public int gold;
    }

    /** One run of the plan by a student, and the items reported in it (5m/add); seeded ones give daysAgo. */
    public static class FiveMinRecord {
        public String id;
        public long studentId;
        public String planId;
        public String date;
        /** plan item id -> {type, duration, caloric}, in report order. */
        public Map<Integer, int[]> done = new LinkedHashMap<>();
        int daysAgo;
    }

    /** A finished exercise of a student; seeded ones give daysAgo and hour instead of completionTime. */
    public static class SportRecord {
        public long studentId;
        public int sportsItemId;
        public String itemName;
        public int sportsType;
        public int duration;
        public int playNum;
        /** Epoch seconds. */
        public long completionTime;
        int daysAgo;
        int hour;
    }

    /** A self-test entry: BMI (height m, weight kg), heart-lung capacity (ml) or a counted sport. */
    public static class SelfRecord {
        public long studentId;
        public int selfItemId;
        public String completionTime;
        public String height;
        public String weight;
        public int heartLungs;
        public int playNum;
        /** Seconds. */
        public int duration;
        public String evaluate;
    }

    public static class ExamRecord {
        public long studentId;
        public int itemId;
        /** The count or cm reported; seconds for a timed item. */
        public double value;
        public int score;
        public String completionTime;
    }

    /** The QR code an all-in-one machine shows; a student's scan authorizes it. */
    public static class MachineQr {
        public String encodeStr;
        /** 1 log in on the machine, 2 upload the machine's data to the app. */
        public int use;
        public Long authorizedBy;
    }

    public static class MainMenu {
        public AppVersion appVersion = new AppVersion();
        /** Students who agreed to the current privacy policy. */
        public Set<Long> privacyAgreed = new HashSet<>();
        public List<Banner> banners = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Item> parentChildVideos = new ArrayList<>();
        public List<Item> sportItems = new ArrayList<>();
        /** nav/index: the groups of the self-test tab (2 ball, 3 fun, 4 the extra tab, 5 AI lessons). */
        public List<List<Item>> nav = new ArrayList<>();
        public List<Item> selfItems = new ArrayList<>();
        public List<Item> examItems = new ArrayList<>();
        public List<Homework> homework = new ArrayList<>();
        public FiveMinPlan fiveMinPlan = new FiveMinPlan();
        public List<SportRecord> sportRecords = new ArrayList<>();
        public List<MachineQr> machineQr = new ArrayList<>();
        /** Seeded check-ins: student id -> days ago. */
        Map<Long, List<Integer>> clockInDaysAgo = new HashMap<>();

        /** student id -> ids of the notices read. */
        public final Map<Long, Set<Integer>> noticesRead = new HashMap<>();
        /** student id -> days checked in (yyyy-MM-dd). */
        public final Map<Long, Set<String>> clockIns = new HashMap<>();
        public final List<SelfRecord> selfRecords = new ArrayList<>();
        public final List<ExamRecord> examRecords = new ArrayList<>();
        public List<FiveMinRecord> fiveMinRecords = new ArrayList<>();
        /** student id + " " + day -> parent-child videos watched that day. */
        public final Map<String, Integer> videosWatched = new HashMap<>();
    }
}
