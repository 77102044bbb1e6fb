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

    // ---- sport results (the camera sports: /task/add, /self/add, /Examination/report, /5m/add)

    /** One uploaded sport result. kind: "task", "self", "exam" or "5m"; itemId: its item there. */
    public static class Result {
        public long studentId;
        public String kind;
        public String itemId;
        public int playNum;
        public int duration;
        public int realDuration;
        public String completionTime;
        public int gold;
        public String planId;
        public String recordId;
    }

    /** Every result uploaded, oldest first. */
    public final List<Result> results = new ArrayList<>();

    /** One item of the 5-minute plan; the first and the last are videos (warm-up, stretching). */
    public static class PlanItem {
        public int id;
        public int sportsItemId;
        public String itemName5m;
        public int time5m;
        public int type5m;
        public String videoUrl;
        public String icon1;
        public String caloric;
        public int gold;
    }

    /** The 5-minute plan every student follows (seed "fiveMinutePlan"). */
    public static class FiveMinutePlan {
        public String planId;
        public List<PlanItem> plan = new ArrayList<>();
    }

    /** One run of a student through the plan: the ids of the items reported done. */
    public static class PlanRecord {
        public String recordId;
        public long studentId;
        public String date;
        public final Set<Integer> done = new LinkedHashSet<>();
    }

    public FiveMinutePlan fiveMinutePlan;
    public final List<PlanRecord> planRecords = new ArrayList<>();

    /** A class's daily homework item: do sport sportsItemId count times a day (seed "homework"). */
    public static class HomeworkItem {
        public int classId;
        public String id;
        public String label;
        public String video;
        public int duration;
        public int count;
        public int sportsType;
        public int sportsItemId;
    }

    public List<HomeworkItem> homework = new ArrayList<>();

    /** Files the server hands out under /sports-app/file/ (seed "files": name -> text content). */
    public final Map<String, byte[]> files = new HashMap<>();

    /** The best playNum the student has of one item of one kind, or -1 when there is none. */
    public int best(long studentId, String kind, String itemId) {
        int best = -1;
        for (Result r : results) {
            if (r.studentId == studentId && r.kind.equals(kind) && r.itemId.equals(itemId)) {
                best = Math.max(best, r.playNum);
            }
        }
        return best;
    }

    /** The shape of seed.json. */
    static class Seed {
        List<School> schools = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Student> students = new ArrayList<>();
        FiveMinutePlan fiveMinutePlan = new FiveMinutePlan();
        Map<String, String> files = new HashMap<>();
        List<HomeworkItem> homework = new ArrayList<>();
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
        fiveMinutePlan = seed.fiveMinutePlan;
        homework = seed.homework;
        seed.files.forEach((name, text) -> files.put(name, text.getBytes(StandardCharsets.UTF_8)));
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
}
