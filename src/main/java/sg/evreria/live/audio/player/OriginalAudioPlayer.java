/*
 * Drives one lazily created MediaPlayer through an integer state machine: 0 unprepared, 1
 * preparing, 3 playing, 4 paused and 6 stopped, with 2 and 5 treated as states that can start
 * directly. setDataSource stores a Uri and calls prepareMediaPlayer, which resets the player and
 * starts asynchronous preparation. play then picks its action from the current state, while stop
 * and isPrepared move the state back to 6 or 0. Every transition goes through setState, which
 * posts a StateChangeNotifier and requests or abandons audio focus. An ON_STOP lifecycle event and
 * a permanent focus loss both call stop.
 */
package sg.evreria.live.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;

import sg.cymeza.voicechat.AudioPreparedListener;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PlayerController;
import sg.cymeza.voicechat.PlayerErrorListener;
import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.EventMarker;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.ErrorLogger2;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.StateChangeNotifier;
import sg.cymeza.voicechat.LoopCompletionListener;
import sg.cymeza.voicechat.PlayerErrorHandler;

public final class OriginalAudioPlayer implements EventMarker, PlayerController, AudioManager.OnAudioFocusChangeListener {
    /**
     * Set when play() is called while preparation is still running (state 1); cleared by stop()
     * and isPrepared().
     */
    public boolean playWhenReady;
    public BaseActivity context;
    public Uri uri;
    /**
     * Created once by prepareMediaPlayer and reused across data sources; isPrepared releases it
     * and sets it to null, so the next preparation builds a fresh player with new listeners.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Applied to the player only in prepareMediaPlayer, so a change affects the next preparation,
     * not the current one.
     */
    public boolean looping;
    public PlayerErrorListener errorListener;
    /**
     * In this class it is written only through setState, so every change also notifies listeners
     * and updates audio focus.
     */
    public int state;
    /**
     * Passed to setAudioStreamType at each preparation, just like looping.
     */
    public int streamType;

    /**
     * Stops playback when the observed lifecycle reaches ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop$audio_release() {
        stop();
    }

    @Override
    public final boolean isPlaying() {
        return this.state == 3;
    }

    @Override
    public final boolean isPaused() {
        return this.state == 4;
    }

    /**
     * Clears any pending play request, then returns false if the state is already 0; otherwise it
     * releases the player, resets the state to 0 and returns true.
     */
    @Override
    public final boolean isPrepared() {
        this.playWhenReady = false;
        if (this.state == 0) {
            return false;
        } else {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
            }

            // Clearing the field makes the next prepareMediaPlayer create a new player, because a
            // released MediaPlayer cannot be reused.
            this.mediaPlayer = null;
            this.setState(0);
            return true;
        }
    }

    /**
     * Returns true when playback started, resumed, was already running or was queued behind an
     * ongoing preparation; returns false when there is no Uri, preparation failed or the state is
     * unrecognised.
     */
    public final boolean play() {
        int currentState = this.state;
        switch (currentState) {
            case 0:
                // Nothing prepared yet: prepare first, then play if preparation started
                if (this.uri == null) {
                    return false;
                }
                // prepareMediaPlayer leaves the state at 1 on success or at 0 on IOException, so
                // the recursive call cannot return to case 0 and recurses at most once. Example:
                // uri set and state 0, then prepare sets state 1, and play() sets playWhenReady
                // and returns true.
                this.prepareMediaPlayer();
                if (this.state == 1 || this.state == 2) {
                    return this.play();
                }
                return false;
            case 1:
                // The player cannot start yet, so only the request is remembered.
                this.playWhenReady = true;
                break;
            case 2:
            case 5:
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.start();
                }

                this.setState(3);
                break;
            case 3:
                break;
            case 4:
                MediaPlayer pausedPlayer = this.mediaPlayer;
                if (pausedPlayer != null) {
                    pausedPlayer.start();
                }

                this.setState(3);
                break;
            // A stopped MediaPlayer must be prepared again before start; this path uses a
            // synchronous prepare and then rewinds to position 0.
            case 6:
                try {
                    MediaPlayer stoppedPlayer = this.mediaPlayer;
                    if (stoppedPlayer != null) {
                        stoppedPlayer.prepare();
                    }

                    MediaPlayer preparedPlayer = this.mediaPlayer;
                    if (preparedPlayer != null) {
                        preparedPlayer.seekTo(0);
                    }
                } catch (IOException e) {
                    MediaPlayer failedPlayer = this.mediaPlayer;
                    if (failedPlayer != null) {
                        failedPlayer.reset();
                    }

                    PlayerErrorListener listener = this.errorListener;
                    if (listener != null) {
                        listener.onError();
                    }

                    this.setState(0);
                    return false;
                }

                MediaPlayer restartedPlayer = this.mediaPlayer;
                if (restartedPlayer != null) {
                    restartedPlayer.start();
                }

                this.setState(3);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Moves states 1 through 5 to 6; state 0, state 6 and unknown states return false. An
     * exception from MediaPlayer.stop leaves the state unchanged and returns false.
     */
    @Override
    public final boolean stop() {
        this.playWhenReady = false;
        int currentState = this.state;
        if (1 <= currentState && currentState < 6) {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.stop();
                }

                this.setState(6);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Stores the Uri and starts preparing it at once. It returns true even if that preparation
     * fails; a failure instead shows up as state 0 and an errorListener callback.
     */
    @Override
    public final boolean setDataSource(Uri uri) {
        if (uri == null) {
            LogFacade.error("OriginalAudioPlayer", "uri should not be null");
            return false;
        } else {
            this.uri = uri;
            this.prepareMediaPlayer();
            return true;
        }
    }

    /**
     * Parses the string into a Uri and delegates to setDataSource; a null string is logged and
     * rejected.
     */
    public final boolean setUriFromString(String uri) {
        if (uri == null) {
            LogFacade.error("OriginalAudioPlayer", "uri should not be null");
            return false;
        } else {
            return this.setDataSource(Uri.parse(uri));
        }
    }

    /**
     * The notification and the focus call run on every transition, including repeats of the same
     * state. Only state 3 holds focus, requested for STREAM_MUSIC as AUDIOFOCUS_GAIN_TRANSIENT;
     * every other state, paused included, abandons it.
     */
    public final void setState(int state) {
        this.state = state;
        ThreadUtils2.post(new StateChangeNotifier(this, state));
        if (this.state == 3) {
            Object audioService = AppContext2.getSystemService("audio");
            ((AudioManager) audioService).requestAudioFocus(this, 3, 2);
        } else {
            Object audioService = AppContext2.getSystemService("audio");
            ((AudioManager) audioService).abandonAudioFocus(this);
        }

    }

    /**
     * Builds the player and its completion, error and prepared listeners only once, then resets it
     * on each call so a new data source can be set; a successful run ends in state 1.
     */
    public final void prepareMediaPlayer() {
        MediaPlayer player;
        if (this.mediaPlayer == null) {
            player = new MediaPlayer();
            this.mediaPlayer = player;
            player = this.mediaPlayer;
            if (player != null) {
                player.setOnCompletionListener(new LoopCompletionListener(this));
            }

            player = this.mediaPlayer;
            if (player != null) {
                player.setOnErrorListener(new PlayerErrorHandler(this));
            }

            player = this.mediaPlayer;
            if (player != null) {
                player.setOnPreparedListener(new AudioPreparedListener(this));
            }
        }

        player = this.mediaPlayer;
        if (player != null) {
            // reset returns the player to the idle state, which setDataSource requires whether the
            // player is new, playing or stopped.
            player.reset();
        }

        // Only IOException is caught here; other exceptions from these MediaPlayer calls propagate
        // to the caller of prepareMediaPlayer.
        try {
            player = this.mediaPlayer;
            if (player != null) {
                player.setAudioStreamType(this.streamType);
            }

            player = this.mediaPlayer;
            if (player != null) {
                BaseActivity ctx = this.context;
                Uri currentUri = this.uri;
                Uri source;
                if (currentUri == null) {
                    source = Uri.parse("");
                } else {
                    source = currentUri;
                }

                player.setDataSource(ctx, source);
            }

            player = this.mediaPlayer;
            if (player != null) {
                player.setLooping(this.looping);
            }

            player = this.mediaPlayer;
            if (player != null) {
                player.prepareAsync();
            }

            this.setState(1);
        } catch (IOException e) {
            ErrorLogger2.log("prepare fail message = ", e.getMessage(), "OriginalAudioPlayer");
            MediaPlayer failedPlayer = this.mediaPlayer;
            if (failedPlayer != null) {
                failedPlayer.reset();
            }

            PlayerErrorListener listener = this.errorListener;
            if (listener != null) {
                listener.onError();
            }

            this.setState(0);
        }
    }

    /**
     * -1 is AudioManager.AUDIOFOCUS_LOSS, so only a permanent loss stops playback; transient
     * losses are ignored.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (focusChange == -1) {
            this.stop();
        }
    }
}
