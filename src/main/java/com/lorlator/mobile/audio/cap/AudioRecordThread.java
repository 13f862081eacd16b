/*
 * Captures microphone audio on a dedicated thread and hands 16-bit PCM chunks to a native layer
 * through writeNativeData. run takes one of two paths. When the SDK delay setting is positive it
 * uses the native OpenSL ES recorder. Otherwise it builds an AudioRecord with retries and reads
 * fixed-size chunks until running is cleared. That loop rebuilds the recorder when the shared
 * AudioDeviceManager2 singleton requests a reset or its parameters stop matching the live
 * recorder, and it also watches for sustained all-zero input and stops after repeated read
 * failures. Each stage reports to recordConfig.notifyRecorderStatus with numeric codes, and
 * stopRecord, called from another thread, ends the loop.
 */
package com.lorlator.mobile.audio.cap;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.SystemClock;

import com.lorlator.mobile.util.SdkEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.ConstantsMap;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.ModelAudioProfiles;
import sg.cymeza.voicechat.AudioDeviceManager2;
import sg.cymeza.voicechat.AudioDebugUtils;
import sg.cymeza.voicechat.SdkConfig;

/**
 * Owns its recorder and buffers; apart from stopRecord, which only touches the volatile running
 * flag and the thread itself, every member is used from run on this thread.
 */
public class AudioRecordThread extends Thread {

    /**
     * Shared single-thread, max-priority executor used only on the USB path, so a blocking
     * AudioRecord.read can be abandoned after a timeout instead of stalling the capture loop.
     */
    public static final ExecutorService readExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    });
    /**
     * Path of a WAV file that, while recordFileStream is open, replaces the captured bytes; the
     * stream is reopened here when it runs out.
     */
    public static final String recordFilePath = FirebaseReporter.getDownloadPath().concat("/audioorg.wav");

    public AudioRecord audioRecord;

    public AudioDeviceManager2 recordConfig;

    /**
     * Snapshot of the live recorder's real parameters, filled by fileCurrentRecordParams and
     * compared against recordConfig in isParamsChanged.
     */
    public int channelConfig, audioFormat, sampleRate, audioSource;

    /**
     * readBuffer has recordBufferSize bytes, which is never smaller than readChunkSize, so every
     * read of readChunkSize bytes fits.
     */
    public byte[] readBuffer;
    public int recordBufferSize;
    public int readChunkSize;

    /**
     * readErrorCount counts consecutive failed reads and resets on any successful one; totalLength
     * sums bytes the native layer accepted; lastWriteShort records whether the last native write
     * took fewer bytes than offered.
     */
    public int readErrorCount;
    public int totalLength;
    public boolean lastWriteShort;

    /**
     * All-zero detector state: allZeroByteCount accumulates bytes from consecutive silent chunks,
     * and allZeroAttemptTimes counts how many 150-chunk runs have been seen, up to 2.
     */
    public boolean checkAllZero = true;
    public int allZeroAttemptTimes;
    public int allZeroByteCount;

    /**
     * Volatile so that stopRecord, running on another thread, is seen by every loop in this class.
     */
    public volatile boolean running = true;

    public FileInputStream recordFileStream;

    public final int frameIntervalMs = 20;
    /**
     * When true, the next pass through the read loop sends status 934 once; stopAudioRecorder sets
     * it again so the notice repeats after each restart.
     */
    public boolean startNotified = true;
    public AudioManager audioManager;
    /**
     * Counts recorder restarts triggered by ERROR_INVALID_OPERATION or ERROR_BAD_VALUE reads; it
     * is capped at 20 and never reset during a run.
     */
    public int micRapRetryCount;

    public AudioRecordThread() {
        super("Audio Record Thread");
        running = true;
    }

    public AudioRecordThread(int mode) {
        super("Audio Record Thread");
        running = true;
    }

    private native boolean loadRecordSourceFile(String file);

    private native boolean newOpenslRecord(int[] params);

    private native boolean destroyOpenslRecord();

    private native boolean setPropertySampleRateAndBufferSize(int sampleRateHz, int bufferSizeInFrame);

    private native boolean startOpenslRecording();

    private native boolean restartOpenslRecording();

    private native boolean stopOpenslRecording();

    /**
     * Returns how many of the sampleCount bytes the native side accepted; the caller compares it
     * with what it offered to set lastWriteShort.
     */
    private native int writeNativeData(byte[] data, int sampleCount);

    private native int write8Kto16KNativeData(byte[] data, int sampleCount);

    private native void clearFarQueue();

    private native void updateAudioRecordAllZeroState(int attempt);

    /**
     * Attaches the platform echo canceler to the recorder's session when the device reports one is
     * available.
     */
    private void enableNativeAECifAvailable(AudioRecord ar) {
        if (android.media.audiofx.AcousticEchoCanceler.isAvailable()) {
            AudioLog.info("AudioRecordThread", "Enabling native AEC");
            android.media.audiofx.AcousticEchoCanceler.create(ar.getAudioSessionId());
        }
    }

    /**
     * Builds audioRecord from recordConfig and returns true on success; it tries up to four times,
     * switching the record source after each failure, then snapshots the recorder's real
     * parameters for later change detection.
     */
    private boolean newAudioRecorder() {

        AudioLog.info("AudioRecordThread", "About to new AudioRecord:" + recordConfig.describeRecordDevice());

        // A non-positive result is only logged; it then fails the bufferSize > bufSize test below,
        // so bufSize keeps its frame-based value.
        int bufferSize = android.media.AudioRecord.getMinBufferSize(recordConfig.recordSampleRate, recordConfig.recordChannel, android.media.AudioFormat.ENCODING_PCM_16BIT);

        if (bufferSize <= 0) {
            AudioLog.warn("AudioRecordThread", "AudioRecord.getMinBufferSize() failed: bufferSize=" + bufferSize);
        }

        // Bytes in one read chunk: rate × 20 ms × bytesPerSample × 2 / 1000. For example, 48000 Hz
        // with getRecordBytesPerSample() of 1 gives 48000×20×1×2/1000 = 1920.
        readChunkSize = recordConfig.recordSampleRate * frameIntervalMs * recordConfig.getRecordBytesPerSample() * 2 / 1000;
        recordBufferSize = readChunkSize;
        // Floor of 20×16000×2/1000 = 640 bytes, so low sample rates still get a buffer of at least
        // this size.
        if (recordBufferSize < frameIntervalMs * 16000 * 2 / 1000) {
            recordBufferSize = frameIntervalMs * 16000 * 2 / 1000;
        }
        readBuffer = new byte[recordBufferSize];
        AudioParams audioParams = AudioParams.inst();
        // The AudioRecord buffer is the chunk buffer times a multiplier read from AudioParams slot
        // 23.
        int bufSize = recordBufferSize * audioParams.getParamsFromIndex(23);
        if(bufferSize > bufSize)
        {
            // round the minimum buffer size up to a whole number of frames
            int frameBytesLen = recordConfig.recordSampleRate * recordConfig.getRecordBytesPerSample() * 2 * frameIntervalMs / 1000;
            // For example, minBufferSize 3000 with 640-byte frames leaves 440, so bufSize becomes
            // (3000/640 + 1) × 640 = 3200.
            int curSize = bufferSize % frameBytesLen;
            if(curSize != 0)
            {
                bufSize = (bufferSize/frameBytesLen + 1) * frameBytesLen;
            }
            else
            {
                bufSize = bufferSize;
            }
        }

        // 一共最多试四遍
        int i = 1;
        // The constructor can throw, or it can return an object that is not initialized. Either
        // case counts as a failure: i is incremented and the source toggled, so a success on the
        // first try leaves i at 1 and four failures leave i at 5 with audioRecord null.
        do {

            try {
                audioRecord = new AudioRecord(recordConfig.recordSource, recordConfig.recordSampleRate, recordConfig.recordChannel, android.media.AudioFormat.ENCODING_PCM_16BIT, bufSize);
                AudioLog.logThrowable("AudioRecordThread","AudioRecord created and param source: "+recordConfig.recordSource+",sr: "+recordConfig.recordSampleRate+",chn: "+recordConfig.recordChannel+",bufferSize: "+bufSize,null);

            } catch (IllegalArgumentException e) {  // new AudioRecord may throw, just ignore it, otherwise crash.
                audioRecord = null;
                AudioLog.error("AudioRecordThread", "new audio record failed due to illegal argument: " + e.getMessage());
            } catch (Exception e) {
                audioRecord = null;
                AudioLog.logThrowable("AudioRecordThread", "new audio record failed", e);
                AudioLog.logException("AudioRecordThread", "New AudioRecord catched an unknown exception!");
            }

            if (null != audioRecord && audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                AudioLog.error("AudioRecordThread", "audio record init failed"
                        + " using source:" + recordConfig.recordSource
                        + ", state=" + audioRecord.getState()
                        + ", retrying " + i);
                audioRecord.release();
                audioRecord = null;

                // Releasing the half-built recorder and pausing 200 ms gives the platform time to
                // free the audio input before the next attempt.
                System.gc();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    AudioLog.logException("AudioRecordThread", "sleep interrupted by an unknown exception");
                }
            }

            if (null == audioRecord) {
                i++;
                recordConfig.toggleRecordSource();
            }

            if (null != audioRecord) {
                break;
            }
        } while (i <= 4);

        // When flagU is set, the outcome is written to ConstantsMap.cache under keys 0–5, 7 and 8:
        // key 5 is 1 only on success, key 7 holds i, and key 8 is cleared.
        if (SdkConfig.getInstance().flagU) {
            //以下代码仅用于数据采集
            HashMap<Integer, Integer> values = ConstantsMap.cache;
            values.put(0, recordConfig.recordSource);
            values.put(1, recordConfig.recordSampleRate);
            values.put(2, recordConfig.recordChannel);
            values.put(3, 2);
            values.put(4, bufSize); //新的bufferSize
            values.put(5, (audioRecord != null) ? 1 : 0);
            values.put(7, i); //创建的次数
            values.put(8, 0);
        }
        // On success, status 919 is sent and the config's rate and bytes-per-sample are published
        // before the recorder's own values are read back.
        if (null != audioRecord) {
            recordConfig.notifyRecorderStatus(919);
            audioParams.setRecordSampleRateAndChannelCount(recordConfig.recordSampleRate, recordConfig.getRecordBytesPerSample());

            AudioLog.info("AudioRecordThread", "AudioRecord created: bufferSize="
                    + bufSize + ", minBufferSize=" + bufferSize);

            AudioLog.debug("AudioRecordThread", "AudioRecord created, " + AudioDebugUtils.describeRecord(audioRecord));

            // Must run before isParamsChanged is next called; otherwise the stale snapshot would
            // trigger an immediate restart.
            fileCurrentRecordParams(audioRecord);
            if (recordConfig != null) {
                recordConfig.updateRecordParamMap(channelConfig, sampleRate, audioSource, bufSize);
            }
            // Overwrites the earlier publish with the rate and a channel count of 1 or 2 taken
            // from the recorder actually created, which can differ from what was requested.
            audioParams.setRecordSampleRateAndChannelCount(sampleRate, (channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2));

            return true;
        } else {
            AudioLog.logThrowable("AudioRecordThread", "new audio record failed recorder == null", null);
            return false;
        }
    }

    /**
     * Returns true when the source, channel mask or rate requested by recordConfig differs from
     * the live recorder's snapshot, or when the recorder's format is not 16-bit PCM; it returns
     * false when recordConfig is null.
     */
    private boolean isParamsChanged() {
        if (null == recordConfig) {
            return false;
        }
        if ((recordConfig.recordChannel == channelConfig)
                && (recordConfig.recordSource == audioSource)
                && (recordConfig.recordSampleRate == sampleRate)
                && (AudioFormat.ENCODING_PCM_16BIT == audioFormat)) {
            return false;
        } else {
            return true;
        }

    }

    private void fileCurrentRecordParams(AudioRecord recorder) {
        audioSource = recorder.getAudioSource();
        sampleRate = recorder.getSampleRate();
        channelConfig = recorder.getChannelConfiguration();
        audioFormat = recorder.getAudioFormat();
    }

    @Override
    public void run() {

        // Raises this thread to audio priority before any setup, so both capture paths run at that
        // priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

        recordConfig = AudioDeviceManager2.getInstance();

        // If record step 1 is still pending, silence is fed until it clears; a stop during that
        // wait returns without creating any recorder.
        if (recordConfig.isStepPending(1)) {
            waitOrder();

            if (!running) {
                return;
            }
        }
        // Reports through two codes whether another app is already recording, before this thread
        // opens the microphone.
        if (isOtherAppRecording()) {
            recordConfig.notifyRecorderStatus(932);
        } else {
            recordConfig.notifyRecorderStatus(933);
        }

        // A positive delayMs selects the OpenSL ES path, which returns from run through
        // openslRecordRunloop without reaching any AudioRecord code.
        boolean useOpensl = SdkEnvironment.CONFIG.delayMs > 0;

        if (useOpensl) {
            AudioLog.warn("AudioRecordThread", "AudioRecordThread use OpenSLES record!");
            AudioLog.logThrowable("AudioRecordThread", "AudioRecordThread use OpenSLES record!", null);

            openslRecordRunloop();

        } else {
            // A failed build sends status 912 and ends the thread; running is left unchanged.
            if (!newAudioRecorder()) {
                recordConfig.notifyRecorderStatus(912);
                AudioLog.error("AudioRecordThread", "audio recorder create fail");
                return;
            }

            // start recording
            try {
                // A recorder that starts but is not in the recording state is only reported with
                // status 935, and the loop still runs. IllegalStateException instead releases the
                // recorder and ends the thread.
                audioRecord.startRecording();
                if (AudioRecord.RECORDSTATE_RECORDING != audioRecord.getRecordingState()) {
                    recordConfig.notifyRecorderStatus(935);
                    AudioLog.error("AudioRecordThread", "recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING");
                }
            } catch (IllegalStateException e) {
                recordConfig.notifyRecorderStatus(912);
                AudioLog.error("AudioRecordThread", "recorder.startRecording(): IllegalStateException: " + e.getMessage());
                stopAudioRecorder();
                return;
            } catch (Exception e) {
                AudioLog.logException("AudioRecordThread", "start recording encountered an unexpected exception");
            }

            //update record status
            recordConfig.setRecorderLooping(true);
            // Resets the read-time tracking so the first updateRecorderReadTime call below
            // measures from the start of this loop.
            AudioParams.inst().resetRecorderReadTime();
            checkAllZero = true;

            int nread = 0;
            String errMsg = "";
            // Each pass restarts the recorder if needed, reads one chunk, pushes it to the native
            // layer and updates the all-zero and error counters. The loop exits when running is
            // cleared or on any break, which leaves its reason in errMsg.
            while (running) {
                // Evaluated once before the restart so the check after it can tell whether the
                // comparison changed during this pass.
                boolean isParamsChanged = isParamsChanged();
                if (recordConfig.recorderNeedsReset || isParamsChanged) {
                    AudioLog.warn("AudioRecordThread", "recorder restart flag detected, preparing to restart");
                    AudioLog.logThrowable("AudioRecordThread", "recorder restart flag detected, preparing to restart ", null);

                    recordConfig.notifyRecorderStatus(937);
                    // Releases the old recorder and re-arms the 934 notice. A sleep interrupted by
                    // stopRecord breaks out here instead of building a new recorder.
                    stopAudioRecorder();

                    System.gc();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        if (!running) {
                            break;
                        }
                    }

                    // recorderNeedsReset is cleared only when a new recorder is built. A start
                    // that throws an unexpected exception is just logged, and the loop carries on.
                    if (newAudioRecorder()) {
                        recordConfig.recorderNeedsReset = false;

                        try {
                            audioRecord.startRecording();
                            if (AudioRecord.RECORDSTATE_RECORDING != audioRecord.getRecordingState()) {
                                recordConfig.notifyRecorderStatus(935);
                                AudioLog.error("AudioRecordThread", "recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING");
                                break;
                            }
                        } catch (IllegalStateException e) {
                            recordConfig.notifyRecorderStatus(912);
                            errMsg = "recorder.startRecording() when restarting: IllegalStateException: " + e.getMessage();
                            break;
                        } catch (Exception e) {
                            AudioLog.logThrowable("AudioRecordThread", "recorder.startRecording throws exception", e);
                            AudioLog.logException("AudioRecordThread", "recorder startRecording encountered an unexpected exception!");
                        }

                        // Drops queued far-end audio in the native layer so it lines up with the
                        // fresh recorder's timing.
                        clearFarQueue();
                    } else {
                        recordConfig.notifyRecorderStatus(912);
                        errMsg = "audio recorder reset fail";
                        break;
                    }

                    AudioLog.warn("AudioRecordThread", "recorder restart completed.");
                }

                // If restarting changed the parameter comparison, this pass skips the read and the
                // next pass checks again before reading.
                if (isParamsChanged() != isParamsChanged) {
                    continue;
                }

                // USB devices are read on readExecutor with a 2100 ms limit. A timeout,
                // interruption or exception sets nread to -1 and tries to cancel the task, and
                // that -1 counts as a failed read below.
                if (recordConfig.usbConnected) {
                    FutureTask<Integer> readTask = new FutureTask<>(new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            return audioRecord.read(readBuffer, 0, readChunkSize);
                        }
                    });
                    readExecutor.execute(readTask);
                    try {
                        nread = readTask.get(2100L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | ExecutionException | TimeoutException e) {
                        AudioLog.error("AudioRecordThread", "recorder read timeout");
                        nread = -1;
                        readTask.cancel(true);
                    }
                } else {
                    nread = audioRecord.read(readBuffer, 0, readChunkSize);
                }

                // Stamps every read attempt, failed ones included, and passes along whether the
                // previous native write was short.
                AudioParams.inst().updateRecorderReadTime(SystemClock.elapsedRealtime(), lastWriteShort);

                if (nread > 0) {
                    readErrorCount = 0;
                    if (nread < readChunkSize) {
                        AudioLog.info("AudioRecordThread", "recorder: read " + nread + " bytes");
                    }

                    // Silence detection is skipped while in call mode or while the system is in a
                    // call.
                    if (checkAllZero && !recordConfig.useCallMode&&!recordConfig.systemInCallMode) {
                        boolean isAllZero = true;
                        for (int i = 0; i < nread; ++i) {
                            if ( readBuffer[i] != 0 ) {
                                isAllZero = false;
                                break;
                            }
                        }
                        // Before two runs have been seen, silent chunks accumulate; a non-silent
                        // chunk clears both counters and, if one run had been counted, tells the
                        // native side the state is back to 0.
                        if ( allZeroAttemptTimes < 2 ) {
                            if ( isAllZero ) {
                                allZeroByteCount += nread;
                                // At 150 chunks of silence (about 3 s when a chunk is 20 ms) one
                                // run is counted. The first run is only logged; the second sends
                                // status 914, informs the native side and sets cache key 8 to 1.
                                // For example, 300 consecutive silent chunks reach the
                                // notification.
                                if ( allZeroByteCount >= readChunkSize * 150 ) {
                                    if (++allZeroAttemptTimes == 1) {
                                        AudioLog.error("AudioRecordThread", "notify allzero attemptTimes = 1");
                                    } else {
                                        AudioLog.verbose("AudioRecordThread", "notify allzero");
                                        recordConfig.notifyRecorderStatus(914);
                                        updateAudioRecordAllZeroState(allZeroAttemptTimes);
                                        ConstantsMap.cache.put(8, 1);
                                    }
                                    allZeroByteCount = 0;
                                }
                            } else {
                                if (allZeroAttemptTimes != 0) {
                                    updateAudioRecordAllZeroState(allZeroAttemptTimes);
                                }
                                allZeroAttemptTimes = 0;
                                allZeroByteCount = 0;
                            }
                        } else {
                            // After the notification, the first non-silent chunk sends status 921,
                            // resets the native state and cache key 8 to 0, and restarts the count
                            // from zero.
                            if ( !isAllZero ) {
                                AudioLog.verbose("AudioRecordThread", "notify reset allzero flag");
                                recordConfig.notifyRecorderStatus(921);
                                updateAudioRecordAllZeroState(0);
                                ConstantsMap.cache.put(8, 0);
                                allZeroAttemptTimes = 0;
                            }
                        }
                    }
                    // While a source file is open, its next nread bytes replace the captured data.
                    // A short read or an error reopens the file at its start instead.
                    if (null != recordFileStream) {
                        boolean fullRead = false;
                        try {
                            fullRead = recordFileStream.read(readBuffer, 0, nread) == nread;
                        } catch (IOException e) {
                        } catch (Exception e) {
                            AudioLog.logException("AudioRecordThread", "mRecordFile.read encountered an unexpected exception!");
                        }
                        if (!fullRead) {
                            // reopen the source file and skip its 44-byte WAV header
                            try {
                                recordFileStream.close();
                                recordFileStream = null;
                                recordFileStream = new FileInputStream(recordFilePath);
                                recordFileStream.skip(44);
                            } catch (IOException e) {
                            } catch (Exception e) {
                                AudioLog.logException("AudioRecordThread", "mRecordFile.read encountered an unexpected exception!");
                            }
                        }
                    }
                    // totalLength grows only by the bytes the native side accepted, not by the
                    // bytes read.
                    int n = writeNativeData(readBuffer, nread);
                    lastWriteShort = (n < nread);
                    totalLength += n;
                } else {
                    // These two error codes restart the recorder, but only once more than 10
                    // chunks have been delivered and fewer than 20 such restarts have happened;
                    // otherwise the loop ends with status 912. Every non-positive read, zero
                    // included, also increments readErrorCount.
                    if (nread == AudioRecord.ERROR_INVALID_OPERATION
                            || nread == AudioRecord.ERROR_BAD_VALUE) {

                        // Mic may be rapped by another app? Restart recorder to get it back
                        if (totalLength > readChunkSize * 10
                                && micRapRetryCount < 20) {
                            micRapRetryCount++;
                            AudioLog.warn("AudioRecordThread", "Mic may be rapped by another app, restart recorder to get it back, retrying " + micRapRetryCount);
                            recordConfig.markRecorderForReset();
                        } else {
                            recordConfig.notifyRecorderStatus(912);
                            errMsg = "audio record read error:" + nread;
                            break;
                        }
                    }

                    readErrorCount++;

                    final int readTimes = readErrorCount;
                    // 100 consecutive failed reads end the loop with status 912. With USB timeouts
                    // of 2100 ms each, this can take over three minutes.
                    if (readTimes >= 100) {
                        recordConfig.notifyRecorderStatus(912);
                        errMsg = "audio record read error, readTimes=" + readTimes
                                + ", threshold=100, errorCode=" + nread;
                        break;
                    }
                }
                // Sent after every pass, including failed reads, so it marks the first pass after
                // each start or restart rather than the first successful read.
                if( startNotified == true )
                {
                    recordConfig.notifyRecorderStatus(934);
                    startNotified = false;
                }
            }

            if (!errMsg.isEmpty()) {
                AudioLog.error("AudioRecordThread", errMsg);
            }

            // Teardown runs after both normal stops and error breaks; status 936 is sent last.
            recordConfig.setRecorderLooping(false);

            if (null != audioRecord) {
                try {
                    audioRecord.stop();
                    audioRecord.release();
                } catch (IllegalStateException e) {
                } catch (Exception e) {
                    AudioLog.logException("AudioRecordThread", "stop recorder encountered an unexpected exception!");
                }
                audioRecord = null;
            }

            recordConfig.notifyRecorderStatus(936);
            AudioLog.info("AudioRecordThread", "Record ended, totalLength=" + totalLength);
            AudioLog.logThrowable("AudioRecordThread", "AudioRecord ended, totalLength=" + totalLength, null);
        }

    }

    /**
     * Lazily fetches and caches the system AudioManager; recordConfig must already be set, which
     * run does before the first call.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) recordConfig.context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }


    /**
     * On API 24 and later, returns true when getActiveRecordingConfigurations reports any active
     * recording; below API 24 it always returns false.
     */
    public boolean isOtherAppRecording() {
        AudioManager manager = getAudioManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (manager != null) {
                List<AudioRecordingConfiguration> configs = manager.getActiveRecordingConfigurations();
                if (configs.size() > 0) {
                    AudioLog.error("AudioRecordThread", "AudioRecord check has other app recording: " + configs.size());
                    return true;
                }
            }
        }
        AudioLog.error("AudioRecordThread", "AudioRecord check no app is recording");
        return false;
    }


    // feed silence until the record step is no longer pending
    private void waitOrder() {
        // Sends 919, then every 20 ms writes a zero-filled chunk so the native side keeps
        // receiving data. It stops when step 1 clears, when running is cleared, or after 10000
        // iterations, at least 200 s.
        recordConfig.notifyRecorderStatus(919);

        // Same chunk formula as newAudioRecorder; the new array is all zeros, which is what is
        // written as silence.
        int recordChunkSize = recordConfig.recordSampleRate * frameIntervalMs * 2 * recordConfig.getRecordBytesPerSample() / 1000;
        byte[] bufferBytes = new byte[recordChunkSize];

        int count = 0;
        final int timeout = 10000;
        while (running) {
            try {
                Thread.sleep(frameIntervalMs);
            } catch (InterruptedException e) {
            }

            writeNativeData(bufferBytes, recordChunkSize);

            if (!recordConfig.isStepPending(1)) {
                AudioLog.verbose("AudioRecordThread", "AudioRecord waited " + count * frameIntervalMs + "ms to start");
                break;
            }

            // count counts iterations rather than milliseconds, so the logged wait of count × 20
            // ms ignores sleep overrun.
            if (++count >= timeout) {
                break;
            }
        }
    }

    /**
     * Clears running, interrupts any sleep or wait in progress, and waits up to 2 s for the thread
     * to finish; it returns even if the thread is still alive after that.
     */
    public void stopRecord() {
        running = false;
        interrupt();
        try {
            join(2000);
        } catch (InterruptedException e) {
            AudioLog.error("yy-audio-record", "Stop recorder record thread was interrupted.");
        } catch (Exception e) {
            AudioLog.logException("AudioRecordThread", "joint thread encountered an unexpected exception!");
        }
    }

    /**
     * Calls stop only on an initialized recorder, then always releases and drops it. It also
     * re-arms startNotified so status 934 is sent again after the next start.
     */
    private void stopAudioRecorder() {

        if (null != audioRecord) {
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                } catch (Exception e) {
                    AudioLog.logException("AudioRecordThread", "stop recorder encountered an unexpected exception");
                }
            }

            audioRecord.release();
            audioRecord = null;

        }
        startNotified = true;
    }

    // OpenSL ES for Android
    private void openslRecordRunloop() {

        // record params
        int params[] = ModelAudioProfiles.getAudioProfile();

        AudioParams audioparams = AudioParams.inst();
        if (audioparams != null) {
            int nativeSr = audioparams.getNativeSampleRate();
            // A profile sample rate of 0 means the native rate is used.
            if (params[0] == 0) {
                params[0] = nativeSr;
            }

            final int MIN_BUFFER_DURATION = 20;  // 20ms
            int minBufferSizeInFrame = audioparams.getNativeMinBufSizeInFrame(params[0]);
            // Frames in 20 ms: rate / (1000/20), capped at the native minimum when that is
            // smaller. For example, 48000 Hz gives 960 frames, or 240 if the native minimum is
            // 240.
            int bufferSizeInFrame = params[0] / (1000 / MIN_BUFFER_DURATION);
            if (minBufferSizeInFrame < bufferSizeInFrame) {
                bufferSizeInFrame = minBufferSizeInFrame;
            }

            setPropertySampleRateAndBufferSize(params[0], bufferSizeInFrame);
            // A profile buffer value of 0 takes the computed frame count; any other value is
            // treated as milliseconds and converted to frames, so 10 at 48000 Hz gives 480.
            if (params[1] == 0) {
                params[1] = bufferSizeInFrame;
            } else {
                params[1] = (params[0] * params[1]) / 1000;
            }

            audioparams.setRecordSampleRateAndChannelCount(params[0], recordConfig.getRecordBytesPerSample());
        }
        //update record settings
        recordConfig.updateRecordParamMap(recordConfig.getRecordBytesPerSample(), params[0], params[3], params[1]);
        AudioLog.logThrowable("AudioRecordThread", "opensl,params[0]；"+params[0]+",params[1]: "+params[1]+",params[2]: "+params[2]+",params[3]: "+params[3], null);

        // Creation failure sends 912 and returns before anything is started, so no cleanup is
        // needed. A start failure below stops and destroys the native recorder after sending 936.
        if (!newOpenslRecord(params)) {
            AudioLog.error("AudioRecordThread", "new Opensl record failed");
            recordConfig.notifyRecorderStatus(912);
            return;
        }
        AudioLog.verbose("AudioRecordThread", "new Opensl Record success");
        if (!startOpenslRecording()) {
            AudioLog.error("AudioRecordThread", "start Opensl record failed");
            recordConfig.notifyRecorderStatus(912);
            stopOpenslRecording();
            recordConfig.notifyRecorderStatus(936);
            destroyOpenslRecord();
            return;
        }
        // Unlike the AudioRecord path, the OpenSL path never sends status 934.
        recordConfig.notifyRecorderStatus(919);
        recordConfig.setRecorderLooping(true);
        if (audioparams != null) {
            audioparams.setRecordSampleRateAndChannelCount(params[0], recordConfig.getRecordBytesPerSample());
        }

        AudioLog.verbose("AudioRecordThread", "Opensl Record started");
        // Each pass first honors a pending reset; a failed native restart ends the loop with 912.
        // It then calls the read helper, which also paces the loop.
        while (running) {
            // restart recording if needed
            if (shouldRestartOpenslRecording()) {
                if (!restartOpenslRecording()) {
                    AudioLog.error("AudioRecordThread", "restart Opensl record failed");
                    recordConfig.notifyRecorderStatus(912);
                    break;
                }
                // Cleared only after a successful native restart, so a failed one leaves the flag
                // set.
                recordConfig.recorderNeedsReset = false;
            }

            // read pcm data and write to capture buffer
            readOpenslDataAndWriteToCaptureBuffer();
        }

        // Shutdown order: looping flag off, native stop, status 936, then destroy.
        recordConfig.setRecorderLooping(false);
        stopOpenslRecording();
        recordConfig.notifyRecorderStatus(936);
        destroyOpenslRecord();

    }

    /**
     * Each call sleeps one second, ignoring interruption, and returns 0. The OpenSL loop therefore
     * rechecks running and the reset flag about once a second, and stopRecord's interrupt cuts the
     * wait short.
     */
    private int readOpenslDataAndWriteToCaptureBuffer() {

        int ret = 0;
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * False when recordConfig is null; otherwise true when a reset was requested or
     * isOpenslParamsChanged reports a change.
     */
    private boolean shouldRestartOpenslRecording() {
        return recordConfig != null &&
                (recordConfig.recorderNeedsReset || isOpenslParamsChanged()) ? true : false;
    }

    private boolean isOpenslParamsChanged() {

        return false;

    }

    /**
     * Sends status 919 and publishes the config's rate and bytes-per-sample. It then sleeps in
     * one-second steps until running is cleared, capturing and writing no audio.
     */
    private void pretendToLoop() {
        AudioParams prams = AudioParams.inst();
        recordConfig.notifyRecorderStatus(919);
        if (prams != null) {
            prams.setRecordSampleRateAndChannelCount(recordConfig.recordSampleRate, recordConfig.getRecordBytesPerSample());
        }

        AudioLog.verbose("AudioRecordThread", "AudioRecordThread pretends to loop");
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (java.lang.InterruptedException e) {
            }
        }
        AudioLog.verbose("AudioRecordThread", "AudioRecordThread pretends to loop end");
    }

}
