package sg.cymeza.voicechat;

/**
 * Interface of device queries and calls that return ints, plus binding of a camera listener and
 * chat marker.
 */
public interface DeviceInfoProvider {

    String getDeviceId();

    int getValue(int flag);

    int getState();

    int getStatus();

    void bind(CameraListener2 listener, ChatMarkerInterface2 marker);

    int getCount(int key, int type);

    int sendRequest(int type, int action, int code, int response, String msg);

    int invoke(int x, int y, int[] z, Object arg);
}
