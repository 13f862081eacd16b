/*
 * Runs a high-priority playback loop that pulls PCM chunks from native code and writes them to an
 * AudioTrack built from the settings of the AudioDeviceManager2 singleton. run first waits while
 * the manager reports step 0 pending, builds the track with retries, then loops: it rebuilds the
 * track when a reset is flagged or the settings drift, sleeps briefly while enough audio is
 * queued, and otherwise reads one chunk and writes it. expectedHeadPosition counts frames written
 * so queued audio can be measured against the playback head. Another thread ends the loop through
 * stopPlay and can wait for it with joinPlay.
 */
package com.lorlator.mobile.audio.render;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.lorlator.mobile.audio.cap.AudioParams;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import sg.cymeza.voicechat.AudioDebugUtils;
import sg.cymeza.voicechat.AudioDeviceManager2;
import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.ConstantsMap;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.RoomListenerNotifier;
import sg.cymeza.voicechat.SdkConfig;

/**
 * AudioPlayThread maintains an AudioTrack instance internally and keeps
 * feeding it with audio data read from the native layer.
 * 
 * The AudioTrack is recreated whenever the device manager asks for a
 * player reset or the play settings no longer match the current track.
 */
public class AudioPlayThread extends Thread {
    /**
     * Cleared by stopPlay on another thread and polled by the loop; volatile so the loop sees the
     * change.
     */
    public volatile boolean playing;

    /**
     * When false, the native mix AECM is released before and created again after each track build.
     */
    public final boolean aecmEnabled;

    public AudioTrack audioTrack;
    /**
     * Track buffer size in bytes from the device manager; the same amount of silence primes each
     * new track.
     */
    public int bufferSize;
    /**
     * Bytes read and written per loop pass; each chunk is treated as 20 ms in the threshold math.
     */
    public int frameBytes;
    public AudioDeviceManager2 mixer;
    /**
     * When set, its bytes replace each natively read chunk, looping over wavPath.
     */
    public FileInputStream playFile = null;

    /**
     * Settings read back from the current track, compared by isParamsChanged against what the
     * device manager asks for.
     */
    public int streamType = 0, sampleRate = 0, channelConfig = 0, audioFormat;
    public byte[] buffer;

    public final String wavPath = FirebaseReporter.getDownloadPath().concat("/audioorg.wav");

    /**
     * Head position, in frames, the track will reach once everything written so far has played.
     */
    public int expectedHeadPosition;
    /**
     * Consecutive 5 ms waits; reset to 0 on every write attempt.
     */
    public int sleepCount;

    public AudioPlayThread(boolean aecmEnabled) {
        super("Audio Play Thread");
        this.aecmEnabled = aecmEnabled;
        AudioLog.debug("AudioPlayThread", "AudioPlayThread constructor");
        playing = true;
    }


    /**
     * Returns true when the manager's channel, stream or sample rate differ from the current
     * track, or the track is not 16-bit PCM; false while no manager is held.
     */
    private boolean isParamsChanged() {

        if (mixer == null) {
            return false;
        }
        if (mixer.playChannel != channelConfig
                || mixer.playStream != streamType
                || mixer.playSampleRate != sampleRate
                || AudioFormat.ENCODING_PCM_16BIT != audioFormat) {
            return true;
        }
        return false;
    }

    /**
     * Builds and starts a track from the manager's current settings, returning false if five
     * attempts fail or play() throws IllegalStateException; on success it primes the track with
     * silence and sets expectedHeadPosition to match.
     */
    private boolean newAudioTrack() {
        AudioLog.verbose("AudioPlayThread", "Creating new AudioTrack");
        if (!this.aecmEnabled) {
            releaseNativeMixAecm();
        }
        mixer = AudioDeviceManager2.getInstance();
        int trytime = 0;
        do {
        	// Chunk and buffer sizes are reread on every attempt.
        	frameBytes = mixer.getPlayChunkSize();
        	bufferSize = mixer.getPlayBufferSize();

        	AudioLog.verbose("AudioPlayThread", "about to new an audiotrack");
        	// Reset so a failed constructor leaves null rather than the previous attempt's track.
        	audioTrack = null;
            try {
                audioTrack = new AudioTrack(mixer.playStream,
                        mixer.playSampleRate, mixer.playChannel,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                        AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                AudioLog.error("AudioPlayThread", "AudioTrack: " + e.getMessage());
                AudioLog.trace("AudioPlayThread", "newAudioTrack failed", e);
            } catch (Exception e) {
                AudioLog.unexpected("AudioPlayThread", "new AudioTrack encountered an unexpected exception");
                AudioLog.trace("AudioPlayThread", "newAudioTrack failed", e);
            }
            // A failed attempt, with no track built or one left uninitialized, is counted as a try
            // and followed by a 200 ms pause. An uninitialized track is released. Up to 5 tries are made.
            if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                AudioLog.error("AudioPlayThread",
                        "Failed to create AudioTrack, " + mixer.describePlayDevice() + ", bufferSize=" + bufferSize);
                if (audioTrack != null) {
                    audioTrack.release();
                }
                audioTrack = null;
               AudioLog.error("AudioPlayThread", "Still trying, trytime=" + (++trytime));
                System.gc();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    AudioLog.unexpected("AudioPlayThread", "sleep 200 encountered an unexpected exception");
                }
            }
        } while (audioTrack == null && trytime < 5);

        // Record the player parameters for the mic test report.
        if (SdkConfig.getInstance().flagV) {
            HashMap<Integer, Integer> m = ConstantsMap.cache;
            // Arguments evaluate innermost first, so the stream, sample rate and channel calls run
            // in that order before the format value is put.
            m.put(RoomListenerNotifier.putMapping(mixer.playChannel, m, RoomListenerNotifier.putMapping(mixer.playSampleRate, m, RoomListenerNotifier.putMapping(mixer.playStream, m, 9, 10), 11), 12), AudioFormat.ENCODING_PCM_16BIT);
            m.put(RoomListenerNotifier.putMapping(trytime, m, RoomListenerNotifier.putMapping(bufferSize, m, 13, 15), 14), audioTrack != null ? 1 : 0);
        }
        
        if (audioTrack == null) {
            AudioLog.error("AudioPlayThread", "Failed to create an AudioTrack, the AudioPlayThread is exiting");
            AudioLog.trace("AudioPlayThread", "Failed to create an AudioTrack, the AudioPlayThread is exiting", null);
            return false;
        }

        AudioLog.debug("AudioPlayThread", "mixPlayer created. " + AudioDebugUtils.describeTrack(audioTrack) + ",buffersize=" + bufferSize);

        // Later drift checks compare against these values read from the built track.
        fileCurrentPlayParams(audioTrack);
        audioTrack.getStreamType();
        savePlayMinBufferSize(bufferSize);

        if (!this.aecmEnabled) {
            createNativeMixAecm();
        }
        
        // Holds one chunk; each loop pass reads exactly frameBytes into it.
        buffer = new byte[mixer.getPlayChunkSize()];
        AudioLog.verbose("AudioPlayThread", "read time = " + 0);
        // Primes the track with bufferSize bytes of silence before play; expectedHeadPosition
        // below counts these frames.
        audioTrack.write(new byte[bufferSize], 0, bufferSize);
        try {
			audioTrack.play();
		} catch (IllegalStateException e) {
            AudioLog.trace("AudioPlayThread", "mixPlayer.play failed", e);
            stopMixPlayer();
            return false;
		} catch (Exception e) {
            AudioLog.unexpected("AudioPlayThread", "AudioTrack.play() encountered an unexpected exception");
            AudioLog.trace("AudioPlayThread", "mixPlayer.play failed", e);
		}

        // Bytes to frames: 16-bit samples take 2 bytes each, divided by channel count; e.g. 7680
        // bytes in stereo gives 7680 / 2 / 2 = 1920 frames.
        expectedHeadPosition = bufferSize / 2 / mixer.getPlayChannelCount();
        mixer.onAudioTrackStarted();
        
        AudioParams params = AudioParams.inst();
        if (params != null) {
            params.setPlaySampleRateAndChannelCount(mixer.playSampleRate, mixer.getPlayChannelCount());
            params.writeAudioDeviceCommand(1);
        }
        return true;
    }

    /**
     * Flushes, stops, releases and nulls the track; an IllegalStateException from stop is ignored
     * so release still runs.
     */
    private void stopMixPlayer() {
        if (audioTrack != null) {
            audioTrack.flush();
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                // leave it alone
            } catch (Exception e) {
                AudioLog.unexpected("AudioPlayThread", "AudioTrack.stop() encountered an unexpected exception");
            }
            audioTrack.release();
            audioTrack = null;
        }

    }
    
    /**
     * Polls every 20 ms while playing until step 0 is no longer pending, giving up after 10000
     * polls (about 200 s).
     */
    private void waitOrder() {
        int loopcount = 0;
        while (playing) {
            if (!mixer.isStepPending(0)) {
                AudioLog.info("AudioPlayThread", "AudioTrack waited " + loopcount * 20 + "ms for AudioRecord to start");
                break;
            }
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
            loopcount++;
            if (loopcount >= 10000) {
                break;
            }
        }
    }
    
    /**
     * Waits up to millis for the thread to end; if it is still alive, logs its current stack so a
     * stuck loop can be located.
     */
    public void joinPlay(long millis) {
        try {
            join(millis);
        } catch (InterruptedException e) {
        }
        if (isAlive()) {
        	StackTraceElement[] trace = this.getStackTrace();
        	StringBuilder out = new StringBuilder();
        	out.append(System.identityHashCode(this)).append(" join timeout\n");
        	for (StackTraceElement item : trace) {
        		out.append("  ").append(item).append('\n');
        	}
        	AudioLog.trace("AudioPlayThread", out.toString(), null);
        }
    }

    @Override
    public void run() {
        // Negative values raise priority above the default of 0.
        android.os.Process.setThreadPriority(-14);
        AudioLog.trace("AudioPlayThread", "mix player thread start " + System.identityHashCode(this), null);

        mixer = AudioDeviceManager2.getInstance();
        // Returns at once if stopPlay ran during the wait.
        if (mixer.isStepPending(0)) {
        	waitOrder();
        	if (!playing) {
                AudioLog.trace("AudioPlayThread", "mix player thread return !mixPlaying " + System.identityHashCode(this), null);
        		return;
        	}
        }
        // Retries every second until a track is built or playing is cleared.
        while (!newAudioTrack()) {
            if (!playing) {
                AudioLog.trace("AudioPlayThread", "mix player thread return !newAudioTrack " + System.identityHashCode(this), null);
                return;
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
        mixer.setPlayerLooping(true);
        AudioParams.inst().resetPlayerWriteTime();
        AudioParams ap = AudioParams.inst();
        // Index 20 is treated as a low-delay amount in ms, honoured only within 1..100.
        int lowDelayMs = ap.getParamsFromIndex(20);
        frameBytes = mixer.getPlayChunkSize();
        // Each chunk counts as 20 ms, minus one chunk; e.g. bufferSize 7680 and frameBytes 1920
        // give 4 * 20 - 20 = 60 ms (integer division).
        int runTimeBufferThresholdInMs = this.bufferSize / frameBytes * 20 - 20;
        int appliedLowDelayMs = 0;

        if (lowDelayMs > 0 && lowDelayMs <= 100) {
            if (ap.checkAudioParamsAecDelay() > 0) {
                // If the result drops below three chunks (60 ms) it falls back to 48 chunks (960
                // ms); e.g. 60 - 20 = 40 < 60, so 960 is used.
                runTimeBufferThresholdInMs = runTimeBufferThresholdInMs - lowDelayMs;
                appliedLowDelayMs = lowDelayMs;
                if (runTimeBufferThresholdInMs < 3 * 20) {
                    AudioLog.error("AudioPlayThread", "error set runTimeBufferThresholdInMs = " 
                    		+ runTimeBufferThresholdInMs + " with lowDelayMs = " 
                    		+ lowDelayMs + ", playerBufferSize= " + bufferSize);
                    runTimeBufferThresholdInMs = 48 * 20;
                }
                AudioLog.info("AudioPlayThread", "set runTimeBufferThresholdInMs = " 
                		+ runTimeBufferThresholdInMs + " with lowDelayMs = " + lowDelayMs);
            } else {
                // Without a positive AEC delay the low delay is cleared and appliedLowDelayMs
                // stays 0.
                ap.clearLowDelaySetting();
                if (ap.checkAudioParamsAecDelay() <= 0) {
                    AudioLog.error("AudioPlayThread", "params[SYS_DELAY] error!");
                }
            }
        }

        // Ms to frames, comparable with the queued frame count; e.g. 60 ms at 48000 Hz gives 2880.
        int runTimeBufferThreshold = runTimeBufferThresholdInMs * mixer.playSampleRate / 1000;

        // Time of the last write attempt; used to force a write once 40 ms have passed.
        long prewriteT = SystemClock.uptimeMillis();

        AudioLog.error("AudioPlayThread", "AACTEST, entering audioplaythread loop");
        while (true) {
            // break abcd leaves this block for the shutdown code below, which runs only once
            // playing is false; every path inside either continues, returns or breaks.
            abcd: if (playing) {
                // A flagged reset or a settings mismatch replaces the track, and the threshold is
                // then recomputed from the new buffer size.
                if (mixer.playerNeedsReset || isParamsChanged()) {
                    AudioLog.verbose("AudioPlayThread", "Switching mixplayer");

                    stopMixPlayer();

                    while (!newAudioTrack()) {
                        if (!playing) {
                            AudioLog.trace("AudioPlayThread",
                            "mix player thread loop return !newAudioTrack " + System.identityHashCode(this), null);
                            mixer.setPlayerLooping(false);
                            return;
                        }
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                        }
                    }
                    // playing may have been cleared during the rebuild; the new track is then torn
                    // down by the shutdown code.
                    if (!playing) {
                        AudioLog.trace("AudioPlayThread",
                        "mix player thread loop return !mixPlaying " + System.identityHashCode(this), null);
                        break abcd;
                    }
                    AudioLog.verbose("AudioDeviceManager", "Player reset done");
                    // Cleared only after a successful rebuild.
                    mixer.playerNeedsReset = false;
                    runTimeBufferThresholdInMs = this.bufferSize / frameBytes * 20 - 20 - appliedLowDelayMs;
                    // As at startup, the 960 ms fallback applies only when a low delay was
                    // applied.
                    if (appliedLowDelayMs > 0 && runTimeBufferThresholdInMs < 3 * 20) {
                        runTimeBufferThresholdInMs = 48 * 20;
                    }
                    runTimeBufferThreshold = runTimeBufferThresholdInMs * mixer.playSampleRate / 1000;
                }
                try {
                    int currentPos = audioTrack.getPlaybackHeadPosition();
                    // Frames written but not yet played, i.e. audio still queued in the track.
                    int leftBytes = expectedHeadPosition - currentPos;
                    if (leftBytes < frameBytes / 2) {
                        AudioLog.error("AudioPlayThread", "[audio-player] before write,pos="+currentPos+",sysclock="+SystemClock.uptimeMillis()+",leftbytes="+leftBytes);
                    }

                    boolean needFlood = false;
                    // Zero or negative means the track ran dry: the expected position resyncs to
                    // the head and needFlood reports the underrun to AudioParams.
                    if (leftBytes <= 0) {
                        needFlood = true;
                        leftBytes = 0;
                        expectedHeadPosition = currentPos;
                    }

                    int interval = (int) (SystemClock.uptimeMillis() - prewriteT);

                    // Enough data is still buffered: wait a little before writing more.
                    if (leftBytes >= runTimeBufferThreshold && this.sleepCount < 8
                            && interval < 40) {
                        // At most 8 waits in a row and only within 40 ms of the last write, so
                        // writes are never held off for long.
                        Thread.sleep(5L);
                        this.sleepCount = this.sleepCount + 1;
                        continue;
                    }

                    this.sleepCount = 0;

                    prewriteT = SystemClock.uptimeMillis();

                    int length = frameBytes;
                    int sr = audioTrack.getSampleRate();
                    int ch = audioTrack.getChannelCount();

                    // Track rate and channel count are passed to native code with each read.
                    int[] srArray = {sr, ch};

                    readNativeDataWithInfo(srArray, buffer, length);

                    // A set playFile overwrites the chunk just read from native code, so the
                    // file's audio is played instead.
                    if (this.playFile != null) {
                        int readlen = 0;
                        try {
                            readlen = this.playFile.read(buffer, 0, length );
                        } catch (IOException e1) {
                            // A read error counts as a short read and triggers the reopen below.
                            readlen = 0;
                        } catch (Exception e) {
                            AudioLog.unexpected("AudioPlayThread", "mPlayFile.read encountered an unexpected exception!");
                        }
                        if (readlen != length) {
                            // Restart the file from the beginning, skipping the 44-byte WAV header.
                            try {
                                this.playFile.close();
                                this.playFile = null;
                                this.playFile = new FileInputStream(wavPath);
                                this.playFile.skip(44);
                            } catch (IOException e1) {
                            } catch (Exception e) {
                                AudioLog.unexpected("AudioPlayThread", "mPlayFile.read encountered an unexpected exception!");
                            }
                        }
                    }
                    currentPos = audioTrack.getPlaybackHeadPosition();
                    // Queued audio in ms; e.g. 960 frames ahead at 48000 Hz is 20 ms. Only values
                    // of 20 ms or less are reported.
                    int ml = (expectedHeadPosition - currentPos) * 1000
                            / this.mixer.playSampleRate;
                    if (ml <= 20) {
                        AudioParams.inst().updateAudioTrackBufferStat(ml);
                    }

                    // In stream mode this call blocks until the chunk fits in the track buffer.
                    int wrote = this.audioTrack.write(buffer, 0, length);
                    AudioParams.inst().updatePlayerWriteTime(
                            SystemClock.elapsedRealtime(), needFlood);

                    // A short write does not advance expectedHeadPosition, so the next pass sees
                    // less audio queued.
                    if (wrote != length) {
                        AudioLog.error("AudioPlayThread",
                                "[audio-player] written error! written=" + wrote + ", len=" + frameBytes);
                        AudioLog.trace("AudioPlayThread", "mix player thread write error " + wrote + " " + System.identityHashCode(this), null);
                        continue;
                    }
                    // Advance by frames written; e.g. 1920 bytes of 16-bit stereo is 1920 / 2 / 2
                    // = 480 frames.
                    expectedHeadPosition += wrote / 2 / mixer.getPlayChannelCount();
                    continue;
                } catch (Exception e) {
                    // Any exception requests a player reset from the manager and the loop carries
                    // on.
                    AudioLog.logException("AudioPlayThread",
                               "audio play encounter exception", e);
                    AudioLog.trace("AudioPlayThread", "audio play encounter exception", e);
                    mixer.markPlayerForReset();
                    continue;
                }
            }
            // Tells the manager the loop has ended, then stops and releases the track.
            mixer.setPlayerLooping(false);

            if (mixer != null) {
                int stream = audioTrack.getStreamType();
            }

            try {
                audioTrack.flush();
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException e) {
                // leave it alone
            } catch (Exception e) {
                AudioLog.unexpected("AudioPlayThread", "AudioPlay.flush/stop/release() encountered an unexpected exception");
            }
            // Nulled whether or not the calls above succeeded.
            audioTrack = null;
            AudioLog.debug("AudioPlayThread", "stop mix player thread.");
            AudioLog.trace("AudioPlayThread", "mix player thread stopped", null);
            return;
        }
    }

    /**
     * Only clears the flag; the loop sees it on its next pass, so callers use joinPlay to wait for
     * the thread to end.
     */
    public void stopPlay() {
        AudioLog.verbose("AudioPlayThread", "stopPlay is called");
        playing = false;
    }

    /**
     * Reads the settings back from the track so isParamsChanged compares against actual values.
     */
    private void fileCurrentPlayParams(AudioTrack mixPlayer) {
        streamType = mixPlayer.getStreamType();
        sampleRate = mixPlayer.getSampleRate();
        channelConfig = mixPlayer.getChannelConfiguration();
        audioFormat = mixPlayer.getAudioFormat();
        AudioLog.verbose("AudioPlayThread", "cur play format " + sampleRate + " "+ channelConfig + " "+ streamType);
    }

    /**
     * Native source of each chunk; info carries the track's sample rate and channel count.
     */
    private native int readNativeDataWithInfo(int[] info, byte[] buffer, int bufferLength);

    private native void createNativeMixAecm();

    private native void savePlayMinBufferSize(int buffersize);

    private native void releaseNativeMixAecm();
}
