package sg.cymeza.voicechat;

/** Tagged logging of the camera and video code. */
public final class Logger7 extends LogcatLog {
    private Logger7() {
    }
}
