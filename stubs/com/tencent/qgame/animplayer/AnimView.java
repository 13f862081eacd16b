// Stand-in for Tencent VAP's AnimView (com.tencent.qgame.animplayer): a placeholder view that decodes nothing and reports start and completion.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.file.FileContainer;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

import sg.cymeza.voicechat.AnimationPlayer;
import sg.cymeza.voicechat.DownloadCallback;
import sg.cymeza.voicechat.SurfaceProvider;

/**
 * Plays an mp4 animation file as a plain placeholder: v(file) hands the file to the player z (the
 * app's AnimationPlayer), whose decoder reports start to the listener w, fills the view with a
 * translucent colour for one frame and then reports completion. A missing file is reported as an
 * error. The listener's onFinish is the video's start and onStart its completion, as the app's
 * listeners read them. b is the size of the last video, c the player on demand, v the texture
 * frames would go to (none here).
 */
public class AnimView extends FrameLayout implements TextureView.SurfaceTextureListener, SurfaceProvider {
    /** Error type reported when the file to play does not exist. */
    private static final int ERROR_FILE = 10007;
    private static final int PLACEHOLDER_COLOR = Color.argb(0x40, 0x80, 0x80, 0xFF);

    /** Read by callers to load the class; it carries no setting. */
    public static final int d = 0;

    public final AnimationPlayer z = new AnimationPlayer(this);
    public final VideoSize b = new VideoSize();
    public final Lazy<AnimationPlayer> c = LazyKt.lazyOf(z);
    public DownloadCallback w;
    public TextureView v;

    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean playing;
    private int playLoop = 1;
    private int loopsLeft;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        z.setAnimConfig(new AnimConfig(this));
        z.setLayerConfig(new AnimLayerConfig());
    }

    /**
     * Callbacks of one play under their shrunk names (u started, w failed, z completed); each does
     * nothing unless overridden.
     */
    public abstract static class z implements DownloadCallback {
        /** The video started. */
        public void u() {
        }

        /** The video failed with errorType. */
        public void w(int errorType, String errorMsg) {
        }

        /** The video completed. */
        public void z() {
        }

        @Override
        public final void onFinish() {
            u();
        }

        @Override
        public final void onError(int errorType, String errorMsg) {
            w(errorType, errorMsg);
        }

        @Override
        public final void onStart() {
            z();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onEvent(int frame, AnimConfig config) {
        }

        @Override
        public boolean handles(AnimConfig config) {
            return true;
        }
    }

    /** Width and height of the last video, in pixels. */
    public static final class VideoSize {
        public int videoWidth;
        public int videoHeight;
    }

    public void w(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /** Plays file through the player, on the main thread. */
    public void v(File file) {
        post(() -> {
            if (file == null || !file.exists()) {
                endPlay();
                if (w != null) {
                    w.onError(ERROR_FILE, "file not exists: " + file);
                }
                return;
            }
            x();
            z.setDownloadCallback(w);
            z.dispatch(new FileContainer(file));
        });
    }

    /** The decoder's start: shows the placeholder and reports the start. */
    void startPlaceholder() {
        playing = true;
        loopsLeft = playLoop;
        invalidate();
        if (w != null) {
            w.onFinish();
        }
        postOnAnimation(this::endLoop);
    }

    /** No frames are drawn into a texture: the surface counts as ready at once, and a waiting start runs. */
    @Override
    public void release() {
        post(() -> {
            z.setSurfaceAvailable(true);
            Runnable start = z.getStartTask();
            z.setStartTask(null);
            if (start != null) {
                start.run();
            }
        });
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return v != null ? v.getSurfaceTexture() : null;
    }

    /** Plays each file playLoop times before completion is reported. */
    public void setLoop(int playLoop) {
        this.playLoop = Math.max(1, playLoop);
    }

    private void endLoop() {
        if (!playing) {
            return;
        }
        AnimConfig decoder = z.getAnimConfig();
        if (decoder == null || decoder.stopped) {
            endPlay();
            return;
        }
        if (--loopsLeft > 0) {
            postOnAnimation(this::endLoop);
            return;
        }
        endPlay();
        if (w != null) {
            w.onStart();
        }
    }

    /** Plays file; the same as v(file). */
    public void startPlay(File file) {
        v(file);
    }

    /** Clears what an earlier play left on screen. */
    public void x() {
        playing = false;
        invalidate();
    }

    void endPlay() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            if (scaleType == ScaleType.FIT_CENTER && b.videoWidth > 0 && b.videoHeight > 0) {
                float scale = Math.min((float) getWidth() / b.videoWidth, (float) getHeight() / b.videoHeight);
                float w = b.videoWidth * scale;
                float h = b.videoHeight * scale;
                float left = (getWidth() - w) / 2f;
                float top = (getHeight() - h) / 2f;
                canvas.save();
                canvas.clipRect(left, top, left + w, top + h);
                canvas.drawColor(PLACEHOLDER_COLOR);
                canvas.restore();
            } else {
                canvas.drawColor(PLACEHOLDER_COLOR);
            }
        }
    }

    /** No frames are rendered into textures; a new texture only redraws the placeholder. */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        invalidate();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        invalidate();
    }

    /** The texture is released by its owner once it is gone. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        invalidate();
    }
}
