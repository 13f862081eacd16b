/*
 * A queued write of integer values to one camera parameter key, replayed in order by the camera
 * request queue.
 */
package sg.vs.libvideo_v2.cam.handler;

import sg.cymeza.voicechat.MediaEngineCallback;

public final class ApplyRequest extends RequestInfo {
    public final int key;
    public final int[] values;

    public ApplyRequest(final int requestCode, final MediaEngineCallback camera, final int key, final int[] values) {
        super(requestCode, camera);
        this.values = values;
        this.key = key;
    }

    @Override
    public final Type getType() {
        return Type.Apply;
    }

    @Override
    public final void execute() {
        final int requestCode = this.requestCode;
        MediaEngineCallback camera = this.camera;
        camera.setMode(requestCode);
        camera.fill(this.key, this.values);
    }
}
