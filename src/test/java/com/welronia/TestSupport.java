package com.welronia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the job tests share: wait for a server reply to reach the screen, sign in through LoginActivity, read screens. */
public final class TestSupport {
    /** A 1x1 PNG image, base64. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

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

    /** Lets layout (and so the spinners' onItemSelected) and posted work run: 100 ms of the main looper. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Takes the device off the network as InternetDedecter sees it (off), or puts it back on. */
    public static void offline(Context c, boolean off) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The showing dialog that holds the view (MainAsyncTask's progress dialogs come and go on top). */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** The text of the screen's TextView (or EditText) with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView (or EditText) with this id inside the view. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, after laying the list out at 1000 x 4000. */
    public static View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Writes the PNG image to a file of that name in the temporary folder. */
    public static File png(TemporaryFolder tmp, String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        return f;
    }
}
