/*
 * Base of every queued camera request: a request code, the target camera, and a type tag the
 * handler uses to route and order work.
 */
package sg.vs.libvideo_v2.cam.handler;

import sg.cymeza.voicechat.MediaEngineCallback;

public abstract class RequestInfo {
    public final int requestCode;
    public final MediaEngineCallback camera;

    public RequestInfo(final int requestCode, final MediaEngineCallback camera) {
        this.requestCode = requestCode;
        this.camera = camera;
    }

    public abstract void execute();

    /**
     * Subclasses override this. A base instance reports Unknown, which the handler treats as
     * neither open nor close.
     */
    public Type getType() {
        return Type.Unknown;
    }

    public enum Type {
        Unknown,
        Open,
        Apply,
        Query,
        Close,
    }
}
