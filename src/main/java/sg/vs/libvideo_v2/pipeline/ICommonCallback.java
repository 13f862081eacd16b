/*
 * Generic callback with one argument-free method and no return value.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface ICommonCallback {
    @Keep
    void callback();
}
