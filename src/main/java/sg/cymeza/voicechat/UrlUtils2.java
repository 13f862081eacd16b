/*
 * Static helpers that parse media URL JSON, map network exceptions to integer error codes, strip a
 * four-character suffix from a file by renaming it, and close streams while ignoring errors.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlUtils2 {

    private static final Pattern PATTERN_VOICE = Pattern.compile("yycall_[a-fA-F0-9]{32,32}");

    public static final int ZERO = 0;

    /**
     * optString yields "" for a missing key, and empty or invalid input gives a pair of two nulls.
     */
    public static Pair<String, String> parseUrlPair(@Nullable String urlJson) {
        String url = null;
        String urlThumb = null;
        if (!TextUtils.isEmpty(urlJson)) {
            try {
                JSONObject json = new JSONObject(urlJson);
                url = json.optString("url");
                urlThumb = json.optString("url_t");
            } catch (JSONException ignore) {
            }
        }
        return new Pair<>(url, urlThumb);
    }

    /**
     * A message containing "Canceled" returns 50 whatever the type. UnknownHostException gives 51.
     * SocketTimeoutException gives 52 only with "failed to connect", otherwise 53. For other types
     * "ETIMEDOUT" is tested before the type, so a ConnectException with ETIMEDOUT gives 53, not
     * 55. Unmatched types give 54.
     */
    public static int getErrorCode(@NonNull Exception e) {
        String msg = e.getMessage();
        if (msg == null) {
            msg = "";
        }
        if (msg.contains("Canceled")) {
            return 50;
        }
        if (e instanceof UnknownHostException) {
            return 51;
        } else if (e instanceof SocketTimeoutException) {
            if (msg.contains("failed to connect")) {
                return 52;
            }
        } else {
            if (msg.contains("ETIMEDOUT")) {
                return 53;
            } else if (e instanceof ConnectException) {
                return 55;
            } else if (e instanceof NoRouteToHostException) {
                return 56;
            } else if (e instanceof PortUnreachableException) {
                return 57;
            } else if (e instanceof SocketException) {
                return 58;
            } else if (e instanceof HttpRetryException) {
                return 59;
            } else if (e instanceof MalformedURLException) {
                return 60;
            } else if (e instanceof SSLException) {
                return 61;
            } else {
                return 54;
            }
        }
        return 53;
    }

    @NonNull
    public static SparseArray<String> parseImageUrls(@Nullable String urlJson) {
        if (!TextUtils.isEmpty(urlJson)) {
            try {
                JSONObject json = new JSONObject(urlJson);
                String url = json.optString("url");
                String urlThumb = json.optString("url_t");
                String urlMedium = json.optString("url_m");
                String urlWebp = json.optString("url_webp");
                SparseArray<String> r = new SparseArray<>();
                r.put(1, url);
                r.put(2, urlThumb);
                r.put(3, urlMedium);
                r.put(4, urlWebp);
                return r;
            } catch (JSONException ignore) {
            }
        }
        return new SparseArray<>();
    }

    /**
     * Drops the last four characters of the path, so "a/b.tmp" becomes "a/b". A path shorter than
     * four characters throws StringIndexOutOfBoundsException, and the result is renameTo's
     * outcome.
     */
    public static boolean removeExtension(File file) {
        String name = file.getPath();
        return file.renameTo(new File(name.substring(0, name.length() - 4)));
    }

    /**
     * A null argument does nothing, and any Exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore the exception
            }
        }
    }

    /**
     * Nested interface with no methods.
     */
    public interface Marker {
    }
}
