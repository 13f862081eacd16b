/*
 * Runs a dedicated playback loop that pulls mixed PCM from the shared AudioPlayer singleton in 20
 * ms chunks and streams it into an Android AudioTrack. run() may first wait for a play order, then
 * builds the track with newAudioTrack(), retrying each second until it succeeds or stopPlay()
 * clears mixPlaying. Inside the loop it rebuilds the track when AudioPlayer asks for a reset or
 * when its stream, rate, channel or format settings differ from those recorded in the filed*
 * fields. A chunk is written only when too little audio is queued or a poll or time limit is
 * reached. audioDataWritePos counts frames written so it can be compared with the track's playback
 * head.
 */
package sg.galvadex.media.audioplayer;

import android.media.AudioTrack;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import sg.cymeza.voicechat.LogHelper;

/**
 * Audio playing thread.
 */
public class AudioPlayThread extends Thread {
    // Maximum number of 20 ms polls while waiting for the play order
    private static final int MAX_WAIT_DURATION_IN_SOLOPLAY_MODE = 10000;

    /**
     * Shared by all instances and checked on every loop pass; when set, the loop releases and
     * recreates the native AECM and then clears the flag. run() clears it before the first track
     * is built.
     */
    public static boolean needResetAec = false;

    private static final String TAG = "AudioPlayThread";
    private static final boolean sPlayFromFile = false;
    private static final String sPlayFileName;
    /**
     * Number of bytes skipped at the start of the play file each time it is reopened.
     */
    private static final int sWavHeader = 44;

    static {
        // Uses the public Downloads directory, then the external storage root, then an empty
        // prefix, and resolves the play file path once when the class loads.
        String playDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        if (playDir == null) {
            playDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (playDir == null) {
                playDir = "";
            }
        }
        sPlayFileName = playDir + "/audioorg.wav";
    }


    /**
     * Written by stopPlay() from another thread and read by the play loop, waitOrder() and the
     * track retry loops, so it is volatile.
     */
    private volatile boolean mixPlaying;
    /**
     * The first track creation leaves the native AECM alone; each later creation releases it
     * before building and recreates it afterwards.
     */
    private boolean bFirstNewAudioTrack = true;
    private AudioTrack mixPlayer;
    private boolean useStereoPlayer;

    private FileInputStream mPlayFile;

    /**
     * Settings the current track was built with, filled by fileCurrentPlayParams and compared by
     * isParamsChanged to detect when a rebuild is needed.
     */
    private int filedStream;
    private int filedSampleRate;
    private int filedChannel;
    private int filedSampleBit;
    private int outChunkSize;
    /**
     * Bytes in one 20 ms chunk; playerBufferSize is the whole track buffer in bytes.
     */
    private int play20msBuffSize;
    private int playerBufferSize;

    /**
     * Counts consecutive 5 ms sleeps without a write; at 8 the next pass writes anyway.
     */
    private int fullSleepCnt;


    private byte[] outChunk;


    public AudioPlayThread(boolean useStereoAudioTrack) {
        super("Audio Play Thread");

        useStereoPlayer = useStereoAudioTrack;

        mixPlaying = true;
    }

    /**
     * Records the stream type, sample rate, channel configuration and audio format the given track
     * actually uses.
     */
    private void fileCurrentPlayParams(AudioTrack track) {
        filedStream = track.getStreamType();
        filedSampleRate = track.getSampleRate();
        filedChannel = track.getChannelConfiguration();
        filedSampleBit = track.getAudioFormat();
    }

    /**
     * True as soon as any of the four current AudioPlayer settings differs from what the current
     * track was built with.
     */
    private boolean isParamsChanged() {
        return AudioPlayer.instance().getPlayChannelConfig() != this.filedChannel ||
               AudioPlayer.instance().getPlayStream() != this.filedStream ||
               AudioPlayer.instance().getPlaySampleRate() != this.filedSampleRate ||
               AudioPlayer.instance().getPlaySampleBitConfig() != this.filedSampleBit;
    }



    /**
     * Builds and starts a streaming AudioTrack, making up to 5 attempts 200 ms apart. Returns
     * false if every attempt fails or play() throws IllegalStateException. On success it records
     * the track settings, marks the stream solo, primes the track with silence and sets
     * audioDataWritePos to the primed frame count.
     */
    private boolean newAudioTrack() {
        int tryTime;

        if (!bFirstNewAudioTrack) {
            AudioPlayer.instance().releaseNativeMixAecm();
        }

        tryTime = 0;
        do {
            // Sizes are re-read on each attempt, so later attempts use the current AudioPlayer
            // values.
            play20msBuffSize = AudioPlayer.instance().getPlayer20msBuffSize();
            playerBufferSize = AudioPlayer.instance().getProperAudioTrackBufferSize();
            this.mixPlayer = null;
            try {
                this.mixPlayer = new AudioTrack(AudioPlayer.instance().getPlayStream(),
                                                AudioPlayer.instance().getPlaySampleRate(),
                                                AudioPlayer.instance().getPlayChannelConfig(),
                                                AudioPlayer.instance().getPlaySampleBitConfig(), playerBufferSize,
                                                AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                LogHelper.log("AudioPlayThread", "AudioTrack: " + e.getMessage());
            } catch (Exception e) {
            }


            // A track that was built but not initialized is released and nulled, because the loop
            // condition only tests for null and would otherwise stop retrying.
            if (this.mixPlayer == null || this.mixPlayer.getState() != AudioTrack.STATE_INITIALIZED) {
                LogHelper.log(TAG,
                              "Failed to create AudioTrack, " + AudioPlayer.instance().getPlayDeviceInformation() +
                              ", bufferSize=" + playerBufferSize);
                if (this.mixPlayer != null) {
                    this.mixPlayer.release();
                    this.mixPlayer = null;
                }
                tryTime++;
                LogHelper.log(TAG, "Still trying, trytime=" + tryTime);
                // Requests garbage collection and pauses 200 ms before the next attempt.
                System.gc();
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    ;
                } catch (Exception exception) {
                }
            }
        } while (this.mixPlayer == null && tryTime < 5);

        // In mic test mode, reports the settings, buffer size, attempt count and success flag of
        // this creation.
        if (AudioPlayer.instance().isMicTest()) {
            AudioPlayer.instance().micTestReportSetPlayStreamType(AudioPlayer.instance().getPlayStream());
            AudioPlayer.instance().micTestReportSetPlaySampleRate(AudioPlayer.instance().getPlaySampleRate());
            AudioPlayer.instance().micTestReportSetPlayChannelConfig(AudioPlayer.instance().getPlayChannelConfig());
            AudioPlayer.instance()
                    .micTestReportSetPlayerSampleBitConfig(AudioPlayer.instance().getPlaySampleBitConfig());
            AudioPlayer.instance().micTestReportSetPlayerBufferSize(playerBufferSize);
            AudioPlayer.instance().micTestReportSetPlayerTryTime(tryTime);
            AudioPlayer.instance().micTestReportSetPlayerCreateSuccess((this.mixPlayer != null) ? 1 : 0);
        }

        if (this.mixPlayer == null) {
            LogHelper.log(TAG, "Failed to create an AudioTrack, the AudioPlayThread is exiting");
            return false;
        }

        if (this.mixPlayer != null) {
            AudioPlayer.instance().audioTrackParameterToString(this.mixPlayer);
        }
        fileCurrentPlayParams(mixPlayer);

        AudioPlayer.instance().onAudioPlayerSetStreamSolo(this.mixPlayer.getStreamType(), true);


        AudioPlayer.instance().savePlayMinBufferSize(playerBufferSize);

        if (!bFirstNewAudioTrack) {
            AudioPlayer.instance().createNativeMixAecm();
        }

        // one 20 ms chunk of output data
        outChunkSize = AudioPlayer.instance().getPlayer20msBuffSize();
        // Allocated once per track and reused for every chunk read.
        outChunk = new byte[outChunkSize];

        if (this.mixPlayer != null) {
            // Fills the whole track buffer with zero bytes before play(), so playback starts on
            // silence.
            mixPlayer.write(new byte[playerBufferSize], 0, playerBufferSize);
            try {
                mixPlayer.play();
            } catch (IllegalStateException e) {
                stopMixPlayer();
                return false;
            } catch (Exception ex) {
            }
        }


        // The primed buffer counts as written, in frames. For example, a 7680-byte buffer with 2
        // bytes per sample and 2 channels gives 1920 frames.
        this.audioDataWritePos = playerBufferSize / AudioPlayer.instance().getPlaySampleByteCount() /
                                 AudioPlayer.instance().getPlayChannelCount();
        AudioPlayer.instance().onRecorderMarkedForResetIfNeeded();

        AudioPlayer.instance().setPlaySampleRateAndChannelCount(AudioPlayer.instance().getPlaySampleRate(),
                                                                AudioPlayer.instance().getPlayChannelCount());
        AudioPlayer.instance().flushAudioDeviceParams();

        bFirstNewAudioTrack = false;
        return true;
    }

    /**
     * Flushes queued data and releases the track, ignoring stop() errors. It clears the solo flag
     * for the recorded stream even when there is no track.
     */
    private void stopMixPlayer() {
        if (mixPlayer != null) {
            mixPlayer.flush();
            try {
                mixPlayer.stop();
            } catch (IllegalStateException ignored) {
            } catch (Exception ee) {
            }

            mixPlayer.release();
            mixPlayer = null;
        }

        AudioPlayer.instance().onAudioPlayerSetStreamSolo(filedStream, false);
    }

    /**
     * Polls every 20 ms and returns when AudioPlayer no longer needs a play order, when stopPlay()
     * is called, or after 10000 polls, about 200 s.
     */
    private void waitOrder() {
        int count = 0;
        while (mixPlaying) {
            if (!AudioPlayer.instance().shouldWaitAudioPlayOrder()) {
                return;
            }
            try {
                sleep(20);
            } catch (InterruptedException e) {
                ;
            }
            count++;
            if (count >= MAX_WAIT_DURATION_IN_SOLOPLAY_MODE) {

                return;
            }
        }
    }


    /**
     * Frames handed to the track so far, including the priming silence; the same unit as
     * getPlaybackHeadPosition().
     */
    private int audioDataWritePos;

    /**
     * Waits up to timeout ms for the thread to end; an interrupt ends the wait early and is not
     * rethrown.
     */
    public void joinPlay(long timeout) {
        try {
            this.join(timeout);
        } catch (InterruptedException ie) {

        }

        if (this.isAlive() == true) {
            StackTraceElement[] stackTrack = getStackTrace();
            int hashCode = System.identityHashCode(this);
            for (StackTraceElement stackTraceElement : stackTrack) {
                String stackTraceElementName = Objects.toString(stackTraceElement);
            }
        }
    }

    @Override
    public void run() {
        //wait for the other thread finished, then start itself.
        android.os.Process.setThreadPriority(AudioPlayer.instance().getAudioPlayerThreadPriority());
        int hashCode = System.identityHashCode(this);

        // If stopPlay() is called during the wait, run() returns before any track is created.
        if (AudioPlayer.instance().shouldWaitAudioPlayOrder()) {
            waitOrder();
            if (!mixPlaying) {
                return;
            }
        }

        needResetAec = false;
        // If stopPlay() is called while creation keeps failing, run() returns before the looping
        // state is reported.
        while (!newAudioTrack()) {
            if (!mixPlaying) {
                return;
            } else {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    ;
                }
            }
        }

        AudioPlayer.instance().onAudioPlayerLoopingState(true);
        AudioPlayer.instance().resetPlayerWriteTime();

		//calculate play and record buffer delay
        int lowDelayMs = AudioPlayer.instance().getAudioTrackLowDelayInMs();

        play20msBuffSize = AudioPlayer.instance().getPlayer20msBuffSize();
        // Write threshold is the buffer length in 20 ms chunks, minus one chunk. A buffer of 8
        // chunks gives 20 * 8 - 20 = 140 ms.
        int recordingDiffThresholdInMs = 20 * (playerBufferSize / play20msBuffSize) - 20;

        int appliedLowDelayMs = 0;
        // The low delay is subtracted only when it is configured within the allowed maximum and
        // the AEC delay is positive. Below 60 ms the result falls back to 960; for example 140 -
        // 100 = 40 becomes 960.
        if (lowDelayMs > 0 && lowDelayMs <= AudioPlayer.instance().getAudioTrackMaxLowDelayInMs()) {
            int aecDelay = AudioPlayer.instance().checkAudioParamsAecDelay();
            if (aecDelay > 0) {
                recordingDiffThresholdInMs = recordingDiffThresholdInMs - lowDelayMs;
                appliedLowDelayMs = lowDelayMs;
                if (recordingDiffThresholdInMs < 60) {
                    LogHelper.log(TAG,
                                  "error set runTimeBufferThresholdInMs = " + recordingDiffThresholdInMs + " with lowDelayMs = " +
                                  lowDelayMs + ", playerBufferSize= " + playerBufferSize);
                    recordingDiffThresholdInMs = 960;
                }
            } else {
                // Otherwise the low-delay setting is cleared and the AEC delay is checked again,
                // logging if it is still not positive.
                AudioPlayer.instance().clearLowDelaySetting();

                aecDelay = AudioPlayer.instance().checkAudioParamsAecDelay();
                if (aecDelay <= 0) {
                    LogHelper.log(TAG, "params[SYS_DELAY] error!");
                }
            }
        }

        // Converts the threshold to frames: 140 ms at 48000 Hz gives 48000 * 140 / 1000 = 6720.
        int recordingDiffThreshold = AudioPlayer.instance().getPlaySampleRate() * recordingDiffThresholdInMs / 1000;


        long lastWriteTime = SystemClock.uptimeMillis();
        LogHelper.log(TAG, "AACTEST, entering audioplaythread loop");
        while (mixPlaying) {
            boolean bufferEmpty = false;

            // A rebuild frees the old track first. If stopping interrupts the retries, the looping
            // state is reported as false before returning.
            if (AudioPlayer.instance().shouldResetPlayer() || isParamsChanged()) {
                stopMixPlayer();
                while (!newAudioTrack()) {
                    if (!this.mixPlaying) {
                        AudioPlayer.instance().onAudioPlayerLoopingState(false);
                        return;
                    }
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }

                if (!mixPlaying) {
                    break;
                }
                AudioPlayer.instance().onAudioPlayeResetDone();
                // Recomputes the threshold with the low delay applied at startup, since the new
                // track's buffer size may differ.
                recordingDiffThresholdInMs = 20 * (playerBufferSize / play20msBuffSize) - 20 - appliedLowDelayMs;
                if (appliedLowDelayMs > 0 && recordingDiffThresholdInMs < 60) {
                    recordingDiffThresholdInMs = 960;
                }
                recordingDiffThreshold = AudioPlayer.instance().getPlaySampleRate() * recordingDiffThresholdInMs / 1000;
            }

            if (needResetAec) {
                LogHelper.log("mark", "reset aec");
                AudioPlayer.instance().releaseNativeMixAecm();
                AudioPlayer.instance().createNativeMixAecm();
                needResetAec = false;
            }

            try {
                int readCount;
                int headPos = mixPlayer.getPlaybackHeadPosition();
                // Frames written but not yet played.
                int gap = audioDataWritePos - headPos;//the gap between AudioTrack set and actually play.
                // Logs when the gap falls below half of play20msBuffSize.
                if (gap < (play20msBuffSize / 2)) {
                    LogHelper.log(TAG, "[audio-player] before write,pos=" + headPos + ",sysclock=" + SystemClock.uptimeMillis() + ",leftbytes=" + gap);
                }
                // When the head has reached or passed the write position, the track has run dry.
                // Counting restarts at the head and bufferEmpty is reported with this write.
                if (gap > 0) {

                } else {
                    //when the pos is larger than the audioDataWritePos,
                    //restart counting from the current play head.
                    audioDataWritePos = headPos;
                    gap = 0;
                    bufferEmpty = true;
                }

                readCount = 0;

                int timeDiff = (int) (SystemClock.uptimeMillis() - lastWriteTime);
                // Writes when queued audio is below the threshold, after 8 consecutive idle
                // sleeps, or once 40 ms have passed since the last write.
                if (gap < recordingDiffThreshold || fullSleepCnt >= 8 || timeDiff >= 40) {
                    fullSleepCnt = 0;
                    // read one 20 ms chunk of mixed data.
                    readCount = play20msBuffSize;
                    lastWriteTime = SystemClock.uptimeMillis();
                    // Passes the track's actual sample rate and channel count to the native read.
                    int[] data = new int[2];

                    data[0] = mixPlayer.getSampleRate();
                    data[1] = mixPlayer.getChannelCount();
                    AudioPlayer.instance().readNativeDataWithInfo(data, outChunk, readCount);
                    // When a play file is open, its bytes replace the mixed chunk. A short read
                    // closes it, reopens it and skips the header, so the file loops.
                    if (mPlayFile != null) {
                        try {
                            readCount = mPlayFile.read(outChunk, 0, readCount);
                        } catch (IOException e) {
                            readCount = 0;
                        } catch (Exception e) {
                            readCount = 0;
                        }

                        if (readCount != play20msBuffSize) {
                            try {
                                mPlayFile.close();
                                mPlayFile = null;
                                mPlayFile = new FileInputStream(sPlayFileName);
                                mPlayFile.skip(sWavHeader);
                            } catch (IOException e) {
                                ;
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {//end of if(gap<recordingDiffThreshold).
                    // Waits 5 ms and starts the next pass without writing, so reset and parameter
                    // checks still run.
                    Thread.sleep(5);
                    fullSleepCnt++;
                    continue;
                }

                // measure how much data is still queued in the track.
                int head = mixPlayer.getPlaybackHeadPosition();
                int curPosDiff = audioDataWritePos - head;
                // For example, 960 frames queued at 48000 Hz gives 1000 * 960 / 48000 = 20 ms.
                // Only depths of 20 ms or less are reported.
                int curPosDiffInMs =
                        (int) (1000 * curPosDiff / (AudioPlayer.instance().getPlaySampleRate()));

                if (curPosDiffInMs <= 20) {
                    AudioPlayer.instance().updateAudioTrackBufferStat(curPosDiffInMs);
                }

                int writeBytes = mixPlayer.write(outChunk, 0, play20msBuffSize);
                AudioPlayer.instance().updatePlayerWriteTime(SystemClock.elapsedRealtime(), bufferEmpty);
                // Only a complete write advances audioDataWritePos, by the chunk's frame count.
                if (writeBytes != play20msBuffSize) {
                    LogHelper.log(TAG, "[audio-player] written error! written=" + writeBytes + ", len=" + play20msBuffSize);
                } else {
                    audioDataWritePos += writeBytes / AudioPlayer.instance().getPlaySampleByteCount() /
                                         AudioPlayer.instance().getPlayChannelCount();
                }
            } catch (Exception ex) {
                // Any failure in a pass is logged with its stack trace and AudioPlayer is asked to
                // mark the player for reset; the loop keeps running.
                StringWriter writer = new StringWriter();
                ex.printStackTrace(new PrintWriter(writer));
                String stack = writer.toString();
                stack = "audio play encounter exception\n" + stack;
                synchronized (LogHelper.lock) {
                }
                Log.e(TAG, stack, ex);
                AudioPlayer.instance().onAudioPlayerMarkedForReset();
            }
        }

        // After the loop ends, the looping state and solo flag are cleared and the track is
        // released; teardown errors are ignored.
        AudioPlayer.instance().onAudioPlayerLoopingState(false);
        AudioPlayer.instance().onAudioPlayerSetStreamSolo(mixPlayer.getStreamType(), false);

        try {
            mixPlayer.flush();
            mixPlayer.stop();
            mixPlayer.release();

        } catch (IllegalStateException e) {
        } catch (Exception ex) {
        }
        this.mixPlayer = null;
    }

    /**
     * Only clears the flag; the loop, waits and retry loops see it on their next check.
     */
    public void stopPlay() {
        this.mixPlaying = false;
    }



}
