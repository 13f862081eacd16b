/*
 * Holds one preview stream observer; apply ignores its argument and always returns null, so only
 * its effect on the observer matters.
 */
package sg.cymeza.voicechat;

import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;

// Reports the STREAMING state to the observer when applied
public final class PreviewStreamCallback implements Function {
    public final PreviewStreamStateObserver observer;

    @Override
    public final Object apply(Object obj) { observer.updatePreviewStreamState(PreviewView.StreamState.STREAMING); return null; }

    public PreviewStreamCallback(PreviewStreamStateObserver p) { observer = p; }
}
