/*
 * Wraps a SimpleExoPlayer behind an integer state field that decides what each control call does,
 * and ties audio focus to that state. setDataSource stops current playback, stores the uri and
 * prepares. Preparing creates the player lazily, loads an extractor source and moves to state 2.
 * isPaused pushes playback forward from the current state, stopPlayback moves to 6, and isPrepared
 * releases the player and returns to 0. Losing focus posts a task, and the lifecycle ON_STOP hook
 * stops playback.
 */
package sg.cymeza.voicechat;

import android.media.AudioManager;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExoMediaPlayer implements PlayerController, AudioManager.OnAudioFocusChangeListener {
    public Uri uri;
    public SimpleExoPlayer player;
    /**
     * 0 means no player, prepare sets 2 and stopPlayback sets 6; 3 is the only value that holds
     * audio focus. No method here assigns 3, 4 or 5 directly; they arrive through setState.
     */
    public int state;

    public final boolean stopPlayback(boolean release) {
        int state = this.state;
        // There is nothing to stop at 0 or at 6 and above, so the call returns false; any state
        // from 1 to 5 stops the player and moves to 6.
        if (state >= 6 || state == 0) {
            return false;
        }
        SimpleExoPlayer simpleExoPlayer = this.player;
        if (simpleExoPlayer != null) {
            // setDataSource and the ON_STOP hook pass true here; stop() passes false.
            simpleExoPlayer.stop(release);
        }
        setState(6);
        return true;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // -1 is AudioManager.AUDIOFOCUS_LOSS; the transient losses -2 and -3 are ignored.
        if (focusChange == -1) {
            ThreadUtils2.post(new ComponentActionRunnable(this, 1));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop$audio_release() {
        stopPlayback(true);
    }

    /**
     * Acts by state: 2 sets play-when-ready, 3 just returns true, 4 delegates to resume, 5 seeks
     * to 0 and plays again, and 6 re-prepares from the stored uri and recurses. Every other value
     * returns false.
     */
    @Override
    public final boolean isPaused() {
        int state = this.state;
        if (state != 2) {
            if (state != 3) {
                if (state != 4) {
                    if (state != 5) {
                        if (state != 6) {
                            return false;
                        }
                        if (this.uri == null) {
                            LogFacade.error("MediaPlayer", "uri should not be null");
                            return false;
                        }
                        // prepare sets state 2, so the recursive call takes the state-2 branch and
                        // returns true after one extra level.
                        prepare();
                        return isPaused();
                    }
                    SimpleExoPlayer simpleExoPlayer = this.player;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.seekTo(0L);
                    }
                    SimpleExoPlayer simpleExoPlayer2 = this.player;
                    if (simpleExoPlayer2 == null) {
                        // In states 2 and 5, a missing player still yields true.
                        return true;
                    }
                    simpleExoPlayer2.setPlayWhenReady(true);
                    return true;
                }
                return resume();
            }
            return true;
        }
        SimpleExoPlayer simpleExoPlayer3 = this.player;
        if (simpleExoPlayer3 == null) {
            return true;
        }
        simpleExoPlayer3.setPlayWhenReady(true);
        return true;
    }

    @Override
    public final boolean isPlaying() {
        return this.state == 3;
    }

    @Override
    public final boolean setDataSource(Uri uri) {
        if (uri == null) {
            LogFacade.error("MediaPlayer", "uri should not be null");
            return false;
        }
        stopPlayback(true);
        this.uri = uri;
        prepare();
        return true;
    }

    @Override
    public final boolean stop() {
        return stopPlayback(false);
    }

    public final void setState(int state) {
        this.state = state;
        // Entering 3 requests AUDIOFOCUS_GAIN_TRANSIENT on the music stream. Every other state
        // abandons focus, including the 2 that prepare sets and the 6 from stopPlayback.
        if (state == 3) {
            ((AudioManager) AppContext2.getSystemService("audio")).requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return;
        }
        ((AudioManager) AppContext2.getSystemService("audio")).abandonAudioFocus(this);
    }

    public final boolean resume() {
        // Only state 4 resumes, and the state field is left as it was.
        if (this.state == 4) {
            SimpleExoPlayer simpleExoPlayer = this.player;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(true);
            }
            return true;
        }
        return false;
    }

    public final void prepare() {
        // The player is created once and reused for later sources. The listener is attached only
        // at creation, and repeat mode 0 turns repeat off.
        if (this.player == null) {
            this.player = ExoPlayerFactory.newSimpleInstance((RenderersFactory) null, new DefaultTrackSelector());
            SimpleExoPlayer simpleExoPlayer = this.player;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.addListener(new ExoPlayerEventListener());
            }
            SimpleExoPlayer simpleExoPlayer2 = this.player;
            if (simpleExoPlayer2 != null) {
                simpleExoPlayer2.setRepeatMode(0);
            }
        }
        // A fresh source is built from the current uri on every call, so uri must already be set.
        ExtractorMediaSource createMediaSource = new ExtractorMediaSource.Factory((DataSource.Factory) null).createMediaSource(this.uri);
        SimpleExoPlayer simpleExoPlayer3 = this.player;
        if (simpleExoPlayer3 != null) {
            simpleExoPlayer3.prepare(createMediaSource);
        }
        setState(2);
    }

    @Override
    public final boolean isPrepared() {
        // Releases and drops the player so the next prepare builds a new one; returns false only
        // when the state is already 0.
        if (this.state != 0) {
            SimpleExoPlayer simpleExoPlayer = this.player;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.release();
            }
            this.player = null;
            setState(0);
            return true;
        }
        return false;
    }
}
