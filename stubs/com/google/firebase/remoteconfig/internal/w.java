// Stand-in for Firebase Remote Config (not served): the realtime update HTTP client under its shrunk name w.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Keeps the realtime stream's retry and backoff state. x counts the connection attempts left, i
 * is the metadata client; connect opens a new stream and errors receives failures for the
 * listeners. Streams carry no config updates here, so a stream is read to its end and dropped.
 */
public class w {
    private static final int MAX_ATTEMPTS = 8;
    private static final long MAX_BACKOFF_MINUTES = 240L;

    public int x = MAX_ATTEMPTS;
    public final com.google.firebase.remoteconfig.internal.x i;

    private final ScheduledExecutorService scheduler;
    private final Runnable connect;
    private final Consumer<FirebaseRemoteConfigException> errors;
    private boolean inFlight;

    public w(com.google.firebase.remoteconfig.internal.x metadata, ScheduledExecutorService scheduler, Runnable connect,
            Consumer<FirebaseRemoteConfigException> errors) {
        this.i = metadata;
        this.scheduler = scheduler;
        this.connect = connect;
        this.errors = errors;
    }

    /** Marks whether a connection attempt is running. */
    public synchronized void c(boolean inFlight) {
        this.inFlight = inFlight;
    }

    /** A reader for the open stream of connection. */
    public Stream e(HttpURLConnection connection) {
        return new Stream(connection);
    }

    /** Reads one open update stream. */
    public static final class Stream {
        private final HttpURLConnection connection;

        Stream(HttpURLConnection connection) {
            this.connection = connection;
        }

        /** Reads the stream until the server closes it. */
        public void x() throws IOException {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                while (reader.readLine() != null) {
                    // no update in the stream changes any value here
                }
            }
        }
    }

    /** Closes connection and its stream; null is ignored. */
    public static void y(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        connection.disconnect();
        try {
            connection.getInputStream().close();
        } catch (IOException ignored) {
            // the connection is already gone
        }
    }

    /** Statuses after which the stream is tried again. */
    public static boolean w(int httpStatus) {
        return httpStatus == 408 || httpStatus == 429 || httpStatus == 502 || httpStatus == 503 || httpStatus == 504;
    }

    /** The message of an error body: {"error":{"message":...}} gives the message, other text is returned as is. */
    public static String u(InputStream errorStream) {
        if (errorStream == null) {
            return "Unable to connect to the server. No error body.";
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        } catch (IOException e) {
            return "Unable to connect to the server. " + e.getMessage();
        }
        try {
            JSONObject error = new JSONObject(body.toString()).optJSONObject("error");
            if (error != null && error.has("message")) {
                return error.getString("message");
            }
        } catch (org.json.JSONException ignored) {
            // not JSON: the raw body is the message
        }
        return body.toString();
    }

    /** Counts a failed stream at now and backs off 2^(n-1) minutes, at most four hours. */
    public synchronized void f(Date now) {
        int failed = i.failedStreams() + 1;
        long minutes = Math.min(1L << Math.min(failed - 1, 30), MAX_BACKOFF_MINUTES);
        i.v(failed, new Date(now.getTime() + TimeUnit.MINUTES.toMillis(minutes)));
    }

    /** Hands an error to the listeners. */
    public void a(FirebaseRemoteConfigException error) {
        errors.accept(error);
    }

    /** Connects again once the backoff has passed; without attempts left the listeners get an error. */
    public synchronized void b() {
        if (inFlight) {
            return;
        }
        if (x <= 0) {
            a(new FirebaseRemoteConfigClientException("Unable to connect to the server. Check your connection and try again.",
                    null));
            return;
        }
        x--;
        long delay = Math.max(0L, i.backoffEnd().getTime() - System.currentTimeMillis());
        scheduler.schedule(connect, delay, TimeUnit.MILLISECONDS);
    }
}
