/*
 * Abstract handler that the camera runtime bridge prepares with a session and three ints and gives
 * a listener. onNotify has an empty default, so subclasses override it only when they need
 * notifications.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public abstract class MediaEngineCallback {
    public abstract int configure(boolean enabled);

    public abstract int fill(int value, int[] values);

    public abstract CameraCharacteristics2 getSession();

    public abstract int parseId(String id);

    public abstract int readIntoList(int value, ArrayList list);

    public abstract void setListener(CameraListener2 listener);

    public abstract void setMode(int mode);

    public abstract void setup(CameraCharacteristics2 session, int first, int second, int third);

    public void onNotify(boolean bl, int mode, int event, int param, String info) {
    }
}
