/*
 * Calls the login endpoints directly through the app's VolleyRunner, with no screen, against a
 * SchoolServer started fresh for each test. post sends JSON with an optional token and polls until
 * a reply arrives. Each step feeds the next: the SMS code from SmsGateway, a student id from the
 * login list, then the token from loginNew. The test ends by checking how unknown tokens are
 * answered.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrera.sportsapp.db.UserData;
import com.lorrera.sportsapp.network.VolleyRunner;
import com.lorrera.sportsapp.utils.ApiParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import schoolserver.SchoolServer;
import schoolserver.SmsGateway;

/**
 * The login path through the app's VolleyRunner against the school's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServerTest {

    private SchoolServer server;
    private VolleyRunner runner;

    @Before
    public void setUp() {
        // A new server per test keeps codes and tokens from carrying over between tests; tearDown
        // stops it.
        server = SchoolServer.start();
        runner = new VolleyRunner(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject post(String path, String body, String token) throws Exception {
        // The success and error callbacks both store into this one reference, so any reply ends
        // the wait. A reply that is not a JSONObject fails the test with that value in the
        // message.
        AtomicReference<Object> reply = new AtomicReference<>();
        runner.postJsonRequest(server.baseUrl() + "/sports-app" + path, new JSONObject(body), token, path, "1.0.0", "android",
                reply::set, reply::set);
        // Polls up to 200 times every 20 ms, about 4 s in all, idling the main looper each time
        // because Volley delivers its callbacks on the main thread.
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!(reply.get() instanceof JSONObject)) {
            throw new AssertionError("no reply: " + reply.get());
        }
        return (JSONObject) reply.get();
    }

    @Test
    public void codeIsCheckedAndTheLoginIsRefreshedWithItsToken() throws Exception {
        String phone = "13800000001";
        // Asking for a code returns 200 and records the code in SmsGateway.
        assertEquals(200, post("/auth/code", "{phone:'" + phone + "'}", null).getInt("code"));
        String code = SmsGateway.lastCode(phone);
        assertNotNull(code);

        // A code sure to differ from the real one: 111111 when the real one is 000000, otherwise
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(200, post("/auth/getLoginList", "{bool:'true',phone:'" + phone + "',verifyCode:'" + wrong + "'}", null).getInt("code"));
        JSONObject list = post("/auth/getLoginList", "{bool:'true',phone:'" + phone + "',verifyCode:'" + code + "'}", null);
        assertEquals(200, list.getInt("code"));
        long studentId = list.getJSONObject("data").getJSONArray("studentList").getJSONObject(0).getLong("id");

        // With the code already checked, loginNew takes only the student id and phone, and its
        // reply parses into a user with a token.
        UserData user = ApiParser.parseUser(post("/auth/loginNew", "{studentId:" + studentId + ",phone:'" + phone + "'}", null));
        assertEquals(String.valueOf(studentId), user.getUId());
        assertEquals(phone, user.getMobileNumber());
        assertNotNull(user.getToken());

        UserData refreshed = ApiParser.parseUser(post("/auth/loginRefresh", "{}", user.getToken()));
        assertEquals(user.getUId(), refreshed.getUId());

        // An unknown token gets code 102 and the not-logged-in message on logout, but 103 on
        // refresh.
        JSONObject unknown = post("/auth/logout", "{}", "no-such-token");
        assertEquals(102, unknown.getInt("code"));
        assertEquals("用户未登录", unknown.getString("msg"));
        assertEquals(103, post("/auth/loginRefresh", "{}", "no-such-token").getInt("code"));
    }
}
