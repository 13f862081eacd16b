/*
 * A queued read of one camera parameter for a key. On execution it reads integer values from the
 * camera and hands them, with the request code and key, to HEDevice.dispatchQueryResult for the
 * device held by params.
 */
package sg.vs.libvideo_v2.cam.handler;

import java.util.ArrayList;

import sg.cymeza.voicechat.ChatMarkerInterface2;
import sg.cymeza.voicechat.HeDeviceHolder;
import sg.cymeza.voicechat.Logger5;
import sg.cymeza.voicechat.MediaEngineCallback;
import sg.vs.libvideo_v2.cam.abs.HEDevice;

public final class QueryRequest extends RequestInfo {
    public final int key;

    public final ChatMarkerInterface2 params;

    public QueryRequest(final int requestCode, final MediaEngineCallback camera, final int key, final ChatMarkerInterface2 params) {
        super(requestCode, camera);
        this.key = key;
        this.params = params;
    }

    @Override
    public final Type getType() {
        return Type.Query;
    }

    @Override
    public final void execute() {
        // With no params there is no device to report to, so nothing is read or dispatched.
        if (params == null) {
            return;
        }

        final int requestCode = this.requestCode;
        MediaEngineCallback camera = this.camera;
        camera.setMode(requestCode);
        final ArrayList<Integer> buffer = new ArrayList<>();
        final int key = this.key;
        final int result = camera.readIntoList(key, buffer);
        // A negative result is only logged, and whatever values reached the buffer are still
        // dispatched.
        if (result < 0) {
            Logger5.log(
                    "QueryInfo",
                    "query param failed, key:" + key + ";requestCode:" + requestCode);
        }

        int[] value = null;
        final int bufferSize = buffer.size();
        // An empty buffer dispatches null rather than a zero-length array. params must be an
        // HeDeviceHolder, or the cast below throws.
        if (bufferSize > 0) {
            value = new int[buffer.size()];
            for (int index = 0; index < bufferSize; ++index) {
                value[index] = buffer.get(index);
            }
        }
        HEDevice.dispatchQueryResult(
                ((HeDeviceHolder)params).device,
                requestCode, key, value);
    }
}
