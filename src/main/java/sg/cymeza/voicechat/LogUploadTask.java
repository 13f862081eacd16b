/*
 * Uploads a log source and reports the result to an optional callback. With no path given, the
 * source is the xlog directory under the app's external files dir, except for log type 11, which
 * always uses the given path. When extra content is present, it is first written into that
 * directory as its own file. A missing source is reported through ReportUploader with code 15 and
 * sent to the callback as error -1, and nothing is uploaded. Otherwise a ReportUploader2 receives
 * the source with all metadata and a sink that relays failure or success to the callback.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.common.FileUtils;

public final class LogUploadTask implements Runnable {
   public final UploadRequest.UploadCallback callback;
   public final String channel;
   public final String deviceId;
   public final String extraContent;
   public final int extraId;
   public final Map extras;
   public final FileFilter fileFilter;
   public final String filePath;
   public final int logType;
   public final String tag;
   public final long triggerTime;
   /**
    * The only constructor sets this to null, so run always gets the uploader from ServiceLocator2.
    */
   public final ReportUploader2 uploader;
   public final String userId;
   public final String appVersion;

   public LogUploadTask(String filePath, int logType, String tag, long triggerTime, int extraId, String extraContent, HashMap extras, UploadRequest.UploadCallback callback, FileFilter fileFilter, String appVersion, String channel, String deviceId, String userId) {
      this.filePath = filePath;
      this.logType = logType;
      this.tag = tag;
      this.triggerTime = triggerTime;
      this.extraId = extraId;
      this.extraContent = extraContent;
      this.extras = extras;
      this.callback = callback;
      this.uploader = null;
      this.fileFilter = fileFilter;
      this.appVersion = appVersion;
      this.channel = channel;
      this.deviceId = deviceId;
      this.userId = userId;
   }

   @Override
   public final void run() {
      UploadRequest.UploadCallback callback = this.callback;
      String filePath = this.filePath;
      File sourceFile;
      int logType;
      // logType is assigned only when the path is empty. Its value is used in the extra file name
      // below.
      if ((filePath == null || filePath.isEmpty()) && (logType = this.logType) != 11) {
         // YYLog is flushed before the xlog directory is checked and uploaded.
         YYLog.flush();
         StringBuilder pathBuilder = new StringBuilder();
         pathBuilder.append(AppContextHolder.getContext().getExternalFilesDir((String)null));
         pathBuilder.append(File.separator);
         pathBuilder.append("xlog");
         sourceFile = new File(pathBuilder.toString());
         // A plain file with the xlog name counts as missing, just like an absent directory.
         if (!sourceFile.exists() || sourceFile.isFile()) {
            ReportUploader.getInstance();
            ReportUploader.reportUploadFileFail(this.tag, this.logType, 15, "xlog dir not exists", this.triggerTime, "0", this.extraId, this.extraContent, this.extras);
            if (callback != null) {
               callback.onError(-1, "xlog dir not exists", (Throwable)null);
            }
            return;
         }

         String extraContent = this.extraContent;
         // Example: logType 3 gives "extra_3_xlog" inside the xlog directory. Any older copy is
         // deleted before writing.
         if (!TextUtils.isEmpty(extraContent)) {
            StringBuilder nameBuilder = new StringBuilder("extra_");
            nameBuilder.append(logType);
            nameBuilder.append("_xlog");
            File extraFile = new File(sourceFile, nameBuilder.toString());
            if (extraFile.exists()) {
               extraFile.delete();
            }

            FileUtils.writeText(extraFile, extraContent);
         }
      } else {
         // This branch also runs for log type 11 when the path is empty. In that case new File("")
         // does not exist, so the failure path below is taken.
         sourceFile = new File(filePath);
         if (!sourceFile.exists()) {
            ReportUploader.getInstance();
            ReportUploader.reportUploadFileFail(this.tag, this.logType, 15, "sourceFile not exists", this.triggerTime, "0", this.extraId, this.extraContent, this.extras);
            if (callback != null) {
               callback.onError(-1, "sourceFile not exists", (Throwable)null);
            }
            return;
         }
      }

      ReportUploader2 uploader = this.uploader;
      ReportUploader2 activeUploader = uploader;
      if (uploader == null) {
         activeUploader = ServiceLocator2.get(ReportUploader2.class);
      }

      // The sink is the only route by which the upload result reaches the callback. Both methods
      // tolerate a null callback.
      LogSink2 sink = new LogSink2() {
         @Override
         public final void logError(int code, String message, Throwable error) {
            YYLog.info("log_uploader", " upload onFailure");
            UploadRequest.UploadCallback uploadCallback = LogUploadTask.this.callback;
            if (uploadCallback != null) {
               uploadCallback.onError(code, message, error);
            }

         }

         @Override
         public final void logInfo(int code, String message, String result) {
            YYLog.info("log_uploader", "uploadSuccess, and trigger time is :" + LogUploadTask.this.triggerTime);
            UploadRequest.UploadCallback uploadCallback = LogUploadTask.this.callback;
            if (uploadCallback != null) {
               uploadCallback.onSuccess2(code, message, result);
            }

         }
      };
      // All metadata is passed through unchanged, including the extra content already written to
      // disk.
      activeUploader.upload(sourceFile, this.fileFilter, this.logType, this.extraId, this.appVersion, this.channel, this.triggerTime, this.tag, this.deviceId, this.userId, this.extraContent, this.extras, sink);
   }
}
