/*
 * Exercises the team endpoints of the test server over real HTTP POSTs and checks the reply codes,
 * messages and paged data. Each test gets tokens by logging students in directly on the server's
 * shared state, holding that state's lock. It then posts JSON bodies through call, which adds the
 * Token header only when a token is given, and msg pulls out the reply's message. The expectations
 * depend on students, teams and tasks already present in the server state: who belongs to which
 * team, who captains team 1, and which task belongs to which team.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import schoolserver.State;

/**
 * The sport team server's rules the team screens rest on: membership and the captain's rights, the task
 * limit and whose results count, the feed's pages and likes, records over a chosen period.
 */
public class TeamRulesTest extends AppTestBase {

    @Test
    public void membersSeeTheirTeamsAndOnlyTheCaptainChangesThem() throws Exception {
        // Without a token the reply carries code 102 instead of a usable message, so only the code
        // is read.
        assertEquals("102", call(null, "selectSportsTeam", "{}").get("code").getAsString());
        // Student 80004 is expected to be outside the team that owns task item 1, so reading that
        // item is refused.
        assertEquals("您不在该小队中", msg(call(token(80004), "selectSportsTeamItem", "{\"sportsTeamItemId\":\"1\"}")));
        // Joining a team the student already belongs to is refused rather than adding a duplicate
        // membership.
        assertEquals("您已在该小队中", msg(call(token(80001), "JoinSportsTeam", "{\"sportsTeamId\":\"1\"}")));
        String edit = "{\"sportsTeamId\":\"1\",\"name\":\"x\",\"sportsPurpose\":\"y\"}";
        // 80001 is a member of team 1 but not its captain, so both the team edit here and the task
        // edit below are refused.
        assertEquals("只有队长可以修改小队信息", msg(call(token(80001), "addSportsTeam", edit)));
        String task = "{\"itemId\":\"4\",\"duration\":30,\"num\":1,\"sportsTeamId\":\"1\"}";
        assertEquals("只有队长可以编辑任务", msg(call(token(80001), "addSportsTeamItem", task)));
        // the last member leaving ends the team, and its code finds nothing
        call(token(80004), "quitSportsTeam", "{\"sportsTeamId\":\"2\"}");
        // Depends on the quit just above: once the only member leaves team 2, a lookup by its join
        // code is expected to fail.
        assertEquals("口令不存在,请确认后重试", msg(call(token(80001), "selectSportsTeamToCode", "{\"sportsTeamCode\":\"TS2024\"}")));
    }

    @Test
    public void aTeamHasAtMostSevenTasksAndResultsCountForTheirOwnTeam() throws Exception {
        // 80003 is the captain of team 1, since its task additions succeed.
        String captain = token(80003);
        String task = "{\"itemId\":\"4\",\"duration\":30,\"num\":1,\"sportsTeamId\":\"1\"}";
        // Five additions succeed and the sixth hits the seven-task cap, so team 1 must start with
        // exactly two tasks (2 + 5 = 7); changing that data or this count breaks the check.
        for (int i = 0; i < 5; i++) {
            assertEquals("200", call(captain, "addSportsTeamItem", task).get("code").getAsString());
        }
        assertEquals("小队任务最多7项", msg(call(captain, "addSportsTeamItem", task)));
        // The team is already full here, yet num 0 gets the parameter error, so parameter checks
        // run before the cap check.
        assertEquals("任务参数不正确", msg(call(captain, "addSportsTeamItem", task.replace("\"num\":1", "\"num\":0"))));
        // task 3 is team 2's
        String result = "{\"itemId\":1,\"duration\":60,\"playNum\":\"80\",\"sportsTeamId\":\"1\",\"sportsTeamItemId\":\"3\"}";
        // Team 1 paired with team 2's task item is reported as not found, so a result is accepted
        // only for a task of the team it names.
        assertEquals("小队任务不存在", msg(call(captain, "addSportsTeamTask", result)));
    }

    @Test
    public void theFeedIsPagedAndRecordsCoverTheChosenDays() throws Exception {
        String me = token(80001);
        String result = "{\"itemId\":1,\"duration\":60,\"playNum\":\"80\",\"sportsTeamId\":\"1\",\"sportsTeamItemId\":\"1\"}";
        // With page size 20, a page count of 2 means 21 to 40 feed rows in all, and reading index
        // 2 of page 2 needs at least 23.
        for (int i = 0; i < 20; i++) {
            call(me, "addSportsTeamTask", result);
        }
        JsonObject page2 = call(me, "PageSportsTeamItemStudent", "{\"pageNum\":2,\"pageSize\":20,\"sportsTeamId\":\"1\"}")
                .getAsJsonObject("data");
        assertEquals(2, page2.get("pages").getAsInt());
        assertEquals("开合跳", page2.getAsJsonArray("list").get(2).getAsJsonObject().get("itemName").getAsString());
        // The records query spans only yesterday, so the twenty results added today are outside it
        // and only earlier data counts.
        String yesterday = LocalDate.now().minusDays(1).toString();
        JsonObject first = call(me, "querySportsTeamTask", "{\"startDate\":\"" + yesterday + "\",\"endDate\":\""
                + yesterday + "\",\"pageNum\":1,\"pageSize\":20,\"sportsTeamId\":\"1\",\"type\":1}")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("张小红", first.get("studentName").getAsString());
        assertEquals(30, first.get("sumDuration").getAsInt());
        assertEquals(0, first.get("isComplete").getAsInt());
        assertEquals(1, first.getAsJsonArray("list").get(0).getAsJsonObject().get("flag").getAsInt());
    }

    private String token(long studentId) {
        // Locks the same state object the server answers requests from, so the lookup and login
        // don't interleave with a request; logging in with the student's own phone yields the
        // token that call sends.
        synchronized (server.state()) {
            State.Student s = server.state().student(studentId);
            return server.state().login(s, s.phone).token;
        }
    }

    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    /**
     * HttpURLConnection throws on error statuses when the input stream is read, so refusals such
     * as code 102 must arrive with a success status for the JSON to be parsed and checked.
     */
    private JsonObject call(String token, String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/sports-app/sportsTeam/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Leaving the header out is how the unauthenticated case is produced.
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        // Closing the stream completes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
