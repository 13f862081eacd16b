/*
 * Builds file-name regexes that pick xlog files by a date digit, deletes files or whole directory
 * trees, and sends one log file as a multipart POST. All uploads share a static httpClient. It is
 * created on first use from the CrashPlugin config's client provider, or built with 20-second
 * timeouts when that yields nothing. The request is enqueued asynchronously. Its outcome goes to a
 * CrashLogUploadCallback that carries an UploadRetryCallback holding every upload argument and the
 * retry count.
 */
package sg.cymeza.voicechat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okio.ByteString;
import okhttp3.Call;

public final class LogUploader {
    /**
     * Content type of the single file part, so the log is sent as UTF-8 plain text.
     */
    public static final MediaType PLAIN_TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");
    public static HttpClient httpClient;

    /**
     * Returns a regex matching xlog files by the last digit of the current date.
     * @param type 1 for today's digit only, 2 for today's and the previous digit
     * @return regex pattern string, or an empty string for other types
     */
    public static String getLogFilePattern(int type) {
        String selector;
        if (type == 3) {
            return "";
        }
        long currentMs = System.currentTimeMillis();
        Date date = new Date(currentMs);
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(date);
        // Only the final character of the yyyyMMdd stamp is used, so days ending in the same digit
        // produce the same selector.
        String lastDigit = dateStr.substring(dateStr.length() - 1);
        Pattern digitPattern = Pattern.compile("[0-9]");
        if (!digitPattern.matcher(lastDigit).matches()) {
            return "";
        }
        int digit = Integer.decode(lastDigit).intValue();
        if (type == 1) {
            selector = Integer.toString(digit);
        } else {
            if (type != 2) {
                return "";
            }
            // Wraps 0 to 10 so that the previous digit of 0 is 9: digit 0 gives selector "0,9" and
            // digit 5 gives "5,4".
            int prev = digit == 0 ? 10 : digit;
            selector = digit + "," + (prev - 1);
        }
        // The selector sits inside a character class after seven digits, so it constrains the
        // eighth digit. The first alternative allows an optional _N suffix before .xlog, and the
        // second allows two more digits before that suffix.
        return "(.*_\\d{7}[" + selector + "](_\\d+)?\\.xlog$)|(.*_\\d{7}[" + selector + "]\\d{2}(_\\d+)?\\.xlog$)";
    }

    /**
     * Recursively deletes a file or directory. Returns true if all deletions succeed.
     */
    public static boolean deleteFile(File file) {
        // A null or missing file counts as success, so false comes only from a delete that
        // actually failed.
        if (file == null || !file.exists()) {
            LogFacade.debug("crash_log_uploader", "deleteLogFile failure reason: file not exists");
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error; the directory is then left in place and true
            // is still returned.
            if (children == null) {
                return true;
            }
            boolean result = true;
            for (File child : children) {
                // The non-short-circuit &= keeps deleting the remaining children after one fails,
                // while still recording the failure.
                result &= deleteFile(child);
            }
            // The directory goes last because File.delete cannot remove a non-empty directory.
            result &= file.delete();
            return result;
        }
        return file.delete();
    }

    /**
     * Uploads a log file to the specified URL. Reports success/failure via a retry callback and listener.
     */
    public static void uploadLogFile(int type, int retries, String url, String userAgent,
                                     String logDir, String fileName, UploadListener listener) {
        UploadRetryCallback retryCallback = new UploadRetryCallback(retries, type, url, userAgent, logDir, fileName, listener);

        if (httpClient == null) {
            CrashPlugin crashPlugin = CrashPlugin.CrashPluginHelper.getInstance();
            httpClient = crashPlugin == null ? null :
                    (crashPlugin.getConfig().clientProvider == null ? null : crashPlugin.getConfig().clientProvider.getSession());
            if (httpClient == null) {
                HttpClient.Builder builder = new HttpClient.Builder();
                TimeUnit unit = TimeUnit.MILLISECONDS;
                builder.connectTimeout(20000L, unit);
                builder.readTimeout(20000L, unit);
                builder.writeTimeout(20000L, unit);
                httpClient = new HttpClient(builder);
            }
        }

        CrashPlugin crashPlugin = CrashPlugin.CrashPluginHelper.getInstance();
        // The User-Agent header comes from the plugin config, not from the userAgent parameter,
        // which only travels to the callback. With no plugin, an empty header value is sent.
        String userAgentValue = crashPlugin == null ? "" : crashPlugin.getConfig().userAgent;
        File logFile = new File(logDir + File.separator + fileName);

        LogFacade.debug("crash_log_uploader", "sendLogFile:" + logFile.getName() + ",url:" + url);

        String boundary = UUID.randomUUID().toString();
        MediaType multipartType = MultipartBody.MIXED;
        ArrayList parts = new ArrayList<>();
        ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
        if (multipartType == null) {
            throw new NullPointerException("type == null");
        }
        if (!multipartType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + multipartType);
        }
        parts.add(MultipartBody.Part.createFormData("file", logFile.getName(),
                new FileImageSource(PLAIN_TEXT_TYPE, logFile)));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundaryBytes.utf8()).setType(multipartType);
        for (Object part : parts) {
            bodyBuilder.addPart((MultipartBody.Part) part);
        }
        MultipartBody body = bodyBuilder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .url(url);
        requestBuilder.addHeader("User-Agent", userAgentValue);
        requestBuilder.method("POST", body);
        okhttp3.Request request = requestBuilder.build();

        // enqueue returns at once; the method neither waits for nor reports the result itself.
        httpClient.newCall(request)
                .enqueue(new CrashLogUploadCallback(logFile, userAgent, fileName, retryCallback));
    }

    public interface LogMarker {
    }

    /**
     * Declares no methods; it serves only as the type of the listener handed to the retry
     * callback.
     */
    public interface UploadListener {
    }
}
