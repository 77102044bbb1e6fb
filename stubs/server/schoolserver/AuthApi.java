package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's login endpoints (/sports-app/auth/...): SMS code, the identities bound to a
 * phone, logging in as one student, token refresh and logout.
 */
class AuthApi {

    /** The app's code input has 6 boxes. */
    static final int CODE_LENGTH = 6;

    private static final SecureRandom random = new SecureRandom();

    static void register(SchoolServer server) {
        State state = server.state();
        server.route("/sports-app/auth/code", req -> sendCode(state, req));
        server.route("/sports-app/auth/getLoginList", req -> loginList(state, req));
        server.route("/sports-app/auth/login", req -> login(state, req));
        server.route("/sports-app/auth/loginNew", req -> loginNew(state, req));
        // An unknown token is refused here as an expired login, not as 102 用户未登录 (which the app
        // turns into a forced re-login): the splash shows the message, then the privacy consent.
        server.route("/sports-app/auth/loginRefresh", req -> {
            State.Session session = state.session(req.token);
            return session == null ? fail(103, "登录已失效,请重新登录") : ok(state.userJson(session));
        });
        server.route("/sports-app/auth/logout", server.loggedIn((req, session) -> {
            state.logout(session.token);
            return ok(null);
        }));
    }

    /** {phone}: makes a code, sends it by SMS and remembers it for the phone. */
    static JsonObject sendCode(State state, SchoolServer.Request req) {
        String phone = req.str("phone");
        if (!isPhone(phone)) {
            return fail(400, "手机号格式不正确");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(random.nextInt(10));
        }
        state.rememberCode(phone, code.toString());
        SmsGateway.send(phone, code.toString());
        return ok(null);
    }

    /** {bool, phone, verifyCode}: the teacher and the students bound to the phone. */
    static JsonObject loginList(State state, SchoolServer.Request req) {
        String phone = req.str("phone");
        if (!state.checkCode(phone, req.str("verifyCode"))) {
            return fail(400, "验证码错误");
        }
        JsonArray studentList = new JsonArray();
        for (State.Student s : state.studentsOfPhone(phone)) {
            studentList.add(state.studentJson(s, phone));
        }
        State.Teacher teacher = state.teacherOfPhone(phone);
        JsonObject data = new JsonObject();
        data.add("teacher", teacher == null ? null : state.teacherJson(teacher));
        data.add("studentList", studentList);
        return ok(data);
    }

    /** {bool, phone, verifyCode}: the older login, as the phone's first student; 104 when none. */
    static JsonObject login(State state, SchoolServer.Request req) {
        String phone = req.str("phone");
        if (!state.checkCode(phone, req.str("verifyCode"))) {
            return fail(400, "验证码错误");
        }
        List<State.Student> students = state.studentsOfPhone(phone);
        if (students.isEmpty()) {
            return fail(104, "用户未注册");
        }
        return ok(state.userJson(state.login(students.get(0), phone)));
    }

    /** {studentId, phone}: logs in as a student bound to the phone, with a new token. */
    static JsonObject loginNew(State state, SchoolServer.Request req) {
        String phone = req.str("phone");
        Long studentId = req.num("studentId");
        State.Student student = studentId == null ? null : state.student(studentId);
        if (student == null) {
            return fail(400, "学生不存在");
        }
        if (!state.isBound(phone, student.id)) {
            return fail(400, "该学生未绑定此手机号");
        }
        return ok(state.userJson(state.login(student, phone)));
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }
}
