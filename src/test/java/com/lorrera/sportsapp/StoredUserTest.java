/*
 * Checks MyApplication's current user against the device store kept by DbManager. Clearing
 * MyApplication.currentUser makes getCurrentUser read the store again, as after a restart. The
 * user is then rebuilt from the stored rows: the row whose phone matches the stored phone entry,
 * or, with that entry removed and one row left, that row.
 */
package com.lorrera.sportsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrera.sportsapp.db.DbManager;
import com.lorrera.sportsapp.db.UserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The current user and the "phone" / "default_user" entries kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredUserTest {

    @After
    public void forgetCurrentUser() {
        // currentUser is static, so it is cleared after each test to keep one test's user out of
        // the next.
        MyApplication.currentUser = null;
    }

    /**
     * Builds a user whose name is derived from its id, e.g. id 80001 gives 学生80001.
     */
    private static UserData user(String uId, String phone, String token) {
        UserData user = new UserData();
        user.setUId(uId);
        user.setPhone(phone);
        user.setToken(token);
        user.setName("学生" + uId);
        return user;
    }

    @Test
    public void currentUserAndEntriesOutliveARestart() {
        MyApplication.currentUser = null;
        // Saving the current user also writes the phone entry, as the phone check below shows.
        MyApplication.saveCurrentUser(user("80001", "13800000001", "t1"));
        MyApplication.setDefaultUser("student");

        // A restart drops what the process holds; the device's store is read again.
        MyApplication.currentUser = null;
        UserData current = MyApplication.getCurrentUser();
        assertEquals("80001", current.getUId());
        assertEquals("t1", current.getToken());
        DbManager db = DbManager.of(RuntimeEnvironment.getApplication());
        assertEquals("13800000001", db.getKVInfo("phone"));
        assertEquals("student", db.getKVInfo("default_user"));
    }

    @Test
    public void theStoredPhoneChoosesTheCurrentUser() {
        MyApplication.currentUser = null;
        DbManager db = DbManager.of(RuntimeEnvironment.getApplication());
        db.insertUserData(user("1", "13800000001", "a"));
        db.insertUserData(user("2", "13800000002", "b"));
        db.setKVInfo("phone", "13800000002");
        // Of the two rows, the phone entry 13800000002 selects uid 2.
        assertEquals("2", MyApplication.getCurrentUser().getUId());

        // setCurrentUser updates the stored row of the same user.
        MyApplication.setCurrentUser(user("2", "13800000002", "c"));
        MyApplication.currentUser = null;
        assertEquals("c", MyApplication.getCurrentUser().getToken());
        assertEquals(2, db.getAllUserData().size());

        db.removeUserDataByUid("2");
        db.removeKVInfo("phone");
        assertNull(db.getKVInfo("phone"));
        MyApplication.currentUser = null;
        // With uid 2 and the phone entry gone, the one remaining row, uid 1, becomes current.
        assertEquals("1", MyApplication.getCurrentUser().getUId());
    }
}
