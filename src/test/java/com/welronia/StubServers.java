package com.welronia;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the stand-in servers (stubs/server/server.js: the help-desk API, Firebase and the push route) once per
 * JVM and points the app's Const at them through the welronia.* system properties. The server's stdout goes to a
 * log file; otpFor/lastOtp read the OTPs it prints ("OTP for <mobile>: <otp>"). The state lives in system
 * properties, so each Robolectric sandbox's copy of this class sees the same servers.
 */
public final class StubServers {
    private static final String LOG = "welronia.stub.log";

    private StubServers() {
    }

    public static synchronized void start() {
        if (System.getProperty(LOG) != null) return;
        try {
            int api, fb;
            try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
                api = a.getLocalPort();
                fb = b.getLocalPort();
            }
            File log = File.createTempFile("welronia-stubs", ".log");
            log.deleteOnExit();
            ProcessBuilder pb = new ProcessBuilder("node", "stubs/server/server.js")
                    .directory(new File(System.getProperty("basedir", System.getProperty("user.dir"))))
                    .redirectErrorStream(true).redirectOutput(log);
            pb.environment().put("API_PORT", String.valueOf(api));
            pb.environment().put("FIREBASE_PORT", String.valueOf(fb));
            final Process process = pb.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                process.destroy(); // SIGTERM: the server removes its uploads folder
                try {
                    process.waitFor(3, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                process.destroyForcibly();
            }));
            String apiUrl = "http://127.0.0.1:" + api + "/api/index.php/", fbUrl = "http://127.0.0.1:" + fb + "/";
            long end = System.currentTimeMillis() + 30000;
            while (!(answers(apiUrl + "get_version") && answers(fbUrl + ".json"))) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    process.destroyForcibly();
                    throw new IllegalStateException("stub servers did not start (npm ci --prefix stubs/server?):\n"
                            + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
                }
                Thread.sleep(100);
            }
            System.setProperty("welronia.api.url", apiUrl);
            System.setProperty("welronia.api.dev.url", apiUrl);
            System.setProperty("welronia.firebase.url", fbUrl);
            System.setProperty("welronia.push.url", "http://127.0.0.1:" + api + "/fcm/send");
            System.setProperty(LOG, log.getPath());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String apiUrl() {
        start();
        return System.getProperty("welronia.api.url");
    }

    public static String firebaseUrl() {
        start();
        return System.getProperty("welronia.firebase.url");
    }

    /** The server's whole log so far (every line it printed before this call). */
    public static String log() {
        String mark = Long.toString(System.nanoTime());
        call("stub/sync?mark=" + mark);
        try {
            for (int i = 0; i < 100; i++) {
                String text = new String(Files.readAllBytes(new File(System.getProperty(LOG)).toPath()), StandardCharsets.UTF_8);
                if (text.contains("SYNC " + mark)) return text;
                Thread.sleep(50);
            }
            throw new IllegalStateException("stub server log did not catch up");
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last OTP the server printed for this mobile number, or null. */
    public static String otpFor(String mobile) {
        return otp("OTP for " + mobile + ": ");
    }

    /** The last OTP the server printed, or null. */
    public static String lastOtp() {
        return otp("OTP for ");
    }

    /** Puts the server's store back to stubs/server/seed.json. */
    public static void reset() {
        call("stub/reset");
    }

    /** The versionCode that get_version answers from now on (the app has 18). */
    public static void setVersionCode(int code) {
        call("stub/version?version_code=" + code);
    }

    private static String otp(String prefix) {
        String found = null;
        for (String line : log().split("\n")) {
            if (line.startsWith(prefix)) found = line.substring(line.lastIndexOf(' ') + 1).trim();
        }
        return found;
    }

    private static void call(String path) {
        String base = apiUrl();
        if (!answers(base.substring(0, base.indexOf("/api/")) + "/" + path)) throw new IllegalStateException("stub call failed: " + path);
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(1000);
            c.setReadTimeout(5000);
            int code = c.getResponseCode();
            c.getInputStream().close();
            return code == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
