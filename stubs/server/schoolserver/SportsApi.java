package schoolserver;

import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's endpoints for results of the camera sports: a sport record (/task/add), a
 * self-test (/self/add), an exam item (/Examination/report) and a 5-minute plan item (/5m/add).
 * Each result is kept in State.results; a record earns gold, a new best extra gold.
 */
class SportsApi {

    /** Extra gold for beating one's best of an item. */
    static final int RECORD_GOLD = 5;

    static void register(SchoolServer server) {
        State state = server.state();
        server.route("/sports-app/task/add", server.loggedIn((req, session) -> addTask(state, req, session)));
    }

    /** {studentId, sportsItemId, playNum, duration, realDuration, completionTime}: a sport record. */
    static JsonObject addTask(State state, SchoolServer.Request req, State.Session session) {
        Long itemId = req.num("sportsItemId");
        Long playNum = req.num("playNum");
        Long duration = req.num("duration");
        if (itemId == null || playNum == null || duration == null || playNum < 0 || duration < 0) {
            return fail(400, "参数错误");
        }
        State.Result r = result(state, session, "task", String.valueOf(itemId), req);
        int best = state.best(session.studentId, "task", r.itemId);
        int extraGold = best >= 0 && r.playNum > best ? RECORD_GOLD : 0;
        r.gold = gold(r.playNum);
        state.results.add(r);
        State.Student student = state.student(session.studentId);
        student.gold += r.gold + extraGold;
        JsonObject data = new JsonObject();
        data.addProperty("gold", r.gold);
        data.addProperty("extraGold", extraGold);
        data.addProperty("level", level(r.playNum, r.duration));
        return ok(data);
    }

    /** A result of the logged-in student from the request's common fields. */
    private static State.Result result(State state, State.Session session, String kind, String itemId,
                                       SchoolServer.Request req) {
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
        r.completionTime = time != null ? time : now();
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

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
