/*
 * Runnable that does one of two deferred setups, chosen by mode. It either starts playing an
 * animation file on an AnimationHost's AnimView and shows a view, or swaps the SurfaceRequest and
 * Timebase held by a CameraX Recorder. The three Object fields are cast according to mode, so
 * callers must pass the matching types.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;

import com.tencent.qgame.animplayer.AnimView;

import java.io.File;

public final class DeferredSetup implements Runnable {
    public final int mode;
    public final Object target;
    public final Object source;
    public final Object extra;

    public DeferredSetup(Object target, int mode, Object source, Object extra) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object extra = this.extra;
        Object source = this.source;
        Object target = this.target;
        // True for every mode except 1, so only mode 1 takes the Recorder path below; any other
        // value, including 0, plays the animation.
        if (1 - i != 0) {
            AnimationHost host = (AnimationHost) target;
            File file = (File) source;
            View view = (View) extra;
            // The listener gets both the view and the host, so playback events can reach them.
            AnimPlayListener listener = new AnimPlayListener(view, host);
            AnimView animView = host.animView;
            if (animView != null) {
                animView.w = listener;
            }
            if (animView != null) {
                animView.z.j = false;
            }
            // With a mix resource, it is attached to the player's mix config (when that exists)
            // before playback starts; without one the file is played directly. Both paths skip
            // playback when the host has no AnimView.
            MixResource mixResource = host.mixResource;
            if (mixResource != null) {
                if (animView != null) {
                    com.tencent.qgame.animplayer.mix.z mixConfig = animView.z.g.z;
                    if (mixConfig != null) {
                        mixConfig.y = mixResource;
                    }
                    animView.v(file);
                }
            } else if (animView != null) {
                animView.v(file);
            }
            // 0 is View.VISIBLE; the view is shown even if no AnimView was available to play into.
            ViewUtils.setVisibility(0, view);
            return;
        }
        Recorder recorder = (Recorder) target;
        SurfaceRequest surfaceRequest = (SurfaceRequest) source;
        Timebase timebase = (Timebase) extra;
        // The old request is handled before it is overwritten, since afterwards the Recorder no
        // longer holds it; it is skipped when absent or when its z() check is true.
        SurfaceRequest surfaceRequest2 = recorder.j;
        if (!(surfaceRequest2 == null || surfaceRequest2.z())) {
            recorder.j.w();
        }
        // The new request and timebase are stored first, then passed on with true.
        recorder.j = surfaceRequest;
        recorder.k = timebase;
        recorder.a(surfaceRequest, timebase, true);
    }
}
