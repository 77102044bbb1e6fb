package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.SchoolServer.fail;
import static schoolserver.SchoolServer.ok;

/**
 * The school server's sport team endpoints (/sports-app/sportsTeam/...): my teams, finding a team by its
 * invite code, joining, creating and editing, quitting, a team's home for a day, its members, the task
 * catalogue, adding and deleting tasks, the results of team tasks the sport screens upload (and the sport
 * results of /task/add, credited to the teams' tasks of the same item), the feed of those results with
 * likes, and the members' records over a period. A task's group counts as done for each
 * result uploaded for it; a task is done on a day when its num groups are.
 */
class TeamApi {

    static final String PATH = "/sports-app/sportsTeam/";
    /** The app lets a captain add tasks up to seven. */
    static final int MAX_TASKS = 7;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom random = new SecureRandom();

    static void register(SchoolServer server) {
        State state = server.state();
        State.SportTeams teams = state.sportTeams;
        settleSeed(teams);
        route(server, "selectSportsTeam", (req, me) -> myTeams(state, req, me));
        route(server, "selectSportsTeamToCode", (req, me) -> byCode(state, req));
        route(server, "JoinSportsTeam", (req, me) -> join(teams, req, me));
        route(server, "addSportsTeam", (req, me) -> save(teams, req, me));
        route(server, "quitSportsTeam", (req, me) -> quit(teams, req, me));
        route(server, "selectSportsTeamItem", (req, me) -> home(state, req, me));
        route(server, "selectTeamMember", (req, me) -> members(state, req, me));
        route(server, "selectTeamItem", (req, me) -> catalogue(teams));
        route(server, "addSportsTeamItem", (req, me) -> addTask(teams, req, me));
        route(server, "delSportsTeamItem", (req, me) -> deleteTask(teams, req, me));
        route(server, "addSportsTeamTask", (req, me) -> addResult(teams, req, me));
        route(server, "giveLike", (req, me) -> like(teams, req, me));
        route(server, "PageSportsTeamItemStudent", (req, me) -> feed(state, req, me));
        route(server, "querySportsTeamTask", (req, me) -> records(state, req, me));
    }

    private interface TeamHandler {
        JsonObject handle(SchoolServer.Request req, long me);
    }

    private static void route(SchoolServer server, String name, TeamHandler handler) {
        server.route(PATH + name, server.loggedIn((req, session) -> handler.handle(req, session.studentId)));
    }

    /** Seeded results are given as days before today and a time of day; none lies ahead of now. */
    private static void settleSeed(State.SportTeams teams) {
        long now = Instant.now().getEpochSecond();
        for (State.TeamCompletion c : teams.completions) {
            if (c.completionTime == 0) {
                LocalTime time = c.time == null ? LocalTime.of(8, 0) : LocalTime.parse(c.time);
                long t = LocalDate.now().minusDays(c.daysAgo).atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
                c.completionTime = Math.min(t, now - 60);
            }
        }
    }

    // ---- endpoints

    /** {date}: the teams I belong to, with my tasks done that day. */
    static JsonObject myTeams(State state, SchoolServer.Request req, long me) {
        LocalDate day = date(req.str("date"));
        if (day == null) {
            return fail(400, "日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (State.Team team : state.sportTeams.teams) {
            if (team.members.contains(me)) {
                list.add(teamJson(state.sportTeams, team, me, day));
            }
        }
        return ok(list);
    }

    /** {sportsTeamCode}: the team with that invite code. */
    static JsonObject byCode(State state, SchoolServer.Request req) {
        String code = req.str("sportsTeamCode");
        for (State.Team team : state.sportTeams.teams) {
            if (code != null && team.sportsTeamCode.equalsIgnoreCase(code.trim())) {
                JsonObject data = new JsonObject();
                data.add("sportsTeam", teamJson(state.sportTeams, team, -1, LocalDate.now()));
                data.add("studentList", memberList(state, team));
                data.add("teacherList", new JsonArray());
                return ok(data);
            }
        }
        return fail(400, "口令不存在,请确认后重试");
    }

    /** {sportsTeamId}: I become a member. */
    static JsonObject join(State.SportTeams teams, SchoolServer.Request req, long me) {
        State.Team team = team(teams, req.num("sportsTeamId"));
        if (team == null) {
            return fail(400, "小队不存在");
        }
        if (team.members.contains(me)) {
            return fail(400, "您已在该小队中");
        }
        team.members.add(me);
        return ok(null);
    }

    /** {sportsTeamId ("" creates), image, name, sportsPurpose}: the team's id as text. */
    static JsonObject save(State.SportTeams teams, SchoolServer.Request req, long me) {
        String name = req.str("name");
        String purpose = req.str("sportsPurpose");
        if (name == null || name.trim().isEmpty()) {
            return fail(400, "名称不能为空");
        }
        if (purpose == null || purpose.trim().isEmpty()) {
            return fail(400, "小队目标不能为空");
        }
        State.Team team;
        String id = req.str("sportsTeamId");
        if (id == null || id.isEmpty()) {
            team = new State.Team();
            team.id = teams.teams.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
            team.sportsTeamCode = newCode(teams);
            team.captainId = me;
            team.members.add(me);
            teams.teams.add(team);
        } else {
            team = team(teams, req.num("sportsTeamId"));
            if (team == null) {
                return fail(400, "小队不存在");
            }
            if (team.captainId != me) {
                return fail(400, "只有队长可以修改小队信息");
            }
        }
        team.name = name;
        team.sportsPurpose = purpose;
        if (req.str("image") != null) {
            team.image = req.str("image");
        }
        return ok(new JsonPrimitive(String.valueOf(team.id)));
    }

    /** {sportsTeamId}: I leave; a captain hands over to the next member, the last one ends the team. */
    static JsonObject quit(State.SportTeams teams, SchoolServer.Request req, long me) {
        State.Team team = team(teams, req.num("sportsTeamId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        team.members.remove(me);
        if (team.members.isEmpty()) {
            teams.teams.remove(team);
            teams.tasks.removeIf(t -> t.teamId == team.id);
        } else if (team.captainId == me) {
            team.captainId = team.members.get(0);
        }
        return ok(null);
    }

    /** {sportsTeamItemId, date, size}: the team's home for the day, with its size newest feed entries. */
    static JsonObject home(State state, SchoolServer.Request req, long me) {
        State.SportTeams teams = state.sportTeams;
        State.Team team = team(teams, req.num("sportsTeamItemId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        LocalDate day = date(req.str("date"));
        if (day == null) {
            return fail(400, "日期格式不正确");
        }
        JsonArray taskList = new JsonArray();
        int wcItem = 0;
        for (State.TeamTask task : tasksOf(teams, team)) {
            int groups = groupsDone(teams, task, me, day);
            wcItem += groups >= task.num ? 1 : 0;
            JsonObject o = new JsonObject();
            o.addProperty("id", task.id);
            o.addProperty("itemId", Integer.parseInt(task.itemId));
            o.addProperty("itemName", task.itemName);
            o.addProperty("sportsType", task.sportsType);
            o.addProperty("duration", task.duration);
            o.addProperty("num", task.num);
            o.addProperty("wcItemCount", groups);
            taskList.add(o);
        }
        int wcSize = 0;
        for (long member : team.members) {
            wcSize += allDone(teams, team, member, day) ? 1 : 0;
        }
        Long size = req.num("size");
        List<State.TeamCompletion> entries = entries(teams, team);
        JsonArray feed = new JsonArray();
        for (int i = 0; i < entries.size() && (size == null || i < size); i++) {
            feed.add(entryJson(state, entries.get(i), me));
        }
        State.Student captain = state.student(team.captainId);
        JsonObject caption = new JsonObject();
        caption.addProperty("studentName", captain == null ? "" : captain.name);
        caption.addProperty("studentImage", captain == null ? null : captain.image);
        caption.addProperty("level", 1);
        JsonObject data = new JsonObject();
        data.add("sportsTeam", teamJson(teams, team, me, day));
        data.addProperty("sumStudent", team.members.size());
        data.addProperty("wcSize", wcSize);
        data.addProperty("wcItem", wcItem);
        data.addProperty("level", team.captainId == me ? 1 : 0);
        data.add("caption", caption);
        data.add("taskList", taskList);
        data.add("teamTaskList", feed);
        return ok(data);
    }

    /** {sportsTeamId}: the members, the captain first. */
    static JsonObject members(State state, SchoolServer.Request req, long me) {
        State.Team team = team(state.sportTeams, req.num("sportsTeamId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        JsonObject data = new JsonObject();
        data.add("sportsTeam", teamJson(state.sportTeams, team, me, LocalDate.now()));
        data.add("studentList", memberList(state, team));
        data.add("teacherList", new JsonArray());
        return ok(data);
    }

    static JsonObject catalogue(State.SportTeams teams) {
        return ok(new Gson().toJsonTree(teams.items));
    }

    /** {itemId, duration, playNum, num, sportsTeamId}: the captain adds a task; data.id is its id. */
    static JsonObject addTask(State.SportTeams teams, SchoolServer.Request req, long me) {
        State.Team team = team(teams, req.num("sportsTeamId"));
        if (team == null || team.captainId != me) {
            return fail(400, "只有队长可以编辑任务");
        }
        State.TeamItem item = null;
        for (State.TeamItem i : teams.items) {
            if (i.itemId.equals(req.str("itemId"))) {
                item = i;
            }
        }
        Long num = req.num("num");
        if (item == null || num == null || num <= 0) {
            return fail(400, "任务参数不正确");
        }
        if (tasksOf(teams, team).size() >= MAX_TASKS) {
            return fail(400, "小队任务最多" + MAX_TASKS + "项");
        }
        State.TeamTask task = new State.TeamTask();
        task.id = teams.tasks.stream().mapToInt(t -> t.id).max().orElse(0) + 1;
        task.teamId = team.id;
        task.itemId = item.itemId;
        task.itemName = item.itemName;
        task.sportsType = item.sportsType;
        task.duration = req.num("duration") == null ? 0 : req.num("duration").intValue();
        task.playNum = req.num("playNum") == null ? 0 : req.num("playNum").intValue();
        task.num = num.intValue();
        teams.tasks.add(task);
        JsonObject data = new JsonObject();
        data.addProperty("id", task.id);
        return ok(data);
    }

    /** {id}: the captain deletes a task. */
    static JsonObject deleteTask(State.SportTeams teams, SchoolServer.Request req, long me) {
        State.TeamTask task = task(teams, req.num("id"));
        State.Team team = task == null ? null : team(teams, (long) task.teamId);
        if (team == null || team.captainId != me) {
            return fail(400, "只有队长可以编辑任务");
        }
        teams.tasks.remove(task);
        return ok(null);
    }

    /** {itemId, duration, playNum, sportsTeamId, sportsTeamItemId}: a member's result of a team task. */
    static JsonObject addResult(State.SportTeams teams, SchoolServer.Request req, long me) {
        State.Team team = team(teams, req.num("sportsTeamId"));
        State.TeamTask task = task(teams, req.num("sportsTeamItemId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        if (task == null || task.teamId != team.id) {
            return fail(400, "小队任务不存在");
        }
        int duration = req.num("duration") == null ? 0 : req.num("duration").intValue();
        int playNum = req.num("playNum") == null ? 0 : req.num("playNum").intValue();
        return ok(new Gson().toJsonTree(complete(teams, task, me, duration, playNum)));
    }

    /** A sport result (/task/add): a group of the task of the same item in each team the student is in. */
    static void credit(State.SportTeams teams, long me, String itemId, int duration, int playNum) {
        for (State.Team team : teams.teams) {
            if (team.members.contains(me)) {
                tasksOf(teams, team).stream().filter(t -> t.itemId.equals(itemId)).findFirst()
                        .ifPresent(task -> complete(teams, task, me, duration, playNum));
            }
        }
    }

    /** One group of the task done by the student now: stored, and in the team's feed. */
    static State.TeamCompletion complete(State.SportTeams teams, State.TeamTask task, long me, int duration, int playNum) {
        State.TeamCompletion c = new State.TeamCompletion();
        c.id = teams.completions.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        c.teamId = task.teamId;
        c.taskId = task.id;
        c.studentId = me;
        c.itemId = task.itemId;
        c.itemName = task.itemName;
        c.sportsType = task.sportsType;
        c.duration = duration;
        c.playNum = playNum;
        c.completionTime = Instant.now().getEpochSecond();
        teams.completions.add(c);
        return c;
    }

    /** {sportsTeamTaskId}: likes a feed entry of my team, or takes my like back. */
    static JsonObject like(State.SportTeams teams, SchoolServer.Request req, long me) {
        Long id = req.num("sportsTeamTaskId");
        for (State.TeamCompletion c : teams.completions) {
            if (id != null && c.id == id) {
                State.Team team = team(teams, (long) c.teamId);
                if (team == null || !team.members.contains(me)) {
                    return fail(400, "您不在该小队中");
                }
                if (!c.likes.remove(me)) {
                    c.likes.add(me);
                }
                return ok(null);
            }
        }
        return fail(400, "动态不存在");
    }

    /** {pageNum, pageSize, sportsTeamId}: one page of the team's feed, newest first. */
    static JsonObject feed(State state, SchoolServer.Request req, long me) {
        State.Team team = team(state.sportTeams, req.num("sportsTeamId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        List<State.TeamCompletion> entries = entries(state.sportTeams, team);
        JsonArray list = new JsonArray();
        for (State.TeamCompletion c : page(entries, req)) {
            list.add(entryJson(state, c, me));
        }
        return ok(pageJson(list, entries.size(), req));
    }

    /**
     * {startDate, endDate, pageNum, pageSize, sportsTeamId, type}: per member, the time spent on team tasks
     * in the period and each item done (flag 1 where its task's groups were all done on a day); isComplete
     * is 1 when the member did all the team's tasks on the start day. Most time first.
     */
    static JsonObject records(State state, SchoolServer.Request req, long me) {
        State.SportTeams teams = state.sportTeams;
        State.Team team = team(teams, req.num("sportsTeamId"));
        if (team == null || !team.members.contains(me)) {
            return fail(400, "您不在该小队中");
        }
        LocalDate start = date(req.str("startDate"));
        LocalDate end = date(req.str("endDate"));
        if (start == null || end == null) {
            return fail(400, "日期格式不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (long member : team.members) {
            State.Student s = state.student(member);
            Map<String, JsonObject> items = new LinkedHashMap<>();
            int sum = 0;
            for (State.TeamCompletion c : teams.completions) {
                LocalDate day = day(c.completionTime);
                if (c.teamId != team.id || c.studentId != member || day.isBefore(start) || day.isAfter(end)) {
                    continue;
                }
                sum += c.duration;
                JsonObject item = items.computeIfAbsent(c.itemId, k -> newItem(c));
                item.addProperty("sumDuration", item.get("sumDuration").getAsInt() + c.duration);
                item.addProperty("playnum", item.get("playnum").getAsInt() + c.playNum);
                item.addProperty("maxPlayNum", Math.max(item.get("maxPlayNum").getAsInt(), c.playNum));
                State.TeamTask task = task(teams, (long) c.taskId);
                if (task != null && groupsDone(teams, task, member, day) >= task.num) {
                    item.addProperty("flag", 1);
                }
            }
            JsonArray list = new JsonArray();
            items.values().forEach(list::add);
            JsonObject row = new JsonObject();
            row.addProperty("studentName", s == null ? "" : s.name);
            row.addProperty("studentImage", s == null ? null : s.image);
            row.addProperty("sumDuration", sum);
            row.addProperty("isComplete", allDone(teams, team, member, start) ? 1 : 0);
            row.add("list", list);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject r) -> -r.get("sumDuration").getAsInt()));
        JsonArray list = new JsonArray();
        page(rows, req).forEach(list::add);
        return ok(pageJson(list, rows.size(), req));
    }

    // ---- rules

    static List<State.TeamTask> tasksOf(State.SportTeams teams, State.Team team) {
        List<State.TeamTask> list = new ArrayList<>();
        for (State.TeamTask t : teams.tasks) {
            if (t.teamId == team.id) {
                list.add(t);
            }
        }
        return list;
    }

    /** The groups of the task the student did that day. */
    static int groupsDone(State.SportTeams teams, State.TeamTask task, long student, LocalDate day) {
        int n = 0;
        for (State.TeamCompletion c : teams.completions) {
            if (c.taskId == task.id && c.studentId == student && day(c.completionTime).equals(day)) {
                n++;
            }
        }
        return n;
    }

    static int tasksDone(State.SportTeams teams, State.Team team, long student, LocalDate day) {
        int n = 0;
        for (State.TeamTask task : tasksOf(teams, team)) {
            n += groupsDone(teams, task, student, day) >= task.num ? 1 : 0;
        }
        return n;
    }

    static boolean allDone(State.SportTeams teams, State.Team team, long student, LocalDate day) {
        int tasks = tasksOf(teams, team).size();
        return tasks > 0 && tasksDone(teams, team, student, day) == tasks;
    }

    /** The team's results, newest first. */
    static List<State.TeamCompletion> entries(State.SportTeams teams, State.Team team) {
        List<State.TeamCompletion> list = new ArrayList<>();
        for (State.TeamCompletion c : teams.completions) {
            if (c.teamId == team.id) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((State.TeamCompletion c) -> -c.completionTime).thenComparingInt(c -> -c.id));
        return list;
    }

    // ---- look-ups and shapes

    static State.Team team(State.SportTeams teams, Long id) {
        for (State.Team t : teams.teams) {
            if (id != null && t.id == id) return t;
        }
        return null;
    }

    static State.TeamTask task(State.SportTeams teams, Long id) {
        for (State.TeamTask t : teams.tasks) {
            if (id != null && t.id == id) return t;
        }
        return null;
    }

    private static String newCode(State.SportTeams teams) {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            if (teams.teams.stream().noneMatch(t -> t.sportsTeamCode.contentEquals(code))) {
                return code.toString();
            }
        }
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? LocalDate.now() : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static LocalDate day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A team as the app's TeamInfo reads it; me's level and tasks done that day. */
    private static JsonObject teamJson(State.SportTeams teams, State.Team team, long me, LocalDate day) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(team.id));
        o.addProperty("name", team.name);
        o.addProperty("image", team.image);
        o.addProperty("sportsPurpose", team.sportsPurpose);
        o.addProperty("sportsTeamCode", team.sportsTeamCode);
        o.addProperty("countStudent", team.members.size());
        o.addProperty("countTask", tasksOf(teams, team).size());
        o.addProperty("wcTask", tasksDone(teams, team, me, day));
        o.addProperty("level", team.captainId == me ? 1 : 0);
        return o;
    }

    private static JsonArray memberList(State state, State.Team team) {
        JsonArray list = new JsonArray();
        List<Long> order = new ArrayList<>(team.members);
        order.remove(team.captainId);
        order.add(0, team.captainId);
        for (long id : order) {
            State.Student s = state.student(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("studentName", s == null ? "" : s.name);
            o.addProperty("studentImage", s == null ? null : s.image);
            o.addProperty("level", id == team.captainId ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** A feed entry as the app's DynamicInfo reads it; state 1 when me liked it. */
    private static JsonObject entryJson(State state, State.TeamCompletion c, long me) {
        State.Student s = state.student(c.studentId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("studentName", s == null ? "" : s.name);
        o.addProperty("studentImage", s == null ? null : s.image);
        o.addProperty("itemName", c.itemName);
        o.addProperty("itemDuration", c.duration);
        o.addProperty("completionTime", String.valueOf(c.completionTime));
        o.addProperty("state", c.likes.contains(me) ? 1 : 0);
        o.addProperty("likeNumber", c.likes.size());
        return o;
    }

    private static JsonObject newItem(State.TeamCompletion c) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", Integer.parseInt(c.itemId));
        o.addProperty("itemName", c.itemName);
        o.addProperty("itemImage", (String) null);
        o.addProperty("sportsType", c.sportsType);
        o.addProperty("sumDuration", 0);
        o.addProperty("playnum", 0);
        o.addProperty("maxPlayNum", 0);
        o.addProperty("flag", 0);
        return o;
    }

    private static <T> List<T> page(List<T> all, SchoolServer.Request req) {
        int size = pageSize(req);
        int from = (pageNum(req) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject pageJson(JsonArray list, int total, SchoolServer.Request req) {
        int size = pageSize(req);
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum(req));
        data.addProperty("pageSize", size);
        data.addProperty("total", total);
        data.addProperty("pages", (total + size - 1) / size);
        data.add("list", list);
        return data;
    }

    private static int pageNum(SchoolServer.Request req) {
        Long n = req.num("pageNum");
        return n == null || n < 1 ? 1 : n.intValue();
    }

    private static int pageSize(SchoolServer.Request req) {
        Long n = req.num("pageSize");
        return n == null || n < 1 ? 20 : n.intValue();
    }
}
