/*
 * Walks a new phone through student registration, from the SMS code to joining a class, and checks
 * the server's records and the app's current user. A second test pages, searches and filters the
 * school list by region. Before each test, storage is mounted, camera, storage and fine-location
 * permissions are granted, and a location fix in Hangzhou is set; the fix is cleared afterwards.
 * Dialogs are reached through ShadowDialog's latest dialog, so each step must act on the dialog
 * the previous click opened.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.internal.LocationFeed;
import com.lorrera.sportsapp.activity.MainMenuActivity;
import com.lorrera.sportsapp.activity.login.LoginCheckPinActivity;
import com.lorrera.sportsapp.activity.login.SelectRegisterTypeActivity;
import com.lorrera.sportsapp.activity.login.register.FaceCaptureActivity;
import com.lorrera.sportsapp.activity.login.register.GradeSelectDialogActivity;
import com.lorrera.sportsapp.activity.login.register.RegisterUserInfoActivity;
import com.lorrera.sportsapp.activity.login.register.SchoolSelecteActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SmsGateway;
import schoolserver.State;

/**
 * Registering a student: name, gender and photo, then school, grade and class.
 */
public class RegisterJobsTest extends AppTestBase {

    /**
     * This phone has no account on the test server, so logging in with it leads to registration.
     */
    private static final String PHONE = "13700000007";

    @Before
    public void phoneInHangzhou() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets the province, city and coordinates of the fix the location feed will report.
        LocationFeed.set("浙江省", "杭州市", 30.27, 120.15);
    }

    @After
    public void noFix() {
        LocationFeed.clear();
    }

    /**
     * Searches depth-first in child order, the view itself included, and returns the first
     * TextView whose whole text equals the given string, or null when none does.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition also guards the cast, because a view that is not a ViewGroup has no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A dialog variant of clicking. The pass after the click gives its follow-up time before the
     * next lookup of the latest dialog.
     */
    private static void click(Dialog dialog, int id) throws Exception {
        dialog.findViewById(id).performClick();
        pass(100);
    }

    @Test
    public void aNewPhoneRegistersAStudentIntoAClass() throws Exception {
        // LoginJobsTest's helpers request a code for PHONE and enter the one the SMS gateway last
        // sent to it.
        LoginCheckPinActivity pin = LoginJobsTest.codeSentTo(PHONE);
        LoginJobsTest.enterCode(pin, SmsGateway.lastCode(PHONE));
        waitUntil(pin::isFinishing);
        follow(SelectRegisterTypeActivity.class).findViewById(R.id.students).performClick();
        RegisterUserInfoActivity info = follow(RegisterUserInfoActivity.class);
        info.findViewById(R.id.nextInfo).performClick();
        // Pressing next with nothing filled in is refused with a toast, and the screen stays open.
        assertEquals("请先完善注册信息!", ShadowToast.getTextOfLatestToast());
        pass(100);
        info.findViewById(R.id.name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("王小明");
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        info.findViewById(R.id.gender).performClick();
        // Male is stored as gender 0, which is checked at the end.
        click(ShadowDialog.getLatestDialog(), R.id.male);

        info.findViewById(R.id.faceIcon).performClick();
        FaceCaptureActivity face = follow(FaceCaptureActivity.class);
        pass(100);
        face.findViewById(R.id.sureFace).performClick();
        waitUntil(face::isFinishing);
        // The capture result is handed to the info screen by hand, under the capture screen's own
        // intent.
        shadowOf(info).receiveResult(face.getIntent(), shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        // The uploaded photo's URL is kept as the image view's tag. It must point at the test
        // server's files and is later compared with the student record.
        String image = (String) info.findViewById(R.id.ivUserImage).getTag();
        assertTrue(image.startsWith(server.baseUrl() + "/files/"));

        pass(100);
        info.findViewById(R.id.nextInfo).performClick();
        RecyclerView schools = follow(SchoolSelecteActivity.class).findViewById(R.id.recyclerSchool);
        // Two schools are listed for the Hangzhou fix before one is picked.
        waitUntil(() -> schools.getAdapter().getItemCount() == 2);
        pass(100);
        schools.findViewHolderForAdapterPosition(0).itemView.performClick();
        GradeSelectDialogActivity grades = follow(GradeSelectDialogActivity.class);
        byText(grades.findViewById(R.id.gridviewGrades), "三年级").performClick();
        grades.findViewById(R.id.confirm).performClick();
        // Confirming the grade leads to a class dialog, and its confirm button appearing shows the
        // classes have arrived.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirmGrades) != null);
        click(ShadowDialog.getLatestDialog(), R.id.confirmGrades);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("三年级 三年级1班", ((TextView) confirm.findViewById(R.id.gradeInfo)).getText().toString());
        // The class has two members before joining; after confirming, the server's class 1001
        // counts 3.
        assertEquals("2人已经加入", ((TextView) confirm.findViewById(R.id.classMembers)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
        waitUntil(() -> !confirm.isShowing());

        assertEquals(MainMenuActivity.class.getName(), LoginJobsTest.lastStarted());
        synchronized (server.state()) {
            assertEquals(3, server.state().schoolClass(1001).stuNum);
            State.Student student = server.state().studentsOfPhone(PHONE).get(0);
            assertEquals("王小明", student.name);
            assertEquals(1001, student.classId);
            assertEquals(0, student.gender);
            assertEquals(image, student.image);
        }
        // The static field is cleared before the call, so the name checked is not the in-memory
        // user set during registration.
        MyApplication.currentUser = null;
        assertEquals("王小明", MyApplication.getCurrentUser().getName());
    }

    @Test
    public void schoolsAreFoundByRegionAndNameAPageAtATime() throws Exception {
        // Adds 21 schools in Hangzhou's Xihu district, with ids 901 to 921, while holding the
        // state object's monitor.
        synchronized (server.state()) {
            for (int i = 1; i <= 21; i++) {
                State.School school = new State.School();
                school.id = 900 + i;
                school.schoolName = "西湖第" + i + "小学";
                school.province = "浙江省";
                school.city = "杭州市";
                school.area = "西湖区";
                school.type = "1";
                server.state().schools.add(school);
            }
        }
        SchoolSelecteActivity page = start(SchoolSelecteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolSelecteActivity.class).putExtra("phone", PHONE));
        RecyclerView schools = page.findViewById(R.id.recyclerSchool);
        // With the two existing Hangzhou schools there are 23 in all: the first page shows 20, and
        // loading more brings the remaining 3.
        waitUntil(() -> schools.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) page.findViewById(R.id.smartSchool)).autoLoadMore();
        waitUntil(() -> schools.getAdapter().getItemCount() == 23);

        EditText search = page.findViewById(R.id.etSchoolSearch);
        // A search by name matches only one school for 东湖.
        search.setText("东湖");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);

        // The address picker lists assets/address.json.
        search.setText("");
        page.findViewById(R.id.updateAddress).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picking the province alone leaves the picker's city and district at 南京市 and 玄武区, as the
        // address line then shows.
        byText(picker.getWindow().getDecorView(), "江苏省").performClick();
        click(picker, R.id.confirmGrades);
        assertEquals("江苏省 南京市 玄武区", ((TextView) page.findViewById(R.id.tvAddress)).getText().toString());
        // The list refreshes for the new region and shows its one school by name.
        waitUntil(() -> schools.getAdapter().getItemCount() == 1 && byText(schools, "江南高级中学") != null);
    }
}
