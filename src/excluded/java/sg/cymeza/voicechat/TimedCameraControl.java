/*
 * Adds withTimeout, which takes a long and returns an androidx.camera.core.g.
 */
package sg.cymeza.voicechat;

public interface TimedCameraControl extends androidx.camera.core.g {
    androidx.camera.core.g withTimeout(long timeout);
}
