/*
 * Wraps another DownloadListener2, passes each callback on to it when it is not null, then reports
 * the outcome as stat event 05842057 on channel 2. Success reports result 1, code 0 and the file
 * size; errors report result 2 with the error code and message, except codes 3001, 3002, 3003 and
 * 3009, which are passed on but not reported.
 */
package sg.cymeza.voicechat;

import java.io.File;

/**
 * 上报worker监听包装类
 */
public final class DownloadReportListener implements DownloadListener2 {
    public final DownloadListener2 listener;
    public final String url;

    public DownloadReportListener(DownloadListener2 listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void onSuccess(File file) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onSuccess(file);
        }
        long fileSize = file.length();
        StatsReporter3 statisReporter = CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE);
        // A null url is reported as an empty string, not the text null.
        StatsReporter3 staticData = statisReporter.putData("url", url != null ? url : "");
        staticData.putData("filesize", String.valueOf(fileSize))
                .putData("result", String.valueOf(1))
                .putData("code", String.valueOf(0))
                .putData("msg", "")
                .putData("channel", String.valueOf(2))
                .reportDefer("05842057");
    }

    @Override
    public final boolean onProgress(int progress) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            return listener.onProgress(progress);
        }
        return false;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        DownloadListener2 listener = this.listener;
        if (listener != null) {
            listener.onError(errorCode, errorMessage);
        }
        // These codes end here after the wrapped listener has been told, so they never reach the
        // report.
        if (errorCode == 3001 || errorCode == 3002
                || errorCode == 3003 || errorCode == 3009){
            return;
        }
        StatsReporter3 staticer = CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE);
        StatsReporter3 staticData = staticer.putData("url", url != null ? url : "");
        // Errors always report a file size of 0, and a null message becomes an empty string.
        staticData.putData("filesize", String.valueOf(0L))
                .putData("result", String.valueOf(2))
                .putData("code", String.valueOf(errorCode))
                .putData("msg", errorMessage != null ? errorMessage : "")
                .putData("channel", String.valueOf(2))
                .reportDefer("05842057");
    }
}
