package sg.dalvadex.live.imchat.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/** Plays one video file on a TextureView through a MediaPlayer, scaled by ScaleType. */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "TextureVideoView";
    private static final long PROGRESS_INTERVAL_MS = 100L;

    public enum State {
        IDLE,
        PLAY,
        PAUSE,
        STOP
    }

    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    /** Playback callbacks: w state change, x completion, y prepared, z progress in ms. */
    public interface a {
        void onError(int what, String path);

        void w(State state);

        void x();

        void y();

        void z(int progress);
    }

    public interface VideoListener extends a {
        void onStateChanged(State state);

        default void onPrepared() {
        }

        default void onCompletion() {
        }

        default void onProgress(int progress) {
        }

        default void onProgressUpdate(int progress) {
        }

        default void onVideoStarted() {
        }

        default void onVideoCompletion() {
        }

        @Override
        default void w(State state) {
            onStateChanged(state);
            if (state == State.PLAY) {
                onVideoStarted();
            }
        }

        @Override
        default void x() {
            onCompletion();
            onVideoCompletion();
        }

        @Override
        default void y() {
            onPrepared();
        }

        @Override
        default void z(int progress) {
            onProgress(progress);
            onProgressUpdate(progress);
        }
    }

    public interface PlaybackListener extends VideoListener {
    }

    public MediaPlayer player;
    public State state = State.IDLE;
    public ScaleType scaleType2 = ScaleType.CENTER_CROP;
    public a videoListener;
    public String path;
    public boolean looping;

    private AssetFileDescriptor assetSource;
    private Surface surface;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean released;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && state == State.PLAY) {
                a l = videoListener;
                if (l != null) {
                    l.z(player.getCurrentPosition());
                }
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public a getS() {
        return videoListener;
    }

    public void setS(a listener) {
        videoListener = listener;
    }

    public a getListener() {
        return videoListener;
    }

    public void setListener(a listener) {
        videoListener = listener;
    }

    public ScaleType getScaleType() {
        return scaleType2;
    }

    public void setScaleType(ScaleType scaleType) {
        scaleType2 = scaleType;
        applyTransform();
    }

    public void setPath(String path) {
        this.path = path;
        this.assetSource = null;
        openPlayer();
    }

    public void setVideoPath(String path) {
        setPath(path);
    }

    /** Plays the asset behind the descriptor from its start. */
    public void b(AssetFileDescriptor descriptor) {
        this.path = null;
        this.assetSource = descriptor;
        openPlayer();
    }

    public void play(String path) {
        setPath(path);
        play();
    }

    public void play() {
        if (released) {
            return;
        }
        if (player != null && prepared) {
            player.setLooping(looping);
            player.start();
            setState(State.PLAY);
            removeCallbacks(progressTask);
            post(progressTask);
        } else {
            playWhenPrepared = true;
        }
    }

    public void start() {
        play();
    }

    public void v() {
        play();
    }

    public void resume() {
        if (state == State.PAUSE) {
            play();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        removeCallbacks(progressTask);
        if (state == State.PLAY) {
            setState(State.PAUSE);
        }
    }

    public void stop() {
        playWhenPrepared = false;
        removeCallbacks(progressTask);
        if (player != null && prepared) {
            player.stop();
            prepared = false;
            player.prepareAsync();
        }
        if (state != State.IDLE) {
            setState(State.STOP);
        }
    }

    public void reset() {
        playWhenPrepared = false;
        prepared = false;
        removeCallbacks(progressTask);
        if (player != null) {
            player.reset();
        }
        path = null;
        assetSource = null;
        state = State.IDLE;
    }

    public void release() {
        released = true;
        playWhenPrepared = false;
        prepared = false;
        removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        state = State.IDLE;
    }

    public boolean isPlayerReleased() {
        return released;
    }

    public boolean isReady() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void setOrientationPortrait(boolean portrait) {
        requestLayout();
        applyTransform();
    }

    private void setState(State newState) {
        state = newState;
        a l = videoListener;
        if (l != null) {
            l.w(newState);
        }
    }

    private void openPlayer() {
        if (surface == null || (path == null && assetSource == null)) {
            return;
        }
        released = false;
        prepared = false;
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        try {
            if (assetSource != null) {
                player.setDataSource(assetSource.getFileDescriptor(), assetSource.getStartOffset(), assetSource.getLength());
            } else {
                player.setDataSource(path);
            }
            player.setSurface(surface);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "open video failed: " + path, e);
            a l = videoListener;
            if (l != null) {
                l.onError(MediaPlayer.MEDIA_ERROR_IO, path);
            }
        }
    }

    private void applyTransform() {
        if (player == null || !prepared) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float sx = (float) viewWidth / videoWidth;
        float sy = (float) viewHeight / videoHeight;
        float scale = scaleType2 == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        if (!prepared) {
            openPlayer();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        applyTransform();
        a l = videoListener;
        if (l != null) {
            l.y();
        }
        if (playWhenPrepared) {
            playWhenPrepared = false;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        removeCallbacks(progressTask);
        if (!looping) {
            state = State.STOP;
        }
        a l = videoListener;
        if (l != null) {
            l.x();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "play error what=" + what + " extra=" + extra + " path=" + path);
        prepared = false;
        removeCallbacks(progressTask);
        state = State.IDLE;
        a l = videoListener;
        if (l != null) {
            l.onError(what, path);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        applyTransform();
    }
}
