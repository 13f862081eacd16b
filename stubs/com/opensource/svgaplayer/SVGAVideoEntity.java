// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed SVGA movie; no renderer runs, so it loads no images or sounds.
package com.opensource.svgaplayer;

import android.media.SoundPool;

import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A movie and the directory its files were unpacked to. soundData holds the loaded sounds; it
 * stays null, as prepare loads nothing.
 */
public class SVGAVideoEntity {
    private final MovieEntity movie;
    private final File cacheDir;
    public SoundData soundData;
    /** The movie's view box size. */
    public final VideoSize videoSize = new VideoSize();
    public int FPS = 15;
    public int frames;

    public SVGAVideoEntity(MovieEntity movie, File cacheDir) {
        this.movie = movie;
        this.cacheDir = cacheDir;
        MovieEntity.MovieParams params = movie != null ? movie.params : null;
        if (params != null) {
            videoSize.width = params.viewBoxWidth;
            videoSize.height = params.viewBoxHeight;
            FPS = params.fps;
            frames = params.frames;
        }
    }

    /** Width and height of the view box. */
    public static final class VideoSize {
        public double width;
        public double height;
    }

    /** Loads what the movie needs and then calls onReady; nothing needs loading here. */
    public void prepare(Function0<Unit> onReady) {
        onReady.invoke();
    }

    /** The sounds of a movie and the pool that plays them. */
    public static final class SoundData {
        public List<Audio> audioEntities;
        public SoundPool soundPool;
    }

    /** One audio track; startFrameOverride holds the pool stream id while it plays. */
    public static final class Audio {
        public Integer startFrameOverride;
    }
}
