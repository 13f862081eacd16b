/*
 * Queued close of a camera. When it executes, the handler clears its active open.
 */
package sg.vs.libvideo_v2.cam.handler;

import sg.cymeza.voicechat.MediaEngineCallback;

public final class CloseRequest extends RequestInfo {
    @Override
    public final Type getType() {
        return Type.Close;
    }

    @Override
    public final void execute() {
        final int requestCode = this.requestCode;
        final MediaEngineCallback camera = this.camera;
        camera.setMode(requestCode);
        camera.configure(true);
    }

    public CloseRequest(int requestCode, MediaEngineCallback camera) {
        super(requestCode, camera);
    }
}
