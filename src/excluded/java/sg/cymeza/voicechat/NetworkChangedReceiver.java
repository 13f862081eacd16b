/*
 * Reacts to connectivity broadcasts by retrying cached uploads. When a network is connected and
 * UploadManager3 is initialized, it schedules a DebouncedRunnable on the background executor after
 * 2000 ms. That runnable walks the uploader's cached lists keyed by bucket and, per bucket, either
 * uploads the list at once or first requests a token, handing the list to UploadCallback2 together
 * with the uploader.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class NetworkChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (NetworkUtils3.isAnyNetworkConnected()) {
            LogHelper.logWithValue(new StringBuilder("sdk init: "), UploadManager3.isInitialized, "uploadfile");
            // Before initialization nothing is scheduled; the broadcast is only logged and
            // dropped.
            if (!UploadManager3.isInitialized) {
                YYLog.warn("uploadfile", "NetworkChangedReceiver, the sdk not init");
                return;
            }
            TaskType taskType = TaskType.BACKGROUND;
            DebouncedRunnable checker = new DebouncedRunnable();
            // Each connected broadcast schedules its own runnable, so several quick broadcasts
            // give several passes, each 2000 ms after its broadcast.
            AppExecutors.instance().executeDelayed(taskType, 2000L, checker);
        }
    }

    public static final class DebouncedRunnable implements java.lang.Runnable {
        @Override
        public final void run() {
            UploadManager3 cacheUploader = UploadManager3.getInstance();
            ConcurrentHashMap currentUploadList = cacheUploader.cachedUploadsByBucket;
            YYLog.info("uploadfile", "checkAndUpload record manager upload ,currentUploadList size = " + currentUploadList.size());
            if (!currentUploadList.isEmpty()) {
                // Iteration over a ConcurrentHashMap is weakly consistent, so buckets added or
                // removed during the pass may or may not be seen, and nothing is thrown.
                for (Map.Entry entry : (Set<Map.Entry>) currentUploadList.entrySet()) {
                    String key = (String) entry.getKey();
                    CopyOnWriteArrayList value = (CopyOnWriteArrayList) entry.getValue();
                    // With a ready token the list is uploaded now; otherwise the token request
                    // carries the same list in UploadCallback2 instead of uploading.
                    if (!UploadTokenManager.isTokenReady(key)) {
                        UploadTokenManager.requestToken(key, new UploadCallback2(cacheUploader, value));
                    } else {
                        cacheUploader.uploadFromCache(value);
                    }
                }
            }
        }
    }
}
