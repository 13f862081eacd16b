/*
 * Holds one process-wide VideoSystemJni, created when the class first loads.
 */
package sg.cymeza.voicechat;

import sg.vs.libvideo_v2.VideoSystemJni;

public final class VideoSystemHolder {
    public static final VideoSystemJni videoSystem = new VideoSystemJni();
}
