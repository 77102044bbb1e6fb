package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's registration endpoints: unbinding a phone's identities, school search by region
 * and name (paged), the classes of a school's grade, registering a student, and file upload (a photo),
 * with the uploaded files served back under /files/.
 */
class RegisterApi {

    static void register(SchoolServer server) {
        State state = server.state();
        server.route("/sports-app/student/removeBindStudent", req -> {
            Long id = req.num("studentId");
            return id != null && state.unbindStudent(req.str("phone"), id) ? ok(null) : fail(400, "该学生未绑定此手机号");
        });
        server.route("/sports-app/teacher/removeBindTeacher", req -> {
            Long id = req.num("teacherId");
            return id != null && state.unbindTeacher(req.str("phone"), id.intValue()) ? ok(null) : fail(400, "该老师未绑定此手机号");
        });
        server.route("/sports-app/school/page", req -> schoolPage(state, req));
        server.route("/sports-app/class/query", req -> classes(state, req));
        server.route("/sports-app/student/reg", req -> registerStudent(state, req));
        server.rawRoute("/sports-app/file/upload", exchange -> upload(server, exchange));
    }

    /** {province?, city?, area?, schoolName, pageNum, pageSize}: the region's schools whose name has the keyword. */
    static JsonObject schoolPage(State state, SchoolServer.Request req) {
        String keyword = req.str("schoolName");
        List<State.School> found = new ArrayList<>();
        for (State.School s : state.schools) {
            if (matches(req.str("province"), s.province) && matches(req.str("city"), s.city)
                    && matches(req.str("area"), s.area)
                    && (keyword == null || s.schoolName.contains(keyword))) {
                found.add(s);
            }
        }
        Long size = req.num("pageSize");
        int pageSize = size == null || size < 1 ? 20 : size.intValue();
        Long num = req.num("pageNum");
        int pageNum = num == null || num < 1 ? 1 : num.intValue();
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            list.add(schoolJson(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", found.size());
        data.addProperty("pages", (found.size() + pageSize - 1) / pageSize);
        data.add("list", list);
        return ok(data);
    }

    /** An empty filter (not sent, or blank) matches every school. */
    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** {schoolId, grade}: the classes of that grade. */
    static JsonObject classes(State state, SchoolServer.Request req) {
        Long schoolId = req.num("schoolId");
        Long grade = req.num("grade");
        State.School school = schoolId == null ? null : state.school(schoolId.intValue());
        if (school == null || grade == null) {
            return fail(400, "学校不存在");
        }
        JsonArray data = new JsonArray();
        for (State.SchoolClass c : school.classes) {
            if (c.grade == grade) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("className", c.className);
                o.addProperty("grade", c.grade);
                o.addProperty("schoolId", school.id);
                o.addProperty("teacherId", c.teacherId);
                o.addProperty("stuNum", c.stuNum);
                data.add(o);
            }
        }
        return ok(data);
    }

    /** {classId, gender ("0" male, "1" female), image, name, phone}: the new student, logged in. */
    static JsonObject registerStudent(State state, SchoolServer.Request req) {
        Long classId = req.num("classId");
        State.SchoolClass c = classId == null ? null : state.schoolClass(classId.intValue());
        String name = req.str("name");
        String phone = req.str("phone");
        if (c == null) {
            return fail(400, "班级不存在");
        }
        if (name == null || name.isBlank() || phone == null || !phone.matches("\\d{11}")) {
            return fail(400, "注册信息不完整");
        }
        State.Student s = state.register(c, name, "1".equals(req.str("gender")) ? 1 : 0, req.str("image"), phone);
        return ok(state.userJson(state.login(s, phone)));
    }

    private static JsonObject schoolJson(State.School s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("schoolName", s.schoolName);
        o.addProperty("schoolCode", s.schoolCode);
        o.addProperty("provinceId", s.provinceId);
        o.addProperty("province", s.province);
        o.addProperty("cityId", s.cityId);
        o.addProperty("city", s.city);
        o.addProperty("areaId", s.areaId);
        o.addProperty("area", s.area);
        o.addProperty("type", s.type);
        return o;
    }

    // ---- files

    /**
     * Multipart upload: the part with a filename is stored; the reply's data is its URL. The app's
     * boundary holds characters a strict parser refuses, so everything after "boundary=" is taken.
     */
    private static void upload(SchoolServer server, HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject reply;
        int b = type.indexOf("boundary=");
        byte[] file = null;
        String fileName = null;
        if (b >= 0) {
            byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0 && file == null) {
                int next = indexOf(body, delimiter, start + delimiter.length);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int f = headers.indexOf("filename=\"");
                if (f >= 0) {
                    fileName = headers.substring(f + 10, headers.indexOf('"', f + 10));
                    // The part's bytes end before the CRLF that precedes the next delimiter.
                    file = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                }
                start = next;
            }
        }
        if (file == null || file.length == 0) {
            reply = fail(400, "未收到文件");
        } else {
            int dot = fileName.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? fileName.substring(dot) : "");
            synchronized (server.state()) {
                server.state().files.put(name, file);
            }
            reply = ok(new JsonPrimitive(server.baseUrl() + "/files/" + name));
        }
        send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
