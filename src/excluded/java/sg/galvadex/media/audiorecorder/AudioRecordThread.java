/*
 * Runs a dedicated capture thread that pulls microphone audio and hands it, in chunks of
 * timeInterval milliseconds, to the shared AudioRecorder singleton through writeNativeData. run
 * first feeds silence while AudioRecorder asks it to wait. It then either drives an OpenSL capture
 * through AudioRecorder, or builds an android.media.AudioRecord with newAudioRecorder and loops
 * reading from it. Inside that loop the recorder is torn down and rebuilt when AudioRecorder
 * requests a reset, or when its requested source, rate, channel or format differ from the values
 * snapshotted from the live recorder. Read failures and long runs of all-zero data are reported as
 * status codes, and stopRecord, called from another thread, clears the volatile running flag that
 * every loop polls.
 */
package sg.galvadex.media.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import sg.cymeza.voicechat.VoiceLog;

public class AudioRecordThread extends Thread {
    private static final String TAG = "AudioRecordThread";

    /**
     * Output format used for the fixed block size: one channel, two bytes per sample, 16 kHz; with
     * timeInterval these give outBuff20msLength.
     */
    private static final int outChannelCount = 1;
    private static final int outByteCount = 2;
    private static final int outSampleRate = 16000;
    /**
     * Byte length of the WAV header skipped when the source file stream is reopened.
     */
    private static final int sWavHeader = 44;
    private static final String sRecordFileName;
    private static final boolean sRecordFromFile = false;
    /**
     * Status codes passed to AudioRecorder.notifyAudioRecorderStatus at the points in run,
     * newAudioRecorder, waitOrder and openslRecordRunloop where each situation arises.
     */
    public static final int MEDIA_RECORDER_DEVICE_ERROR = 912;
    public static final int MEDIA_AUDIO_RECORD_ALL_ZERO = 914;
    public static final int MEDIA_RESET_AUDIO_RECORD_ALL_ZERO = 921;
    public static final int MEDIA_AUDIO_RECORD_STARTED = 919;
    public static final int MEDIA_RECORDING_START_SUCCESS = 934;
    public static final int MEDIA_RECORDING_STATE_ERROR = 935;
    public static final int MEDIA_RECORDER_STATE_STOPPED = 936;
    public static final int MEDIA_HAS_OTHER_APP_RECORDING = 932;
    public static final int MEDIA_HAS_NO_OTHER_APP_RECORDING = 933;

    /**
     * Static, so one worker serves all instances; it carries the timed reads used while
     * AudioRecorder reports a USB state, letting a blocked read be abandoned after a timeout.
     */
    private static ExecutorService executorService;

    /**
     * Zero-run threshold in whole reads: the run must reach micBuffReadLength times this many
     * bytes, e.g. 640 × 150 = 96000 bytes, about 3 s at 16 kHz mono 16-bit.
     */
    private static final int ALL_ZERO_DATA_LEN_THRESHOLD = 150;
    /**
     * Consecutive non-positive reads tolerated before the loop gives up; any successful read
     * resets the count.
     */
    private static final int READ_FAIL_THRESHOLD = 100;

    /**
     * Volatile because stopRecord clears it from another thread while the loops here poll it.
     */
    private volatile boolean running = true;
    /**
     * Milliseconds of audio per read and per silence block; every buffer length below is derived
     * from it.
     */
    private int timeInterval = 20;

    AudioRecord recorder;

    /**
     * Set by newAudioRecorder: micBuffReadLength is bytes per read at the recorder's settings,
     * outBuff20msLength is bytes in one interval of the output format, and buffer is reallocated
     * at the larger of the two on each creation.
     */
    private int outBuff20msLength;
    private int micBuffReadLength;
    private int bound;
    private byte[] buffer;
    private int bufferLength;

    /**
     * Running total of bytes AudioRecorder accepted; a read error only leads to a reset request
     * once this exceeds ten read lengths.
     */
    private int totalLength;

    /**
     * allZeroDataLen counts bytes in the current run of all-zero reads, attemptTimes how many
     * times that run hit the threshold, failReadTimes consecutive failed reads, and readErrorTimes
     * reset requests made after read errors, which is never cleared so at most 20 are made.
     */
    private int allZeroDataLen;
    private boolean needDetectAllZero = true;
    private int attemptTimes;
    private int failReadTimes;
    private int readErrorTimes;
    private boolean m_firstRunLoop = true;

    /**
     * Snapshot of source, rate, channel mask and format read back from the live recorder;
     * isParamsChanged compares AudioRecorder's requested values against it.
     */
    private int filedMicType;
    private int filedMicSampleRate;
    private int filedMicChannel;
    private int filedMicSampleBit;

    /**
     * True when the last writeNativeData call accepted fewer bytes than were read; it is reported
     * with the next read time.
     */
    private boolean bufferOverflow;
    /**
     * When non-null, its bytes overwrite each captured buffer before the buffer is handed on.
     */
    private FileInputStream mRecordFile;

    static {
        // Resolves the WAV path under the public Downloads directory, falling back to the external
        // storage root, and to a path with no directory prefix if neither yields one.
        File downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String basePath = downloadPath.getAbsolutePath();
        String storePath = basePath != null ? basePath : Environment.getExternalStorageDirectory().getAbsolutePath();
        sRecordFileName = (storePath != null ? storePath : "") + "/audioorg.wav";
        // Priority 10 equals Thread.MAX_PRIORITY, applied to the worker that runs timed reads.
        executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setPriority(10);
                return thread;
            }
        });
    }

    public AudioRecordThread() {
        running = true;
    }

    public AudioRecordThread(int i) {
        running = true;
    }

    /**
     * Clears running, interrupts so sleeps in the loops end early, then waits up to 2 s for run to
     * return; if run has not returned by then, the thread keeps going until it next checks
     * running.
     */
    public void stopRecord() {
        running = false;
        interrupt();
        try {
            join(2000);
        } catch (InterruptedException ie) {
            VoiceLog.log("muses-audio-record", "Stop recorder record thread was interrupted.");
        } catch (Exception error) {
        }

        m_firstRunLoop = true;
        return;
    }

    /**
     * Attaches the platform acoustic echo canceler to the record session when the device offers one.
     */
    private void enableNativeAECifAvailable(AudioRecord recorder) {
        if (AcousticEchoCanceler.isAvailable()) {
            int sessionId = recorder.getAudioSessionId();
            AcousticEchoCanceler.create(sessionId);
        }
        return;
    }

    @Override
    public void run() {
        // Audio priority is set first so the waiting, OpenSL and AudioRecord paths all run at it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        // While AudioRecorder wants capture held back, waitOrder keeps feeding silence; a stop
        // during that wait ends the thread before any recorder is opened.
        if (AudioRecorder.instance().shouldWaitAudioRecordOrder()) {
            waitOrder();

            if (!running)
                return;
        }

        AudioRecorder.instance().notifyAudioRecorderStatus(AudioRecorder.instance().isOtherAppRecording() ?
                MEDIA_HAS_OTHER_APP_RECORDING :
                MEDIA_HAS_NO_OTHER_APP_RECORDING);
        // The OpenSL path owns the rest of the thread's life and skips the AudioRecord setup and
        // cleanup below.
        if (AudioRecorder.instance().useOpenslRecord()) {
            openslRecordRunloop();
            return;
        }

        boolean created = newAudioRecorder();
        if (!created) {
            AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
            VoiceLog.log(TAG, "audio recorder create fail");
            return;
        }

        // A recorder that starts but is not in the recording state is reported and the loop still
        // runs; an IllegalStateException instead releases the recorder and ends the thread.
        try {
            recorder.startRecording();

            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDING_STATE_ERROR);
            }
        } catch (IllegalStateException error) {
            AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
            VoiceLog.log(TAG, "recorder.startRecording(): IllegalStateException: " + error.getMessage());
            stopAudioRecorder();
            return;
        } catch (Exception error) {
        }

        // The looping flag and read clock are set just before the loop; updateRecorderReadTime
        // then refreshes the clock after each read.
        AudioRecorder.instance().setRecorderLooping(true);
        AudioRecorder.instance().resetRecorderReadTime();
        // Loop
        needDetectAllZero = true;
        while (running) {
            String errMsg = "";
            // preMicType holds whether the requested settings differed from the snapshot at the
            // start of this pass.
            boolean preMicType = isParamsChanged();
            boolean shouldRestart = AudioRecorder.instance().shouldResetRecorder() || preMicType; // 上一次循环有没有切换MicType或者是其他地方要求reset了
            // Rebuilding stops and releases the old recorder, pauses 100 ms, then creates and
            // starts a new one; a failed creation or start ends the loop with a device error.
            // newAudioRecorder retakes the snapshot, so a settings-driven rebuild does not repeat
            // on the next pass.
            if (shouldRestart) {
                // reset audio record
                stopAudioRecorder();
                System.gc();
                try {
                    Thread.sleep(100);
                } catch (Exception error) {
                    // An interrupted sleep only ends the loop when stopRecord has already cleared
                    // running.
                    if (!running)
                        break;
                }

                boolean created2 = newAudioRecorder();
                if (!created2) {
                    AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
                    errMsg = "audio recorder reset fail";
                    VoiceLog.log(TAG, errMsg);
                    break;
                }

                // The reset request is acknowledged as soon as the new recorder exists, before it
                // is started.
                AudioRecorder.instance().setResetRecorderDone();
                try {
                    recorder.startRecording();

                    if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDING_STATE_ERROR);
                    }
                } catch (IllegalStateException error) {
                    AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
                    errMsg = "recorder.startRecording() when restarting: IllegalStateException: " + error.getMessage();
                    VoiceLog.log(TAG, errMsg);
                    break;
                } catch (Exception error) {
                }

                AudioRecorder.instance().clearFarQueue();
            }

            // After a settings-driven rebuild the fresh snapshot makes this false while preMicType
            // was true, so the pass skips its read; if settings changed since the first check, the
            // pass is skipped and the next one rebuilds.
            if (isParamsChanged() != preMicType) {
                continue;
            }

            // read audio source to buffer
            int ret = 0;
            // With USB state set, the read runs on the shared executor and is abandoned after 2100
            // ms; a timeout, interruption or exception from the read becomes ret = -1 and counts
            // as a failed read.
            if (AudioRecorder.instance().getUsbState()) {
                FutureTask<Integer> task = new FutureTask<>(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        return recorder.read(buffer, 0, micBuffReadLength);
                    }
                });
                executorService.execute(task);
                try {
                    ret = task.get(2100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    VoiceLog.log(TAG, "recorder read timeout");
                    task.cancel(true);
                    ret = -1;
                }
            } else {
                ret = recorder.read(buffer, 0, micBuffReadLength);
            }

            // bufferOverflow here still reflects the write from the previous pass.
            AudioRecorder.instance().updateRecorderReadTime(SystemClock.elapsedRealtime(), bufferOverflow);
            // Only ERROR_INVALID_OPERATION and ERROR_BAD_VALUE take the reset-or-fail path: with
            // 640-byte reads a reset is requested only after more than 6400 bytes were accepted
            // and only for the first 20 such errors, otherwise the loop ends with a device error.
            // Every non-positive result, those included, adds to failReadTimes.
            if (ret <= 0) {
                if (ret == AudioRecord.ERROR_INVALID_OPERATION
                        || ret == AudioRecord.ERROR_BAD_VALUE) {
                    if (totalLength > micBuffReadLength * 10 && readErrorTimes < 20) {
                        readErrorTimes++;
                        AudioRecorder.instance().markRecorderForReset();
                    } else {
                        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
                        errMsg = "audio record read error:" + ret;
                        VoiceLog.log(TAG, errMsg);
                        break;
                    }
                }

                ++failReadTimes;
                if (failReadTimes >= READ_FAIL_THRESHOLD) {
                    AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
                    errMsg = "audio record read error, readTimes=" + failReadTimes + ", threshold=" + READ_FAIL_THRESHOLD + ", errorCode=" + ret;
                    VoiceLog.log(TAG, errMsg);
                    break;
                }
            } else {
                failReadTimes = 0;
                // Zero detection is skipped in call mode; a buffer counts as zero only when all
                // ret bytes are 0.
                if (needDetectAllZero && AudioRecorder.instance().getIsUseCallMode() == false) {
                    int allZero = 1;
                    for (int i = 0; i < ret; ++i) {
                        if (buffer[i] != 0) {
                            allZero = 0;
                            break;
                        }
                    }
                    // While attemptTimes is 0 or 1, zero buffers grow the run and each threshold
                    // crossing bumps attemptTimes and restarts the run; the first crossing is only
                    // logged, the second is reported. A nonzero buffer clears both. Example: with
                    // 640-byte reads, 150 zero reads log and 150 more report
                    // MEDIA_AUDIO_RECORD_ALL_ZERO.
                    if (attemptTimes < 2) {
                        if (allZero != 0) {
                            allZeroDataLen += ret;
                            if (allZeroDataLen >= micBuffReadLength * ALL_ZERO_DATA_LEN_THRESHOLD) {
                                attemptTimes++;
                                if (attemptTimes == 1) {
                                    VoiceLog.log(TAG, "notify allzero attemptTimes = 1");
                                } else {
                                    AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_AUDIO_RECORD_ALL_ZERO);
                                    AudioRecorder.instance().updateAudioRecordAllZeroState(attemptTimes);
                                    AudioRecorder.instance().micTestReportSetRecorderAllZeroData(1);
                                }
                                allZeroDataLen = 0;
                            }
                        } else {

                            if (attemptTimes != 0) {
                                AudioRecorder.instance().updateAudioRecordAllZeroState(attemptTimes);
                            }
                            attemptTimes = 0;
                            allZeroDataLen = 0;
                        }
                    } else {
                        // Once reported, attemptTimes stays at 2 and zero buffers are no longer
                        // counted; the first nonzero buffer reports recovery and restarts
                        // detection from zero.
                        if (allZero == 0) {
                            AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RESET_AUDIO_RECORD_ALL_ZERO);
                            AudioRecorder.instance().updateAudioRecordAllZeroState(0);
                            AudioRecorder.instance().micTestReportSetRecorderAllZeroData(0);
                            attemptTimes = 0;
                        }
                    }
                }

                if (mRecordFile != null) {
                    int readLen = 0;
                    try {
                        readLen = mRecordFile.read(buffer, 0, ret);
                    } catch (IOException e) {
                    } catch (Exception error) {
                    }
                    // A short read, or an exception that leaves readLen at 0, triggers the reopen;
                    // the buffer keeps whatever it held after the partial read and is still passed
                    // on.
                    if (readLen != ret) {
                        // rewind the source file to the start of its sample data
                        try {
                            mRecordFile.close();
                            mRecordFile = null;
                            mRecordFile = new FileInputStream(sRecordFileName);
                            mRecordFile.skip(sWavHeader);
                        } catch (IOException e) {
                        } catch (Exception error) {
                        }
                    }
                }

                // writeNativeData returns how many bytes AudioRecorder took; only those count
                // toward totalLength, and a short count sets bufferOverflow.
                int size = AudioRecorder.instance().writeNativeData(buffer, ret);

                if (size < ret) {
                    bufferOverflow = true;
                } else {
                    bufferOverflow = false;
                }

                totalLength += size;
            }

            // Success is reported after the first pass since the last creation, whether or not its
            // read returned data, because stopAudioRecorder sets the flag again on each rebuild.
            if (m_firstRunLoop) {
                AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDING_START_SUCCESS);
                m_firstRunLoop = false;
            }
        }

        // Both a stop and a failure break reach this cleanup, which stops and releases any
        // recorder still held and then reports the stopped state.
        AudioRecorder.instance().setRecorderLooping(false);

        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
            } catch (IllegalStateException error) {
            } catch (Exception error) {
            }
            recorder = null;
        }

        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_STATE_STOPPED);
        return;
    }

    /**
     * Builds an AudioRecord from AudioRecorder's current settings, trying audio sources in turn;
     * on success it snapshots the recorder's own settings and publishes them.
     * getRecordDeviceInformation is called before any setting is read.
     */
    private boolean newAudioRecorder() {
        AudioRecorder.instance().getRecordDeviceInformation();

        int size = AudioRecord.getMinBufferSize(AudioRecorder.instance().getRecordSampleRate(),
                AudioRecorder.instance().getRecordChannelConfig(),
                AudioRecorder.instance().getRecordSampleBitConfig());
        // Example: 16000 Hz, one channel, two bytes gives 16000 × 20 × 1 = 320000, then × 2 / 1000
        // = 640 bytes per read; 48000 Hz stereo gives 3840.
        int micBuffTime = timeInterval;
        int micBuffLength = (AudioRecorder.instance().getRecordSampleRate() * micBuffTime) * AudioRecorder.instance().getRecordChannelCount();
        micBuffReadLength = (micBuffLength * AudioRecorder.instance().getRecordSampleByteCount()) / 1000;
        outBuff20msLength = (outSampleRate * outChannelCount * outByteCount * timeInterval) / 1000;
        bufferLength = Math.max(micBuffReadLength, outBuff20msLength);
        buffer = new byte[bufferLength];

        // Capture size is getRecordBlockNumParams blocks of bufferLength unless the platform
        // minimum is larger; then the minimum is rounded up to whole interval blocks. Example:
        // minimum 3000 with a 640-byte block gives 3000 % 640 = 440, so 3000 + 640 − 440 = 3200,
        // five blocks.
        int bufferSize = AudioRecorder.instance().getRecordBlockNumParams() * bufferLength;
        if (size > bufferSize) {

            bufferSize = AudioRecorder.instance().getRecordSampleRate() * AudioRecorder.instance().getRecordChannelCount()
                    * AudioRecorder.instance().getRecordSampleByteCount() * timeInterval / 1000;

            int sizeRemainder = size % bufferSize;

            if (sizeRemainder != 0) {
                size = size + bufferSize - sizeRemainder;
            }
        } else {
            size = bufferSize;
        }

        // Each failed attempt, by exception or uninitialized state, moves AudioRecorder to its
        // next source; attempts end on success or when tryTime exceeds audioSourceNumber, so three
        // sources allow at most three constructions.
        int tryTime = 1;
        do {
            try {
                recorder = new AudioRecord(AudioRecorder.instance().getRecordSource(),
                        AudioRecorder.instance().getRecordSampleRate(),
                        AudioRecorder.instance().getRecordChannelConfig(),
                        AudioRecorder.instance().getRecordSampleBitConfig(),
                        size);
            } catch (IllegalArgumentException e) {
                recorder = null;
                VoiceLog.log(TAG, "new audio record failed due to illegal argument: " + e.getMessage());
            } catch (Exception error) {
                recorder = null;
            }

            // An uninitialized recorder is released and followed by a 200 ms pause before the next
            // attempt.
            if (recorder != null && recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                VoiceLog.log(TAG, "audio record init failed using source:" + AudioRecorder.instance().getRecordSource() +
                        ", state=" + recorder.getState() + ", retrying " + tryTime);
                recorder.release();
                recorder = null;
                System.gc();
                try {
                    Thread.sleep(200);  //sleep 200ms
                } catch (InterruptedException ie) {
                } catch (Exception error) {
                }
            }
            if (recorder == null) {
                ++tryTime;
                AudioRecorder.instance().switchNextAudioSource();
            }
        } while (recorder == null && tryTime <= AudioRecorder.instance().audioSourceNumber());

        // The mic-test report records the settings of the last attempt; on failure tryTime is one
        // past the attempt count.
        if (AudioRecorder.instance().isMicTest()) {
            AudioRecorder.instance().micTestReportSetRecorderMicType(AudioRecorder.instance().getRecordSource());
            AudioRecorder.instance().micTestReportSetRecorderSampleRate(AudioRecorder.instance().getRecordSampleRate());
            AudioRecorder.instance().micTestReportSetRecorderChannelConfig(AudioRecorder.instance().getRecordChannelConfig());
            AudioRecorder.instance().micTestReportSetRecorderSampleBitConfig(AudioRecorder.instance().getRecordSampleBitConfig());
            AudioRecorder.instance().micTestReportSetRecorderBufferSize(size);
            AudioRecorder.instance().micTestReportSetRecorderCreateSuccess(recorder != null ? 1 : 0);
            AudioRecorder.instance().micTestReportSetRecorderTryTime(tryTime);
            AudioRecorder.instance().micTestReportSetRecorderAllZeroData(0);
        }

        if (recorder == null) {
            return false;
        }

        // The requested rate and channel count are published first, then overwritten with values
        // read from the recorder, where any channel mask other than CHANNEL_IN_MONO counts as two
        // channels.
        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_AUDIO_RECORD_STARTED);
        AudioRecorder.instance().setRecordSampleRateAndChannelCount(AudioRecorder.instance().getRecordSampleRate(), AudioRecorder.instance().getRecordChannelCount());
        AudioRecorder.instance().audioRecordParameterToString(recorder);
        fileCurrentRecordParams(recorder);
        AudioRecorder.instance().updateAudioRecordParam(filedMicChannel, filedMicSampleRate, filedMicType, size);
        AudioRecorder.instance().setRecordSampleRateAndChannelCount(filedMicSampleRate, filedMicChannel == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);

        return true;
    }

    private int readOpenslDataAndWriteToCaptureBuffer() {
        try {
            Thread.sleep(1000);
        } catch (Exception error) {
        }
        return 0;
    }

    private boolean shouldRestartOpenslRecording() {
        return AudioRecorder.instance().shouldResetRecorder() || isOpenslParamsChanged();
    }

    private boolean isOpenslParamsChanged() {
        return false;
    }

    /**
     * True when any requested setting differs from the snapshot; before the first snapshot the
     * fields all hold 0.
     */
    private boolean isParamsChanged() {
        return AudioRecorder.instance().getRecordChannelConfig() != filedMicChannel
                || AudioRecorder.instance().getRecordSource() != filedMicType
                || AudioRecorder.instance().getRecordSampleRate() != filedMicSampleRate
                || AudioRecorder.instance().getRecordSampleBitConfig() != filedMicSampleBit;
    }

    /**
     * Takes the values from the recorder object rather than from AudioRecorder's requested
     * settings.
     */
    private void fileCurrentRecordParams(AudioRecord recorder) {
        filedMicType = recorder.getAudioSource();
        filedMicSampleRate = recorder.getSampleRate();
        filedMicChannel = recorder.getChannelConfiguration();
        filedMicSampleBit = recorder.getAudioFormat();
    }

    /**
     * stop is called only on an initialized recorder and its errors are ignored, so release and
     * nulling always follow; resetting m_firstRunLoop makes the next pass report start success
     * again.
     */
    private void stopAudioRecorder() {
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop();
                } catch (IllegalStateException error) {
                } catch (Exception error) {
                }
            }
            recorder.release();
            recorder = null;
        }
        m_firstRunLoop = true;
    }

    private void pretendToLoop() {
        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_AUDIO_RECORD_STARTED);
        AudioRecorder.instance().setRecordSampleRateAndChannelCount(AudioRecorder.instance().getRecordSampleRate(), AudioRecorder.instance().getRecordChannelCount());
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
            }
        }
    }

    /**
     * Drives capture through AudioRecorder's OpenSL calls: fills recordParams, creates and starts
     * the recorder, loops restarting it on request until stopped or a restart fails, then stops
     * and destroys it.
     */
    private void openslRecordRunloop() {
        int[] recordParams = AudioRecorder.instance().getOpenslRecordParams();

        int nativeSamplerate = AudioRecorder.instance().getNativeSampleRate();
        // A zero rate in recordParams[0] means the device's native rate is used.
        if (recordParams[0] == 0)
            recordParams[0] = nativeSamplerate;

        int sampleRate = recordParams[0];
        int minSampleCount = AudioRecorder.instance().getNativeMinBufSizeInFrame(sampleRate);
        // Frames per 20 ms is rate / 50, e.g. 960 at 48000 Hz; the smaller of that and the native
        // minimum is kept.
        int _20msSampleCount = sampleRate / 50;
        int audioFrameBufferLenSec = minSampleCount < _20msSampleCount ? minSampleCount : _20msSampleCount;
        AudioRecorder.instance().setPropertySampleRateAndBufferSize(sampleRate, audioFrameBufferLenSec);

        // recordParams[1] of 0 takes that frame count; any other value is read as milliseconds and
        // converted to frames, e.g. 10 ms at 48000 Hz gives 480.
        int bufferSize = recordParams[1];
        if (bufferSize == 0) {
            recordParams[1] = audioFrameBufferLenSec;
        } else {
            recordParams[1] = bufferSize * sampleRate / 1000;
        }

        AudioRecorder.instance().setRecordSampleRateAndChannelCount(recordParams[0], AudioRecorder.instance().getRecordChannelCount());
        AudioRecorder.instance().updateAudioRecordParam(AudioRecorder.instance().getRecordChannelCount(), recordParams[0], recordParams[3], recordParams[1]);

        // A creation failure returns directly, while a start failure also destroys what was
        // created.
        if (!AudioRecorder.instance().newOpenslRecord(recordParams)) {
            VoiceLog.log(TAG, "new Opensl record failed");
            AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
            return;
        }

        if (!AudioRecorder.instance().startOpenslRecording()) {
            VoiceLog.log(TAG, "start Opensl record failed");
            AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
            AudioRecorder.instance().destroyOpenslRecord();
            return;
        }

        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_AUDIO_RECORD_STARTED);
        AudioRecorder.instance().setRecordSampleRateAndChannelCount(recordParams[0], AudioRecorder.instance().getRecordChannelCount());
        while (running) {
            if (shouldRestartOpenslRecording()) {
                boolean successRestart = false;
                successRestart = AudioRecorder.instance().restartOpenslRecording();

                if (!successRestart) {
                    VoiceLog.log(TAG, "restart Opensl record failed");
                    AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_RECORDER_DEVICE_ERROR);
                    break;
                }
            }

            readOpenslDataAndWriteToCaptureBuffer();
        }

        AudioRecorder.instance().setRecorderLooping(false);
		AudioRecorder.instance().stopOpenslRecording();
        AudioRecorder.instance().destroyOpenslRecord();
		return;
    }

    /**
     * Every timeInterval ms one zero-filled block is written until the wait is lifted, running is
     * cleared, or 10000 blocks have gone, about 200 s plus loop time. Example: 16000 Hz mono gives
     * 16000 × 20 × 2 × 1 / 1000 = 640 bytes; the block uses outByteCount, not the recorder's byte
     * count.
     */
    private void waitOrder() {
        AudioRecorder.instance().notifyAudioRecorderStatus(MEDIA_AUDIO_RECORD_STARTED);
        int framesOfAllChannelPerBuffer;
        int waitBufferTime = timeInterval;      // a milliseconds of a buffer we should fill full.
        int waitBufferLength;
        int waitTimeOut = 10000;
        int waitCount = 0;

        framesOfAllChannelPerBuffer = ((AudioRecorder.instance().getRecordSampleRate() * waitBufferTime) * outByteCount) * AudioRecorder.instance().getRecordChannelCount();
        waitBufferLength = framesOfAllChannelPerBuffer / 1000;

        byte[] waitBuffer = new byte[waitBufferLength];

        while (running) {
            try {
                // An interrupted sleep is ignored; the block is still written and the loop ends
                // through the running check.
                Thread.sleep(waitBufferTime);
            } catch (InterruptedException ie) {
            }

            AudioRecorder.instance().writeNativeData(waitBuffer, waitBufferLength);

            if (!AudioRecorder.instance().shouldWaitAudioRecordOrder()) {
                break;
            }

            ++waitCount;
            if (waitCount >= waitTimeOut) {
                break;
            }
        }
    }

}
