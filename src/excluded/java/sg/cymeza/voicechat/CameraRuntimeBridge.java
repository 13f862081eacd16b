/*
 * Adapts one camera engine entry to DeviceInfoProvider. The constructor takes the engine's storage
 * handler and the session that the engine finds for the given id. Status, state and device id are
 * read from that session. Requests, values, counts and invocations go to the handler that
 * HERuntime returns. The callback field stays null until bind runs, and sendRequest passes that
 * field on, so bind should come first.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.vs.libvideo_v2.cam.runtime.HERuntime;

public final class CameraRuntimeBridge implements DeviceInfoProvider {
    public final CameraCharacteristics2 session;
    public ChatMarkerInterface2 callback;
    public final MediaEngineCallback handler;

    public CameraRuntimeBridge(CameraEngine engine, String str) {
        this.handler = engine.getStorage();
        this.session = engine.findEntry(str);
    }

    @Override
    public final int sendRequest(int i, int i2, int i3, int i4, String str) {
        // The handler is prepared with the session and the last three ints before the runtime
        // call, so the runtime sees them; the first int goes straight to the runtime.
        this.handler.setup(this.session, i2, i3, i4);
        return HERuntime.getHandler().sendRequest(i, this.handler, this.callback, str);
    }

    @Override
    public final int getStatus() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        // A negative result from the session and an empty list both give -1; otherwise only the
        // first collected value is returned.
        if (this.session.collectStatus(arrayList) < 0 || arrayList.isEmpty()) {
            return -1;
        }
        return arrayList.get(0).intValue();
    }

    @Override
    public final String getDeviceId() {
        return this.session.getDeviceId();
    }

    @Override
    public final int getValue(int i) {
        // The runtime's result is discarded, so this method returns 1 for any argument.
        HERuntime.getHandler().getValue(i);
        return 1;
    }

    @Override
    public final int getCount(int i, int i2) {
        return HERuntime.getHandler().getCount(i, i2);
    }

    @Override
    public final int getState() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (this.session.collectState(arrayList) < 0 || arrayList.isEmpty()) {
            return -1;
        }
        return arrayList.get(0).intValue();
    }

    @Override
    public final int invoke(int i, int i2, int[] iArr, Object obj) {
        // The Object argument is not forwarded; only the two ints and the array reach the runtime.
        return HERuntime.getHandler().invoke(i, i2, iArr);
    }

    @Override
    public final void bind(CameraListener2 cameraChannel, ChatMarkerInterface2 chatMarkerInterface) {
        this.callback = chatMarkerInterface;
        this.handler.setListener(cameraChannel);
    }
}
