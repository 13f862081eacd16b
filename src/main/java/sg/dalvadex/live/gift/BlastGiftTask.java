/*
 * Decides whether a blast gift's package must be downloaded and delivers the outcome to a
 * GiftLoadListener. The cached path posts onLoaded to the UI thread at once. Otherwise a
 * GiftUpdateListener, added to the helper's listeners under syncLock, waits for the matching
 * update, while a runnable kept in pendingTasks gives up after 40 seconds. The two share a
 * one-element finished flag, so the timeout stays silent once the listener has run. Each outcome
 * makes one BlastGiftReporter.report call carrying fromType, reportTag and the queue size read at
 * the start.
 */
package sg.dalvadex.live.gift;

import java.io.File;
import java.util.Objects;

import sg.cymeza.voicechat.BlastGiftAnimItem;
import sg.cymeza.voicechat.BlastGiftReporter;
import sg.cymeza.voicechat.DownloadGiftTask;
import sg.cymeza.voicechat.FlagCheckRunnable;
import sg.cymeza.voicechat.GiftLogger;
import sg.cymeza.voicechat.GiftManager;
import sg.cymeza.voicechat.LogUtils;
import sg.cymeza.voicechat.UiThread;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class BlastGiftTask implements Runnable {
    public final BlastGiftHelper helper;

    public final int giftId;

    public final BlastGiftHelper.GiftLoadListener callback;

    /**
     * Sent with every report, and the value "1" also schedules the FlagCheckRunnable.
     * FloatGiftComponent passes "1", "2" or "3" depending on whether the local user sent the gift,
     * received it, or neither.
     */
    public final String fromType;

    public final String reportTag;

    public BlastGiftTask(BlastGiftHelper helper, int giftId,
                         BlastGiftHelper.GiftLoadListener callback,
                         String fromType, String reportTag) {
        this.helper = helper;
        this.giftId = giftId;
        this.callback = callback;
        this.fromType = fromType;
        this.reportTag = reportTag;
    }

    @Override
    public final void run() {
        boolean needDownload = true;
        BlastGiftAnimItem item = helper.getGift(giftId);
        if (item != null) {
            // updatePackageError runs when isPackageOk() is already true or the active file is
            // missing. needDownload then takes isPackageOk() as it stands afterwards, so the
            // cached path runs only for an existing item whose isPackageOk() ends up false.
            if (item.isPackageOk() || item.activeFile == null || !item.activeFile.exists()) {
                item.updatePackageError();
            }
            needDownload = item.isPackageOk();
        }
        // Read once before any download is queued, and sent unchanged in whichever report this run
        // makes.
        int count = GiftManager.getInstance().giftRepository.downloadTasks.size();
        if (!needDownload) {
            LogUtils.appendAndLog(new StringBuilder("check gift find and Success giftId="), giftId,
                    "BlastGiftHelper");
            UiThread.post(() -> callback.onLoaded(item));
            BlastGiftReporter.report(
                giftId,
                    "1",
                    0L,
                    fromType,
                    BlastGiftHelper.getGiftState(helper, giftId, item),
                    reportTag,
                    count
            );
        } else {
            // A one-element array lets the listener set the same flag that the timeout reads.
            final boolean[] finished = {false};
            final long startTime = System.currentTimeMillis();
            BlastGiftHelper.GiftUpdateListener listener = new BlastGiftHelper.GiftUpdateListener() {
                @Override
                public final void onUpdate(int giftId, BlastGiftAnimItem item) {
                    GiftLogger.logWithId("checkAndDownloadBlastResource finish giftId=", giftId,
                            "BlastGiftHelper");
                    if (BlastGiftTask.this.giftId == giftId) {
                        finished[0] = true;
                        synchronized (helper.syncLock) {
                            helper.listeners.remove(this);
                        }
                        // A null item, or isPackageOk() true, ends in onFinished and report "2";
                        // otherwise the result is onLoaded and report "1", each with the time
                        // since startTime. Here onLoaded is called directly rather than posted to
                        // the UI thread.
                        if (item == null || item.isPackageOk()) {
                            callback.onFinished();
                            BlastGiftReporter.report(BlastGiftTask.this.giftId,
                                    "2",
                                    System.currentTimeMillis() - startTime,
                                    fromType,
                                    BlastGiftHelper.getGiftState(helper,
                                            BlastGiftTask.this.giftId,
                                            item),
                                    reportTag,
                                    count
                            );
                        } else {
                            callback.onLoaded(item);
                            BlastGiftReporter.report(BlastGiftTask.this.giftId,
                                    "1",
                                    System.currentTimeMillis() - startTime,
                                    fromType,
                                    BlastGiftHelper.getGiftState(helper,
                                            BlastGiftTask.this.giftId,
                                            item),
                                    reportTag,
                                    count
                            );
                        }
                    }
                }
            };
            // Reports a failure if the download has not finished within 40 seconds
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    helper.pendingTasks.remove(this);
                    if (finished[0]) {
                        return;
                    }
                    synchronized (helper.syncLock) {
                        helper.listeners.remove(listener);
                    }
                    callback.onFinished();
                    // Reports the fixed 40000 ms as the elapsed time, together with the item read
                    // at the start of run, which may be null.
                    BlastGiftReporter.report(
                            BlastGiftTask.this.giftId,
                            "2",
                            40000L,
                            fromType,
                            BlastGiftHelper.getGiftState(helper, BlastGiftTask.this.giftId, item),
                            reportTag,
                            count

                    );
                }
            };
            // Both the timeout and the listener are in place before the download is submitted, so
            // a quick download cannot complete unobserved.
            UiThread.postDelayed(runnable, 40000L);
            if (Objects.equals(fromType, "1")) {
                // Objects.equals lets a null fromType skip this step without throwing.
                UiThread.postDelayed(new FlagCheckRunnable(finished, 5), 3000L);
            }
            synchronized (this.helper.syncLock) {
                if (!this.helper.listeners.contains(listener)) {
                    this.helper.listeners.add(listener);
                }
                this.helper.pendingTasks.add(runnable);
            }
            AppExecutors.getInstance().execute(TaskType.BACKGROUND,
                    new DownloadGiftTask(this.giftId, 0, this.helper));
            LogUtils.appendAndLog(new StringBuilder("check gift not exit go download giftId="), giftId,
                    "BlastGiftHelper");
        }
    }
}
