/*
 * Records microphone audio to a file with MediaRecorder and forwards its error and info events to
 * a listener. initRecorder replaces any existing recorder with a freshly configured and prepared
 * one. stopRecord runs a task on the IO executor that stops and releases it under the lock, and
 * passes the caller's callback to the executor. A setup failure reaches the listener as code 900.
 */
package sg.cymeza.voicechat;

import android.media.MediaRecorder;
import android.util.Log;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class OriginalAudioRecorder
        implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    public StateChangeListener2 listener;
    public MediaRecorder recorder;
    /**
     * Must be set before initRecorder; it is passed straight to setOutputFile.
     */
    public String outputPath = "";
    /**
     * Passed to setMaxDuration, where zero or a negative value disables the limit.
     */
    public int maxDuration = -1;
    public final Object lock = new Object();

    public final void initRecorder() {
        Log.d("OriginalAudioRecorder", "initRecorder");
        try {
            MediaRecorder current;
            MediaRecorder mediaRecorder = this.recorder;
            // Any previous recorder is released first so its resources are freed before a new one
            // is built.
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            this.recorder = current = new MediaRecorder();
            // Source 1 is the microphone, format 2 MPEG-4 and encoder 3 AAC, in mono.
            // MediaRecorder requires this order: source, then format, then encoder and file, then
            // prepare.
            current.setAudioSource(1);
            current = this.recorder;
            if (current != null) {
                current.setOutputFormat(2);
            }
            if ((current = this.recorder) != null) {
                current.setAudioEncoder(3);
            }
            if ((current = this.recorder) != null) {
                current.setAudioChannels(1);
            }
            if ((current = this.recorder) != null) {
                current.setOutputFile(this.outputPath);
            }
            if ((current = this.recorder) != null) {
                current.setMaxDuration(this.maxDuration);
            }
            if ((current = this.recorder) != null) {
                current.setOnErrorListener(this);
            }
            if ((current = this.recorder) != null) {
                current.setOnInfoListener(this);
            }
            if ((current = this.recorder) != null) {
                current.prepare();
            }
            // The recorder is prepared here but not started.
            return;
        } catch (Exception exception) {
            YYLog.warn("OriginalAudioRecorder", "Audio Recorder Setup Error, message = " + exception.getMessage());
            this.notifyRecordInfo(900, 0);
            return;
        }
    }

    /**
     * Only what is passed on to the listener; extra is logged but not forwarded.
     */
    public final void notifyRecordInfo(int what, int extra) {
        Log.i("OriginalAudioRecorder", "notifyRecordInfo what = " + what + ", extra = " + extra);
        StateChangeListener2 listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(what);
        }
    }

    public final void stopRecord(ValueConsumer<Void> callback) {
        Log.d("OriginalAudioRecorder", "stopRecord");
        Log.d("OriginalAudioRecorder", "releaseRecorder");
        AppExecutors.get().execute(TaskType.IO, new ReleaseRecorderTask(this), callback, null);
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        this.notifyRecordInfo(what, extra);
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        this.notifyRecordInfo(what, extra);
    }

    /** Stops and releases the recorder under the owner's lock. */
    public static final class ReleaseRecorderTask implements java.util.concurrent.Callable<Void> {
        private final OriginalAudioRecorder owner;

        public ReleaseRecorderTask(OriginalAudioRecorder owner) {
            this.owner = owner;
        }

        @Override
        public Void call() {
            // stop() throws a RuntimeException when no valid audio was captured or recording never
            // began. It is caught so that release still runs.
            synchronized (owner.lock) {
                MediaRecorder recorder = owner.recorder;
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        Log.w("OriginalAudioRecorder", "stop failed: " + e.getMessage());
                    }
                    recorder.release();
                    // Clearing the field makes any later stop a no-op.
                    owner.recorder = null;
                }
            }
            return null;
        }
    }
}
