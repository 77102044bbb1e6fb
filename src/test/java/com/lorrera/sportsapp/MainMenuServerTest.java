/*
 * Calls the main-menu endpoints directly through call with a student's token, and checks the
 * server's answers and its refusal messages. msg reads a reply's message and data reads one field
 * of its data object. The three tests cover per-student read marks with the daily gold cap,
 * self-test and exam scoring, and plan-day counting.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The server's rules behind the tabs, and their refusals.
 */
public class MainMenuServerTest extends TabsTestBase {

    private static String msg(JsonObject reply) {
        return reply.get("msg").getAsString();
    }

    private static String data(JsonObject reply, String key) {
        // toString keeps the JSON quoting, so string fields come back quoted (as in "\"100\"") and
        // numbers bare (as in "2").
        return reply.getAsJsonObject("data").get(key).toString();
    }

    @Test
    public void noticesAreReadPerStudentAndVideosGiveAtMost60GoldADay() throws Exception {
        String mine = loginAs(80001).getToken();
        String sisters = loginAs(80002).getToken();
        // Student 80001 reads notice 2, so that student's unread total drops to 2 while 80002
        // still has 3; an unknown id is refused.
        call("/notice/edit", "{id:2,flag:1}", mine);
        assertEquals("通知不存在", msg(call("/notice/edit", "{id:99,flag:1}", mine)));
        assertEquals("2", data(call("/notice/page", "{pageNum:1,pageSize:99,flag:0}", mine), "total"));
        assertEquals("3", data(call("/notice/page", "{pageNum:1,pageSize:99,flag:0}", sisters), "total"));
        // Seven reports of the same video add up to exactly 60 gold, the daily limit, however the
        // gold is split among the reports.
        int gold = 0;
        for (int i = 0; i < 7; i++) {
            gold += Integer.parseInt(data(call("/parentChildMovement/report", "{parentChildMovementId:11}", mine), "gold"));
        }
        assertEquals(60, gold);
    }

    @Test
    public void selfTestEntriesAreEvaluatedAndExamScoresStayWithin0And100() throws Exception {
        String token = loginAs(80003).getToken();
        // Height 1.70 with weight 80 is rated overweight, and a zero height is refused.
        assertEquals("\"超重\"", data(call("/self/add", "{height:'1.70',weight:'80',selfItemId:'201'}", token), "evaluate"));
        assertEquals("身高体重无效", msg(call("/self/add", "{height:'0',weight:'80',selfItemId:'201'}", token)));
        // A heart-lung entry of 1000 for item 202 alone sets only the heart axis of the radar, to
        // 33.
        call("/self/add", "{heartLungs:1000,selfItemId:'202'}", token);
        assertEquals("{\"power\":0,\"speed\":0,\"persistent\":0,\"quick\":0,\"balance\":0,\"heart\":33}",
                data(call("/self/index", "{}", token), "radar"));
        // Exam scores are held within 0 to 100: 30 for item 302 scores 100 and -2 scores 0.
        // Non-numeric input, or a zero duration for item 304, is refused as invalid.
        assertEquals("\"100\"", data(call("/Examination/report", "{examinationItemId:'302',playNum:'30'}", token), "score"));
        assertEquals("\"0\"", data(call("/Examination/report", "{examinationItemId:'302',playNum:'-2'}", token), "score"));
        assertEquals("成绩无效", msg(call("/Examination/report", "{examinationItemId:'302',playNum:'x'}", token)));
        assertEquals("成绩无效", msg(call("/Examination/report", "{examinationItemId:'304',duration:0}", token)));
    }

    @Test
    public void aPlanDayCountsWhenEveryItemIsDoneInOneRunOfYourOwn() throws Exception {
        String token = loginAs(80001).getToken();
        String other = loginAs(80002).getToken();
        // Creates a run id for plan P1; another student adding to that run is refused with a
        // missing-record message.
        String run = call("/5m/genRecordId", "{planId:'P1'}", token).get("data").getAsString();
        assertEquals("训练记录不存在", msg(call("/5m/add", "{itemId:401,recordId:'" + run + "',duration:60}", other)));
        // Items 401 to 405, each logged once in the same run, complete the day, and the plan then
        // reports 3 days.
        for (int item = 401; item <= 405; item++) {
            call("/5m/add", "{itemId:" + item + ",recordId:'" + run + "',duration:60}", token);
        }
        assertEquals("3", data(call("/5m/plan", "{}", token), "days"));
    }
}
