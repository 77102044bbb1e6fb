/*
 * Drives the login screens in Robolectric against a server whose state the tests read and change
 * through server.state(). A phone number gets an SMS code, the code read back from SmsGateway
 * opens the identity list, and choices there set the stored current user. The static helpers chain
 * in that order: codeSentTo, then enterCode, then following to RegisterTypeActivityV2. Each test
 * that touches server state does so inside a synchronized block on that state object. kv reads
 * what the app stored locally, so the tests can check what it remembered.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.custom.TeacherPageActivity;
import com.lorrera.sportsapp.activity.login.LoginCheckPinActivity;
import com.lorrera.sportsapp.activity.login.LoginModeActivity;
import com.lorrera.sportsapp.activity.login.LoginPhoneActivity;
import com.lorrera.sportsapp.activity.login.RegisterTypeActivityV2;
import com.lorrera.sportsapp.activity.login.SelectRegisterTypeActivity;
import com.lorrera.sportsapp.activity.mainuser.UserSettingActivity;
import com.lorrera.sportsapp.db.DbManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SmsGateway;
import schoolserver.State;

/**
 * Login by phone and SMS code, the identities of a phone, and a login the server no longer knows.
 */
public class LoginJobsTest extends AppTestBase {

    /**
     * The server starts with two students bound to this phone: position 0 of the identity list is
     * 80001 and position 1 is 80002, which the tapping and unbinding tests rely on.
     */
    private static final String PHONE = "13800000001";

    /** Types the code on the SMS-code screen and sends it. */
    static void enterCode(LoginCheckPinActivity pin, String code) throws Exception {
        ((EditText) pin.findViewById(R.id.vciv_code)).setText(code);
        pass(100);
        // Sending is asynchronous, so callers afterwards wait for the screen to finish or for an
        // error toast.
        pin.findViewById(R.id.checkPin).performClick();
    }

    /** The SMS-code screen of a phone (as the phone screen opens it), once the code is sent. */
    static LoginCheckPinActivity codeSentTo(String phone) throws Exception {
        // Clears earlier toasts so the wait below cannot match a code-sent toast left over from an
        // earlier screen in the same test.
        ShadowToast.reset();
        // Opens the code screen directly with the number as the "phone" extra, so tests can skip
        // typing it on the phone screen.
        LoginCheckPinActivity pin = start(LoginCheckPinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginCheckPinActivity.class).putExtra("phone", phone));
        // Once this toast shows, the server has issued the code, so SmsGateway.lastCode(phone)
        // holds it for the caller.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return pin;
    }

    /** The identity list of a phone, reached with its SMS code. */
    private static RegisterTypeActivityV2 identities(String phone) throws Exception {
        LoginCheckPinActivity pin = codeSentTo(phone);
        // Reads the code the server sent to this phone, so the correct code is always entered.
        enterCode(pin, SmsGateway.lastCode(phone));
        // The code screen finishes once the server accepts the code; follow then picks up the
        // identity list it started.
        waitUntil(pin::isFinishing);
        return follow(RegisterTypeActivityV2.class);
    }

    /** The screen started last. */
    static String lastStarted() {
        Intent next = null;
        // Drains the whole queue of started intents and keeps the last one, so screens started
        // earlier in the test do not matter. Returns null when nothing was started, and leaves the
        // queue empty for later checks.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next = i;
        }
        // Callers compare this with getName() of the expected activity class.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String kv(String key) {
        // Reads a value from the app's local key-value table; the tests expect null once the app
        // has removed the key.
        return DbManager.of(RuntimeEnvironment.getApplication()).getKVInfo(key);
    }

    /**
     * Walks the whole path from the phone screen. A ten-digit number is refused with a toast, an
     * eleven-digit one gets a code, and a wrong code keeps the code screen open. After the
     * 60-second countdown, the resend button issues a new code that opens the identity list.
     */
    @Test
    public void aPhoneAndItsSmsCodeListThePhonesStudents() throws Exception {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class);
        EditText number = phone.findViewById(R.id.input_phone);
        // Ten digits, one short of the eleven the app accepts.
        number.setText("1380000000");
        phone.findViewById(R.id.getPin).performClick();
        assertEquals("请输入11位有效手机号", ShadowToast.getTextOfLatestToast());
        pass(100);
        number.setText(PHONE);
        phone.findViewById(R.id.getPin).performClick();
        LoginCheckPinActivity pin = follow(LoginCheckPinActivity.class);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = SmsGateway.lastCode(PHONE);
        TextView resend = pin.findViewById(R.id.freshPinCode);
        pass(1500);
        // The resend label counts down in seconds, and 1.5 s after sending it still reads 60.
        assertEquals("60秒", resend.getText().toString());
        // Picks a six-digit code sure to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        enterCode(pin, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open, so the user can try again.
        assertFalse(pin.isFinishing());

        // Runs past the 60-second countdown, after which the label turns back into the resend
        // button.
        pass(60000);
        assertEquals("重发", resend.getText().toString());
        resend.performClick();
        // The first code, captured earlier, is the comparison point; a different value in the
        // gateway marks the resent SMS.
        waitUntil(() -> !code.equals(SmsGateway.lastCode(PHONE)));
        enterCode(pin, SmsGateway.lastCode(PHONE));
        waitUntil(pin::isFinishing);
        RegisterTypeActivityV2 ids = follow(RegisterTypeActivityV2.class);
        // Two rows, the two students the server binds to PHONE at the start.
        assertEquals(2, ((RecyclerView) ids.findViewById(R.id.recyclerStudent)).getAdapter().getItemCount());
    }

    /**
     * Tapping the row at position 1 must finish the list, open the main menu, and store student
     * 80002 as the current user.
     */
    @Test
    public void aTappedStudentBecomesTheStoredCurrentUser() throws Exception {
        RegisterTypeActivityV2 ids = identities(PHONE);
        ((RecyclerView) ids.findViewById(R.id.recyclerStudent)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.ly_news).performClick();
        waitUntil(ids::isFinishing);
        assertEquals(MainMenuActivity.class.getName(), lastStarted());
        // Drops the cached user, so getCurrentUser has to rebuild it from what the app stored;
        // this shows the choice was persisted.
        MyApplication.currentUser = null;
        assertEquals("80002", MyApplication.getCurrentUser().getUId());
        assertEquals("student", kv("default_user"));
    }

    /**
     * Logged in as 80001, deleting that student's row unbinds it on the server and clears both the
     * stored phone and the in-memory current user.
     */
    @Test
    public void unbindingTheCurrentStudentDropsItOnTheServerAndTheDevice() throws Exception {
        loginAs(80001);
        RegisterTypeActivityV2 ids = identities(PHONE);
        RecyclerView list = ids.findViewById(R.id.recyclerStudent);
        // The right title button has to be pressed before the row's delete icon is tapped.
        ids.findViewById(R.id.titleRight).performClick();
        pass(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        // btn_neg is the button that confirms the unbinding here; the list shrinking to one row
        // shows it went through.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The server state is read under its own lock, as every access to it in these tests is.
        synchronized (server.state()) {
            assertFalse(server.state().isBound(PHONE, 80001));
        }
        assertNull(kv("phone"));
        assertNull(MyApplication.currentUser);
    }

    /**
     * Three more students bring PHONE to five, which disables adding a student but still allows a
     * teacher. Phone 13900000009, which already has a teacher, gets the opposite.
     */
    @Test
    public void addingAnAccountAllowsOneTeacherAndFiveStudents() throws Exception {
        synchronized (server.state()) {
            for (int i = 0; i < 3; i++) {
                // Binds another student of class 1001 to PHONE; three of these plus the two from
                // the start make five.
                server.state().register(server.state().schoolClass(1001), "学生" + i, 0, null, PHONE);
            }
        }
        identities(PHONE).findViewById(R.id.tvInsertAccount).performClick();
        Activity add = follow(SelectRegisterTypeActivity.class);
        assertFalse(add.findViewById(R.id.students).isEnabled());
        assertTrue(add.findViewById(R.id.teacher).isEnabled());

        // This phone already has its teacher, so only the student option stays enabled.
        identities("13900000009").findViewById(R.id.tvInsertAccount).performClick();
        add = follow(SelectRegisterTypeActivity.class);
        assertTrue(add.findViewById(R.id.students).isEnabled());
        assertFalse(add.findViewById(R.id.teacher).isEnabled());
    }

    /**
     * With five students, unbinding the one at position 1 brings the list to four and turns the
     * student option back on.
     */
    @Test
    public void afterUnbindingOneOfFiveStudentsAnotherCanBeAdded() throws Exception {
        synchronized (server.state()) {
            for (int i = 0; i < 3; i++) {
                server.state().register(server.state().schoolClass(1001), "学生" + i, 0, null, PHONE);
            }
        }
        loginAs(80001);
        RegisterTypeActivityV2 ids = identities(PHONE);
        RecyclerView list = ids.findViewById(R.id.recyclerStudent);
        ids.findViewById(R.id.titleRight).performClick();
        pass(100);
        // Deletes the row at position 1, not position 0 where the logged-in 80001 sits.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        ids.findViewById(R.id.tvInsertAccount).performClick();
        assertTrue(follow(SelectRegisterTypeActivity.class).findViewById(R.id.students).isEnabled());
    }

    @Test
    public void aTeacherChoiceOpensTheTeacherPageAndIsRemembered() throws Exception {
        RegisterTypeActivityV2 ids = identities("13900000009");
        ids.findViewById(R.id.layoutTeacher).findViewById(R.id.ly_news).performClick();
        // Only the next started intent is read, because the teacher page is the first screen
        // started after the tap.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherPageActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends in the teacherHome path with the phone as its query parameter.
        assertTrue(page.getStringExtra("url").endsWith("teacherHome?phone=13900000009"));
        assertEquals("teacher", kv("default_user"));
        assertEquals("13900000009", kv("phone"));
    }

    @Test
    public void aRequestWithATokenTheServerDoesNotKnowLeadsToTheLoginModeScreen() throws Exception {
        String token = loginAs(80001).getToken();
        synchronized (server.state()) {
            // Invalidates the token on the server while the app still holds it.
            server.state().logout(token);
        }
        UserSettingActivity settings = start(UserSettingActivity.class);
        settings.findViewById(R.id.tvExitLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitUntil(settings::isFinishing);
        // The server's message for an unknown token is what the toast shows.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginModeActivity.class.getName(), lastStarted());
    }
}
