/*
 * Finishes a voice recording for a chat with uid. If that uid is blacklisted and the current
 * activity is a TimelineActivity, it opens the block dialog and runs AudioRecordTask on the IO
 * executor instead of sending. Otherwise it looks up the recorded file, shows an error toast when
 * there is none, and posts a SendVoiceMessageTask with the rounded duration in seconds, then
 * reports that duration in a stat event.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class AudioRecordStopConsumer implements ValueConsumer<Void> {
    public final long startTime;
    public final IAudioRecordInteractorImpl imp;
    public final int uid;
    public final long endTime;

    public AudioRecordStopConsumer(IAudioRecordInteractorImpl imp, int uid, long startTime, long endTime) {
        this.imp = imp;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void accept(Void o) {
        Void unused = o;
        IAudioRecordInteractorImpl imp = this.imp;
        long messageUid = imp.messageUid;
        Activity activity = AppContext2.getCurrentActivity();
        Handler handler = BlackListManager.handler;
        int targetUid = this.uid;
        boolean isBlack = BlackListManager.isBlack(targetUid);
        long startTime = this.startTime;
        // Both conditions are needed; a blacklisted uid with any other activity in front goes on
        // to send the message.
        if (isBlack && (activity instanceof TimelineActivity)) {
            ((TimelineActivity) activity).openBlockDialog();
            AppExecutors.instance().execute(TaskType.IO, new AudioRecordTask(imp, targetUid, startTime));
            return;
        }
        // An empty or null path means no file to send, so the message and the stat report are both
        // skipped.
        String audioPath = IAudioRecordInteractorImpl.getAudioFilePath(targetUid, false, startTime);
        if (TextUtils.isEmpty(audioPath)) {
            IAudioRecordInteractorImpl.showRecordErrorToast();
            return;
        }
        long endTime = this.endTime;
        // Times are in milliseconds and rounded to whole seconds: start 1000 and end 3600 give
        // 2600 / 1000.0f = 2.6, rounded to 3.
        long duration = Math.round((endTime - startTime) / 1000.0f);
        ImHandlerUtils.runOrPost(new SendVoiceMessageTask(messageUid, audioPath, duration));
        StatsReporter3 reporter = ReportUtils.createReport(4, (int) messageUid);
        reporter.putData("time", String.valueOf(duration));
        StatReporterKt.reportStatTagged(reporter, "012101017", "im_report-info");
    }
}
