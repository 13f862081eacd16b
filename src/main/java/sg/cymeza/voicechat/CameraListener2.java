package sg.cymeza.voicechat;

/** Receives a camera device's status events, chooses its preview size and gets its frames. */
public interface CameraListener2 {
    void onStatusChanged(int requestId, String cameraIndex, int what, int[] info, int[] ints, Object extraMsg);

    int[] choosePreviewSize(int requestId, int w, int h, int[] sizes);

    void onFrame(long timestamp, String cameraIndex, byte[] data);
}
