package com.welronia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welronia.admin.AdminHomeActivity;
import com.welronia.employee.activity.EmployeeHomeActivity;
import com.welronia.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: each role signs in on the one login screen, against the stand-in server, and lands on its home. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void freshStore() {
        StubServers.reset();
    }

    @Test
    public void eachRoleLandsOnItsHome() {
        Intent home = TestSupport.signIn("customer", "customer123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", SharedPref.getPrefsHelper().getPref("user_type"));
        assertEquals(EmployeeHomeActivity.class.getName(),
                TestSupport.signIn("employee", "employee123").getComponent().getClassName());
        assertEquals(AdminHomeActivity.class.getName(),
                TestSupport.signIn("admin", "admin123").getComponent().getClassName());
    }
}
