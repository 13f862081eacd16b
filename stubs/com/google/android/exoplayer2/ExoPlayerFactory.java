// Stand-in for ExoPlayer's pre-2.12 ExoPlayerFactory: builds a SimpleExoPlayer of the served ExoPlayer 2.14.2.
package com.google.android.exoplayer2;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** The old factory API: the player is built for the running application. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** A null renderersFactory means the default renderers. */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        Context context = ActivityThread.currentApplication();
        RenderersFactory renderers = renderersFactory != null ? renderersFactory : new DefaultRenderersFactory(context);
        return new SimpleExoPlayer.Builder(context, renderers).setTrackSelector(trackSelector).build();
    }
}
