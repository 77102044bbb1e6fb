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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
        // other sports
        List<SportItem> sportItems = new ArrayList<>();
        List<BallModel> ballModels = new ArrayList<>();
        List<ExamItem> examItems = new ArrayList<>();
        List<SelfTestItem> selfTestItems = new ArrayList<>();
        List<ParentChildMovement> parentChildMovements = new ArrayList<>();
        List<SelfTestRecord> selfTestRecords = new ArrayList<>();
    }

    public final List<School> schools;
    public final List<Teacher> teachers;
    public final List<Student> students;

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
        sportItems = seed.sportItems;
        ballModels = seed.ballModels;
        examItems = seed.examItems;
        selfTestItems = seed.selfTestItems;
        parentChildMovements = seed.parentChildMovements;
        for (SelfTestRecord r : seed.selfTestRecords) {
            r.completionTime = java.time.LocalDate.now().minusDays(r.daysAgo).atTime(r.hour, 0)
                    .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            selfTestRecords.add(r);
        }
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

    // ---- other sports: sport items, ball models, exam and self-test items, parent-child videos, and the
    // records of sports, plan items, exams, self-tests and videos watched

    /** A sport item of the catalogue; its id is the item's action code, which the app stores records under. */
    public static class SportItem {
        public int id;
        public String itemName;
        /** Seconds a round lasts. */
        public int time;
        public String picture;
        public String image;
        /** Server path of the demo video. */
        public String videoUrl;
        public String psychomotorShill;
        public String trainingEffect;
    }

    /** The ball detector's cascade model of one ball mode: a file the server serves. */
    public static class BallModel {
        public int modelType;
        public String file;
        /** When the model was last changed; the app downloads it again when this differs. */
        public int updateTime;
    }

    /**
     * A fitness-exam item. Its score rises from 0 at zeroAt to 100 at fullAt of its measure: "duration"
     * (seconds, lower is better when fullAt is below zeroAt) or "playNum" (the value reported).
     */
    public static class ExamItem {
        public int id;
        public String itemName;
        public String image;
        public String videoUrl;
        public String videoImage;
        public String testMethod;
        public int time;
        public String siteEquipment;
        public String mattersNeedingAttention;
        public String colour;
        public String measure;
        public double fullAt;
        public double zeroAt;
        public String unit;
    }

    public static class SelfTestItem {
        public int id;
        public String itemName;
        public String image;
        public String videoUrl;
        public String videoImage;
        public String testMethod;
        public String testPurpose;
        public int time;
    }

    public static class ParentChildMovement {
        public int id;
        public String title;
        public String videoUrl;
        /** Gold for watching it to the end. */
        public int gold;
    }

    /** One sport done (/task/add). */
    public static class TaskRecord {
        public long studentId;
        public int sportsItemId;
        public int playNum;
        public int duration;
        public int realDuration;
        /** Epoch seconds. */
        public long completionTime;
    }

    /** One 5-minute-plan item done (/5m/add), inside the plan run recordId. */
    public static class PlanItemRecord {
        public long studentId;
        public String recordId;
        public String planId;
        public int itemId;
        public int type;
        public int duration;
        public int realDuration;
        public String playNum;
        public int gold;
        public int caloric;
    }

    /** One exam result (/Examination/report). */
    public static class ExamRecord {
        public long studentId;
        public int itemId;
        public int duration;
        public String playNum;
        public int score;
        public long completionTime;
    }

    /** One self-test result; seed records give daysAgo and hour instead of the time. */
    public static class SelfTestRecord {
        public long studentId;
        public int itemId;
        public int score;
        /** The grade: 偏瘦/正常/超重/肥胖 for BMI, 优秀/良好/及格/不及格 otherwise. */
        public String content;
        public String str;
        public long completionTime;
        int daysAgo;
        int hour;
    }

    /** Gold given for a parent-child video watched. */
    public static class VideoGold {
        public long studentId;
        public String date;
        public int gold;
    }

    public final List<SportItem> sportItems;
    public final List<BallModel> ballModels;
    public final List<ExamItem> examItems;
    public final List<SelfTestItem> selfTestItems;
    public final List<ParentChildMovement> parentChildMovements;
    public final List<TaskRecord> taskRecords = new ArrayList<>();
    public final List<PlanItemRecord> planItemRecords = new ArrayList<>();
    public final List<ExamRecord> examRecords = new ArrayList<>();
    public final List<SelfTestRecord> selfTestRecords = new ArrayList<>();
    public final List<VideoGold> videoGold = new ArrayList<>();

    public ExamItem examItem(int id) {
        for (ExamItem e : examItems) {
            if (e.id == id) return e;
        }
        return null;
    }

    public SportItem sportItem(int id) {
        for (SportItem s : sportItems) {
            if (s.id == id) return s;
        }
        return null;
    }
}
