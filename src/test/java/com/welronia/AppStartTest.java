/*
 * Robolectric builds and fully sets up three activities and checks one visible fact about each:
 * the login screen refuses a blank user name, the ad screen opens with its next-level button
 * disabled, and the contact list inflates its RecyclerView.
 */
package com.welronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts: the launcher and the two screens that nothing starts but the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loginRefusesEmptyUserName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.getApplication() instanceof WelroniaApplication);
        // The tap on login comes with the user-name field left empty, so the validation error must
        // land on that field. String.valueOf turns a missing error into the text "null", so the
        // comparison fails with a message instead of throwing.
        login.findViewById(R.id.lognTV).performClick();
        EditText userName = login.findViewById(R.id.user_nameET);
        assertEquals("Please Enter Username!", String.valueOf(userName.getError()));
    }

    @Test
    public void admobOpensWithNextLevelDisabled() {
        AdmobActivity admob = Robolectric.buildActivity(AdmobActivity.class).setup().get();
        assertFalse(((Button) admob.findViewById(R.id.next_level_button)).isEnabled());
    }

    @Test
    public void chatContactListOpensWithItsList() {
        ChatContactList contacts = Robolectric.buildActivity(ChatContactList.class).setup().get();
        assertTrue(contacts.findViewById(R.id.chatListRV) instanceof RecyclerView);
    }
}
