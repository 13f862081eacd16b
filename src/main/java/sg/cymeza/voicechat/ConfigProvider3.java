/*
 * Supplies a CameraX CameraConfig through its single getter.
 */
package sg.cymeza.voicechat;

public interface ConfigProvider3<T> {
    androidx.camera.core.impl.CameraConfig getCameraConfig();
}
