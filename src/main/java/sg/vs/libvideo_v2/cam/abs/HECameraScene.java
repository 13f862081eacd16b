package sg.vs.libvideo_v2.cam.abs;

/** Camera scene handed to the native camera; sceneId is the value the native side expects. */
public enum HECameraScene {
    kSceneVideo_Front(0);

    public final int sceneId;

    HECameraScene(int sceneId) {
        this.sceneId = sceneId;
    }
}
