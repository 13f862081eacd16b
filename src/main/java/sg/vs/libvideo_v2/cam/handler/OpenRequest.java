/*
 * Queued open of a camera, remembering the params and camera name the opener supplied.
 */
package sg.vs.libvideo_v2.cam.handler;

import sg.cymeza.voicechat.ChatMarkerInterface2;
import sg.cymeza.voicechat.MediaEngineCallback;

public final class OpenRequest extends RequestInfo {
    /**
     * Kept after queuing so later queries can be routed with the same params.
     */
    public ChatMarkerInterface2 params;

    public String cameraName;

    @Override
    public final Type getType() {
        return Type.Open;
    }

    @Override
    public final void execute() {
        final int requestCode = this.requestCode;
        MediaEngineCallback camera = this.camera;
        camera.setMode(requestCode);
        camera.parseId(cameraName);
    }

    public OpenRequest(int requestCode, MediaEngineCallback camera) {
        super(requestCode, camera);
    }
}
