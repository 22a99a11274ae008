package com.welronia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the job tests share: wait for a server reply to reach the screen, and sign in through LoginActivity. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Idles the main looper (onPostExecute, listener callbacks) until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next activity that the given one starts, and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Types the user name and password into LoginActivity and presses sign in; returns the screen. */
    public static LoginActivity typeLogin(String userName, String password) {
        StubServers.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_nameET)).setText(userName);
        ((EditText) login.findViewById(R.id.user_passET)).setText(password);
        login.findViewById(R.id.lognTV).performClick();
        return login;
    }

    /** Signs in as a seed user through LoginActivity; returns the intent of the home screen it opens. */
    public static Intent signIn(String userName, String password) {
        Intent home = nextStarted(typeLogin(userName, password));
        assertNotNull(home);
        return home;
    }

    /** Starts the activity of the intent (with its extras), created, started and resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
