/*
 * Handles the callbacks of one blast gift animation play through logging, sound and reporting.
 * onError stores a failure in errorType and errorMessage, and onStart, which logs completion,
 * reads them to choose between reporting the play and retrying it. The display holder's watchdog
 * gets the latest event index, is stopped in onStart, and is rearmed for 5000 ms on a retry.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.io.File;

import com.tencent.qgame.animplayer.AnimConfig;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.room.RoomHelper;

public final class AnimPlayerListener implements DownloadCallback {
    /**
     * Zero means no error; onError sets it and a retry resets it to zero.
     */
    public int errorType;
    public String errorMessage;
    public final BlastGiftAnimItem blastAnimInfo;
    public final File cacheFile;

    public final BlastEntity entityModel;
    public final long enterPlay;
    public final File sound;
    public final boolean enableSound;
    public final BlastGiftDisplayHolder animInfo;

    public AnimPlayerListener(
        final BlastGiftDisplayHolder animInfo,
        final boolean enableSound,
        final File sound,
        final BlastEntity entityModel,
        final File file,
        final BlastGiftAnimItem blastAnimInfo,
        final long enterPlay
    ) {
        this.animInfo = animInfo;
        this.enableSound = enableSound;
        this.sound = sound;
        this.entityModel = entityModel;
        this.cacheFile = file;
        this.blastAnimInfo = blastAnimInfo;
        this.enterPlay = enterPlay;
        // Starts empty rather than null.
        this.errorMessage = "";
    }

    @Override
    public final void onEvent(final int n, final AnimConfig config) {
        final ActionTask watchDog = this.animInfo.watchDog;
        if (watchDog != null) {
            // Records the latest event index on the watchdog; a retry resets it to -1.
            watchDog.slotIndex = n;
        }
    }

    @Override
    public final void onError(final int errorType, final String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        // Only stores the failure; the report or retry happens later in onStart.
        LogFacade.info(this.animInfo.TAG, "AnimPlayer onFailed errorType:" + errorType + ", errorMsg:" + errorMessage);
    }

    @Override
    public final void onFinish() {
        final BlastGiftDisplayHolder animInfo = this.animInfo;
        LogFacade.info(animInfo.TAG, "AnimPlayer onVideoStart");
        // Sound plays only when enabled. With an invalid room session, it is posted only while an
        // activity is visible and otherwise skipped; with a valid session, sPlayingMp4Sound is set
        // and the sound runs on the IO executor.
        if (this.enableSound) {
            final String absolutePath = this.sound.getAbsolutePath();
            LogFacade.info(animInfo.TAG, TextConcat.concat("playSoundEffect path:", absolutePath));
            final String tag = animInfo.TAG;
            if (!RoomHelper.getSessionState().isValid()) {
                if (CompatBaseActivity.hasVisibleActivities()) {
                    ThreadUtils2.post(new TaskRunner4(3, animInfo, absolutePath));
                } else {
                    ConcatLogger.log("app is not visible. skip sound effect. path = ", absolutePath, tag);
                }
            } else {
                LogFacade.info(tag, "playSoundEffect isValid");
                BlastGiftDisplayHolder.sPlayingMp4Sound = true;
                AppExecutors.get().execute(TaskType.IO, new TaskRunnable(absolutePath, 3));
            }
        }
    }

    @Override
    public final void onCancel() {
        LogFacade.info(this.animInfo.TAG, "AnimPlayer onVideoDestroy");
    }

    @Override
    public final boolean handles(final AnimConfig config) {
        LogFacade.info(this.animInfo.TAG, "AnimPlayer onVideoConfigReady");
        return true;
    }

    @Override
    public final void onStart() {
        final BlastGiftDisplayHolder animInfo = this.animInfo;
        YYLog.info(animInfo.TAG, "AnimPlayer onVideoComplete" + this.entityModel);
        final ActionTask watchDog = animInfo.watchDog;
        if (watchDog != null) {
            LogFacade.info("BlastGiftWatchDog", "stop watch");
            // Removes the pending watchdog runner so it does not fire after completion.
            MainThreads.getHandler().removeCallbacks(watchDog.runner);
        }
        // A retry happens only when errorType is 10010 and the adaptive decode level setting is 2;
        // every other case hides the view and reports.
        if (this.errorType != 10010 || RotyLiveSettings.INSTANCE.giftBlastAdaptiveDecodeLevel() != 2) {
            ThreadUtils2.post(new LiveModeHideTask(this, 4));
            int n2;
            final int n;
            // Both branches choose n the same way (5 for useType 2, else 6), and only n2 differs:
            // 1 on success, 2 on failure. E.g. errorType 0 with useType 2 reports n 5, n2 1 and a
            // null message.
            if (this.errorType == 0) {
                if (this.blastAnimInfo.useType == 2) {
                    n = 5;
                } else {
                    n = 6;
                }
                n2 = 1;
            } else {
                if (this.blastAnimInfo.useType == 2) {
                    n = 5;
                } else {
                    n = 6;
                }
                n2 = 2;
            }
            // The stored error message is sent only with a failure report.
            final String errorMessage = (n2 != 1) ? this.errorMessage : null;
            // Elapsed time is measured against enterPlay with elapsedRealtime, so enterPlay must
            // come from the same clock.
            BlastGiftReport.reportBlastPlay(n, SystemClock.elapsedRealtime() - this.enterPlay, errorMessage, n2, this.blastAnimInfo.giftId, this.entityModel.id);
            return;
        }
        // Clears the error so the retried play starts fresh, then resets the watchdog indexes to
        // -1 and rearms it for 5000 ms before replaying the cached file.
        this.errorType = 0;
        this.errorMessage = "";
        if (watchDog != null) {
            LogFacade.info("BlastGiftWatchDog", "start watch");
            watchDog.slotIndex = -1;
            watchDog.heapIndex = -1;
            MainThreads.getHandler().postDelayed(watchDog.runner, 5000L);
        }
        animInfo.animView.startPlay(this.cacheFile);
    }
}
