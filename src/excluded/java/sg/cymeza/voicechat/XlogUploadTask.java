/*
 * Packages the app's xlog directory into a zip and hands the zip to LogUploader. run flushes the
 * loggers, stops if the external xlog directory is missing, and can add an extra file. It then
 * zips the matching logs into xlog_tmp under a descriptive name and builds an upload URL carrying
 * the cookie and app id.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import sg.cymeza.voicechat.common.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Task that zips xlog files and uploads them.
 */
public final class XlogUploadTask implements Runnable {
    public final String appVersion;
    public final int appIdValue;
    public final String extraLogPath;
    public final FileFilter logFilter;
    public final LogUploader.LogMarker callback;
    public final String platform;
    public final byte[] cookieBytes;
    public final Context context;
    public final int uid;
    public final int appId;

    public XlogUploadTask(int uid, int appId, int appIdValue, Context context, FileFilter logFilter, String extraLogPath, String appVersion, String platform, LogUploader.LogMarker callback, byte[] cookieBytes) {
        this.context = context;
        this.callback = callback;
        this.extraLogPath = extraLogPath;
        this.uid = uid;
        this.appId = appId;
        this.appVersion = appVersion;
        this.platform = platform;
        this.logFilter = logFilter;
        this.cookieBytes = cookieBytes;
        this.appIdValue = appIdValue;
    }

    @Override
    public void run() {
        // Flushing before zipping makes sure buffered log lines are included in the archive.
        for (LogWriter logger : LogFacade.loggers.list) {
            logger.flush();
        }
        LogFacade.logger.flush();

        File xlogDir = new File(this.context.getExternalFilesDir((String) null) + File.separator + "xlog");
        // Both a missing path and a plain file with that name count as failure. The callback, if
        // one was given, receives code -1, and nothing is zipped.
        if (!xlogDir.exists() || xlogDir.isFile()) {
            if (this.callback != null) {
                ((XlogUploadCallback) this.callback).onUploadFailure(-1, "xlog dir not exists", null);
            }
            return;
        }

        // The extraLogPath text becomes the contents of a file named from extra_, the uid and
        // _xlog inside the xlog directory. Any earlier copy of that file is deleted first.
        if (!TextUtils.isEmpty(this.extraLogPath)) {
            File extraLogFile = new File(xlogDir, StringJoiner.joinWithInt("extra_", this.uid, "_xlog"));
            if (extraLogFile.exists()) {
                extraLogFile.delete();
            }
            FileUtils.writeText(extraLogFile, this.extraLogPath);
        }

        File tempDir = new File(this.context.getExternalFilesDir((String) null) + File.separator + "xlog_tmp");
        // The check also covers a plain file occupying the xlog_tmp name.
        if (!tempDir.exists() || !tempDir.isDirectory()) {
            tempDir.mkdir();
        }

        String tempPath = tempDir.getAbsolutePath() + File.separator;
        String filePattern = LogUploader.getLogFilePattern(this.appId);
        int buildVersion = AppInfo2.getVersionCode();
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);
        StringBuilder fileNameBuilder = new StringBuilder("appLog_ver");
        // Example: version 1.2, build 34, platform android and uid 100 give
        // appLog_ver1.2_34_android_100_ followed by the current time as yyMMddHHmmss, then .zip.
        fileNameBuilder.append(this.appVersion).append("_").append(buildVersion).append("_").append(this.platform).append("_").append(this.uid).append("_").append(dateFormat.format(new Date())).append(".zip");
        String zipFileName = fileNameBuilder.toString();
        File zipFile = new File(tempPath + zipFileName);
        FileUtils2.zipDirectory(xlogDir.getAbsolutePath(), zipFile.getAbsolutePath(), "xlog", this.logFilter, filePattern);

        LogFacade.info("crash_log_uploader", "logDir:" + xlogDir.getAbsolutePath() + " zipFile:" + tempPath + zipFileName);
        String defaultUrl = "http://upload.example:8000/logs/upload_log.php?";
        String uploadUrl;
        // appIdValue goes into the query. appId is used only to choose the file pattern and as an
        // argument to uploadLogFile.
        int appId = this.appIdValue;

        // The cookie is Base64-encoded with flag 2 (NO_WRAP, so no line breaks) and then
        // URL-encoded to form a single query value. Without a cookie, the literal cookie=null is
        // sent.
        if (this.cookieBytes != null) {
            String url = null;
            CrashPlugin plugin = CrashPlugin.Companion.getInstance();
            if (plugin != null) {
                // A non-empty URL configured in the crash plugin takes precedence over the
                // default. cookie= is appended to it directly, so the URL must end where a query
                // parameter can begin.
                url = plugin.config.logUploadUrl;
            }
            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
            uploadUrl = url + "cookie=" + Uri.encode(Base64.encodeToString(this.cookieBytes, 2)) + "&appId=" + appId;
        } else {
            String url = null;
            CrashPlugin plugin = CrashPlugin.Companion.getInstance();
            if (plugin != null) {
                url = plugin.config.logUploadUrl;
            }
            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
            uploadUrl = url + "cookie=null&appId=" + appId;
        }

        LogUploader.UploadListener uploadListener = new LogUploader.UploadListener() {};

        // The temp folder path is passed in both path positions, together with the zip name.
        LogUploader.uploadLogFile(1, this.appId, uploadUrl, tempPath, tempPath, zipFileName, uploadListener);
    }
}
